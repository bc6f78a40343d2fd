/*
 * Tests apps blocking reached from MainActivity's drawer. Tapping a category tile opens
 * BlockedAppsActvityUpdated, with a switch and weekday limits for each app; a long press opens
 * BlockedAppsActivity, whose one switch blocks the whole category. Static helpers save parent and
 * device ids to DataManager, read and change the backend's app records under the store's lock, lay
 * out a recycler by hand and rebind its holders. Each test acts on a screen, then waits until the
 * matching field of the backend record changes; app_status is "1" for blocked and "0" for allowed.
 */
package sydazo.parentalvalues;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.shawnlin.numberpicker.NumberPicker;
import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.Store;
import sydazo.parentalvalues.Activites.BlockedAppsActivity;
import sydazo.parentalvalues.Activites.BlockedAppsActvityUpdated;
import sydazo.parentalvalues.Utils.DataManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apps blocking: a category's apps, blocking one, its daily limits, and blocking a whole category. */
public class AppsBlockingTest extends AppTest {

    /**
     * Every test starts as parent 1 with dev-101 chosen; wholeCategoryIsBlockedAndAllowed switches
     * to parent 2 and dev-201.
     */
    @Before
    public void signIn() {
        signInAs("1", "dev-101");
    }

    /**
     * openFromDrawer reads these ids back and passes them as the UserID and DeviceID extras.
     */
    static void signInAs(String parentId, String deviceId) {
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        dataManager.saveUserId(parentId);
        dataManager.saveChildDeviceID(deviceId);
    }

    /** The backend's live record of an app of a device. */
    static JSONObject app(backend.BackendServer backend, String deviceId, String packageName) {
        // Locks the store, as field and recategorize also do, while scanning device_apps. It
        // returns the first record that matches both device and package, and that record is the
        // stored object itself, so a change a caller makes reaches the backend's data.
        synchronized (backend.store()) {
            for (JSONObject o : Store.items(backend.store().array("device_apps"))) {
                if (o.optString("child_device_id").equals(deviceId) && o.optString("package_name").equals(packageName)) {
                    return o;
                }
            }
        }
        // When no record matches, the test fails here instead of getting null.
        throw new AssertionError("no app " + packageName);
    }

    static String field(backend.BackendServer backend, String deviceId, String packageName, String key) {
        synchronized (backend.store()) {
            return app(backend, deviceId, packageName).optString(key);
        }
    }

    /** Gives an app of a device another category on the backend. */
    static void recategorize(backend.BackendServer backend, String deviceId, String packageName, String category) {
        synchronized (backend.store()) {
            // Changes the category the backend keeps for that app, so the next category load files
            // the app elsewhere.
            Store.set(app(backend, deviceId, packageName), "app_category", category);
        }
    }

