/*
 * Runs the drive screen. After ButterKnife binds the views, the embedded MapView is created and
 * asked for its map asynchronously, and onMapReady stores that map in mMap for the type toggle.
 * The fab switches mMap between normal and hybrid, keeping isSateliteView and the fab icon in
 * step. The speed button puts FragmentSetSpeed on the back stack and the history button starts an
 * activity. The lifecycle overrides pass resume, destroy and low-memory events on to the MapView.
 */
package sydazo.parentalvalues.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.zalrelio.parentalvaluesparent.R;

import sydazo.parentalvalues.Activites.ChildRideHistoryActivity;
import sydazo.parentalvalues.MainActivity;

/**
 * Safe drive: a map, the speed-limit button (opens FragmentSetSpeed) and the drive-history button
 * (opens ChildRideHistoryActivity). The fab switches between the normal and the hybrid map.
 */
public class FragmentNowSpeed extends Fragment implements OnMapReadyCallback {

    @BindView(R.id.mapview)
    MapView gMapView;
    @BindView(R.id.speed_btn)
    Button speed_btn;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.drive_history_btn)
    Button drive_history_btn;

    /**
     * Null until onMapReady runs.
     */
    private GoogleMap mMap;
    /**
     * Tracks the current map type, where false means normal; the fab icon changes with it.
     */
    boolean isSateliteView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now_speed, container, false);
        ButterKnife.bind(this, view);
        MainActivity.title.setText("SAFE DRIVE");

        // MapView needs its host's lifecycle calls passed on, starting with onCreate before the
        // map is requested.
        gMapView.onCreate(savedInstanceState);
        gMapView.getMapAsync(this);

        // Toggles between the normal and the hybrid (satellite) map type
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // E.g. starting from false, a tap sets hybrid, true and the checked icon; a second
                // tap goes back to normal, false and the unchecked icon.
                if (isSateliteView) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    isSateliteView = false;
                    fab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_earth_uncheck));
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    isSateliteView = true;
                    fab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_earth_check));
                }
            }
        });

        speed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the drawer's screens, this one goes on the back stack, so Back returns to
                // the drive screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new FragmentSetSpeed())
                        .addToBackStack(null)
                        .commit();
            }
        });

        drive_history_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChildRideHistoryActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    @Override
    public void onResume() {
        // Passed on so the map resumes; onDestroy and onLowMemory below pass on their events the
        // same way.
        gMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        gMapView.onLowMemory();
    }
}
