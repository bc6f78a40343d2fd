/*
 * Shows seven time-period tiles and opens TimeManagementsetActivity for the one tapped. On
 * creation it requests the permanently blocked apps list for the stored parent and child device
 * and keeps the parsed apps and a flag. Each tap checks that flag: if any app has status "1", it
 * shows a toast instead of opening the activity. Otherwise it passes a code, a name, a background
 * colour and the parsed apps list to the activity.
 */
package sydazo.parentalvalues.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Activites.TimeManagementsetActivity;
import sydazo.parentalvalues.Classes.BlockedAppsParcelable;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentTimeManagement extends Fragment implements View.OnClickListener {
    LinearLayout mLunch;
    LinearLayout mDinner;
    LinearLayout mSchool;
    LinearLayout mSleep;
    LinearLayout mStudy;
    LinearLayout mPlay;
    LinearLayout mCustom;
    MyUtils myUtils;
    DataManager dataManager;
    /**
     * Filled asynchronously by fetchAppsData; until the response parses, a tap passes an empty
     * list, and offline it stays null.
     */
    private ArrayList<BlockedAppsParcelable> blockAppsModelList;
    /**
     * Becomes true as soon as any fetched app has app_status "1", and while it is true every tile
     * is blocked.
     */
    boolean isAppBlocked=false;

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_time_management, container, false);
        MainActivity.title.setText("TIME MANAGEMENT");

        // All seven ids must exist in the layout, or the listener calls below throw on a null
        // view.
        mLunch = view.findViewById(R.id.lunch);
        myUtils = new MyUtils(getContext());
        dataManager = new DataManager(getContext());
        mDinner = view.findViewById(R.id.dinner);
        mSchool = view.findViewById(R.id.school);
        mSleep = view.findViewById(R.id.sleep);
        mStudy = view.findViewById(R.id.study);
        mPlay = view.findViewById(R.id.play);
        mCustom = view.findViewById(R.id.custom);
        mLunch.setOnClickListener(this);
        mDinner.setOnClickListener(this);
        mSchool.setOnClickListener(this);
        mSleep.setOnClickListener(this);
        mStudy.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mCustom.setOnClickListener(this);
        // Offline, no request is sent, so isAppBlocked stays false and the tiles open the activity
        // with a null apps list.
        if (myUtils.isNetworkAvailable()) {
            fetchAppsData();

        } else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }

        return view;


    }

    /**
     * Resets the list and the flag before posting, so the results of a later call do not mix with
     * those of an earlier one.
     */
    private void fetchAppsData() {

        blockAppsModelList = new ArrayList<>();
        isAppBlocked = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            // Both ids come from DataManager, so the list is for the child device stored there.
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

        } catch (Exception e) {
            e.getMessage();

        }

        AndroidNetworking.post("https://api.host.example/services/Parent_child_apps/permanent_apps_list")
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

                            // Any other status or message leaves the list empty and the flag
                            // false, so taps go straight through to the activity.
                            if (status.equals("200") && message.equals("Success")) {

                                JSONArray appsJsonArray = response.getJSONArray("All_apps");
                                for (int i = 0; i < appsJsonArray.length(); i++) {
                                    JSONObject jsonObject = appsJsonArray.getJSONObject(i);
                                    String app_name = jsonObject.getString("app_name");
                                    String app_icon = jsonObject.getString("app_icon");
                                    String package_name = jsonObject.getString("package_name");
                                    String app_category = jsonObject.getString("app_category");
                                    String app_status = jsonObject.getString("app_status");
                                    // One entry with status "1" is enough; for statuses "0", "1",
                                    // "0" the flag ends true and stays true.
                                    if (jsonObject.getString("app_status").equals("1")) {
                                        isAppBlocked = true;
                                    }
                                    // The constructor takes status second, before icon, package
                                    // and category, which is not the order in which they are read
                                    // above.
                                    blockAppsModelList.add(new BlockedAppsParcelable(app_name, app_status
                                            , app_icon, package_name, app_category));
                                }
                            }
                        } catch (Exception e) {
                            // A missing key stops the loop here; the apps added before it stay in
                            // the list, and the flag keeps any value it already has.
                            Log.v("ExceptionDeviceInfo", e.getMessage());

                        }

                    }

                    @Override
                    public void onError(ANError error) {


                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View view) {
        // The seven blocks differ only in the code, the name and the colour resource; each reads
        // the flag and the list at tap time.
        if (view.getId() == R.id.lunch) {
            if (isAppBlocked){
                myUtils.showToast("Some Apps are Permanently Blocked. First Unblock");
            }
        else {
                Intent intent = new Intent(getContext(), TimeManagementsetActivity.class);
                // The receiving activity gets this code as a string extra, from "11" here to "77"
                // for the custom tile.
                intent.putExtra("activity_type", "11");
                intent.putExtra("activityName", "LUNCH");
                // The colour is resolved to an int here, so the receiving activity gets a colour
                // value and not a resource id.
                intent.putExtra("backgroundColor", getResources().getColor(R.color.colorbackgroundlunchtime));
                // Passes the same list object that the request filled, so it holds whatever the
                // request has parsed by the time of the tap.
                intent.putParcelableArrayListExtra("apps", blockAppsModelList);
                getActivity().startActivity(intent);
            }
        }
        if (view.getId() == R.id.dinner) {
            if (isAppBlocked){
                myUtils.showToast("Some Apps are Permanently Blocked. First Unblock");
            }
            else {
                Intent intent = new Intent(getContext(), TimeManagementsetActivity.class);
                intent.putExtra("activity_type", "22");
                intent.putExtra("activityName", "DINNER");
                intent.putExtra("backgroundColor", getResources().getColor(R.color.colorbackgrounddinnertime));
                intent.putParcelableArrayListExtra("apps", blockAppsModelList);

                getActivity().startActivity(intent);
            }
        }
        if (view.getId() == R.id.school) {
            if (isAppBlocked){
                myUtils.showToast("Some Apps are Permanently Blocked. First Unblock");
            }
            else {
                Intent intent = new Intent(getContext(), TimeManagementsetActivity.class);
                intent.putExtra("activity_type", "33");
                intent.putExtra("activityName", "SCHOOL");
                intent.putExtra("backgroundColor", getResources().getColor(R.color.colorbackgroundschooltime));
                intent.putParcelableArrayListExtra("apps", blockAppsModelList);

                getActivity().startActivity(intent);
            }
        }
        if (view.getId() == R.id.sleep) {
            if (isAppBlocked){
                myUtils.showToast("Some Apps are Permanently Blocked. First Unblock");
            }
            else {
                Intent intent = new Intent(getContext(), TimeManagementsetActivity.class);
                intent.putExtra("activity_type", "44");
                intent.putExtra("activityName", "SLEEP");
                intent.putExtra("backgroundColor", getResources().getColor(R.color.colorbackgroundsleepingtime));
                intent.putParcelableArrayListExtra("apps", blockAppsModelList);

                getActivity().startActivity(intent);
            }
        }
        if (view.getId() == R.id.study) {
            if (isAppBlocked){
                myUtils.showToast("Some Apps are Permanently Blocked. First Unblock");
            }
            else {
                Intent intent = new Intent(getContext(), TimeManagementsetActivity.class);
                intent.putExtra("activity_type", "55");
                intent.putExtra("activityName", "STUDY");
                intent.putExtra("backgroundColor", getResources().getColor(R.color.colorbackgroundstudytime));
                intent.putParcelableArrayListExtra("apps", blockAppsModelList);

                getActivity().startActivity(intent);
            }
        }
        if (view.getId() == R.id.play) {
            if (isAppBlocked){
                myUtils.showToast("Some Apps are Permanently Blocked. First Unblock");
            }
            else {
                Intent intent = new Intent(getContext(), TimeManagementsetActivity.class);
                intent.putExtra("activity_type", "66");
                intent.putExtra("activityName", "PLAY");
                intent.putExtra("backgroundColor", getResources().getColor(R.color.colorbackgroundplaytime));
                intent.putParcelableArrayListExtra("apps", blockAppsModelList);

                getActivity().startActivity(intent);
            }
        }
        if (view.getId() == R.id.custom) {
            if (isAppBlocked){
                myUtils.showToast("Some Apps are Permanently Blocked. First Unblock");
            }
            else {
                Intent intent = new Intent(getContext(), TimeManagementsetActivity.class);
                intent.putExtra("activity_type", "77");
                intent.putExtra("activityName", "CUSTOM");
                intent.putExtra("backgroundColor", getResources().getColor(R.color.colorbackgroundcustomtime));
                intent.putParcelableArrayListExtra("apps", blockAppsModelList);

                getActivity().startActivity(intent);
            }
        }
    }
}
