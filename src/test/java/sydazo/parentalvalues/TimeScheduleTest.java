/*
 * Drives the time-management and custom-hour screens through Robolectric and checks both what they
 * show and what the backend's store holds afterwards. Before each test the parent "1" is signed in
 * with device dev-101. Screens are reached through helpers shared with AppsBlockingTest. A click
 * only records the intent of the activity it starts, so each helper replays that intent into a new
 * activity. Store readers and the edits made here hold the store's monitor. Waits use waitFor,
 * which polls a condition, because the screens get their data asynchronously.
 */
package sydazo.parentalvalues;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import sydazo.parentalvalues.Activites.CustomTimeSchedule;
import sydazo.parentalvalues.Activites.TimeManagementsetActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sydazo.parentalvalues.AppsBlockingTest.bind;
import static sydazo.parentalvalues.AppsBlockingTest.openFromDrawer;
import static sydazo.parentalvalues.AppsBlockingTest.recategorize;
import static sydazo.parentalvalues.AppsBlockingTest.rows;
import static sydazo.parentalvalues.AppsBlockingTest.signInAs;

/** Time management (an activity's blocked apps, days and hours) and the custom hour grid. */
public class TimeScheduleTest extends AppTest {

    @Before
    public void signIn() {
        // Every test starts as parent "1" viewing dev-101; a test that needs another device signs
        // in again over this.
        signInAs("1", "dev-101");
    }

    /** The backend's schedule rows of a device for an activity type, as "package day start-end". */
    private List<String> schedule(String deviceId, String type) {
        List<String> rows = new ArrayList<>();
        // The array is read while holding the store's monitor, so the read does not interleave
        // with other code that synchronizes on the same store.
        synchronized (backend.store()) {
            for (JSONObject o : Store.items(backend.store().array("app_schedules"))) {
                // optString gives "" for a missing key, so rows lacking either key are skipped
                // rather than failing.
                if (o.optString("child_device_id").equals(deviceId) && o.optString("activity_type").equals(type)) {
                    // For example, package com.instagram.android, days TUE, 15:00 and 16:30 read
                    // "com.instagram.android TUE 15:00-16:30".
                    rows.add(o.optString("package_name") + " " + o.optString("days") + " "
                            + o.optString("start_time") + "-" + o.optString("end_time"));
                }
            }
        }
        return rows;
    }

    /** The blocked hours of a device, as "day time". */
    private List<String> customHours(String deviceId) {
        List<String> hours = new ArrayList<>();
        synchronized (backend.store()) {
            for (JSONObject o : Store.items(backend.store().array("custom_hours"))) {
                if (o.optString("child_device_id").equals(deviceId)) {
                    // Gives entries such as "tuesday 9", the form the custom-hour tests look for.
                    hours.add(o.optString("set_day") + " " + o.optString("set_time"));
                }
            }
        }
        return hours;
    }

    /** Taps the study tile of the time-management screen, once its apps have arrived. */
    private TimeManagementsetActivity openStudy() throws Exception {
        // Ten is the number of apps these tests expect dev-101 to have.
        return openStudy(10);
    }

