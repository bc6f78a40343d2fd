/*
 * Shows a child device's app usage grouped by day, newest day first, in a RecyclerView with
 * pull-to-refresh. onCreateView binds the views and builds the helpers and adapter. It calls
 * fetchActivityData at once when a network is reported, and the refresh listener repeats that
 * call. fetchActivityData replaces the three shared collections, posts the parent and child-device
 * IDs, and its response callback does the rest. It parses each entry into a UsageTimeline, groups
 * the entries by date string in the map, sorts the distinct dates descending and hands both to the
 * adapter. The collections are fields reset at the start of each fetch, so the callback always
 * reads the ones the latest fetch created.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.UsageTimeLineListAdapter;
import sydazo.parentalvalues.Models.UsageTimeline;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentUsageTimeline extends Fragment {
    /**
     * Assigned by ButterKnife.bind in onCreateView; null before that call.
     */
    @BindView(R.id.usage__timeline_recycler)
    RecyclerView usage__timeline_recycler;
    /**
     * Created once per view; each response swaps in new data through setAppUsage instead of
     * building a new adapter.
     */
    UsageTimeLineListAdapter adapter;
    /**
     * Every entry parsed from the latest response, in response order; scanned once per distinct
     * date during grouping.
     */
    ArrayList<UsageTimeline> usageTimelineArrayList;
    /**
     * One raw date string per parsed entry, duplicates included, until the callback deduplicates
     * this list in place.
     */
    ArrayList<String> datesArrayList;
    /**
     * Keys are the date strings exactly as received; each value holds the entries whose last-used
     * date equals that key.
     */
    HashMap<String,ArrayList<UsageTimeline>> appTimeLineArrayListHashMap;
    DataManager dataManager;
    MyUtils myUtils;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_usage_timeline,container,false);
        // Must run before any @BindView field is used, because the next lines touch the recycler
        // and the refresh layout.
        ButterKnife.bind(this,view);
        dataManager=new DataManager(getActivity());
        myUtils=new MyUtils(getActivity());
        usage__timeline_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        usage__timeline_recycler.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        adapter=new UsageTimeLineListAdapter(getActivity());
        // Without a network the first load is skipped and a toast is shown, so the list stays
        // empty until a refresh succeeds.
        if(myUtils.isNetworkAvailable()) {
            fetchActivityData();
        }else{
            myUtils.showToast(getString(R.string.no_internet_toast));
        }
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(myUtils.isNetworkAvailable()){
                            fetchActivityData();
                        }else{
                            myUtils.showToast(getString(R.string.no_internet_toast));
                            // No request is sent on this path, so no callback will clear the
                            // spinner; it is stopped here instead.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        // Configure the refreshing colors

        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }


    /**
     * Builds the request body from the stored IDs and posts it asynchronously. All parsing,
     * grouping and adapter updates happen later in onResponse.
     */
    private void fetchActivityData(){
        usageTimelineArrayList=new ArrayList<>();
        datesArrayList=new ArrayList<>();
        appTimeLineArrayListHashMap=new HashMap<>();
        JSONObject jsonObject=new JSONObject();
        try {
            // The body is {parent_id, child_device_id}. If a put throws, the outer catch logs it
            // and no request is sent.
            jsonObject.put("parent_id",dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());
            AndroidNetworking.post("https://admin.parentalvalues.com/services/Parent_activitystat/activitystat").addJSONObjectBody(jsonObject).setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.v("str",response.toString());
                    try {
                        String status = response.getString("status");
                        String message = response.getString("message");
                        // This check has an empty body, so parsing below runs whatever status and
                        // message the server returns.
                        if(status.equals("200") && message.equals("Success")){

                        }
                       // A missing key in any row throws, and the catch ends parsing there; rows
                       // added before the bad one are kept and still grouped.
                       JSONArray deviceJsonArray=response.getJSONArray("device_info");
                        for(int i=0;i<deviceJsonArray.length();i++){
                            JSONObject rowJsonObject=deviceJsonArray.getJSONObject(i);
                            UsageTimeline usageTimelineObj=new UsageTimeline();
                            usageTimelineObj.setApp_icon(rowJsonObject.getString("app_icon"));
                            usageTimelineObj.setApp_name(rowJsonObject.getString("app_name"));
                            usageTimelineObj.setPackage_name(rowJsonObject.getString("package_name"));
                            usageTimelineObj.setApp_lasttime_used(rowJsonObject.getString("last_app_used_time"));
                            usageTimelineObj.setApp_lastdate_used(rowJsonObject.getString("last_app_used_date"));
                            usageTimelineArrayList.add(usageTimelineObj);
                            datesArrayList.add(rowJsonObject.getString("last_app_used_date"));

                        }
                    } catch (Exception e) {
                        Log.v("ExceptionDeviceInfo",e.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // This line runs after both the normal and the exception path, so the spinner
                    // always stops and grouping works on whatever was parsed.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // values aliases the field, so the HashSet pass deduplicates the field itself.
                    // For example, ["a","b","a"] becomes "a" and "b" in HashSet order; that order
                    // does not matter because the dates are sorted below.
                    ArrayList<String> values=datesArrayList;
                    HashSet<String> hashSet=new HashSet<>();
                    hashSet.addAll(values);
                    values.clear();
                    values.addAll(hashSet);

                    // This local list shadows the field of the same name; from here on the name
                    // refers to parsed Date objects.
                    ArrayList<Date> datesArrayList=new ArrayList<>();
                    for(int i=0;i<values.size();i++){
                       Date date=myUtils.convertToDate(values.get(i));
                        datesArrayList.add(date);
                        UsageTimeline usageTimeline=new UsageTimeline();
                       ArrayList<UsageTimeline> dateTimelineArrayList=new ArrayList<>();
                        // Each distinct date scans the full entry list. With 3 dates and 40
                        // entries, that is 120 string comparisons.
                        for(int j=0;j<usageTimelineArrayList.size();j++){
                            UsageTimeline ustime=usageTimelineArrayList.get(j);
                            String firstDate=values.get(i);
                            String secondDate=ustime.getApp_lastdate_used();
                            if(firstDate.equals(secondDate)){
                                dateTimelineArrayList.add(ustime);
                            }
                        }
                        // Keyed by the raw date string rather than the parsed Date, matching the
                        // strings stored in each entry.
                        appTimeLineArrayListHashMap.put(values.get(i),dateTimelineArrayList);
                    }

                    // Reverse natural order puts the newest day first. For example, 1, 3 and 2
                    // March come out as 3, 2, 1 March.
                    Collections.sort(datesArrayList,Collections.reverseOrder());
                    // The sorted Dates are turned back into strings through converttoString; this
                    // list gives the adapter its day order.
                    ArrayList<String> forwarddatesArray=new ArrayList<>();
                    for(int i=0;i<datesArrayList.size();i++){
                        forwarddatesArray.add(myUtils.converttoString(datesArrayList.get(i)));
                    }
                    // Called even when nothing was parsed, so an empty response clears the list
                    // shown.
                    adapter.setAppUsage(forwarddatesArray,appTimeLineArrayListHashMap);
                    usage__timeline_recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();



                }

                @Override
                public void onError(ANError error) {
                    // On a failed request only the spinner stops; the adapter gets no new data and
                    // keeps showing the previous load.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

        }catch (Exception e){
            Log.v("Exception",e.getMessage());
        }
    }
}
