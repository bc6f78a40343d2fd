/*
 * Hosts one child device's dashboard. onCreate sets up the toolbar, the centred title and the
 * navigation drawer, then on a fresh start shows the home through openHome. Each drawer choice
 * either swaps a new fragment into R.id.container through displayFragment, which keeps no back
 * stack, or starts another activity over this one, and the drawer then closes. Each onCreate
 * reassigns the static title, toolbar and drawer, so they refer to the latest instance. Back
 * closes an open drawer first and otherwise falls through to the default handling.
 */
package sydazo.parentalvalues;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import sydazo.parentalvalues.Activites.ActivitySelectDevice;
import sydazo.parentalvalues.Activites.CustomTimeSchedule;
import sydazo.parentalvalues.Activites.GeoFenceActivity;
import sydazo.parentalvalues.Fragments.FragmentAddAlarm;
import sydazo.parentalvalues.Fragments.FragmentAppsBlocking;
import sydazo.parentalvalues.Fragments.FragmentBlockWebByKeyWords;
import sydazo.parentalvalues.Fragments.FragmentCalls;
import sydazo.parentalvalues.Fragments.FragmentContacts;
import sydazo.parentalvalues.Fragments.FragmentEmergencyNotification;
import sydazo.parentalvalues.Fragments.FragmentGeoLocation;
import sydazo.parentalvalues.Fragments.FragmentHomeWithTabs;
import sydazo.parentalvalues.Fragments.FragmentMessageDetails;
import sydazo.parentalvalues.Fragments.FragmentNoInternet;
import sydazo.parentalvalues.Fragments.FragmentNowSpeed;
import sydazo.parentalvalues.Fragments.FragmentRestricedPhonenumbers;
import sydazo.parentalvalues.Fragments.FragmentRestrictMessage;
import sydazo.parentalvalues.Fragments.FragmentSafetyLimit;
import sydazo.parentalvalues.Fragments.FragmentSetting;
import sydazo.parentalvalues.Fragments.FragmentTimeManagement;
import sydazo.parentalvalues.Fragments.FragmentUploadVideos;
import sydazo.parentalvalues.Fragments.FragmentVidoes;
import sydazo.parentalvalues.Fragments.FragmentWebActivity;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * The dashboard of one child device, opened from the device list with the extras UserID, DeviceID
 * and batteryStatus (the fragments read them from this activity's intent). It hosts the screens in
 * R.id.container and opens them from the navigation drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Static so the fragments can set the title, hide the toolbar or work the drawer. They are set
    // in onCreate, so they are null before the first MainActivity is created.
    public static TextView title;
    public static Toolbar toolbar;
    public static DrawerLayout drawer;

    /**
     * Used only for the network check in openHome.
     */
    MyUtils myUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myUtils = new MyUtils(this);

        toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar below, which then returns the action bar backed by
        // this toolbar.
        setSupportActionBar(toolbar);
        // The centred title TextView replaces the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = findViewById(R.id.title);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer button on the toolbar and opens or closes the drawer when it
        // is tapped.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Draws the button for the drawer's current open or closed state so the icon matches from
        // the start.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // On a re-creation the fragment manager restores the screen that was showing.
        if (savedInstanceState == null) {
            // Marks Home as selected in the drawer, matching the screen opened next.
            navigationView.setCheckedItem(R.id.nav_home);
            openHome();
        }
    }

    /**
     * The home tabs when online, otherwise the no-internet screen, whose retry opens the home.
     */
    private void openHome() {
        // Checked on every call, so choosing Home from the drawer while offline shows the
        // no-internet screen.
        if (myUtils.isNetworkAvailable()) {
            FragmentHomeWithTabs fragmentHome = new FragmentHomeWithTabs();
            Bundle bundle = new Bundle();
            // The home screen gets an arguments Bundle, but nothing is put in it.
            fragmentHome.setArguments(bundle);
            displayFragment(fragmentHome);
        } else {
            displayFragment(new FragmentNoInternet());
        }
    }

    /**
     * Replaces the screen in R.id.container without a back-stack entry. The toolbar and the status
     * bar are shown again in case the previous screen (the child's location) hid them.
     */
    private void displayFragment(Fragment fragment) {
        toolbar.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever screen was in the container; with no back-stack entry, Back
        // from a drawer screen leaves the dashboard instead of returning to the earlier screen.
        ft.replace(R.id.container, fragment);
        // commit schedules the transaction rather than running it at once, so the new screen's
        // views exist only once it runs.
        ft.commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The cases that call title.setText use the menu item's label, while home and the drive
        // screen set their own titles in onCreateView. The location and emergency-alert cases set
        // no title here.
        switch (item.getItemId()) {
            case R.id.nav_home:
                openHome();
                break;
            case R.id.nav_child_location:
                displayFragment(new FragmentGeoLocation());
                break;
            case R.id.nav_geofences:
                // Geofences and custom time open as separate activities over the dashboard, so
                // Back from them returns here with the same screen showing.
                startActivity(new Intent(this, GeoFenceActivity.class));
                break;
            case R.id.nav_safe_drive:
                displayFragment(new FragmentNowSpeed());
                break;
            case R.id.nav_safety_limits:
                title.setText(item.getTitle());
                displayFragment(new FragmentSafetyLimit());
                break;
            case R.id.nav_emergency_alerts:
                displayFragment(new FragmentEmergencyNotification());
                break;
            case R.id.nav_apps_blocking:
                title.setText(item.getTitle());
                displayFragment(new FragmentAppsBlocking());
                break;
            case R.id.nav_time_management:
                title.setText(item.getTitle());
                displayFragment(new FragmentTimeManagement());
                break;
            case R.id.nav_custom_time:
                startActivity(new Intent(this, CustomTimeSchedule.class));
                break;
            case R.id.nav_calls:
                title.setText(item.getTitle());
                displayFragment(new FragmentCalls());
                break;
            case R.id.nav_contacts:
                title.setText(item.getTitle());
                displayFragment(new FragmentContacts());
                break;
            case R.id.nav_messages:
                title.setText(item.getTitle());
                displayFragment(new FragmentMessageDetails());
                break;
            case R.id.nav_blocked_calls:
                title.setText(item.getTitle());
                displayFragment(new FragmentRestricedPhonenumbers());
                break;
            case R.id.nav_blocked_messages:
                title.setText(item.getTitle());
                displayFragment(new FragmentRestrictMessage());
                break;
            case R.id.nav_web_activity:
                title.setText(item.getTitle());
                displayFragment(new FragmentWebActivity());
                break;
            case R.id.nav_web_keywords:
                title.setText(item.getTitle());
                displayFragment(new FragmentBlockWebByKeyWords());
                break;
            case R.id.nav_settings:
                title.setText(item.getTitle());
                displayFragment(new FragmentSetting());
                break;
            case R.id.nav_switch_device:
                // A device picked there opens a new dashboard.
                startActivity(new Intent(this, ActivitySelectDevice.class));
                // finish removes this dashboard, so Back from the device list does not return to
                // the previous device.
                finish();
                break;
            case R.id.nav_videos:
                title.setText(item.getTitle());
                displayFragment(new FragmentVidoes());
                break;
            case R.id.nav_upload_video:
                title.setText(item.getTitle());
                displayFragment(new FragmentUploadVideos());
                break;
            case R.id.nav_alarm:
                title.setText(item.getTitle());
                displayFragment(new FragmentAddAlarm());
                break;
        }
        // Runs for every item, including any id without a case, which leaves the screen unchanged.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets the NavigationView show the tapped item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Drawer screens add no back-stack entries, so this normally finishes the dashboard.
            // After the speed-limit screen it first pops back: e.g. drive screen, speed limit,
            // Back shows the drive screen, and a second Back finishes the activity.
            super.onBackPressed();
        }
    }
}
