/*
 * Shows the latest recorded location of a child device on an embedded map and lets the parent pick
 * other recorded points from a bottom sheet. On view creation the MapView is created and asked for
 * its map. If a network is available, the parent and child device IDs from DataManager are posted
 * and the returned "Location" array is parsed into childLocationDataModelArrayList. Entry 0 of
 * that list is marked once the map is ready, and the same list feeds GeoLocationRecyclerAdapter
 * when the sheet opens. A row tap comes back through onLocationClicked, which marks that point and
 * closes the sheet.
 */
package sydazo.parentalvalues.Fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalrelio.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.GeoLocationRecyclerAdapter;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Models.ChildLocationDataModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Acts as its own map-ready callback and as the adapter's click listener, so both the map and row
 * taps report back to this fragment.
 */
public class FragmentGeoLocation extends Fragment implements OnMapReadyCallback, GeoLocationRecyclerAdapter.LocationClickedListner {

    /**
     * Bound in onCreateView by ButterKnife; toggle_iv opens or closes the activity drawer and
     * mult_loc_iv opens the location sheet.
     */
    @BindView(R.id.toggle_iv) ImageView toggle_iv;
    @BindView(R.id.mult_loc_iv) ImageView mult_loc_iv;
    GeoLocationRecyclerAdapter adapter;
    /**
     * Replaced with a new list on each getLocationData call and filled from the response; entry 0
     * is taken as the current location.
     */
    ArrayList<ChildLocationDataModel> childLocationDataModelArrayList;
    private MapView gMapView;
    /**
     * Null until the map reports ready; setLocation and onLocationClicked draw on it.
     */
    private GoogleMap mMap;
    /**
     * Created anew on each mult_loc_iv tap and cancelled by onLocationClicked.
     */
    BottomSheetDialog dialog;
    DataManager dataManager;
    MyUtils myUtils;

