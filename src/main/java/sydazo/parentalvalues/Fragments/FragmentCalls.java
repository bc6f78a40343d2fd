/*
 * Shows the child device's call history as a paged list with pull-to-refresh. onCreateView sets up
 * the list and, when online, calls fetchCallHistory. That method posts the parent and child device
 * ids with offset 1, builds a fresh list of CallsModel rows, sets TOTAL_PAGES from the reply and
 * resets currentPage to 2. Scrolling calls loadMoreCallsData with currentPage as the offset; it
 * appends to that same list and adds one to currentPage. isLoading is true while an extra page is
 * in flight, and the scroll listener reads it together with TOTAL_PAGES and isLastPage.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.CallsAdapter;
import sydazo.parentalvalues.Models.CallsModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;
import sydazo.parentalvalues.Utils.PaginationScrollListener;

public class FragmentCalls extends Fragment {

    LinearLayoutManager linearLayoutManager;
    DataManager dataManager;
    MyUtils myUtils;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progressBar;
    ArrayList<String> datesArrayList;
    HashMap<String, ArrayList<CallsModel>> calListHashMap;
    private RecyclerView recyclerView;
    private CallsAdapter callsAdapter;
    private List<CallsModel> callsModelArrayList;
    private final int PAGE_START = 1;
    /**
     * Filled only from total_rows of a successful first-page reply. It stays 0 until then, so with
     * currentPage at 1 the scroll listener requests nothing.
     */
    private int TOTAL_PAGES;
    /**
     * True from the call to loadMoreCallsData until its reply or error arrives. The scroll
     * listener reports it through isLoading().
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Next offset to request. It is set to 2 after every first-page reply and raised by one after
     * each further page.
     */
    private int currentPage = PAGE_START;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calls, container, false);
        // Must run before mSwipeRefreshLayout is used below, because the binding fills that field.
        // The list and the progress bar are found by id instead.
        ButterKnife.bind(this, view);

        dataManager = new DataManager(getActivity());
        myUtils = new MyUtils(getActivity());
        recyclerView = view.findViewById(R.id.recycler);
        progressBar = view.findViewById(R.id.main_progress);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Created here but attached to the list only when the first reply arrives in
        // fetchCallHistory.
        callsAdapter = new CallsAdapter(getActivity());

        // Offline, only a toast appears and the list stays empty until a pull-to-refresh succeeds.
        if (myUtils.isNetworkAvailable()) {
            fetchCallHistory();
        } else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }


        // Example: if total_rows is 5, the first fetch leaves currentPage at 2. Scrolling then
        // requests offsets 2, 3, 4 and 5, and it stops once currentPage passes 5.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (myUtils.isNetworkAvailable()) {
                    // Inclusive bound: no request is sent, and isLoading is not changed, once
                    // currentPage is above TOTAL_PAGES.
                    if (TOTAL_PAGES >= currentPage) {
                        isLoading = true;
                        loadMoreCallsData(currentPage);
                    }
                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }

            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });

        /** swipe to refresh call history */

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (myUtils.isNetworkAvailable()) {
                    fetchCallHistory();
                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                    // Stops the spinner that the gesture started, since no request will end it.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }


    /**
     * offset is sent as a number here, while fetchCallHistory sends the string "1".
     */
    private void loadMoreCallsData(int offset) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("offset", offset);
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://api.service-host.example/services/Parent_child_calls/child_calls_history")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {
                            // getString throws when status or message is missing. The catch then
                            // skips the list update and currentPage stays, so the next scroll asks
                            // for the same offset while the progress bar stays visible.
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // Only status "200" with message "Success" adds rows. Any other reply
                            // still refreshes the list and advances the page.
                            if (status.equals("200") && message.equals("Success")) {
                                // Each entry needs all five keys. One missing key ends the loop:
                                // rows already appended stay in the list, but notifyDataSetChanged
                                // is skipped.
                                JSONArray callsJsonArray = response.getJSONArray("calls_info");
                                for (int i = 0; i < callsJsonArray.length(); i++) {
                                    JSONObject callsJsonObject = callsJsonArray.getJSONObject(i);
                                    CallsModel callsModel = new CallsModel();
                                    callsModel.setCall_type(callsJsonObject.getString("call_type"));
                                    callsModel.setCall_duration(callsJsonObject.getString("call_duration"));
                                    callsModel.setCall_time(callsJsonObject.getString("call_date_time"));
                                    callsModel.setContact_name(callsJsonObject.getString("contact_name"));
                                    callsModel.setContact_number(callsJsonObject.getString("contact_number"));
                                    callsModelArrayList.add(callsModel);
                                }
                            }
                            // The adapter already shows this list instance; it is told of the new rows.
                            callsAdapter.setCalls(callsModelArrayList);
                            callsAdapter.notifyDataSetChanged();
                            // Raised only after a reply that parsed, so a failed parse leaves the
                            // offset unchanged.
                            currentPage++;
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                        // Placed outside the try, so a reply that fails to parse still lets the
                        // listener start another attempt.
                        isLoading = false;
                    }

                    @Override
                    public void onError(ANError error) {
                        // currentPage is not raised on error, so the failed offset is requested
                        // again on the next scroll.
                        isLoading = false;
                        myUtils.showToast(error.getErrorBody());
                    }
                });

    }


    /**
     * Starts over from offset 1. The fresh list replaces the old one, so a refresh drops every
     * page loaded earlier.
     */
    private void fetchCallHistory() {
        callsModelArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("offset", "1");
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://api.service-host.example/services/Parent_child_calls/child_calls_history")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equals("200") && message.equals("Success")) {
                                // A total_rows value that is not an integer throws here, before
                                // any row is read. The catch stops the spinner and setCalls is not
                                // called.
                                TOTAL_PAGES = Integer.parseInt(response.getString("total_rows"));
                                JSONArray callsJsonArray = response.getJSONArray("calls_info");
                                for (int i = 0; i < callsJsonArray.length(); i++) {
                                    JSONObject callsJsonObject = callsJsonArray.getJSONObject(i);
                                    CallsModel callsModel = new CallsModel();
                                    callsModel.setCall_type(callsJsonObject.getString("call_type"));
                                    callsModel.setCall_duration(callsJsonObject.getString("call_duration"));
                                    callsModel.setCall_time(callsJsonObject.getString("call_date_time"));
                                    callsModel.setContact_name(callsJsonObject.getString("contact_name"));
                                    callsModel.setContact_number(callsJsonObject.getString("contact_number"));
                                    callsModelArrayList.add(callsModel);
                                }
                            }
                            // Every path through this request stops the spinner: here, in the
                            // catch and in onError.
                            mSwipeRefreshLayout.setRefreshing(false);
                            callsAdapter.setCalls(callsModelArrayList);
                            // The adapter is set again on each refresh, so the list is rebound to
                            // the new rows.
                            recyclerView.setAdapter(callsAdapter);
                            // A refresh starts the paging again after the first page.
                            currentPage = PAGE_START + 1;
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        myUtils.showToast(error.getErrorBody());
                    }
                });

    }
}
