/*
 * Lets the parent place a circular fence for the selected child device and send it to the backend.
 * onCreate fills the form, prefilled from the extras when editing, and then starts the MapView;
 * onMapReady stores the map and marks any place already chosen. Map taps and typed places both go
 * through setPlace, which keeps fenceLatLng and redraws the marker. The save button checks for a
 * name, a place and a network before saveFence posts the JSON body. The activity passes onCreate,
 * onResume, onLowMemory and onDestroy on to the MapView.
 */
package sydazo.parentalvalues.Activites;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Adds a fence (extra "source" = "add") or edits one (source "edit", with the extras fenceID,
 * fenceName, latitude, longitude, radius and fenceType). The place is a tap on the map or a place
 * typed in the text box (a name the Geocoder knows, or "latitude, longitude"); the radius, in
 * metres, comes from the seek bar and the type from the spinner.
 */
public class GeofenceAddEditActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Holds the place as text: map taps write coordinates into it, and an editor action reads it
     * back through findPlace.
     */
    @BindView(R.id.autoCompleteTextView)
    AutoCompleteTextView mAutocompleteTextView;
    @BindView(R.id.fenceName_et)
    EditText fenceName_et;
    @BindView(R.id.locType_spinner)
    Spinner locType_spinner;
    @BindView(R.id.radiusSeekbar)
    SeekBar radiusSeekbar;
    @BindView(R.id.save_tv)
    TextView saveFencebtn;
    @BindView(R.id.radius_tv)
    TextView radius_tv;
    @BindView(R.id.map_rl)
    RelativeLayout map_rl;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.main_item_ll)
    LinearLayout main_item_ll;
    /**
     * Shown instead of main_item_ll when no network was available at creation.
     */
    @BindView(R.id.internet_cl)
    ConstraintLayout internet_cl;

    DataManager dataManager;
    MyUtils myUtils;
    /**
     * Gets lifecycle calls passed on from the activity, while mMap stays null until onMapReady
     * runs.
     */
    private MapView gMapView;
    private GoogleMap mMap;
    /**
     * Tracks which map type and fab icon are showing, and starts false to match the normal map.
     */
    boolean isSateliteView = false;
    /**
     * source chooses add or edit mode for the title, prefill, endpoint and what happens after
     * saving; fenceID is read only when editing.
     */
    String source, fenceID;
    /** The place chosen so far; null until the map is tapped or a place is typed. */
    LatLng fenceLatLng;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_add_edit);
        ButterKnife.bind(this);

        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);

        // The spinner's items come from the fence_types array, and this same adapter is used below
        // to find an edited fence's type.
        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, R.array.fence_types,
                android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locType_spinner.setAdapter(typeAdapter);

        radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radius_tv.setText(getString(R.string.fence_radius, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        source = getIntent().getStringExtra("source");
        // Editing needs the extras radius, latitude and longitude as number strings, because
        // parseDouble throws on a missing or non-numeric one and the activity then fails to start.
        if ("edit".equals(source)) {
            Bundle bundle = getIntent().getExtras();
            fenceID = bundle.getString("fenceID");
            title.setText(getString(R.string.edit_fence));
            fenceName_et.setText(bundle.getString("fenceName"));
            // The radius string is parsed as a double and truncated, so "150.7" sets 150. The
            // listener is already attached, so a changed value also updates the label.
            radiusSeekbar.setProgress((int) Double.parseDouble(bundle.getString("radius")));
            // getPosition returns -1 for a type that is not in the array, and the spinner then
            // stays on its first item.
            int typePosition = typeAdapter.getPosition(bundle.getString("fenceType"));
            if (typePosition >= 0) {
                locType_spinner.setSelection(typePosition);
            }
            // The place is kept before the map exists; onMapReady marks it once the map is ready.
            fenceLatLng = new LatLng(Double.parseDouble(bundle.getString("latitude")),
                    Double.parseDouble(bundle.getString("longitude")));
            mAutocompleteTextView.setText(bundle.getString("latitude") + ", " + bundle.getString("longitude"));
        } else {
            title.setText(getString(R.string.add_fence));
        }
        // In add mode setProgress is never called, so the listener never runs; this line sets the
        // label for the starting value.
        radius_tv.setText(getString(R.string.fence_radius, radiusSeekbar.getProgress()));

        gMapView = findViewById(R.id.mapview);
        gMapView.onCreate(savedInstanceState);
        // The map loads asynchronously and reaches onMapReady later.
        gMapView.getMapAsync(this);

        mAutocompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search or done key, looks up the
                // trimmed text. Returning false leaves the event unconsumed, so the default
                // handling still runs.
                findPlace(v.getText().toString().trim());
                return false;
            }
        });

        // Toggles between the normal and the hybrid (satellite) map type
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSateliteView) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    isSateliteView = false;
                    fab.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_earth_uncheck));
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    isSateliteView = true;
                    fab.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_earth_check));
                }
            }
        });

        saveFencebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fenceName = fenceName_et.getText().toString().trim();
                // The checks run in order: first the name, with an error shown on the field, then
                // the place, then the network. The fence is sent only when all three pass.
                if (fenceName.isEmpty()) {
                    fenceName_et.setError(getString(R.string.enter_fence_name));
                } else if (fenceLatLng == null) {
                    myUtils.showToast(getString(R.string.choose_fence_place));
                } else if (myUtils.isNetworkAvailable()) {
                    saveFence(fenceName);
                } else {
                    Toasty.error(GeofenceAddEditActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The network is checked only here, so if the device was offline at start the form stays
        // hidden even after the connection returns.
        if (myUtils.isNetworkAvailable()) {
            main_item_ll.setVisibility(View.VISIBLE);
            internet_cl.setVisibility(View.GONE);
        } else {
            main_item_ll.setVisibility(View.GONE);
            internet_cl.setVisibility(View.VISIBLE);
        }

        Window window = getWindow();
        // Clearing translucency and drawing the bar backgrounds lets the status bar color take
        // effect. setStatusBarColor needs Lollipop, which is why onCreate carries the annotation.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Locale.US keeps a dot as the decimal mark, so the text has exactly one comma and
                // findPlace can parse it back. For example, a tap at 51.501234, -0.141889 shows
                // "51.50123, -0.14189".
                mAutocompleteTextView.setText(String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude));
                setPlace(latLng);
            }
        });
        // Covers the edit case and a place typed before the map was ready, since setPlace draws no
        // marker while mMap is null.
        if (fenceLatLng != null) {
            setPlace(fenceLatLng);
        }
    }

    /** The typed place: a name the Geocoder finds, else "latitude, longitude". */
    private void findPlace(String place) {
        LatLng latLng = null;
        try {
            // The Geocoder is tried first and asked for at most one result. A failure, such as an
            // IOException when it cannot reach its service, is only logged, and the text then
            // falls through to the coordinate parse.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(place, 1);
            if (addresses != null && !addresses.isEmpty()) {
                latLng = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (Exception e) {
            Log.v("Exception", "" + e.getMessage());
        }
        if (latLng == null) {
            // Only text with exactly one comma is parsed as coordinates. "12.5, 77.25" gives
            // LatLng(12.5, 77.25), while "12.5 77.25" or "1,2,3" ends as not found.
            String[] parts = place.split(",");
            if (parts.length == 2) {
                try {
                    latLng = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException e) {
                    Log.v("Exception", "" + e.getMessage());
                }
            }
        }
        if (latLng == null) {
            // Shown when neither way gives a place, and the earlier fenceLatLng is kept unchanged.
            myUtils.showToast(getString(R.string.fence_place_not_found));
        } else {
            setPlace(latLng);
        }
    }

    /** Keeps the place and marks it (the only marker) on the map. */
    private void setPlace(LatLng latLng) {
        fenceLatLng = latLng;
        if (mMap != null) {
            // Clearing first removes the previous marker. Before onMapReady only fenceLatLng is
            // stored, and onMapReady draws it later.
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_green)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    /**
     * Posts the fence with the keys parent_get_fence answers: parent_create_fence when adding,
     * parent_update_fence (with geofence_id) when editing. After an edit the fence list is shown
     * again, so the detail screen with the old values closes.
     */
    private void saveFence(String fenceName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ids come from DataManager, so the parent and the selected child device must
            // already be stored.
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            if ("edit".equals(source)) {
                jsonObject.put("geofence_id", fenceID);
            }
            jsonObject.put("fence_name", fenceName);
            // The type is sent as the spinner's shown text, and edit mode matches that text back
            // against the same array.
            jsonObject.put("fence_type", locType_spinner.getSelectedItem().toString());
            // The coordinates and the radius are sent as strings; the radius is the raw seek bar
            // value, for example "250".
            jsonObject.put("latitude", String.valueOf(fenceLatLng.latitude));
            jsonObject.put("longitude", String.valueOf(fenceLatLng.longitude));
            jsonObject.put("radius", String.valueOf(radiusSeekbar.getProgress()));
        } catch (Exception e) {
            myUtils.showToast(e.getMessage());
        }

        // The endpoint follows the mode, in the same way as the geofence_id key above.
        String url = "edit".equals(source)
                ? "https://admin.fenceportal.example/services/Geofencing_services/parent_update_fence"
                : "https://admin.fenceportal.example/services/Geofencing_services/parent_create_fence";
        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // Both status "200" and message "Success" are required. Any other
                            // answer shows the server's message and keeps the form open, while a
                            // missing key throws and is only logged.
                            if (status.equals("200") && message.equals("Success")) {
                                Toasty.success(GeofenceAddEditActivity.this, "Fence Saved Successfully", Toast.LENGTH_SHORT, true).show();
                                if ("edit".equals(source)) {
                                    Intent intent = new Intent(GeofenceAddEditActivity.this, GeoFenceActivity.class);
                                    // With CLEAR_TOP and SINGLE_TOP, a GeoFenceActivity already in
                                    // the task comes to the front and gets the intent through
                                    // onNewIntent instead of being created again.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                                // In add mode the screen just closes and returns to whatever
                                // started it.
                                finish();
                            } else {
                                myUtils.showToast(message);
                            }
                        } catch (Exception e) {
                            Log.v("Exception", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network or HTTP failure shows the error body as a toast, and the form
                        // stays open for another try.
                        myUtils.showToast(anError.getErrorBody());
                    }
                });
    }

    @Override
    protected void onResume() {
        // The MapView does not follow the activity lifecycle by itself, so each of these callbacks
        // passes the event on.
        gMapView.onResume();
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        gMapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gMapView.onDestroy();
    }
}
