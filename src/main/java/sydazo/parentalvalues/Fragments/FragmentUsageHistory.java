/*
 * Shows the child device's per-app usage history in a grid grouped by date, newest date first,
 * with pull-to-refresh. onCreateView sets up a 4-column grid whose span lookup is tied to the
 * adapter. It then calls fetchDeviceUsageData right away, and again on every swipe when a network
 * is available. Each fetch resets the shared list and map fields and posts the stored parent and
 * child-device IDs. The response then becomes a date-to-rows map, each list sorted by usage time,
 * plus a newest-first list of date keys, and both go to FragmentUsageHistoryListAdapter.
 */
package sydazo.parentalvalues.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.FragmentUsageHistoryListAdapter;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Models.AppUseageModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;
import sydazo.parentalvalues.Utils.StickyHeaderGridLayoutManager;

/**
 * Single screen containing a list of all the apps used by the child, grouped by usage date.
 */
public class FragmentUsageHistory extends Fragment {
    private static final int SPAN_SIZE = 3;


    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Read from the hosting activity's intent extras in onCreateView; the request itself takes its
     * IDs from DataManager.
     */
    String user_id, device_id;
    MyUtils myUtils;
    ProgressDialog progressDialog;
    DataManager dataManager;

    /**
     * Every row parsed from the latest response, in server order.
     */
    ArrayList<AppUseageModel> appUseageModelArrayList;
    /**
     * Holds one date string per row, so it contains duplicates until the response callback removes
     * them.
     */
    ArrayList<String> appusageDatesArray;

    /**
     * Maps each distinct date string to that date's rows, sorted by usage time; the adapter finds
     * each section's rows by these keys.
     */
    HashMap<String, ArrayList<AppUseageModel>> appUsageArrayListHashMap;

