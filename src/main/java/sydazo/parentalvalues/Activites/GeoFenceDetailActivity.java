/*
 * Shows one geofence that was passed in through intent extras and lets the parent edit it, delete
 * it or change whether it reacts to arrival, leaving or both. The two switches are set from the
 * "action" extra before their listeners are attached, so the initial state sends no request. After
 * that, every toggle calls postStatus with the combined arrive/leave code, and the listeners never
 * leave both switches off. Deleting posts the fence id and closes the screen when the reply
 * reports status 200. Editing passes the extras on to GeofenceAddEditActivity in edit mode.
 */
package sydazo.parentalvalues.Activites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * All fence data arrives through the intent's extras; this activity does not load the fence from
 * the server.
 */
public class GeoFenceDetailActivity extends AppCompatActivity {

    @BindView(R.id.fence_iv)
    ImageView fence_iv;
    @BindView(R.id.edit_tv)
    TextView edit_tv;
    @BindView(R.id.arrive_switch)
    SwitchCompat arrive_switch;
    @BindView(R.id.leave_tv_switch)
    SwitchCompat leave_tv_switch;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.remove_cv)
    CardView remove_cv;
    @BindView(R.id.child_iv)
    CircleImageView child_iv;

    DataManager dataManager;
    MyUtils myUtils;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_fence_detail);

        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);
        // Runs after setContentView, so the SwitchCompat and other view fields exist before any of
        // the code below uses them.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        bundle.getString("status");
        // These extras are final because the anonymous click and switch listeners capture them.
        final String fenceImage = bundle.getString("fenceImage");
        final String fenceID = bundle.getString("fenceID");
       final String fenceName  = bundle.getString("fenceName");
        final String latitude  = bundle.getString("latitude");
        final String longitude  = bundle.getString("longitude");
        final String radius  = bundle.getString("radius");
        final String fenceType  = bundle.getString("fenceType");
        String action  = bundle.getString("action");


        title.setText(fenceName);

        // Mirrors the mapping used when posting: "1" turns on leave only, "0" turns on arrive
        // only, and any other number, such as "2", turns on both.
        if (Integer.parseInt(action) == 1) {
            leave_tv_switch.setChecked(true);
            arrive_switch.setChecked(false);
        } else if (Integer.parseInt(action) == 0) {
            arrive_switch.setChecked(true);
            leave_tv_switch.setChecked(false);
        } else {
            arrive_switch.setChecked(true);
            leave_tv_switch.setChecked(true);
        }

        // The fence picture is loaded only when the extra exists; the child's photo below is
        // always requested.
        if (fenceImage != null) {
            Picasso.with(GeoFenceDetailActivity.this).load(fenceImage).into(fence_iv);
        }

        // The child image comes from DataManager rather than from the extras, so it reflects the
        // stored child profile.
        Picasso.with(GeoFenceDetailActivity.this).load(dataManager.getChildProfileImage()).into(child_iv);

        // Passes on the fence's own fields, but not the arrive/leave action or image, to the
        // add/edit screen.
        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeoFenceDetailActivity.this, GeofenceAddEditActivity.class);
                intent.putExtra("fenceID", fenceID);
                intent.putExtra("fenceName", fenceName);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("radius", radius);
                intent.putExtra("fenceType", fenceType);
                intent.putExtra("source", "edit");
                startActivity(intent);
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Window window = GeoFenceDetailActivity.this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(GeoFenceDetailActivity.this, R.color.colorPrimary));

        // Deleting uses the same parent and child device IDs as the other requests, plus the fence
        // id from the extras.
        remove_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("parent_id", dataManager.getUserID());
                    jsonObject.put("child_device_id", dataManager.getChildDeviceID());
                    jsonObject.put("geofence_id", fenceID);
                } catch (Exception e) {
                    myUtils.showToast(e.getMessage());
                }

                AndroidNetworking.post("https://admin.fenceportal.example/services/Geofencing_services/parent_delete_fence")
                        .addJSONObjectBody(jsonObject)
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Comparing the string form accepts both a numeric 200 and a
                                    // string "200". Any other status leaves the screen open and
                                    // shows no message.
                                    if (response.get("status").toString().equals("200")) {
                                        Toasty.success(GeoFenceDetailActivity.this,"Fence Deleted Successfully",Toast.LENGTH_SHORT,true).show();

                                        // Closing returns to the screen below it; GeoFenceActivity
                                        // reloads its list in onResume, so the deleted fence
                                        // disappears there.
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // The toast shows the server's raw error body.
                                myUtils.showToast(anError.getErrorBody());
                            }
                        });
            }
        });


        // at least one of arrive/leave stays enabled; action: 0 = arrive, 1 = leave, 2 = both
        arrive_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Fires on user toggles and also when the leave listener forces this switch back on,
            // which is what keeps at least one switch checked.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (leave_tv_switch.isChecked()) {
                        postStatus("2",fenceID);
                    } else {
                        postStatus("0",fenceID);
                    }
                } else {

                    if (leave_tv_switch.isChecked()) {
                        postStatus("1",fenceID);
                    } else {
                        // Turning leave on fires its listener first. At that moment arrive is
                        // already off, so that listener posts "1", and then this branch posts "1"
                        // again.
                        leave_tv_switch.setChecked(true);
                        postStatus("1",fenceID);

                    }
                }

            }
        });

        // Mirror of the arrive listener with the two roles swapped. For example, leave on with
        // arrive on posts "2", and leave off with arrive on posts "0".
        leave_tv_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (arrive_switch.isChecked()) {
                        postStatus("2",fenceID);
                    } else {
                        postStatus("1",fenceID);
                    }
                } else {

                    if (arrive_switch.isChecked()) {
                        postStatus("0",fenceID);
                    } else {
                        // Turning arrive on fires its listener, which posts "0" because leave is
                        // already unchecked, before this line posts "0" as well.
                        arrive_switch.setChecked(true);
                        postStatus("0",fenceID);

                    }
                }

            }
        });

    }

    /**
     * Sends one action code for the fence. Each call is a separate request, and replies are
     * handled in whatever order they arrive.
     */
    private void postStatus(String status,String fenceID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("geofence_id", fenceID);
            // The action is sent as a string code, in the same form the switches produce: "0", "1"
            // or "2".
            jsonObject.put("action", status);
        } catch (Exception e) {
            myUtils.showToast(e.getMessage());
        }

        AndroidNetworking.post("https://admin.fenceportal.example/services/Geofencing_services/update_fence_status")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a 200 status produces the success toast; other statuses are
                            // ignored and the switches keep their new state.
                            if (response.get("status").toString().equals("200")) {
                                Toasty.success(GeoFenceDetailActivity.this,"Status Updated Successfully",Toast.LENGTH_SHORT,true).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request does not revert the switches, so they can differ from
                        // the server's state until the screen is opened again.
                        myUtils.showToast(anError.getErrorBody());
                    }
                });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onResume() {
        // Nothing is refreshed on resume, so edits saved from GeofenceAddEditActivity are not
        // shown here until the screen is opened again with new extras.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
