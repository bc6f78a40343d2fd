/*
 * Shows the signed-in parent's child devices. onCreate prepares the list view, the adapter and a
 * connectivity broadcast filter. onResume registers the ConnectionReceiver and onPause unregisters
 * it. Both onResume and the ConnectionStatus callback either start fetchDevicesData or show the
 * offline panel, and they share one flag so that at most one load starts. fetchDevicesData posts
 * the parent id stored at login, turns each profile_info entry into a SelectDeviceModel and hands
 * the list to the adapter. Back asks before sending the app to the background.
 */
package sydazo.parentalvalues.Activites;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.SelectDeviceAdapter;
import sydazo.parentalvalues.Models.SelectDeviceModel;
import sydazo.parentalvalues.ServicesRecievers.ConnectionReceiver;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class ActivitySelectDevice extends AppCompatActivity implements ConnectionReceiver.ConnectionListner {
    private RecyclerView recyclerView;
    private SelectDeviceAdapter selectDeviceAdapter;
    /**
     * Replaced by a new list at the start of each fetch, so entries from an earlier load are not
     * merged with new ones.
     */
    private List<SelectDeviceModel> selectDeviceModelList;
    DataManager dataManager;
    ProgressDialog progressDialog;
    MyUtils myUtils;
    /**
     * receiver and intentFilter are created once in onCreate and then registered and unregistered
     * as a pair in onResume and onPause.
     */
    ConnectionReceiver receiver;
    IntentFilter intentFilter;
    /**
     * False means no load has yet been started. Once onResume or ConnectionStatus starts a fetch
     * it becomes true, and from then on neither of them fetches again.
     */
    boolean shouldExecuteOnResume;
    /**
     * Panel shown in place of the recycler while there is no network connection.
     */
    ConstraintLayout internet_cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        myUtils = new MyUtils(this);
        dataManager = new DataManager(this);

        setTitle("Welcome to Parental Values");
        recyclerView = findViewById(R.id.selectdevicerecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached to the RecyclerView only in the response handler, once device
        // data has been parsed.
        selectDeviceAdapter = new SelectDeviceAdapter(this);
        internet_cl = findViewById(R.id.internet_cl);
        // Hidden at start. onResume or ConnectionStatus shows it when they find no connection.
        internet_cl.setVisibility(View.GONE);

        // In some case we might receive data to app through another app directly.
        // For that case following lines are required to check received data, and
        // depending upon type of data we have to perform required operations.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A null type or any type other than text/plain is ignored, even for ACTION_SEND.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent);
            }

        }


        // Reset here so that the first onResume after creation starts a fetch.
        shouldExecuteOnResume = false;
        intentFilter = new IntentFilter();
        // CONNECTIVITY_ACTION is broadcast when network connectivity changes. It is what the
        // receiver is registered for.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new ConnectionReceiver();
    }

    private void handleSendText(Intent intent) {

        intent.getStringExtra(Intent.EXTRA_TEXT);
    }


    /**
     * Shows an indeterminate progress dialog and posts {"parent_id": id} for the id that
     * ActivityLogin stored with saveUserId. The reply is parsed into the device list.
     */
    private void fetchDevicesData() {
        progressDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        selectDeviceModelList = new ArrayList<>();

        JSONObject requestJsonObject = new JSONObject();
        try {
            requestJsonObject.put("parent_id", dataManager.getUserID());
        } catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }

        AndroidNetworking.post("https://admin.backend-service.example/Child_profile_update/child_devices_info")
                .addJSONObjectBody(requestJsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.v("str", response.toString());
                        // The dialog is cancelled before parsing, so it closes whether or not the
                        // parse below succeeds.
                        progressDialog.cancel();
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equals("200") && message.equals("Success")) {

                            }
                            // profile_info is parsed whatever the status and message are. If it is
                            // missing, an exception is logged, an error toast is shown and the
                            // adapter keeps its previous contents.
                            JSONArray deviceJsonArray = response.getJSONArray("profile_info");
                            // Each entry must contain all eight keys. One missing key throws out
                            // of the loop, so the adapter is not updated at all. For example,
                            // three devices where the second lacks child_image show none of them.
                            for (int i = 0; i < deviceJsonArray.length(); i++) {
                                JSONObject jsonObject = deviceJsonArray.getJSONObject(i);
                                SelectDeviceModel selectDeviceModel = new SelectDeviceModel();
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

                            // The adapter gets the full list and is reattached on each successful
                            // load.
                            selectDeviceAdapter.setSelectDevice(selectDeviceModelList);
                            recyclerView.setAdapter(selectDeviceAdapter);
                        } catch (Exception e) {
                            // The catch also covers a missing status or message key, which gets
                            // the same toast.
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                            myUtils.showToast(getString(R.string.something_went_wrong));
                        }

                    }

                    // Only the dialog is dismissed. No message is shown, and the recycler keeps
                    // whatever it showed before, with no adapter on a first load.
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        progressDialog.cancel();
                    }
                });
    }


    /**
     * The receiver is registered on every resume, balanced by the unregister in onPause, because
     * unregistering a receiver that is not registered throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, intentFilter);

        if (!shouldExecuteOnResume) {

            // Only a resume that finds a network starts the load and sets the flag. Resuming
            // offline shows the panel and leaves the flag false, so a later resume or callback can
            // still load.
            if (myUtils.isNetworkAvailable()) {
                shouldExecuteOnResume = true;
                internet_cl.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                fetchDevicesData();
            } else {
                // Show no internet connection
                internet_cl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySelectDevice.this, R.style.AlertDialogStyle);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        moveTaskToBack(true);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and show it
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops connectivity callbacks while the activity is not in the foreground.
        unregisterReceiver(receiver);
    }

    /**
     * Callback from ConnectionReceiver. true starts the one load if none has begun, and false
     * swaps the recycler for the offline panel.
     */
    @Override
    public void ConnectionStatus(boolean status) {
        // Callbacks are ignored once a load has started, here or in onResume.
        if (!shouldExecuteOnResume) {
            if (status) {
                // Show internet connection back
                shouldExecuteOnResume = true;
                internet_cl.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
                fetchDevicesData();


            } else if (!status) {
                // Show no internet connection
                internet_cl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Keeps the flag false so that the next online callback or resume still starts the
                // load.
                shouldExecuteOnResume = false;

            }
        }
    }

}