    private FragmentUsageHistoryListAdapter appUsageAdapter;
    private StickyHeaderGridLayoutManager mLayoutManager;
    private RecyclerView gridLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_usage_history, container, false);

        myUtils = new MyUtils(getContext());
        dataManager = new DataManager(getContext());
        ButterKnife.bind(this, view);

        // The activity title is blanked, and the static title view in MainActivity shows HOME
        // instead.
        getActivity().setTitle("");
        MainActivity.title.setText("HOME");

        // Expects the launching intent to carry UserID and DeviceID extras.
        Bundle extras = getActivity().getIntent().getExtras();
        user_id = extras.getString("UserID");
        device_id = extras.getString("DeviceID");

        gridLayout = view.findViewById(R.id.listview);

        appUsageAdapter = new FragmentUsageHistoryListAdapter(getActivity());

        // Four columns per row; the lookup lets the adapter's section structure decide how many of
        // the four columns each position takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(appUsageAdapter, layoutManager);

        layoutManager.setSpanSizeLookup(lookup);
        gridLayout.setLayoutManager(layoutManager);

        if (myUtils.isNetworkAvailable()) {
            fetchDeviceUsageData();

        } else {
            Toasty.error(getContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
        }

        // Without a network, the refresh spinner is stopped here, because no network callback will
        // run to stop it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (myUtils.isNetworkAvailable()) {
                    fetchDeviceUsageData();

                } else {
                    Toasty.error(getContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }

    /**
     * Runs on first display and on every refresh; the three collections are replaced rather than
     * cleared, so a new fetch never mixes its rows with an older one.
     */
    private void fetchDeviceUsageData() {
        // The dialog is indeterminate and is cancelled in both onResponse and onError.
        progressDialog = ProgressDialog.show(getContext(), "", "Loading. Please wait...", true);

        appUseageModelArrayList = new ArrayList<>();
        appusageDatesArray = new ArrayList<>();
        appUsageArrayListHashMap = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

            AndroidNetworking.post("https://admin.familyguard.example/services/Parent_appusagetime/appusagetime")
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.v("str", response.toString());
                            // The dialog is cancelled before parsing, so it closes even when the
                            // body lacks the expected keys.
                            progressDialog.cancel();
                            try {
                                String status = response.getString("status");
                                String message = response.getString("message");
                                if (status.equals("200") && message.equals("Success")) {

                                }
                                // Rows are read whatever the status value is; a missing status or
                                // message key throws before any row is read, and a missing key in
                                // a row stops the loop but keeps the rows parsed so far.
                                JSONArray deviceJsonArray = response.getJSONArray("device_info");


                                for (int i = 0; i < deviceJsonArray.length(); i++) {
                                    JSONObject jsonObject = deviceJsonArray.getJSONObject(i);

                                    AppUseageModel appUseageModel = new AppUseageModel();
                                    appUseageModel.setApp_name(jsonObject.getString("app_name"));
                                    appUseageModel.setApp_icon(jsonObject.getString("app_icon"));
                                    appUseageModel.setPackage_name(jsonObject.getString("package_name"));
                                    appUseageModel.setUsage_time(jsonObject.getString("app_usage"));
                                    appUseageModel.setDate_time(jsonObject.getString("usage_date_time"));
                                    appUseageModel.setTotal_appusage(jsonObject.getString("total_appusage_time"));
                                    appUseageModelArrayList.add(appUseageModel);

                                    // Each row's date is stored right after the row itself, so the
                                    // two lists grow in step.
                                    appusageDatesArray.add(jsonObject.getString("usage_date_time"));
                                }
                            } catch (Exception e) {
                                Log.v("ExceptionDeviceInfo", e.getMessage());
                            }

                            mSwipeRefreshLayout.setRefreshing(false);

                            // remove duplicates from arraylist
                            ArrayList<String> myDatesArray = appusageDatesArray;
                            Set<String> set = new HashSet<>();
                            set.addAll(myDatesArray);
                            myDatesArray.clear();
                            myDatesArray.addAll(set);

                            // making an arraylist which contains arraylist of appusage data
                            // arrangeing the app list usage from height to low
                            ArrayList<Date> datesArrayList = new ArrayList<>();
                            // For each distinct date, every row is scanned and rows with an
                            // identical date string are collected; with distinct dates A and B and
                            // rows dated A, B, A, date A gets two rows and B gets one.
                            for (int i = 0; i < myDatesArray.size(); i++) {

                                // A parsed Date is kept for each key so that the keys can be
                                // sorted as dates.
                                Date date = convertToDate(myDatesArray.get(i));
                                datesArrayList.add(date);
                                AppUseageModel appUseageModel = new AppUseageModel();
                                ArrayList<AppUseageModel> appUseageModelsList = new ArrayList<>();
                                for (int j = 0; j < appUseageModelArrayList.size(); j++) {
                                    appUseageModel = appUseageModelArrayList.get(j);
                                    String firstDate = myDatesArray.get(i);
                                    String secondDate = appUseageModel.getDate_time();
                                    if (firstDate.equals(secondDate)) {
                                        appUseageModelsList.add(appUseageModel);
                                    }
                                }

                                // sorting arraylist from height usage to low
                                Collections.sort(appUseageModelsList, new Comparator<AppUseageModel>() {
                                    @Override
                                    public int compare(AppUseageModel lhs, AppUseageModel rhs) {
                                        // rhs is compared with lhs, which gives descending order
                                        // of usage time as defined by that value's compareTo.
                                        return rhs.getusage_time().compareTo(lhs.getusage_time());
                                    }
                                });

                                appUsageArrayListHashMap.put(myDatesArray.get(i), appUseageModelsList);
                            }

                            // sort dates in reverse order (current date to least date)
                            Collections.sort(datesArrayList, Collections.reverseOrder());

                            ArrayList<String> forwarddatesArray = new ArrayList<>();
                            for (int i = 0; i < datesArrayList.size(); i++) {
                                // Dates are turned back into yyyy-MM-dd strings to serve as
                                // section keys; these match the map's keys only when the server
                                // sent its dates in exactly that form.
                                forwarddatesArray.add(converttoString(datesArrayList.get(i)));
                            }

                            appUsageAdapter.setAppUsage(forwarddatesArray, appUsageArrayListHashMap);
                            // The adapter is attached only after its data is set, and it is
                            // attached again on each refresh.
                            gridLayout.setAdapter(appUsageAdapter);
                            appUsageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(ANError anError) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            progressDialog.cancel();
                        }
                    });
        } catch (Exception e) {
            // Failures while building the body or starting the request end up here; request errors
            // go to onError instead.
            Log.v("Exception", e.getMessage());
        }
    }

    /**
     * Returns null when the input does not parse as yyyy-MM-dd.
     */
    private Date convertToDate(String input) {

        String inputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = null;
        try {
            date = inputFormat.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * The reverse of convertToDate for the same pattern, used to rebuild section keys from the
     * sorted dates.
     */
    private String converttoString(Date inputdate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormat.format(inputdate);
    }


}
