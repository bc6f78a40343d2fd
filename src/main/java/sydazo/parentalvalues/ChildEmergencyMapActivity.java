/*
 * Reads the alert's coordinates and address from the extras and starts the MapView asynchronously.
 * onMapReady then parses the coordinates, adds one titled marker with its info window open, and
 * moves the camera straight to it. The back icon closes the screen, and the activity passes
 * onCreate, onResume, onLowMemory and onDestroy on to the MapView.
 */
package sydazo.parentalvalues;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalrelio.parentalvaluesparent.R;

/**
 * Shows where an emergency alert was sent from: a marker with the address at the extras
 * "latitude" and "longitude" (double strings). The fab switches between the normal and the hybrid
 * map.
 */
public class ChildEmergencyMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    private MapView gMapView;
    private GoogleMap mMap;
    boolean isSateliteView = false;
    String latitude, longitude, address;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_emergency_map);
        ButterKnife.bind(this);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with them. The strings are only stored here and are parsed once the map is ready.
        Bundle bundle = getIntent().getExtras();
        latitude = bundle.getString("latitude");
        longitude = bundle.getString("longitude");
        address = bundle.getString("address");

        gMapView = findViewById(R.id.mapview);
        gMapView.onCreate(savedInstanceState);
        gMapView.getMapAsync(this);

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toggles between the normal and the hybrid (satellite) map type
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the fab icon change together, so the icon always shows the current
                // map type.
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

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // parseDouble throws on a missing or non-numeric extra, so the marker needs both
        // coordinates as number strings, for example "12.97" and "77.59".
        LatLng place = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        Marker marker = mMap.addMarker(new MarkerOptions().position(place).title(address)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_green)));
        // Opening the info window shows the address title at once, without a tap.
        marker.showInfoWindow();
        // moveCamera jumps straight to zoom 16 with no animation, one level closer than the fence
        // editor uses.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
    }

    @Override
    protected void onResume() {
        // The map view needs the activity's lifecycle callbacks passed on, here and in the two
        // methods below.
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
