/*
 * Tests the device list screen and how MainActivity starts from it. Parent 1 is saved in
 * DataManager, and the list loads two devices from the backend. Tapping a row's dashboard icon
 * saves that device and starts MainActivity, which is then built from that very intent. Other
 * tests switch the network through AppTest.setNetwork to check the no-internet fragment, its retry
 * button, and a list that reloads when connectivity returns.
 */
package sydazo.parentalvalues.Activites;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sydazo.parentalvalues.AppTest;
import sydazo.parentalvalues.Fragments.FragmentHomeWithTabs;
import sydazo.parentalvalues.Fragments.FragmentNoInternet;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Utils.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceSelectTest extends AppTest {

    /** The screen's device list once both devices have come, laid out. */
    private RecyclerView deviceList(ActivitySelectDevice select) throws Exception {
        // Waits for the adapter to hold both devices, then measures and lays out the list by hand
        // at 1080 by 1920 pixels, so getChildAt has rows to return.
        final RecyclerView list = select.findViewById(R.id.selectdevicerecycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void deviceListShowsStatusAndOpensTheDashboard() throws Exception {
        new DataManager(RuntimeEnvironment.getApplication()).saveUserId("1");
        final ActivitySelectDevice select = Robolectric.buildActivity(ActivitySelectDevice.class).setup().get();
        RecyclerView list = deviceList(select);
        // Row 1 is the device reported as off; row 0 is the one whose dashboard is opened below.
        View off = list.getChildAt(1);
        assertEquals("Devcie Status: OFF", ((TextView) off.findViewById(R.id.devicestatus)).getText().toString());
        list.getChildAt(0).findViewById(R.id.dash_board_iv).performClick();

        // The tap must start MainActivity and leave dev-101 saved as the chosen child device.
        Intent dashboard = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("dev-101", new DataManager(select).getChildDeviceID());
        // Builds MainActivity from the intent the list sent, then idles the main looper so work
        // posted during setup runs before the toolbar, title, home fragment and drawer are
        // checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportActionBar());
        assertNotNull(MainActivity.title);
        assertEquals(View.VISIBLE, MainActivity.toolbar.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentHomeWithTabs);
        // Opened without animation, so isDrawerOpen is already true on the next line.
        MainActivity.drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        assertTrue(MainActivity.drawer.isDrawerOpen(android.support.v4.view.GravityCompat.START));
    }

    @Test
    public void aRowBoundAgainToADeviceThatIsOffShowsNoneOfTheActiveOnesDetails() throws Exception {
        new DataManager(RuntimeEnvironment.getApplication()).saveUserId("1");
        RecyclerView list = deviceList(Robolectric.buildActivity(ActivitySelectDevice.class).setup().get());
        View row = list.getChildAt(0);
        assertEquals("Ali", ((TextView) row.findViewById(R.id.child_name_tv)).getText().toString());
        // Rebinds the holder that showed the first device to position 1, as recycling would. The
        // off device's row must then show empty name and battery text rather than keep the first
        // device's.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals("Devcie Status: OFF", ((TextView) row.findViewById(R.id.devicestatus)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.child_name_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.battery_status_tv)).getText().toString());
    }

    @Test
    public void offlineShowsNoInternetAndRetryOpensTheHome() {
        // Network is off before MainActivity is built, so its container holds FragmentNoInternet.
        setNetwork(false);
        // started as the device list starts it: the home's usage tab reads these extras
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("UserID", "1").putExtra("DeviceID", "dev-101")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentNoInternet);

        // While still offline, retry only shows the no-internet toast. After setNetwork(true), the
        // same button brings in the home fragment once the looper idles.
        main.findViewById(R.id.refresh_btn).performClick();
        assertEquals(main.getString(R.string.no_internet_toast), ShadowToast.getTextOfLatestToast());

        setNetwork(true);
        main.findViewById(R.id.refresh_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentHomeWithTabs);
    }

    @Test
    public void connectivityComingBackLoadsTheListOnce() throws Exception {
        new DataManager(RuntimeEnvironment.getApplication()).saveUserId("1");
        // Started offline, the list screen shows its no-internet layout instead of loading.
        setNetwork(false);
        final ActivitySelectDevice select = Robolectric.buildActivity(ActivitySelectDevice.class).setup().get();
        assertEquals(View.VISIBLE, select.findViewById(R.id.internet_cl).getVisibility());

        setNetwork(true);
        // Delivers two change broadcasts to the receivers this screen registered. The list must
        // still end up with exactly two devices.
        connectivityChanged(select);
        connectivityChanged(select);
        final RecyclerView list = select.findViewById(R.id.selectdevicerecycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // getShownDialogs lists every dialog shown so far, so any dialog still showing after the
        // two reloads fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