    /** Lays out the recycler's rows and returns them. */
    static List<View> rows(RecyclerView recycler) {
        // The 4000-pixel height lets every row of these short lists be laid out together, so
        // getChildCount counts them all.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    /** Binds a row's holder to another item through the screen's own adapter, as scrolling does. */
    @SuppressWarnings("unchecked")
    static void bind(RecyclerView recycler, View row, int position) {
        // bindViewHolder runs the adapter's bind step on a holder that already shows another item,
        // which is what a scroll does when it reuses a row.
        recycler.getAdapter().bindViewHolder(recycler.getChildViewHolder(row), position);
    }

    /** MainActivity with the drawer's screen {@code itemId} chosen. */
    static MainActivity openFromDrawer(int itemId) {
        // started as the device list starts it: the home's usage tab reads these extras
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("UserID", dataManager.getUserID()).putExtra("DeviceID", dataManager.getChildDeviceID())).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // Idling lets the screen chosen from the drawer come in before callers look up its views.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Taps (or long-presses) a category tile of the apps-blocking screen: the intent it starts. */
    private static Intent tile(int tileId, boolean longPress) {
        // Each call builds a new MainActivity, so a test that reopens a category starts from a new
        // screen each time.
        MainActivity main = openFromDrawer(R.id.nav_apps_blocking);
        assertEquals("APPS BLOCKING", MainActivity.title.getText().toString());
        View tile = main.findViewById(tileId);
        if (longPress) {
            tile.performLongClick();
        } else {
            tile.performClick();
        }
        // The started intent is returned unbuilt; callers create the activity from it.
        return shadowOf(main).getNextStartedActivity();
    }

    private BlockedAppsActvityUpdated openCategory(int tileId) throws Exception {
        Intent intent = tile(tileId, false);
        final BlockedAppsActvityUpdated activity = Robolectric.buildActivity(BlockedAppsActvityUpdated.class, intent).setup().get();
        // The adapter is set only once the app list has come back from the backend.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.blockapprecyler)).getAdapter() != null);
        return activity;
    }

    private static String name(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.appname)).getText().toString();
    }

    @Test
    public void categoryListsOnlyItsAppsAndBlockingOneIsKept() throws Exception {
        // With YouTube moved out of Games, the test expects two game apps on dev-101, in this
        // order.
        recategorize(backend, "dev-101", "com.google.android.youtube", "Music & Video"); // no game
        BlockedAppsActvityUpdated activity = openCategory(R.id.games);
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.blockapprecyler));
        assertEquals(2, rows.size());
        assertEquals("Clash Royale", name(rows.get(0)));
        assertEquals("Candy Crush Saga", name(rows.get(1)));
        // A checked switch means the app is allowed. Unchecking it must set Clash Royale's
        // app_status to 1 and leave Candy Crush at 0.
        SwitchCompat allowed = rows.get(0).findViewById(R.id.app_switch);
        assertTrue(allowed.isChecked());

        allowed.performClick();
        assertFalse(allowed.isChecked());
        waitFor(() -> field(backend, "dev-101", "com.supercell.clashroyale", "app_status").equals("1"));
        assertEquals("0", field(backend, "dev-101", "com.king.candycrushsaga", "app_status"));

        // The category is opened afresh and so reads the saved state, meaning the switch starts
        // unchecked. Checking it returns app_status to 0.
        activity = openCategory(R.id.games);
        SwitchCompat again = rows((RecyclerView) activity.findViewById(R.id.blockapprecyler)).get(0).findViewById(R.id.app_switch);
        assertFalse(again.isChecked());
        again.performClick();
        assertTrue(again.isChecked());
        waitFor(() -> field(backend, "dev-101", "com.supercell.clashroyale", "app_status").equals("0"));
    }

    @Test
    public void weekdayLimitIsSetAndCleared() throws Exception {
        BlockedAppsActvityUpdated activity = openCategory(R.id.games);
        View row = rows((RecyclerView) activity.findViewById(R.id.blockapprecyler)).get(1);
        // The pickers sit in a panel two levels up that starts gone; tapping the row shows it.
        View content = row.findViewById(R.id.hoursrPicker);
        assertEquals(View.GONE, ((View) content.getParent().getParent()).getVisibility());
        row.performClick();
        assertTrue(content.isShown());

        // Wednesday is chosen with the hour picker at 2 and the minute picker at 7. Locking saves
        // 2:30, so minute value 7 stands for 30 minutes, the displayed entry at index 6.
        row.findViewById(R.id.wed).performClick();
        ((NumberPicker) row.findViewById(R.id.hoursrPicker)).setValue(2);
        ((NumberPicker) row.findViewById(R.id.mintsPicker)).setValue(7);
        ImageView lock = row.findViewById(R.id.lock_iv);
        lock.performClick();
        waitFor(() -> field(backend, "dev-101", "com.king.candycrushsaga", "wednesday").equals("2:30"));
        // Days never set keep 00:00.
        assertEquals("00:00", field(backend, "dev-101", "com.king.candycrushsaga", "monday"));

        // another day, then Wednesday again: its limit comes back, locked
        row.findViewById(R.id.thu).performClick();
        // Moving to Thursday and back reloads Wednesday's saved limit. Displayed values are read
        // at value minus 1 because the picker's values start at 1.
        row.findViewById(R.id.wed).performClick();
        NumberPicker minutes = row.findViewById(R.id.mintsPicker);
        assertEquals(2, ((NumberPicker) row.findViewById(R.id.hoursrPicker)).getValue());
        assertEquals("30", minutes.getDisplayedValues()[minutes.getValue() - 1]);

        // With a limit already saved, a second tap on the lock clears the day to 00:00, and the
        // minute picker goes back to its 00 entry.
        lock.performClick();
        waitFor(() -> field(backend, "dev-101", "com.king.candycrushsaga", "wednesday").equals("00:00"));
        assertEquals("00", minutes.getDisplayedValues()[minutes.getValue() - 1]);
    }

    @Test
    public void aRowKeepsToItsOwnAppWhileOtherRowsAreBound() throws Exception {
        // Clash Royale (the first row) has a limit today; Candy Crush, bound after it, has none
        final String today = LocalDate.now().getDayOfWeek().name().toLowerCase(Locale.ROOT);
        // A lower-cased day name such as wednesday is the backend's key for that day, so Clash
        // Royale starts with a 1:30 limit for today.
        synchronized (backend.store()) {
            app(backend, "dev-101", "com.supercell.clashroyale").put(today, "1:30");
        }
        BlockedAppsActvityUpdated activity = openCategory(R.id.games);
        RecyclerView list = activity.findViewById(R.id.blockapprecyler);
        List<View> rows = rows(list);
        // Because a limit is set, expanding the row and tapping its lock clears today's limit to
        // 00:00.
        rows.get(0).performClick();
        rows.get(0).findViewById(R.id.lock_iv).performClick();
        waitFor(() -> field(backend, "dev-101", "com.supercell.clashroyale", today).equals("00:00"));

        // Clash Royale is blocked, then the two rows' holders swap apps, as scrolling does
        rows.get(0).findViewById(R.id.app_switch).performClick();
        waitFor(() -> field(backend, "dev-101", "com.supercell.clashroyale", "app_status").equals("1"));
        // Each holder is bound to the other row's app. Since waitFor also requires no request in
        // flight, waitFor(() -> true) only drains any request the rebinding sent before the checks
        // below.
        bind(list, rows.get(1), 0);
        bind(list, rows.get(0), 1);
        waitFor(() -> true);
        // Rebinding must leave both apps' statuses as they were.
        assertEquals("1", field(backend, "dev-101", "com.supercell.clashroyale", "app_status"));
        assertEquals("0", field(backend, "dev-101", "com.king.candycrushsaga", "app_status"));
        // Candy Crush has no limits: its reused row shows no day circled
        for (int day : new int[] {R.id.sun, R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat}) {
            // A circled day carries a background; none on the reused row means nothing from Clash
            // Royale's limit carried over to Candy Crush.
            assertNull(rows.get(0).findViewById(day).getBackground());
        }
    }

    @Test
    public void otherListsWhatNoCategoryTakes() throws Exception {
        // After these two changes, only Calculator is expected under the Other tile.
        recategorize(backend, "dev-101", "com.android.calculator2", "Other");
        recategorize(backend, "dev-101", "com.supercell.clashroyale", "Games");
        BlockedAppsActvityUpdated activity = openCategory(R.id.other);
        List<View> rows = rows((RecyclerView) activity.findViewById(R.id.blockapprecyler));
        assertEquals(1, rows.size());
        assertEquals("Calculator", name(rows.get(0)));
    }

    private BlockedAppsActivity openBlockAll(int tileId) throws Exception {
        Intent intent = tile(tileId, true);
        assertEquals(BlockedAppsActivity.class.getName(), intent.getComponent().getClassName());
        // The long press passes the category and the signed-in device as extras; dev-201 comes
        // from the signInAs call in the one test that uses this.
        assertEquals("Games dev-201", intent.getStringExtra("category") + " " + intent.getStringExtra("DeviceID"));
        final BlockedAppsActivity activity;
        synchronized (backend.store()) {
            // the backend answers only after this block: the connectivity report the system sends
            // on registration loads the list again while the first load is on its way
            activity = Robolectric.buildActivity(BlockedAppsActivity.class, intent).setup().get();
            connectivityChanged(activity);
        }
        // Since waitFor needs every request answered, this also waits out both list loads, not
        // just the first adapter.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != null);
        return activity;
    }

    /** Touches the block-all switch as a finger would, then answers the dialog. */
    private static void toggleAll(SwitchCompat all, boolean confirm) {
        // The ACTION_DOWN lets the switch see a touch before the click, as a real tap gives it.
        all.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        all.performClick();
        // The click opens a confirmation dialog. One of its buttons is pressed, then the looper
        // idles so the chosen action runs.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void wholeCategoryIsBlockedAndAllowed() throws Exception {
        signInAs("2", "dev-201");
        recategorize(backend, "dev-201", "org.telegram.messenger", "Music & Video"); // no game
        final BlockedAppsActivity activity = openBlockAll(R.id.games);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, rows(list).size());
        SwitchCompat all = activity.findViewById(R.id.app_switch);

        // Declining leaves the category switch checked, with nothing sent.
        toggleAll(all, false);
        assertTrue(all.isChecked());

        // Confirming blocks both game apps of dev-201 but not the app moved to Music & Video. The
        // first row's switch must turn off once the list updates.
        toggleAll(all, true);
        waitFor(() -> field(backend, "dev-201", "com.mojang.minecraftpe", "app_status").equals("1")
                && field(backend, "dev-201", "com.kiloo.subwaysurf", "app_status").equals("1"));
        assertEquals("0", field(backend, "dev-201", "org.telegram.messenger", "app_status"));
        waitFor(() -> !((SwitchCompat) rows(list).get(0).findViewById(R.id.app_switch)).isChecked());

        // Confirming again sets both game apps back to allowed.
        toggleAll(all, true);
        waitFor(() -> field(backend, "dev-201", "com.mojang.minecraftpe", "app_status").equals("0")
                && field(backend, "dev-201", "com.kiloo.subwaysurf", "app_status").equals("0"));

        // With the backend stopped, the request fails, so the screen shows its error toast and the
        // switch ends checked.
        backend.stop();
        toggleAll(all, true);
        waitFor(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(all.isChecked());
    }
}