    /** The same, for a child who has {@code apps} apps. */
    private TimeManagementsetActivity openStudy(final int apps) throws Exception {
        final MainActivity main = openFromDrawer(R.id.nav_time_management);
        // A one-element array lets the lambda hand the intent out, since a lambda can only capture
        // effectively final locals.
        final Intent[] started = new Intent[1];
        // The click is repeated until it starts an activity whose "apps" extra has the expected
        // count. A click made before the apps arrive may start nothing, or start an activity with
        // another count.
        waitFor(() -> {
            main.findViewById(R.id.study).performClick();
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0] != null && started[0].getParcelableArrayListExtra("apps").size() == apps;
        });
        // The recorded intent, with its apps, is replayed into a real TimeManagementsetActivity.
        final TimeManagementsetActivity activity = Robolectric.buildActivity(TimeManagementsetActivity.class, started[0]).setup().get();
        // Rows are only read once the list has an adapter.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.apps_rv)).getAdapter() != null);
        return activity;
    }

    @Test
    public void anAppBlockedForGoodKeepsTheScheduleClosed() throws Exception {
        // Switches to dev-102, which this test expects to have an app that is blocked for good.
        signInAs("1", "dev-102");
        final MainActivity main = openFromDrawer(R.id.nav_time_management);
        final String message = "Some Apps are Permanently Blocked. First Unblock";
        // The lunch tile is clicked until the refusal toast shows, since the refusal depends on
        // data that arrives later.
        waitFor(() -> {
            main.findViewById(R.id.lunch).performClick();
            return message.equals(ShadowToast.getTextOfLatestToast());
        });
        // Drops the intents recorded so far, so the null check sees only what the sleep click
        // starts; an early lunch click may have started an activity.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.sleep).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * setSelection does not call the listener at once, so the listener is called here with the
     * same position; it gets a null view and id 0.
     */
    private static void pickCategory(TimeManagementsetActivity activity, int position) {
        Spinner spinner = activity.findViewById(R.id.category_spinner);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, 0);
    }

    private static String appName(View row) {
        return ((TextView) row.findViewById(R.id.appname)).getText().toString();
    }

    @Test
    public void scheduleIsSavedAndShownOnTheNextLoad() throws Exception {
        // Puts the calculator in Music and Clash Royale in Games for dev-101, so the category
        // filter has apps in these categories.
        recategorize(backend, "dev-101", "com.android.calculator2", "Music"); // a music game
        recategorize(backend, "dev-101", "com.supercell.clashroyale", "Games");
        TimeManagementsetActivity activity = openStudy();
        RecyclerView list = activity.findViewById(R.id.apps_rv);
        assertEquals(3, rows(list).size());
        // Position 6 is expected to match none of the apps; position 3 shows Instagram first.
        pickCategory(activity, 6);
        assertEquals(0, rows(list).size());
        pickCategory(activity, 3);
        List<View> social = rows(list);
        assertEquals("Instagram", appName(social.get(0)));
        // Blocks Instagram on Tuesday and Thursday. Hour positions 2 and 3 are saved as 15:00 and
        // 16:30.
        social.get(0).findViewById(R.id.app_switch).performClick();
        activity.findViewById(R.id.tue_btn).performClick();
        activity.findViewById(R.id.thur_btn).performClick();
        ((Spinner) activity.findViewById(R.id.starthours_spiner)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.endhours_spiner)).setSelection(3);
        activity.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "Blocked".equals(ShadowToast.getTextOfLatestToast()));
        // One row is saved per picked day, with the same package and hours. Thursday is stored as
        // THUS, and "55" is the activity type the study tile saves under.
        assertEquals("[com.instagram.android TUE 15:00-16:30, com.instagram.android THUS 15:00-16:30]",
                schedule("dev-101", "55").toString());

        synchronized (backend.store()) {
            // the child keeps only Instagram, which the saved schedule's first row names
            JSONArray apps = backend.store().array("device_apps");
            // The loop counts down because JSONArray.remove shifts later items left; counting up
            // would skip the item after each one removed.
            for (int i = apps.length() - 1; i >= 0; i--) {
                if (!apps.getJSONObject(i).optString("package_name").equals("com.instagram.android")) {
                    apps.remove(i);
                }
            }
        }
        // Waits for exactly one app, the one left in the store. The saved days then show in blue,
        // rgb(64, 131, 201), and the other days in black.
        activity = openStudy(1);
        Button tuesday = activity.findViewById(R.id.tue_btn);
        assertEquals(Color.rgb(64, 131, 201), tuesday.getCurrentTextColor());
        assertEquals(Color.rgb(64, 131, 201), ((Button) activity.findViewById(R.id.thur_btn)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((Button) activity.findViewById(R.id.monday_btn)).getCurrentTextColor());
        pickCategory(activity, 3);
        assertTrue(!((SwitchCompat) rows((RecyclerView) activity.findViewById(R.id.apps_rv)).get(0).findViewById(R.id.app_switch)).isChecked());
    }

    @Test
    public void aReusedAppRowLeavesItsPreviousAppAsItWas() throws Exception {
        TimeManagementsetActivity activity = openStudy();
        RecyclerView list = activity.findViewById(R.id.apps_rv);
        List<View> rows = rows(list);
        rows.get(0).findViewById(R.id.app_switch).performClick();
        SwitchCompat second = rows.get(1).findViewById(R.id.app_switch);
        assertTrue(second.isChecked());
        // the second row's holder shows the first app, then its own again, as scrolling does
        bind(list, rows.get(1), 0);
        bind(list, rows.get(1), 1);
        assertTrue(second.isChecked());
    }

    @Test
    public void aWrongScheduleShowsItsMessageAndSendsNothing() throws Exception {
        TimeManagementsetActivity activity = openStudy();
        ((Spinner) activity.findViewById(R.id.starthours_spiner)).setSelection(6);
        ((Spinner) activity.findViewById(R.id.endhours_spiner)).setSelection(0);
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(activity.getString(R.string.end_hours_greater_start), ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.endhours_spiner)).setSelection(8);
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(activity.getString(R.string.pick_day_notify), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fri_btn).performClick();
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(activity.getString(R.string.block_app_notify), ShadowToast.getTextOfLatestToast());
        // Runs whatever the saves posted, so the empty schedule shows that none of the three saves
        // reached the backend.
        shadowOf(getMainLooper()).idle();
        assertTrue(schedule("dev-101", "55").isEmpty());
    }

    private static int colorOf(View cell) {
        // Assumes the cell's background is a ColorDrawable; any other background throws
        // ClassCastException.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    private CustomTimeSchedule openCustomTime() throws Exception {
        MainActivity main = openFromDrawer(R.id.nav_custom_time);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final CustomTimeSchedule activity = Robolectric.buildActivity(CustomTimeSchedule.class, intent).setup().get();
        // Only the morning list is waited for; the afternoon and night lists are read as soon as
        // this one has an adapter.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.morning_recycler)).getAdapter() != null);
        return activity;
    }

    /** A day cell of a row of the grid as the list shows it now. */
    private static View cell(RecyclerView list, int row, int day) {
        // The result is discarded. The call is made so the list is laid out, and without it
        // findViewHolderForAdapterPosition may find no holder.
        rows(list);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(day);
    }

    @Test
    public void customHourIsBlockedAndFreed() throws Exception {
        CustomTimeSchedule activity = openCustomTime();
        // Row 4 of the morning list is 9am. Monday 9am and the Wednesday cell of afternoon row 2
        // are expected to start blocked, in red #D9534F.
        View nine = rows((RecyclerView) activity.findViewById(R.id.morning_recycler)).get(4);
        assertEquals("9am", ((TextView) nine.findViewById(R.id.time_tv)).getText().toString());
        assertEquals(Color.parseColor("#D9534F"), colorOf(nine.findViewById(R.id.mon_ll)));
        View afternoon3 = rows((RecyclerView) activity.findViewById(R.id.afternoon_recycler)).get(2);
        assertEquals(Color.parseColor("#D9534F"), colorOf(afternoon3.findViewById(R.id.wed_ll)));

        View tuesday = nine.findViewById(R.id.tue_ll);
        tuesday.performClick();
        assertEquals(Color.parseColor("#D9534F"), colorOf(tuesday));
        // Runs main-looper work delayed up to 150 ms after the click, then polls the store until
        // Tuesday 9 is saved.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        waitFor(() -> customHours("dev-101").contains("tuesday 9"));

        // The row now holds Tuesday's id; freeing Monday must free Monday's hour, not Tuesday's.
        nine.findViewById(R.id.mon_ll).performClick();
        waitFor(() -> !customHours("dev-101").contains("monday 9"));
        assertTrue(customHours("dev-101").contains("tuesday 9"));

        tuesday.performClick();
        // A freed cell turns green (#2e9e82) at once, before the store is checked.
        assertEquals(Color.parseColor("#2e9e82"), colorOf(tuesday));
        waitFor(() -> !customHours("dev-101").contains("tuesday 9"));
    }

    /** A blocked hour of each list (row, day) and a free day of the same row. */
    private static final int[][] HOURS = {
            {R.id.morning_recycler, 4, R.id.mon_ll, R.id.tue_ll},
            {R.id.afternoon_recycler, 2, R.id.wed_ll, R.id.mon_ll},
            {R.id.night_recycler, 0, R.id.mon_ll, R.id.tue_ll}};

    @Test
    public void aReusedHourRowShowsOnlyItsOwnBlockedDays() throws Exception {
        CustomTimeSchedule activity = openCustomTime();
        // Each entry holds a list id, a row, a day expected blocked and a day expected free in
        // that row.
        for (int[] hour : HOURS) {
            RecyclerView list = activity.findViewById(hour[0]);
            View row = rows(list).get(hour[1]);
            assertEquals(Color.parseColor("#D9534F"), colorOf(row.findViewById(hour[2])));
            // Position 1 is an hour with no blocked day in any of the three lists, so the rebound
            // row must show the blocked day's cell green.
            bind(list, row, 1); // an hour with no day blocked
            assertEquals(Color.parseColor("#2e9e82"), colorOf(row.findViewById(hour[2])));
        }
    }

    @Test
    public void aCellGoesBackWhenTheServerDoesNotTakeTheChange() throws Exception {
        final int red = Color.parseColor("#D9534F");
        final int green = Color.parseColor("#2e9e82");
        CustomTimeSchedule activity = openCustomTime();
        final RecyclerView morning = activity.findViewById(R.id.morning_recycler);
        // 9am on Monday is freed elsewhere meanwhile, so freeing it here is refused
        synchronized (backend.store()) {
            // Removes the first saved hour, which this test takes to be Monday 9am, so the server
            // refuses to free it. The cell then turns green at once and goes back to red.
            backend.store().array("custom_hours").remove(0);
        }
        cell(morning, 4, R.id.mon_ll).performClick();
        assertEquals(green, colorOf(cell(morning, 4, R.id.mon_ll)));
        waitFor(() -> colorOf(cell(morning, 4, R.id.mon_ll)) == red);

        // with the server gone, neither a block nor a free holds in any list
        backend.stop();
        for (final int[] hour : HOURS) {
            final RecyclerView list = activity.findViewById(hour[0]);
            // Each check finds the cell again through cell(), which lays the list out first, so it
            // reads the view that is bound now.
            cell(list, hour[1], hour[3]).performClick();
            assertEquals(red, colorOf(cell(list, hour[1], hour[3])));
            waitFor(() -> colorOf(cell(list, hour[1], hour[3])) == green);
            cell(list, hour[1], hour[2]).performClick();
            assertEquals(green, colorOf(cell(list, hour[1], hour[2])));
            waitFor(() -> colorOf(cell(list, hour[1], hour[2])) == red);
        }
    }
}
