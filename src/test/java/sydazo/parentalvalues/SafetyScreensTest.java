/*
 * Robolectric tests that drive the parent app's safety screens: the child location map, the
 * geofence list, add/edit and detail screens, emergency alerts, safe-drive ride history and the
 * speed dial, and the safety-limits app list. Each test clicks real views, then checks map
 * markers, dialogs, toasts and the records in the shared backend store. Before each test the
 * DataManager is given user "1" and child device "dev-101", and screens are opened from the drawer
 * or built directly. Helpers follow the next started activity, lay out lists so their rows exist,
 * and read store records under the store's lock. Screen data comes in after the looper runs, so
 * most checks wait on a condition through the inherited waitFor first.
 */
package sydazo.parentalvalues;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import sydazo.parentalvalues.Activites.ChildRideHistoryActivity;
import sydazo.parentalvalues.Activites.GeoFenceActivity;
import sydazo.parentalvalues.Activites.GeoFenceDetailActivity;
import sydazo.parentalvalues.Activites.GeofenceAddEditActivity;
import sydazo.parentalvalues.Activites.RideDetailActivity;
import sydazo.parentalvalues.Fragments.FragmentGeoLocation;
import sydazo.parentalvalues.Fragments.FragmentSetSpeed;
import sydazo.parentalvalues.Utils.DataManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Child location, geofences, emergency alerts, safe drive, speed limit and safety limits (dev-101). */
public class SafetyScreensTest extends AppTest {

