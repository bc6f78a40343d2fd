/*
 * Shows the emergency alerts for the child device id stored in DataManager, reloading them on
 * every resume and on pull-to-refresh. Both paths call fetchEmergencyData. It posts the parent and
 * child device ids, builds a fresh list of EmergencyModel entries with place name, time, image and
 * coordinates, and sets that list on the adapter. onCreateView must run before onResume because it
 * creates myUtils and dataManager, which the network check and the fetch use; the fragment
 * lifecycle calls them in that order.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.EmergencyAdapter;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Models.EmergencyModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentEmergencyNotification extends Fragment {

    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    DataManager dataManager;
    MyUtils myUtils;
    private RecyclerView recyclerView;
    private EmergencyAdapter emergencyAdapter;
    /**
     * Replaced by a new list on each fetch, so repeated resumes do not pile up duplicate entries.
     */
    private ArrayList<EmergencyModel> emergencyModelList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emergency_notification, container, false);
        // MainActivity.title is a static view that must already be set when this runs, or the call
        // throws.
        MainActivity.title.setText("EMERGENCY ALERTS");
        // Fills mSwipeRefreshLayout, which the listener setup below uses.
        ButterKnife.bind(this, view);
        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());

        recyclerView = (RecyclerView) view.findViewById(R.id.emergency_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No fetch happens here; onResume, which follows view creation, loads the first data.
        emergencyAdapter = new EmergencyAdapter(getActivity());

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (myUtils.isNetworkAvailable()) {
                    fetchEmergencyData();
                } else {
                    Toasty.error(getContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                    // Without this the spinner started by the gesture would keep turning, since no
                    // request is sent to stop it.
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

    private void fetchEmergencyData() {
        emergencyModelList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://api.service-host.example/services/Parent_child_emergency/child_emergency")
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
                            // Any other status or message leaves the list empty, and that empty
                            // list is still handed to the adapter below.
                            if (status.equals("200") && message.equals("Success")) {
                                JSONArray emergencyJsonArray = response.getJSONArray("emergency");
                                for (int i = 0; i < emergencyJsonArray.length(); i++) {
                                    JSONObject emergencyJsonObject = emergencyJsonArray.getJSONObject(i);
                                    EmergencyModel emergencyModel = new EmergencyModel();
                                    emergencyModel.setAddress(emergencyJsonObject.getString("location_name"));
                                    emergencyModel.setDate_time(emergencyJsonObject.getString("date_time"));
                                    // The image and both coordinates are stored as the strings the
                                    // server sent; nothing is parsed here.
                                    emergencyModel.setImage(emergencyJsonObject.getString("image"));
                                    emergencyModel.setLatitude(emergencyJsonObject.getString("latitude"));
                                    emergencyModel.setLongitude(emergencyJsonObject.getString("longitude"));
                                    emergencyModelList.add(emergencyModel);
                                }
                            }
                            // Reached only when every key parsed. The catch below logs the error
                            // and stops the spinner too.
                            mSwipeRefreshLayout.setRefreshing(false);
                            emergencyAdapter.setEmergencylocation(emergencyModelList);
                            // The adapter is set again on every successful reply, so the list is
                            // rebound each time.
                            recyclerView.setAdapter(emergencyAdapter);
                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Stopped before the toast, so a failed request does not leave the spinner
                        // running.
                        mSwipeRefreshLayout.setRefreshing(false);
                        myUtils.showToast(error.getErrorBody());
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first display, so the alerts reload
        // each time. Offline, a Toasty error toast appears and no request is made.
        if (myUtils.isNetworkAvailable()) {
            fetchEmergencyData();
        } else {
            Toasty.error(getContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }
}
