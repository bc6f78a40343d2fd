/*
 * Shows the parent's geofences for the selected child device and opens the screen for adding a new
 * one. Each time the activity resumes with a network connection, fetchFenceData posts the parent
 * and child device IDs. It rebuilds geoFenceModelArrayList from the reply's "Geofence" array and
 * then either gives that list to the adapter or shows the empty-state text. The same reply sets
 * isFenceLimitOver, which the add button's listener reads before opening GeofenceAddEditActivity
 * in add mode. ButterKnife fills the view fields, so bind must run after setContentView and before
 * any of those fields is used.
 */
package sydazo.parentalvalues.Activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.GeoFenceChildListAdapter;
import sydazo.parentalvalues.Models.GeoFenceModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class GeoFenceActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate assigns each annotated field from the layout by its id; before
     * that call every one of these fields is null.
     */
    @BindView(R.id.geofence_rl)
    RecyclerView geofence_rl;
    @BindView(R.id.add_tv)
    TextView add_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.main_item_ll)
    LinearLayout main_item_ll;
    @BindView(R.id.internet_cl)
    ConstraintLayout internet_cl;
    /**
     * Empty-state text, shown in place of the list whenever no fences can be displayed: no
     * network, an empty reply or a request error.
     */
    @BindView(R.id.family_tv_detail)
    TextView family_tv_detail;

    ProgressDialog progressDialog;
    DataManager dataManager;
    MyUtils myUtils;
    boolean shouldExecuteOnResume;

    /**
     * Created once in onCreate and reused; each successful fetch gives it the newly built list.
     */
    GeoFenceChildListAdapter adapter;

    /**
     * Replaced by a new list on every fetch, so a refetch replaces the old entries instead of
     * adding to them.
     */
    ArrayList<GeoFenceModel> geoFenceModelArrayList;
    /**
     * Starts false, so the add button works before the first reply arrives; it is set again on
     * each successful fetch.
     */
    boolean isFenceLimitOver = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_fence);
        // Must come after setContentView, because the bindings look the views up in the inflated
        // layout.
        ButterKnife.bind(this);


        myUtils = new MyUtils(this);
        dataManager = new DataManager(this);
        adapter = new GeoFenceChildListAdapter(GeoFenceActivity.this);
        // A vertical linear layout manager is set here, but the adapter is attached only once
        // fence data arrives.
        geofence_rl.setLayoutManager(new LinearLayoutManager(GeoFenceActivity.this));


        add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The limit check runs before the network check, so a full fence list always
                // produces the limit toast, even when offline.
                if (isFenceLimitOver){
                    Toasty.error(GeoFenceActivity.this,"Fence Limit is over",Toast.LENGTH_SHORT,true).show();
                }else {
                    if (myUtils.isNetworkAvailable()) {
                        Intent intent = new Intent(GeoFenceActivity.this, GeofenceAddEditActivity.class);
                        // "add" tells GeofenceAddEditActivity to start with an empty form;
                        // GeoFenceDetailActivity sends "edit" together with the fence's fields.
                        intent.putExtra("source", "add");
                        startActivity(intent);
                    } else {
                        Toasty.error(GeoFenceActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // setStatusBarColor needs API 21, which is why onCreate carries the LOLLIPOP RequiresApi
        // annotation.
        Window window = GeoFenceActivity.this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(GeoFenceActivity.this, R.color.colorPrimary));

        shouldExecuteOnResume = false;

    }

    /**
     * Called only from onResume, so the list is loaded again each time the activity comes back to
     * the foreground, for example after returning from the add screen.
     */
    private void fetchFenceData() {
        geoFenceModelArrayList = new ArrayList<>();

        progressDialog = new ProgressDialog(GeoFenceActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body identifies the parent and the child device; both values come from
            // DataManager's stored session.
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            myUtils.showToast(e.getMessage());
        }

        AndroidNetworking.post("https://admin.fenceportal.example/services/Geofencing_services/parent_get_fence")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a "Geofence" array throws here, which skips the rest
                            // and leaves isFenceLimitOver at its previous value.
                            JSONArray locationJsonArray = response.getJSONArray("Geofence");
                            // The limit counts fences already stored: a reply with 2 or more
                            // entries sets it to true, while 0 or 1 entries leave adding allowed.
                            if (locationJsonArray.length()>1) {
                                isFenceLimitOver = true;
                            } else {
                                isFenceLimitOver = false;
                            }
                            // Every field is read with getString, so a missing key in any entry
                            // throws and stops the loop at that entry.
                            for (int i =0;i< locationJsonArray.length() ; i++){

                                JSONObject jsonObject = locationJsonArray.getJSONObject(i);
                                GeoFenceModel model = new GeoFenceModel();

                                model.setDate_time(jsonObject.getString("date_time"));
                                model.setFence_name(jsonObject.getString("fence_name"));
                                model.setFence_type(jsonObject.getString("fence_type"));
                                model.setAction(jsonObject.getString("action"));
                                model.setLatitude(jsonObject.getString("latitude"));
                                model.setLongitude(jsonObject.getString("longitude"));
                                model.setRadius(jsonObject.getString("radius"));
                                // The server's "geofence_id" and "status" keys are stored as the
                                // model's id and fence_status.
                                model.setId(jsonObject.getString("geofence_id"));
                                model.setFence_status(jsonObject.getString("status"));
                                model.setGeofence_image(jsonObject.getString("geofence_image"));


                                // A model is added only after all ten fields are read, so the list
                                // never holds a half-filled entry.
                                geoFenceModelArrayList.add(model);

                            }

                        } catch (Exception e) {
                            // The exception is only logged; the entries parsed before the failure
                            // stay in the list and are shown. For example, if the third entry has
                            // no "radius", the first two still appear.
                            Log.v("Exception", e.getMessage());
                        }

                        // An empty array (e.g. after the last fence was deleted) shows the
                        // empty-state text instead of the list.
                        if (GeoFenceActivity.this.geoFenceModelArrayList.size() > 0) {

                            adapter.setChildFenceData(geoFenceModelArrayList);
                            geofence_rl.setAdapter(adapter);

                            geofence_rl.setVisibility(View.VISIBLE);
                            family_tv_detail.setVisibility(View.GONE);


                        } else {
                            geofence_rl.setVisibility(View.GONE);
                            family_tv_detail.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any network or server error hides the list and shows the empty-state
                        // text, so entries from an earlier fetch are no longer visible.
                        Toasty.error(GeoFenceActivity.this,"No Fence Data Found",Toast.LENGTH_SHORT,true).show();

                        geofence_rl.setVisibility(View.GONE);
                        family_tv_detail.setVisibility(View.VISIBLE);
                        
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
        // Resuming also follows onCreate, so this is where the first load happens as well.
        super.onResume();

        if (myUtils.isNetworkAvailable()) {
            fetchFenceData();
        } else {
            // When offline, the list is hidden without making a request; the add button's own
            // network check still applies.
            geofence_rl.setVisibility(View.GONE);
            family_tv_detail.setVisibility(View.VISIBLE);
        }


    }



    @Override
    protected void onPause() {
        super.onPause();
    }


}
