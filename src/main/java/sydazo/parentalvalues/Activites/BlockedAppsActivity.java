/*
 * Shows a child device's apps for one category tab and lets the parent block or unblock all of
 * them at once. onCreate reads the category from the intent extras, prepares the list and fetches
 * the apps from the server. The response is filtered by substring matches on each app's category
 * and handed to BlockAppsAdapter. The header switch asks a yes/no question, then posts one status
 * for every listed app; it re-fetches on success and flips back on failure. A connectivity
 * receiver, registered between onResume and onPause, re-fetches the list or shows the offline
 * panel.
 */
package sydazo.parentalvalues.Activites;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.BlockAppsAdapter;
import sydazo.parentalvalues.Models.BlockAppsModel;
import sydazo.parentalvalues.ServicesRecievers.ConnectionReceiver;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class BlockedAppsActivity extends AppCompatActivity implements ConnectionReceiver.ConnectionListner {

    @BindView(R.id.app_switch)
    SwitchCompat app_switch;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.AppType)
    TextView AppType;
    String user_id;
    /**
     * The tab name from the intent. It is both the label shown in AppType and the key that picks
     * the filter in fetchAppsData.
     */
    String Category;
    private ProgressDialog progressDialog;
    /**
     * Apps of the current category from the latest fetch. postAllAppsStatus sends exactly these
     * entries, so a bulk change covers only this tab's apps.
     */
    private List<BlockAppsModel> blockAppsModelList;
    private BlockAppsAdapter blockAppsAdapter;
    @BindView(R.id.main_item_ll)
    LinearLayout main_item_ll;
    @BindView(R.id.internet_cl)
    ConstraintLayout internet_cl;
    IntentFilter intentFilter;
    ConnectionReceiver receiver;
    private List<BlockAppsModel> allappsBlocedList;
    DataManager dataManager;
    MyUtils myUtils;
    String device_id;
    /**
     * Set by any touch on the switch, so the change listener can tell a user toggle from the
     * setChecked calls this class makes to restore the switch. Those calls clear it first.
     */
    boolean isTouch = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blockedapps);
        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);
        ButterKnife.bind(this);
        // getExtras is used without a null check, so the starting intent must carry extras;
        // UserID, DeviceID and category are read from them.
        Bundle bundle = getIntent().getExtras();
        user_id = bundle.getString("UserID");
        device_id = bundle.getString("DeviceID");
        Category = bundle.getString("category");
        title.setText("APPS BLOCKING");
        AppType.setText(Category);
        recyclerView.setLayoutManager(new LinearLayoutManager(BlockedAppsActivity.this));
        // The adapter starts empty and is attached to the recycler view only when a fetch yields
        // at least one app.
        blockAppsAdapter = new BlockAppsAdapter(BlockedAppsActivity.this);

        // With no network at start only a toast is shown; ConnectionStatus can load the list later
        // when connectivity returns.
        if (myUtils.isNetworkAvailable()) {
            fetchAppsData();
        } else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }

        app_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the switch still toggles
                // normally; this only records that the change came from a finger.
                isTouch = true;
                return false;
            }
        });
        app_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (myUtils.isNetworkAvailable()) {
                    // Changes made by setChecked while isTouch is false skip the dialog. This lets
                    // the "no" buttons and allAppsStatusFailed restore the old position without
                    // asking again.
                    if (isTouch) {
                        // Switched on: the unblocking message is shown and "yes" posts status 0
                        // for every listed app. Switched off: the blocking message is shown and
                        // "yes" posts status 1.
                        if (isChecked) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BlockedAppsActivity.this);
                            builder.setMessage(getString(R.string.apps_unblocking_alert));
                            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    postAllAppsStatus(0);
                                }
                            });
                            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // isTouch is cleared before setChecked(false), so the listener
                                    // call this triggers skips the dialog and just leaves the
                                    // switch off.
                                    isTouch = false;
                                    app_switch.setChecked(false);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BlockedAppsActivity.this);
                            builder.setMessage(getString(R.string.apps_blocking_alert));
                            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    postAllAppsStatus(1);
                                }
                            });
                            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same reset in the other direction: the switch goes back on
                                    // with no second dialog.
                                    isTouch = false;
                                    app_switch.setChecked(true);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }
                else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint its own status bar, which setStatusBarColor needs to take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Starts in the online layout; ConnectionStatus swaps the offline panel in and out after
        // this.
        internet_cl.setVisibility(View.GONE);
        main_item_ll.setVisibility(View.VISIBLE);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is only created here. It is registered in onResume and removed in onPause,
        // so those two calls must stay paired.
        receiver = new ConnectionReceiver();
    }

    /**
     * Sends one block_apps entry per app in blockAppsModelList, each with the same app_status as a
     * string. For example, status 1 with three listed apps gives three entries, each with
     * app_status "1". The parent and child ids come from dataManager.
     */
    private void postAllAppsStatus(int status) {
        JSONObject jsonObjectMain = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        allappsBlocedList = new ArrayList<BlockAppsModel>();
        // Any exception while building the body is swallowed, and the request is still sent with
        // whatever was put before it.
        try {
            jsonObjectMain.put("parent_id", dataManager.getUserID());
            jsonObjectMain.put("child_device_id", dataManager.getChildDeviceID());

            for (int i = 0; i < blockAppsModelList.size(); i++) {
                BlockAppsModel blockAppsModel = blockAppsModelList.get(i);
                JSONObject jsonObjectInner = new JSONObject();
                jsonObjectInner.put("app_name", blockAppsModel.getApp_name());
                jsonObjectInner.put("package_name", blockAppsModel.getPackage_name());
                jsonObjectInner.put("app_status", "" + status);
                jsonArray.put(jsonObjectInner);
            }
            jsonObjectMain.put("block_apps", jsonArray);
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.childguard.example/services/Parent_child_blockunblock_all_apps/blockunblock_apps")
                .addJSONObjectBody(jsonObjectMain)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void onResponse(JSONObject response) {

                        Log.v("str", response.toString());
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // Success needs the exact strings "200" and "Success". The list is
                            // then fetched again, so each row shows the status the server now
                            // holds.
                            if (status.equals("200") && message.equals("Success")) {
                                fetchAppsData();
                            } else {
                                // Any other status or message, a missing key (getString throws),
                                // or a network error all lead to allAppsStatusFailed.
                                allAppsStatusFailed();
                            }
                        } catch (Exception e) {
                            allAppsStatusFailed();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        allAppsStatusFailed();
                    }
                });
    }

    /**
     * A block-all or unblock-all the server did not take: the switch goes back to where it was,
     * without a dialog, and the user is told.
     */
    private void allAppsStatusFailed() {
        // Cleared first, so the setChecked below re-enters the listener without raising a dialog
        // or posting again.
        isTouch = false;
        app_switch.setChecked(!app_switch.isChecked());
        myUtils.showToast(getString(R.string.something_went_wrong));
    }

    /**
     * Posts the parent and child ids, then rebuilds the list for the current Category from the
     * All_apps array of the response.
     */
    private void fetchAppsData() {
        // A fresh list on each call, filled by this call's own response, so a reload (or a second
        // fetch still in flight) replaces the entries rather than appending to them.
        final List<BlockAppsModel> blockAppsModelList = this.blockAppsModelList = new ArrayList<BlockAppsModel>();
        progressDialog = new ProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.childguard.example/services/Parent_child_apps/permanent_apps_list")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        // The dialog is cancelled before parsing, so it closes whatever the
                        // response holds.
                        progressDialog.cancel();
                        try {
                            final String status = response.getString("status");
                            final String message = response.getString("message");
                            // Only status "200" with message "Success" reads All_apps; any other
                            // reply leaves the new list empty.
                            if (status.equals("200") && message.equals("Success")) {
                                // app_category is matched with contains, a substring test, so one
                                // app can fall in several tabs. "Music & Video" contains "Music",
                                // so the Games test leaves it out by name; it appears under
                                // Entertainment.
                                JSONArray jsonArray = response.getJSONArray("All_apps");
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject object = jsonArray.getJSONObject(index);
                                    BlockAppsModel blockAppsModel = new BlockAppsModel();
                                    blockAppsModel.setApp_name(object.getString("app_name"));
                                    blockAppsModel.setApp_icon(object.getString("app_icon"));
                                    blockAppsModel.setPackage_name(object.getString("package_name"));
                                    blockAppsModel.setCategory_id(object.getString("app_category"));
                                    String categoryHere = object.getString("app_category");
                                    blockAppsModel.setApp_status(object.getString("app_status"));
                                    // Example: an app whose app_category is "Racing" is listed
                                    // under Games and not under Other. One with "Video Players &
                                    // Editors" appears only under Entertainment. A Category
                                    // outside the seven names tested below adds nothing.
                                    if (Category.equals("Games")) {
                                        if (categoryHere.contains(Category) || categoryHere.contains("Action") || categoryHere.contains("Adventure") ||
                                                categoryHere.contains("Arcade") || categoryHere.contains("Board") || categoryHere.contains("Card") || categoryHere.contains("Casino") ||
                                                categoryHere.contains("Casual") || (categoryHere.contains("Music") && !categoryHere.contains("Music & Video")) || categoryHere.contains("Puzzle") || categoryHere.contains("Racing") ||
                                                categoryHere.contains("Role Playing") || categoryHere.contains("Simulation") || categoryHere.contains("Strategy") || categoryHere.contains("Trivia") ||
                                                categoryHere.contains("Word")) {

                                            blockAppsModelList.add(blockAppsModel);
                                        }
                                    } else if (Category.equals("Communication")) {
                                        if (categoryHere.contains("Communication")) {

                                            blockAppsModelList.add(blockAppsModel);
                                        }
                                    } else if (Category.equals("Entertainment")) {
                                        if (categoryHere.contains("Entertainment") || categoryHere.contains("Video Players & Editors") || categoryHere.contains("Music & Video")) {

                                            blockAppsModelList.add(blockAppsModel);
                                        }
                                    } else if (Category.equals("Social")) {
                                        if (categoryHere.contains("Social")) {

                                            blockAppsModelList.add(blockAppsModel);
                                        }
                                    } else if (Category.equals("Sports")) {
                                        if (categoryHere.contains("Sports")) {
                                            blockAppsModelList.add(blockAppsModel);
                                        }
                                    } else if (Category.equals("Education")) {
                                        if (categoryHere.contains("Education") || categoryHere.contains("Educational")) {
                                            blockAppsModelList.add(blockAppsModel);
                                        }
                                    } else if (Category.equals("Other")) {
                                        // "Other" takes every app that matches none of the categories above
                                        if (!categoryHere.contains("Games") && !categoryHere.contains("Action") && !categoryHere.contains("Adventure") &&
                                                !categoryHere.contains("Arcade") && !categoryHere.contains("Board") && !categoryHere.contains("Card") && !categoryHere.contains("Casino") && !categoryHere.contains("Casual") && !categoryHere.contains("Music") &&
                                                !categoryHere.contains("Puzzle") && !categoryHere.contains("Racing") && !categoryHere.contains("Role Playing") && !categoryHere.contains("Simulation") && !categoryHere.contains("Strategy") &&
                                                !categoryHere.contains("Trivia") && !categoryHere.contains("Word") && !categoryHere.contains("Communication") && !categoryHere.contains("Entertainment") &&
                                                !categoryHere.contains("Video Players & Editors") && !categoryHere.contains("Music & Video") && !categoryHere.contains("Social") &&
                                                !categoryHere.contains("Sports") && !categoryHere.contains("Education") && !categoryHere.contains("Educational")) {

                                            blockAppsModelList.add(blockAppsModel);
                                        }
                                    }
                                }
                            }
                        } catch (Exception exc) {
                            // A JSON error stops the loop, but apps added before it stay in the
                            // list and are still shown by the check below. A null Category also
                            // ends up here.
                            Log.v("ExceptionDeviceInfo", exc.getMessage());
                        }
                        // With no matching apps the adapter is neither filled nor attached.
                        if (blockAppsModelList.size() > 0) {
                            blockAppsAdapter.setBlockApps(blockAppsModelList);
                            recyclerView.setAdapter(blockAppsAdapter);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        // On a network error only the dialog is closed, and the new list stays
                        // empty until the next fetch.
                        progressDialog.cancel();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so the receiver is live only while
        // the screen is in front.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void ConnectionStatus(boolean isConnected) {
        // Coming back online runs the fetch again, which replaces the list. Going offline hides
        // the list behind the offline panel without clearing it.
        if (isConnected) {
            internet_cl.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            fetchAppsData();
        } else {
            internet_cl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
