/*
 * Fetches the child device's app usage times from a remote service and lists them in a
 * RecyclerView, with a link to a per-category usage screen. onCreateView binds the views and
 * creates the helpers and the adapter, then calls setUI. setUI posts the parent and child device
 * IDs as JSON. Its response callback parses the rows, keeps apps used for at least a minute, and
 * only then attaches the adapter, so the list stays blank until a response is parsed.
 */
package sydazo.parentalvalues.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.MostUsedAppsListAdapter;
import sydazo.parentalvalues.CategoriesWiseTimeUsageActivity;
import sydazo.parentalvalues.Models.MostUsedApps;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentMostUsageApp extends Fragment {

    @BindView(R.id.show_category_tv) TextView show_category_tv;
    @BindView(R.id.most_used_apps_rv) RecyclerView most_used_apps_rv;
    @BindView(R.id.title_tv) TextView title_tv;


    /**
     * Supplies the parent and child device IDs that setUI sends in the request body.
     */
    DataManager dataManager;
    /**
     * Used to show the error body as a toast when the request fails.
     */
    MyUtils myUtils;

    /**
     * Rebuilt on each setUI call and handed to the adapter once the response has been parsed.
     */
    ArrayList<MostUsedApps> mostUsedAppsArrayList;
    MostUsedAppsListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_most_usage, container, false);

        ButterKnife.bind(this, view);

        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());
        most_used_apps_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created here but attached to the RecyclerView only inside the response callback.
        adapter = new MostUsedAppsListAdapter(getActivity());

        show_category_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), CategoriesWiseTimeUsageActivity.class);
                startActivity(intent);
            }
        });

        // Must run last because setUI and its callback use dataManager, myUtils, adapter and the
        // bound views set up above.
        setUI();


        return view;
    }

    private void setUI(){


        // A fresh list on every call, so calling setUI again cannot duplicate earlier rows.
        mostUsedAppsArrayList = new ArrayList<>();

        JSONObject jsonObject = new JSONObject();

        // If a put fails, the exception is swallowed and the request is still sent with whatever
        // keys were added.
        try {
            jsonObject.put("parent_id",dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());

        }catch (Exception e){
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.app.example/services/Parent_appusagetime/mostused_apps")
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

                            // Rows are read only when both status is "200" and message is
                            // "Success"; otherwise the empty list still reaches the adapter below.
                            if (status.equals("200") && message.equals("Success")) {

                                JSONArray mostusedAppsJsonArray = response.getJSONArray("device_info");

                                for(int i=0;i<mostusedAppsJsonArray.length();i++){

                                    JSONObject mostusedAppsJsonObject = mostusedAppsJsonArray.getJSONObject(i);

                                    MostUsedApps mostUsedApps = new MostUsedApps();

                                    String app_usage = mostusedAppsJsonObject.getString("app_usage");

                                    // app_usage is read as "H:M:S", so "01:05:30" gives hour 1 and
                                    // minutes 5. A value with fewer than three parts, or a
                                    // non-numeric hour or minute, throws; the catch below then
                                    // stops parsing, and the adapter is never attached.
                                    String[] parts = app_usage.split(":");
                                    String hourPart = parts[0];
                                    String minutePart = parts[1];
                                    String secondPart = parts[2];

                                    int hour = Integer.parseInt(hourPart);
                                    int mints = Integer.parseInt(minutePart);
                                    // skip apps used for less than a minute
                                    if(mints!=0||hour!=0) {
                                        // For example, "00:00:45" has hour 0 and minutes 0 and is
                                        // dropped, while "00:01:00" is kept.
                                        mostUsedApps.setAppUsedTime(app_usage);
                                        mostUsedApps.setHour(hour);
                                        mostUsedApps.setMin(mints);

                                        mostUsedApps.setAppName(mostusedAppsJsonObject.getString("app_name"));
                                        mostUsedApps.setAppIcon(mostusedAppsJsonObject.getString("app_icon"));
                                        mostUsedApps.setPackageName(mostusedAppsJsonObject.getString("package_name"));

                                        mostUsedAppsArrayList.add(mostUsedApps);
                                    }

                                }

                            }

                            // Reached for any response parsed without an exception, including a
                            // non-success status, which shows an empty list.
                            adapter.setApps(mostUsedAppsArrayList);
                            most_used_apps_rv.setAdapter(adapter);


                        } catch (Exception e) {

                            Log.v("ExceptionDeviceInfo",e.getMessage());

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        // On a network or server error, nothing is attached to the list; only the
                        // error body is shown as a toast.
                        myUtils.showToast(error.getErrorBody());

                    }
                });



    }

}
