/*
 * Shows safe-drive limit breaches and an apps list for the child device stored in DataManager,
 * loaded through two chained POST requests. onCreateView starts fetchGraphData when the network is
 * up. Its reply or its failure hands the collected breach entries to fetchAppsData, so the apps
 * request only runs after the graph request has ended. fetchAppsData builds the app rows and
 * passes them, the All_block_apps value and the breach entries to the adapter together. Both
 * requests send the same parent and child device ids, and onAllAppsBlocked reruns the whole chain.
 */
package sydazo.parentalvalues.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.anychart.anychart.AnyChartView;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.SafetyLimitsAppsAdapter;
import sydazo.parentalvalues.Models.BlockAppsModel;
import sydazo.parentalvalues.Models.SafetyExceedLimitGraph;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Passes itself to the adapter as its AllAppsBlockedListner, so the adapter can call back into
 * this screen to reload both requests.
 */
public class FragmentSafetyLimit extends Fragment implements SafetyLimitsAppsAdapter.AllAppsBlockedListner {


    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.apps_rv)
    RecyclerView recyclerView;
    AnyChartView anyChartView;
    private SafetyLimitsAppsAdapter blockAppsAdapter;
    private List<BlockAppsModel> blockAppsModelList;
    private List<SafetyExceedLimitGraph> safetyExceedLimitGraphList;
    private ProgressDialog progressDialog;
    DataManager dataManager;
    MyUtils myUtils;
    /**
     * Last All_block_apps value read from a successful apps reply; it is kept between reloads and
     * handed to the adapter along with the rows.
     */
    String All_block_apps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_safety_limit, container, false);
        // Must run before recyclerView is used two lines below, or that field is still null.
        ButterKnife.bind(this, view);
        dataManager = new DataManager(getActivity());
        myUtils = new MyUtils(getActivity());
        anyChartView = (AnyChartView) view.findViewById(R.id.any_chart_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created empty; it is attached to the RecyclerView only once fetchAppsData has rows to
        // show.
        blockAppsAdapter = new SafetyLimitsAppsAdapter(getActivity(), this);
        // Without a network nothing is requested, so the list stays empty and only the toast
        // appears.
        if (myUtils.isNetworkAvailable()) {
            fetchGraphData();

        } else {
            Toasty.error(getContext(), getString(R.string.no_internet_toast),
                    Toast.LENGTH_SHORT, true).show();

        }
        return view;

    }

    private void fetchAppsData(final List<SafetyExceedLimitGraph> safetyExceedLimitGraphList) {
        // The graph's reply may come after the screen is left: there is no context for the dialog then
        if (!isAdded()) {
            return;
        }
        // A new list on each call keeps a reload from appending to rows from an earlier reply.
        blockAppsModelList = new ArrayList<>();
        blockAppsModelList.clear();
        progressDialog = new ProgressDialog(getContext());
         JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        }
        catch (Exception e){
            e.getMessage();

        }


        // The body carries the same parent and child device ids as the graph request.
        AndroidNetworking.post("https://admin.safefamily.example/services/Parent_child_safedrive/get_block_apps")

                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        progressDialog.cancel();
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");

                            // Both values must match exactly; any other reply adds no rows, so the
                            // adapter is left untouched.
                            if (status.equals("200") && message.equals("Success")) {
                                All_block_apps = response.getString("All_block_apps");
                                JSONArray appsJsonArray = response.getJSONArray("Block_apps");
                                for (int i = 0; i < appsJsonArray.length(); i++) {
                                    JSONObject appJsonObject = appsJsonArray.getJSONObject(i);
                                    BlockAppsModel blockAppsModel = new BlockAppsModel();

                                    blockAppsModel.setApp_name(appJsonObject.getString("app_name"));
                                    blockAppsModel.setApp_icon(appJsonObject.getString("app_icon"));
                                    blockAppsModel.setPackage_name(
                                            appJsonObject.getString("package_name"));
                                    blockAppsModel.setApp_status(
                                            appJsonObject.getString("app_status"));
                                    blockAppsModelList.add(blockAppsModel);
                                }

                            }
                        } catch (Exception e) {
                            // A missing key in any item ends parsing here; rows added before the
                            // failing item are still shown below.
                            Log.v("ExceptionDeviceInfo", e.getMessage());

                        }

                        // With no rows the adapter is neither set nor refreshed, so an empty or
                        // failed reply leaves whatever the list showed before.
                        if (blockAppsModelList.size() > 0) {
                            blockAppsAdapter.setBlockApps(blockAppsModelList, All_block_apps,
                                    safetyExceedLimitGraphList);
                            recyclerView.setAdapter(blockAppsAdapter);
                            blockAppsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.cancel();
                    }
                });

    }

    private void fetchGraphData() {
        // A new list per load; this is the instance both callbacks pass on to fetchAppsData.
        safetyExceedLimitGraphList = new ArrayList<>();
         JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        }
        catch (Exception e){
            e.getMessage();

        }


        AndroidNetworking.post("https://admin.safefamily.example/services/Parent_child_safedrive/get_safedrive_limit")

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

                                JSONArray drivelimitsJsonArray = response.getJSONArray("safedrive_limit");

                                if (drivelimitsJsonArray.length() > 0) {
                                    for (int i = 0; i < drivelimitsJsonArray.length(); i++) {
                                        JSONObject limitJsonObject = drivelimitsJsonArray.getJSONObject(i);
                                        SafetyExceedLimitGraph safetyExceedLimitGraph = new SafetyExceedLimitGraph();

                                        // Days with an exceed_limit of "0" are dropped: for [{D1,
                                        // "0"}, {D2, "3"}] only D2 is added. The test is a string
                                        // comparison, so "00" would be kept.
                                        if (!limitJsonObject.getString("exceed_limit").equals("0")) {
                                            safetyExceedLimitGraph.setDate(limitJsonObject.getString("date"));
                                            safetyExceedLimitGraph.setExceed_limit(limitJsonObject.getString("exceed_limit"));
                                            safetyExceedLimitGraphList.add(safetyExceedLimitGraph);
                                        }

                                    }
                                }

                            }
                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());

                        }

                        // The apps load runs whatever the parse result was, with however many
                        // breach entries were collected up to that point.
                        fetchAppsData(safetyExceedLimitGraphList);
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a failed request the apps are still loaded, with an empty breach
                        // list.
                        fetchAppsData(safetyExceedLimitGraphList);
                    }
                });
    }

    /**
     * Reruns the graph request, which in turn reloads the apps; without a network it only shows
     * the toast.
     */
    @Override
    public void onAllAppsBlocked() {
        if (myUtils.isNetworkAvailable()) {
            fetchGraphData();
        } else {
            Toasty.error(getContext(), getString(R.string.no_internet_toast),
                    Toast.LENGTH_SHORT, true).show();

        }
    }
}
