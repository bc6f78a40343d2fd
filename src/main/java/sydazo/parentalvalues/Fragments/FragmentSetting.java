/*
 * Shows the parent's settings screen: the cached name and email, rows that open the edit screens,
 * and a list of the child devices. onCreateView binds the views, fills the name and email from
 * DataManager at once, then calls fetchDevicesData if the network is available. When the device
 * list has been parsed, fetchDevicesData calls fetchProfileData, which replaces the shown and
 * stored name and email with the server's values. Both requests send the stored parent id as a
 * JSON body, and their results reach the views only through asynchronous listeners.
 */
package sydazo.parentalvalues.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.ChildDevicesListAdapter;
import sydazo.parentalvalues.EditEmailActivity;
import sydazo.parentalvalues.EditNameActivity;
import sydazo.parentalvalues.EditParentPassActivity;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Models.SelectDeviceModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentSetting extends Fragment implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView; these fields are null until then.
     */
    @BindView(R.id.profile_ll)
    LinearLayout profile_ll;

    @BindView(R.id.email_ll)
    LinearLayout email_ll;
    /**
     * Static, so they point at the text views of the most recently created view of this fragment
     * rather than at one instance's views.
     */
    public static TextView name_tv;
    public static TextView email_tv;

    @BindView(R.id.pass_ll)
    LinearLayout pass_ll;

    @BindView(R.id.lang_time_rl)
    RelativeLayout lang_time_rl;

    @BindView(R.id.my_account_rl)
    RelativeLayout my_account_rl;

    @BindView(R.id.notif_rl)
    RelativeLayout notif_rl;

    @BindView(R.id.child_device_rl)
    RelativeLayout child_device_rl;
    @BindView(R.id.child_device_rv)
    RecyclerView child_device_rv;

    /**
     * Created in onCreateView before any request starts, so the device callback always has an
     * adapter to fill.
     */
    ChildDevicesListAdapter adapter;
    /**
     * Replaced with a new list on each fetchDevicesData call, so a repeated fetch does not append
     * the same devices twice.
     */
    private List<SelectDeviceModel> selectDeviceModelList;

    DataManager dataManager;
    MyUtils myUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Relies on MainActivity having already set its static title view; if it has not, this
        // line throws.
        MainActivity.title.setText("SETTING");
        // Must run before the listener calls below, because they use the fields that this binding
        // fills.
        ButterKnife.bind(this, view);
        name_tv = view.findViewById(R.id.name_tv);
        email_tv = view.findViewById(R.id.email_tv);
        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());
        my_account_rl.setOnClickListener(this);
        lang_time_rl.setOnClickListener(this);
        child_device_rl.setOnClickListener(this);
        notif_rl.setOnClickListener(this);
        profile_ll.setOnClickListener(this);
        email_ll.setOnClickListener(this);
        pass_ll.setOnClickListener(this);
        child_device_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turned off so the list scrolls together with the rest of the settings page instead of
        // scrolling on its own.
        child_device_rv.setNestedScrollingEnabled(false);
        adapter = new ChildDevicesListAdapter(getActivity());
        // Shows the locally stored values at once; fetchProfileData may later replace them with
        // the server's values.
        name_tv.setText(dataManager.getUserName());
        email_tv.setText(dataManager.getUserEmail());

        // Offline, neither request is sent, so the device list stays empty and the cached name and
        // email stay on screen.
        if (myUtils.isNetworkAvailable()) {
            fetchDevicesData();

        } else {
            Toasty.error(getContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
        }


        return view;
    }

    /**
     * Posts the parent id and turns each entry of "profile_info" into a SelectDeviceModel before
     * filling the list.
     */
    private void fetchDevicesData() {
        selectDeviceModelList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // A failure to build the body is only logged, and the request is still sent.
            jsonObject.put("parent_id", dataManager.getUserID());

        } catch (Exception e) {
            Log.v("Exception", e.getMessage());

        }

        AndroidNetworking.post("https://api.host.example/Child_profile_update/child_devices_info")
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


                            }
                            // This array is read and parsed whatever status and message the
                            // response carries.
                            JSONArray deviceJsonArray = response.getJSONArray("profile_info");
                            for (int i = 0; i < deviceJsonArray.length(); i++) {
                                JSONObject jsonObject = deviceJsonArray.getJSONObject(i);
                                SelectDeviceModel selectDeviceModel = new SelectDeviceModel();
                                // getString throws if any of these keys is missing, which jumps to
                                // the catch, so no profile fetch and no list update happen for
                                // that response.
                                selectDeviceModel.setDevice_name(jsonObject.getString("child_device_name"));
                                selectDeviceModel.setDevice_id(jsonObject.getString("child_device_id"));
                                selectDeviceModel.setDevice_status(jsonObject.getString("child_device_status"));
                                selectDeviceModel.setChild_battery_status(jsonObject.getString("child_battery_status"));
                                selectDeviceModel.setChild_os_version(jsonObject.getString("child_os_version"));
                                selectDeviceModel.setChild_name(jsonObject.getString("child_name"));
                                selectDeviceModel.setChild_image(jsonObject.getString("child_image"));
                                selectDeviceModel.setDate_of_birth(jsonObject.getString("date_of_birth"));
                                selectDeviceModelList.add(selectDeviceModel);

                            }
                            // The profile request starts only after every device entry has parsed
                            // without error.
                            fetchProfileData();
                            adapter.setDeviceData(selectDeviceModelList);
                            // The adapter is attached only here, so the view has no adapter until
                            // the first response parses.
                            child_device_rv.setAdapter(adapter);


                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());

                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        error.getMessage();

                    }
                });

    }

    /**
     * Fetches the parent's name and email and writes them both to DataManager and to the static
     * text views.
     */
    private void fetchProfileData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
        } catch (Exception e) {
            Log.v("Exception", e.getMessage());

        }

        AndroidNetworking.post("https://api.host.example/services/Parent_profile/get_profile")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override

                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());

                        try {
                            // The cached values are the defaults, so a response without status
                            // "200" and message "Success" stores and shows the same name and email
                            // again.
                            String parent_name = dataManager.getUserName();
                            String parent_email = dataManager.getUserEmail();

                            String status = response.getString("status");
                            String message = response.getString("message");

                            if (status.equals("200") && message.equals("Success")) {

                                // Only the first profile entry is used; an empty array throws and
                                // skips every update below.
                                JSONObject jsonObject = response.getJSONArray("profile_info").getJSONObject(0);
                                parent_name = jsonObject.getString("parent_name");
                                parent_email = jsonObject.getString("parent_email");

                            }

                            dataManager.saveUserName(parent_name);
                            dataManager.saveUserEmail(parent_email);
                            name_tv.setText(parent_name);
                            email_tv.setText(parent_email);
                            dataManager.saveUserEmail(parent_email);

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());

                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        error.getMessage();

                    }
                });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Only the three profile rows start an activity; clicks on the other four registered views
        // match no case and do nothing.
        switch (view.getId()) {

            case R.id.profile_ll:
                Intent intent = new Intent(getContext(), EditNameActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.email_ll:
                Intent emailIntent = new Intent(getContext(), EditEmailActivity.class);
                getActivity().startActivity(emailIntent);
                break;
            case R.id.pass_ll:
                Intent passIntent = new Intent(getContext(), EditParentPassActivity.class);
                getActivity().startActivity(passIntent);

        }
    }

}