    @Before
    public void signIn() {
        // Runs before every test, so each screen finds user "1" and child device "dev-101" already
        // saved when it reads the DataManager.
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        dataManager.saveUserId("1");
        dataManager.saveChildDeviceID("dev-101");
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity openFromDrawer(int itemId) {
        // The extras match the ids saved in signIn, so the dashboard and the screen opened from it
        // both refer to the same child device.
        Intent dashboard = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("UserID", "1").putExtra("DeviceID", "dev-101").putExtra("batteryStatus", "76%");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Triggers the drawer item as if it were tapped; the idle that follows runs the posted
        // fragment change or activity start, so the screen exists when this returns.
        nav.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The stand-in map of the MapView under {@code root}. */
    private static GoogleMap map(View root) {
        // A one-element array lets the lambda hand the map out, since the lambda can only capture
        // effectively final locals; the callback arrives on the main looper, so the looper is
        // idled before reading, and null comes back if no callback ran.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) root.findViewById(R.id.mapview)).getMapAsync(m -> map[0] = m);
        shadowOf(getMainLooper()).idle();
        return map[0];
    }

    private static GoogleMap map(android.app.Activity activity) {
        return map(activity.getWindow().getDecorView());
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A RecyclerView or MapView has no children or size until measured and laid out; a fixed 1080
     * x 1920 exact size makes getChildAt and tap coordinates usable.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Both events share the down time t, so they form one gesture: a down and an up at the same
     * point 50 ms apart, which views handle as a click or tap.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the fence up by geofence_id while holding the store's lock; the delete test relies on
     * this giving null once the fence is gone.
     */
    private JSONObject fence(String id) {
        synchronized (backend.store()) {
            return Store.find(backend.store().array("geofences"), "geofence_id", id);
        }
    }

    /**
     * Scans the array under key for the first object of child device "dev-101" whose field equals
     * value, and returns null if none matches; with field "child_device_id" it simply returns the
     * first "dev-101" record.
     */
    private JSONObject record(String key, String field, String value) {
        synchronized (backend.store()) {
            for (JSONObject o : Store.items(backend.store().array(key))) {
                if (o.optString("child_device_id").equals("dev-101") && o.optString(field).equals(value)) {
                    return o;
                }
            }
            return null;
        }
    }

    /**
     * Takes, and so removes, the next started intent, checks it targets type, then builds that
     * activity from the same intent so its extras reach it; fails with an exception if nothing was
     * started.
     */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The fence list with its one fence (dev-101's "Home"), and that fence's detail screen. */
    private GeoFenceDetailActivity openHomeFence(GeoFenceActivity list) throws Exception {
        final RecyclerView rv = list.findViewById(R.id.geofence_rl);
        // Waits for exactly one row, so the single fence is the row clicked below.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        layout(rv);
        rv.getChildAt(0).performClick();
        return next(list, GeoFenceDetailActivity.class);
    }

    // ------------------------------------------------------------------ child location

    @Test
    public void childLocationMarksTheLatestPlaceAndAPlaceFromTheHistory() throws Exception {
        // The latest place gets one marker, and the camera is centred on it at zoom 16.
        MainActivity main = openFromDrawer(R.id.nav_child_location);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentGeoLocation);
        assertEquals(View.GONE, MainActivity.toolbar.getVisibility());
        final GoogleMap map = map(main.findViewById(R.id.container));
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(31.5204, 74.3587), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(31.5204, 74.3587), map.getCameraPosition().target);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);

        // The multiple-locations button opens a sheet of four places; tapping the third (index 2)
        // adds a second marker at that place, moves the camera there and closes the sheet.
        main.findViewById(R.id.mult_loc_iv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView places = sheet.findViewById(R.id.locations_rv);
        layout(places);
        assertEquals(4, places.getAdapter().getItemCount());
        assertEquals("2024-03-18 08:05:44", text(places.getChildAt(2), R.id.date_time_tv));
        places.getChildAt(2).performClick();
        assertEquals(new LatLng(31.5497, 74.3436), map.getMarkers().get(1).getPosition());
        assertEquals(new LatLng(31.5497, 74.3436), map.getCameraPosition().target);
        assertFalse(sheet.isShowing());

        main.findViewById(R.id.toggle_iv).performClick();
        // Advancing the looper by a second lets the drawer's posted opening steps run before its
        // slide is settled below.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        MainActivity.drawer.computeScroll(); // no frames are drawn here: settle the slide by hand
        assertTrue(MainActivity.drawer.isDrawerVisible(android.support.v4.view.GravityCompat.START));
    }

    @Test
    public void leavingTheLocationOrTheSafetyLimitsBeforeTheirReplyDoesNotCrash() throws Exception {
        // The same check runs once for each of the two screens.
        for (int screen : new int[] {R.id.nav_child_location, R.id.nav_safety_limits}) {
            // The store lock stays held until the settings screen is shown, so the late reply is
            // handled only after that; the test asserts nothing and passes as long as no exception
            // escapes.
            synchronized (backend.store()) {
                // the backend answers only after the screen is left for the settings
                MainActivity main = openFromDrawer(screen);
                ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
                shadowOf(getMainLooper()).idle();
            }
            waitFor(() -> true);
        }
    }

    // ------------------------------------------------------------------ geofences

    @Test
    public void addAFenceFromTheMapThenAThirdIsRefused() throws Exception {
        // This drawer item starts GeoFenceActivity rather than swapping a fragment, so the intent
        // is built by hand and the controller kept for the pause and resume below.
        MainActivity main = openFromDrawer(R.id.nav_geofences);
        Intent fences = shadowOf(main).getNextStartedActivity();
        assertEquals(GeoFenceActivity.class.getName(), fences.getComponent().getClassName());
        ActivityController<GeoFenceActivity> controller = Robolectric.buildActivity(GeoFenceActivity.class, fences).setup();
        GeoFenceActivity list = controller.get();
        final RecyclerView rv = list.findViewById(R.id.geofence_rl);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        layout(rv);
        assertEquals("Home", text(rv.getChildAt(0), R.id.fence_name));

        list.findViewById(R.id.add_tv).performClick();
        final GeofenceAddEditActivity add = next(list, GeofenceAddEditActivity.class);
        assertEquals(add.getString(R.string.add_fence), text(add, R.id.title));
        ((EditText) add.findViewById(R.id.fenceName_et)).setText("Park");
        ((Spinner) add.findViewById(R.id.locType_spinner)).setSelection(2);
        ((SeekBar) add.findViewById(R.id.radiusSeekbar)).setProgress(350);
        // Seekbar progress is shown as metres: 350 becomes "Radius : 350 m".
        assertEquals("Radius : 350 m", text(add, R.id.radius_tv));
        MapView mapView = add.findViewById(R.id.mapview);
        // Lays the map out only when it has no size yet, so the tap at 70% across and 30% down
        // (756, 576 on the 1080 x 1920 layout) falls inside it.
        if (mapView.getWidth() == 0) {
            layout(mapView);
        }
        tap(mapView, mapView.getWidth() * 0.7f, mapView.getHeight() * 0.3f);
        // The tap placed the marker through the map's projection, so the saved record is compared
        // with the marker's position rather than with fixed numbers.
        GoogleMap map = map(add);
        assertEquals(1, map.getMarkers().size());
        LatLng place = map.getMarkers().get(0).getPosition();
        add.findViewById(R.id.save_tv).performClick();
        waitFor(add::isFinishing);

        // Spinner position 2 is saved as fence type "Park", and the radius is stored as the string
        // "350".
        JSONObject park = record("geofences", "fence_name", "Park");
        assertEquals("Park", park.getString("fence_type"));
        assertEquals("350", park.getString("radius"));
        assertEquals(place.latitude, park.getDouble("latitude"), 1e-9);
        assertEquals(place.longitude, park.getDouble("longitude"), 1e-9);

        // Pausing and resuming makes the list reload, now with "Home" and "Park"; with two fences
        // a third add only shows the limit toast and starts nothing.
        controller.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.add_tv).performClick();
        assertEquals("Fence Limit is over", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void editAFenceWithATypedPlace() throws Exception {
        // Built without the drawer; the screen still finds the device id saved in signIn.
        GeoFenceActivity list = Robolectric.buildActivity(GeoFenceActivity.class).setup().get();
        GeoFenceDetailActivity detail = openHomeFence(list);
        assertEquals("Home", text(detail, R.id.title));
        detail.findViewById(R.id.edit_tv).performClick();
        GeofenceAddEditActivity edit = next(detail, GeofenceAddEditActivity.class);
        assertEquals("Home", text(edit, R.id.fenceName_et));
        // The "Home" fence's stored radius of 200 loads into the seekbar and is saved unchanged at
        // the end.
        assertEquals(200, ((SeekBar) edit.findViewById(R.id.radiusSeekbar)).getProgress());
        assertEquals("Home", ((Spinner) edit.findViewById(R.id.locType_spinner)).getSelectedItem());

        ((EditText) edit.findViewById(R.id.fenceName_et)).setText("Grandma's house");
        EditText place = edit.findViewById(R.id.autoCompleteTextView);
        // Typed "latitude, longitude" text plus the search action puts the marker at exactly those
        // coordinates, which are then saved.
        place.setText("31.6012, 74.4021");
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(new LatLng(31.6012, 74.4021), map(edit).getMarkers().get(0).getPosition());
        edit.findViewById(R.id.save_tv).performClick();
        waitFor(edit::isFinishing);

        JSONObject fence = fence("1");
        assertEquals("Grandma's house", fence.getString("fence_name"));
        assertEquals(31.6012, fence.getDouble("latitude"), 1e-9);
        assertEquals(74.4021, fence.getDouble("longitude"), 1e-9);
        assertEquals("200", fence.getString("radius"));
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(GeoFenceActivity.class.getName(), back.getComponent().getClassName());
        // After saving, the edit screen returns to the fence list with FLAG_ACTIVITY_CLEAR_TOP
        // set; the bit test checks this flag whatever other flags are present.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void fenceAlertsAreSet() throws Exception {
        GeoFenceDetailActivity detail = openHomeFence(Robolectric.buildActivity(GeoFenceActivity.class).setup().get());
        final SwitchCompat arrive = detail.findViewById(R.id.arrive_switch);
        final SwitchCompat leave = detail.findViewById(R.id.leave_tv_switch);
        // Both alerts start switched on for the "Home" fence.
        assertTrue(arrive.isChecked() && leave.isChecked());

        leave.performClick();
        // Switching "leave" off stores action "0"; switching "arrive" off afterwards stores action
        // "1", and the screen shows leave on and arrive off.
        waitFor(() -> fence("1").getString("action").equals("0"));
        assertEquals("Status Updated Successfully", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        arrive.performClick();
        waitFor(() -> fence("1").getString("action").equals("1"));
        assertTrue(leave.isChecked());
        assertFalse(arrive.isChecked());
    }

    @Test
    public void deleteTheLastFenceShowsTheEmptyList() throws Exception {
        // The controller is kept so the list can be paused and resumed after the delete.
        ActivityController<GeoFenceActivity> controller = Robolectric.buildActivity(GeoFenceActivity.class).setup();
        GeoFenceActivity list = controller.get();
        GeoFenceDetailActivity detail = openHomeFence(list);
        detail.findViewById(R.id.remove_cv).performClick();
        waitFor(detail::isFinishing);
        // Deleting the only fence removes it from the store; on resume the list hides its
        // RecyclerView and shows the empty message instead.
        assertNull(fence("1"));
        assertEquals("Fence Deleted Successfully", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        waitFor(() -> list.findViewById(R.id.family_tv_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.geofence_rl).getVisibility());
    }

    @Test
    public void savingAFenceWithoutAPlaceIsRefused() throws Exception {
        // The "source" extra set to "add" opens the screen in add mode without going through the
        // list.
        GeofenceAddEditActivity add = Robolectric.buildActivity(GeofenceAddEditActivity.class,
                new Intent().putExtra("source", "add")).setup().get();
        ((EditText) add.findViewById(R.id.fenceName_et)).setText("School");
        // Saving before any place is chosen shows the choose-place toast at once, with no wait.
        add.findViewById(R.id.save_tv).performClick();
        assertEquals(add.getString(R.string.choose_fence_place), ShadowToast.getTextOfLatestToast());
        EditText place = add.findViewById(R.id.autoCompleteTextView);
        place.setText("nowhere at all");
        // Text that is not found gives the not-found toast and places no marker.
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(add.getString(R.string.fence_place_not_found), ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.save_tv).performClick();
        // The sleep and idle give any request started by the second save time to finish; the
        // screen stays open and no "School" record is stored.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertNull(record("geofences", "fence_name", "School"));
    }

    // ------------------------------------------------------------------ emergency alerts

    @Test
    public void emergencyAlertsOpenTheirPlaceAndPicture() throws Exception {
        MainActivity main = openFromDrawer(R.id.nav_emergency_alerts);
        final RecyclerView alerts = main.findViewById(R.id.emergency_recycler);
        // Two alerts are expected, and the first row shows the address and the coordinates text.
        waitFor(() -> alerts.getAdapter() != null && alerts.getAdapter().getItemCount() == 2);
        assertEquals("EMERGENCY ALERTS", MainActivity.title.getText().toString());
        layout(alerts);
        View row = alerts.getChildAt(0);
        assertEquals("Liberty Market, Gulberg III, Lahore", text(row, R.id.address_tv));
        assertEquals("Coordinates : 31.5102 , 74.3441", text(row, R.id.coordinates_tv));

        // The map button opens the alert's place: one marker titled with the address at zoom 16;
        // the fab switches the map to hybrid, and back finishes the screen.
        row.findViewById(R.id.mapView_iv).performClick();
        ChildEmergencyMapActivity place = next(main, ChildEmergencyMapActivity.class);
        GoogleMap map = map(place);
        Marker marker = map.getMarkers().get(0);
        assertEquals(new LatLng(31.5102, 74.3441), marker.getPosition());
        assertEquals("Liberty Market, Gulberg III, Lahore", marker.getTitle());
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        place.findViewById(R.id.fab).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        place.findViewById(R.id.back_iv).performClick();
        assertTrue(place.isFinishing());

        // The child picture opens a dialog with the full image, and the close button dismisses it.
        row.findViewById(R.id.child_iv).performClick();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        assertTrue(picture.findViewById(R.id.full_image_iv).isShown());
        picture.findViewById(R.id.close_iv).performClick();
        assertFalse(picture.isShowing());
    }

    // ------------------------------------------------------------------ safe drive

    @Test
    public void rideHistoryOpensARideWithItsLineAndMarkers() throws Exception {
        MainActivity main = openFromDrawer(R.id.nav_safe_drive);
        // The fab on the safe-drive map switches it to hybrid.
        GoogleMap nowMap = map(main.findViewById(R.id.container));
        main.findViewById(R.id.fab).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, nowMap.getMapType());

        main.findViewById(R.id.drive_history_btn).performClick();
        ChildRideHistoryActivity history = next(main, ChildRideHistoryActivity.class);
        final RecyclerView rides = history.findViewById(R.id.history_rv);
        // Two rides are expected; the first row shows "17 Mar 17:05", and tapping it starts the
        // ride screen with id "12".
        waitFor(() -> rides.getAdapter() != null && rides.getAdapter().getItemCount() == 2);
        layout(rides);
        assertEquals("17 Mar 17:05", text(rides.getChildAt(0), R.id.date_time_tv));
        rides.getChildAt(0).performClick();
        // Peeking leaves the intent in place, so it can be taken again when the ride screen is
        // built.
        Intent open = shadowOf(history).peekNextStartedActivity();
        assertEquals("12", open.getStringExtra("id"));

        // Only create runs here, so the fab click below happens before the map is ready; the rest
        // of the lifecycle is then run by hand.
        ActivityController<RideDetailActivity> opening = Robolectric.buildActivity(RideDetailActivity.class, shadowOf(history).getNextStartedActivity()).create();
        RideDetailActivity ride = opening.get();
        ride.findViewById(R.id.fab).performClick(); // before the map has come: nothing happens
        opening.start().postCreate(null).resume().visible();
        final GoogleMap map = map(ride);
        // The map is still normal, showing that the early fab click changed nothing.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        // The ride is drawn as one four-point line starting at the start marker; the end marker's
        // info window is open with the distance title, and the camera sits on the start at zoom
        // 12.
        waitFor(() -> map.getPolylines().size() == 1);
        Polyline line = map.getPolylines().get(0);
        assertEquals(4, line.getPoints().size());
        assertEquals(new LatLng(31.4697, 74.2728), line.getPoints().get(0));
        Marker start = map.getMarkers().get(0);
        Marker end = map.getMarkers().get(1);
        assertEquals(new LatLng(31.4697, 74.2728), start.getPosition());
        assertEquals(new LatLng(31.5820, 74.3294), end.getPosition());
        assertEquals("Distance: 13km", end.getTitle());
        assertTrue(end.isInfoWindowShown());
        assertEquals(new LatLng(31.4697, 74.2728), map.getCameraPosition().target);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void speedLimitFromTheDialIsConfirmedAndSaved() throws Exception {
        MainActivity main = openFromDrawer(R.id.nav_safe_drive);
        main.findViewById(R.id.speed_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // The speed button replaces the container with the speed dial fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentSetSpeed);
        View dial = main.findViewById(R.id.seekbar_point);
        if (dial.getWidth() == 0) {
            layout(dial);
        }
        // A tap near the dial's right edge at mid-height shows "Speed : 40.0 KM/H" and opens a
        // confirm dialog; confirming gives the success toast and the store holds allowed_limit
        // "25".
        tap(dial, dial.getWidth() * 0.95f, dial.getHeight() / 2f);
        assertEquals("Speed : 40.0 KM/H", text(main, R.id.speed_km_tv));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Safe Drive Limit set".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", record("safedrive_settings", "child_device_id", "dev-101").getString("allowed_limit"));

        // A tap at the bottom centre shows 80 KM/H; cancelling puts the display back to 40 and
        // leaves the stored limit at "25".
        tap(dial, dial.getWidth() / 2f, dial.getHeight() * 0.95f);
        assertEquals("Speed : 80.0 KM/H", text(main, R.id.speed_km_tv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Speed : 40.0 KM/H", text(main, R.id.speed_km_tv));
        assertEquals("25", record("safedrive_settings", "child_device_id", "dev-101").getString("allowed_limit"));
    }

    // ------------------------------------------------------------------ safety limits

    @Test
    public void safetyLimitsChartBlockAnAppThenBlockAll() throws Exception {
        MainActivity main = openFromDrawer(R.id.nav_safety_limits);
        final RecyclerView rv = main.findViewById(R.id.apps_rv);
        // Five rows are expected: the header with the usage chart at position 0, then the apps,
        // with WhatsApp first.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5);
        layout(rv);
        View header = rv.getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.any_chart_view).getVisibility());
        // The chart's content description lists each date with its value, which the test uses to
        // check the chart data.
        assertEquals("03-12 2.00, 03-14 3.00, 03-16 1.00, 03-17 4.00",
                header.findViewById(R.id.any_chart_view).getContentDescription().toString());
        View whatsApp = rv.getChildAt(1);
        assertEquals("WhatsApp", text(whatsApp, R.id.appname));
        SwitchCompat allowed = whatsApp.findViewById(R.id.app_switch);
        assertTrue(allowed.isChecked());

        // Switching WhatsApp off shows the update toast and stores app_status "1" for its package.
        allowed.performClick();
        waitFor(() -> "App Status Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(allowed.isChecked());
        assertEquals("1", record("safedrive_apps", "package_name", "com.whatsapp").getString("app_status"));

        ((SwitchCompat) header.findViewById(R.id.block_all_apps_switch)).performClick();
        // Blocking all apps stores All_block_apps "1" for the device.
        waitFor(() -> "1".equals(record("safedrive_settings", "child_device_id", "dev-101").getString("All_block_apps")));
        // The list is laid out again on each check, since rebinding replaces rows, until the first
        // app row's item layout is invisible.
        waitFor(() -> {
            layout(rv);
            return rv.getChildAt(1) != null && rv.getChildAt(1).findViewById(R.id.main_item_ll).getVisibility() == View.INVISIBLE;
        });
        // The header is read again because the rows were rebound; its switch is unchecked and its
        // chart still shows the latest date.
        View newHeader = rv.getChildAt(0);
        assertFalse(((SwitchCompat) newHeader.findViewById(R.id.block_all_apps_switch)).isChecked());
        assertEquals(View.VISIBLE, newHeader.findViewById(R.id.any_chart_view).getVisibility());
        assertTrue(newHeader.findViewById(R.id.any_chart_view).getContentDescription().toString().contains("03-17 4.00"));
    }
}