    public FragmentGeoLocation() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The flag is set on the host activity's window, so it applies to the whole activity and
        // not only to this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View v = inflater.inflate(R.layout.fragment_geo_location, container, false);
        ButterKnife.bind(this, v);
        // Writes to static views held by MainActivity; the toolbar is hidden while this layout
        // supplies its own drawer toggle.
        MainActivity.title.setText("Child Location");
        MainActivity.toolbar.setVisibility(View.GONE);

        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());

        gMapView = v.findViewById(R.id.mapview);
        // MapView needs onCreate before getMapAsync or any other lifecycle call, and the saved
        // state is passed through so the map can restore itself.
        gMapView.onCreate(savedInstanceState);
        gMapView.getMapAsync(this);

        // Passing this fragment makes onLocationClicked the receiver of row taps.
        adapter = new GeoLocationRecyclerAdapter(getActivity(), this);

        toggle_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible start drawer is closed; otherwise it is opened.
                if (MainActivity.drawer.isDrawerVisible(GravityCompat.START)) {
                    MainActivity.drawer.closeDrawer(GravityCompat.START);
                } else {
                    MainActivity.drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        mult_loc_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh sheet is built on every tap, so it shows whatever
                // childLocationDataModelArrayList holds at that moment.
                View sheetView = getLayoutInflater().inflate(R.layout.location_bottom_sheet_dialog, null);
                dialog = new BottomSheetDialog(getContext());
                dialog.setContentView(sheetView);

                RecyclerView locations_rv = dialog.findViewById(R.id.locations_rv);
                locations_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The adapter receives the same list object that getLocationData fills.
                adapter.setChildLocationData(childLocationDataModelArrayList);
                locations_rv.setAdapter(adapter);
                dialog.show();
            }
        });

        // The request is only sent when a network is available; otherwise a toast is shown and the
        // map gets no marker.
        if (myUtils.isNetworkAvailable()) {
            getLocationData();
        } else {
            myUtils.showToast(getActivity().getString(R.string.no_internet_toast));
        }
        return v;
    }

    private void getLocationData() {
        // Starting a new list keeps repeated loads from piling up duplicate entries.
        childLocationDataModelArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();

        // If putting either ID fails, the error is shown as a toast, but the request is still
        // posted with whatever fields were set.
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

        } catch (Exception e) {
            myUtils.showToast(e.getMessage());
        }

        // Sent asynchronously, so the listener methods run later, after onCreateView has returned.
        AndroidNetworking.post("https://admin.sample-backend.example/services/Location_services/parent_get_location")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each element must carry latitude, longitude and
                            // location_updated_date_time. A missing key throws and ends the loop,
                            // and entries parsed before it are kept.
                            JSONArray jsonArray = response.getJSONArray("Location");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ChildLocationDataModel childLocationDataModel = new ChildLocationDataModel();
                                childLocationDataModel.setLatitude(jsonObject.getString("latitude"));
                                childLocationDataModel.setLongitude(jsonObject.getString("longitude"));
                                childLocationDataModel.setDate_time(jsonObject.getString("location_updated_date_time"));
                                childLocationDataModelArrayList.add(childLocationDataModel);
                            }
                        } catch (Exception e) {
                            Log.v("Exception", e.getMessage());
                        }
                        // Nothing to show when no location has been recorded yet, nor once the screen is left
                        if (childLocationDataModelArrayList.isEmpty() || !isAdded()) {
                            return;
                        }
                        // Coordinates arrive as strings and are parsed here; for example "12.5"
                        // and "77.25" give LatLng(12.5, 77.25).
                        final LatLng currentLoc = new LatLng(Double.parseDouble(childLocationDataModelArrayList.get(0).getLatitude()),
                                Double.parseDouble(childLocationDataModelArrayList.get(0).getLongitude()));
                        // The map may not be ready yet: it is marked once it is
                        gMapView.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                // Stores the map so that later row taps can draw on it too.
                                mMap = googleMap;
                                setLocation(currentLoc);
                            }
                        });
                    }

                    @Override
                    public void onError(ANError anError) {
                        myUtils.showToast(anError.getErrorBody());
                    }
                });
    }

    /**
     * Adds the avatar marker and jumps the camera to the point, then animates to zoom 16. Because
     * of the instant move, the animation only changes the zoom.
     */
    private void setLocation( LatLng currentLoc) {
        mMap.addMarker(new MarkerOptions().position(currentLoc).icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(R.drawable.avatarboy_1))));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLoc));
        CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(currentLoc, 16);
        mMap.animateCamera(yourLocation);
        // Turns on the map's UI controls and its building and indoor layers.
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.setIndoorEnabled(true);
    }

    @Override
    public void onResume() {
        // Forwards the fragment's lifecycle to the MapView, which needs these calls to draw and to
        // release its resources.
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Receives the map from the getMapAsync call in onCreateView and only stores it; the
        // marker is placed by the response handler's own callback.
        mMap = googleMap;
    }

    /**
     * Called by the adapter when a row is tapped. It adds a marker without removing earlier ones,
     * animates to zoom 16 without an instant move first, then closes the sheet opened by
     * mult_loc_iv.
     */
    @Override
    public void onLocationClicked(LatLng currentLoc) {

        mMap.addMarker(new MarkerOptions().position(currentLoc).icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(R.drawable.avatarboy_1))));
        CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(currentLoc, 16);
        mMap.animateCamera(yourLocation);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.setIndoorEnabled(true);
        dialog.cancel();
    }

    // Renders the custom marker layout with the given avatar into a bitmap
    private Bitmap getMarkerBitmapFromView(@DrawableRes int resId) {

        View customMarkerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_marker, null);
        CircleImageView markerImageView = customMarkerView.findViewById(R.id.user_dp);
        markerImageView.setImageResource(resId);
        // UNSPECIFIED lets the view take its natural size, which then becomes the bitmap size; a
        // layout measured at 60x70 gives a 60x70 bitmap.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A view must be laid out before it can draw, so it is placed at 0,0 with its measured
        // size.
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();

        // ARGB_8888 keeps an alpha channel, so areas the view leaves undrawn stay transparent
        // around the marker.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(),
                customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The background is drawn first, then the view with its avatar on top.
        Drawable drawable = customMarkerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        customMarkerView.draw(canvas);

        return returnedBitmap;
    }

}
