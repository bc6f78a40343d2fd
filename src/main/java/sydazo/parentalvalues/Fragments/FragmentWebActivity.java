/*
 * Shows a child device's browsing history grouped by day, newest first, with pull-to-refresh.
 * onCreateView binds the views, finds the recycler by id, creates the adapter and fetches at once.
 * fetchWebActivityData posts the parent and child-device IDs and parses web_history only when
 * status is "200" and message is "Success". It groups entries by date string in the map, sorts the
 * distinct dates descending and updates the adapter only when at least one entry was parsed.
 * fetchUrlIcon asks an icon service for a site's icons and stores one icon URL in iconUrl.
 */
package sydazo.parentalvalues.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import sydazo.parentalvalues.Adapters.WebActivityListAdapter;
import sydazo.parentalvalues.Models.WebActivityModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentWebActivity extends Fragment {
    /**
     * Found with findViewById in onCreateView, not bound by ButterKnife.
     */
    RecyclerView recyclerView;
    MyUtils myUtils;
    DataManager dataManager;
    /**
     * Written only from fetchUrlIcon's callbacks, and read by its return statement.
     */
    String iconUrl;
    /**
     * Maps each raw date string from the response to the entries carrying that date.
     */
    HashMap<String,ArrayList<WebActivityModel>> webStringArrayListHashMap;
    WebActivityListAdapter adapter;
    ArrayList<WebActivityModel> webActivityModelArrayList;
    ArrayList<String> datesArrayList;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A new dialog is created on every fetch and cancelled in both request callbacks.
     */
    private ProgressDialog progressDialog;

    public FragmentWebActivity() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view=inflater.inflate(R.layout.fragment_web_activity, container, false);
        ButterKnife.bind(this,view);
        dataManager=new DataManager(getContext());
       myUtils=new MyUtils(getContext());
      recyclerView=(RecyclerView)view.findViewById(R.id.web_activ_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));

      adapter=new WebActivityListAdapter(getActivity());
        // The first load does not check the network, unlike the refresh listener below.
        fetchWebActivityData();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(myUtils.isNetworkAvailable()){
                            // The refresh path sends a request only when a network is reported;
                            // otherwise it stops the spinner itself.
                            fetchWebActivityData();
                        }else{
                            myUtils.showToast(getString(R.string.no_internet_toast));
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
     * Resets the shared collections, posts the IDs, then parses, groups and sorts the result in
     * onResponse.
     */
    private void fetchWebActivityData(){
        webActivityModelArrayList=new ArrayList<>();
        datesArrayList=new ArrayList<>();
        webStringArrayListHashMap=new HashMap<>();
        progressDialog=new ProgressDialog(getContext());
        JSONObject jsonObject=new JSONObject();
        // If a put fails, the exception is swallowed and the request is still sent with the fields
        // added so far.
        try {
            jsonObject.put("parent_id",dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());

        }catch (Exception e){
            e.getMessage();
        }


        AndroidNetworking.post("https://admin.parentalvalues.com/services/Parent_child_internethistory/internethistory").addJSONObjectBody(jsonObject).setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.v("str",response.toString());
                // Cancelled before parsing so the dialog closes even if parsing throws.
                progressDialog.cancel();
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Any other status or message leaves the lists empty, so the size check
                    // further down skips the adapter update.
                    if(status.equals("200") && message.equals("Success")){
                        JSONArray webJsonArray=response.getJSONArray("web_history");
                        for(int i=0;i<webJsonArray.length();i++){
                            WebActivityModel webActivityModel=new WebActivityModel();
                            JSONObject jsonObject =webJsonArray.getJSONObject(i);
                            String url=jsonObject.getString("url");
                            webActivityModel.setUrl(url);
                            webActivityModel.setUrl_title(jsonObject.getString("url_title"));
                            webActivityModel.setDate(jsonObject.getString("date"));
                            // The date is stored both on the model and in datesArrayList; the
                            // second copy drives deduplication and grouping.
                            datesArrayList.add(jsonObject.getString("date"));
                            webActivityModel.setUrl_icon(jsonObject.getString("url_icon"));
                            webActivityModel.setTime(jsonObject.getString("time"));
                            webActivityModelArrayList.add(webActivityModel);
                        }

                    }

                } catch (Exception e) {
                    Log.v("ExceptionDeviceInfo",e.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                }



                // Runs on every response path, so the spinner stops even after a parse exception.
                mSwipeRefreshLayout.setRefreshing(false);
                // Deduplicates the field in place through a HashSet. For example, ["x","y","x"]
                // becomes two strings in undefined order, which the sort below makes irrelevant.
                ArrayList<String> values=datesArrayList;
                HashSet<String> hashSet=new HashSet<>();
                hashSet.addAll(values);
                values.clear();
                values.addAll(hashSet);

                // Shadows the field of the same name; from here on the name holds parsed Dates.
                ArrayList<Date> datesArrayList=new ArrayList<>();
                for(int i=0;i<values.size();i++){
                    Date date=myUtils.convertToDate(values.get(i));
                    datesArrayList.add(date);
                    WebActivityModel webActivityModel=new WebActivityModel();
                    ArrayList<WebActivityModel> dateWebActivityList=new ArrayList<>();
                    // Every distinct date scans all entries. For example, 5 dates and 100 entries
                    // give 500 comparisons.
                    for(int j=0;j<webActivityModelArrayList.size();j++){
                        WebActivityModel webActivity=webActivityModelArrayList.get(j);
                        String firstDate=values.get(i);
                        String secondDate=webActivity.getDate();
                        if(firstDate.equals(secondDate)){
                            dateWebActivityList.add(webActivity);
                        }
                    }
                    webStringArrayListHashMap.put(values.get(i),dateWebActivityList);
                }

                // Reverse order puts the newest day at the top of the list.
                Collections.sort(datesArrayList,Collections.reverseOrder());
                ArrayList<String> forwarddatesArray=new ArrayList<>();
                for(int i=0;i<datesArrayList.size();i++){
                    forwarddatesArray.add(myUtils.converttoString(datesArrayList.get(i)));
                }

                // With no entries the adapter is left as it was, so an empty or rejected refresh
                // keeps the previous history visible.
                if(webActivityModelArrayList.size()>0) {
                    adapter.setWebData(forwarddatesArray, webStringArrayListHashMap);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(ANError error) {
                progressDialog.cancel();
                // On a request error the dialog and spinner are cleared, and the shown data is
                // left unchanged.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Starts an asynchronous icon lookup for the given site and returns the current value of
     * iconUrl.
     */
    private String fetchUrlIcon(String url) {

        // The site URL is appended unchanged as the url query parameter.
        AndroidNetworking.get("https://besticon-demo.herokuapp.com/allicons.json?url="+url).setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray=response.getJSONArray("icons");

                    // Takes the second element of the icons array. With fewer than two icons this
                    // throws, the empty catch swallows it, and iconUrl keeps its old value.
                    JSONObject jsonObject=jsonArray.getJSONObject(1);
                    iconUrl=jsonObject.getString("url");



                }catch (Exception e){

                }
            }

            @Override
            public void onError(ANError error) {
                     // A failed request resets iconUrl to null for later reads.
                     iconUrl=null;
            }
        });
        // The callbacks above run after the request completes, so this returns whatever iconUrl
        // held when the method was called.
        return iconUrl;

    }


}
