/*
 * Checks the home screen's tab pages for child device dev-101 against usage data seeded in the
 * backend store. A MainActivity is built before each test; tab switches the ViewPager page, and
 * rows waits for the page's list to get data, lays it out tall enough for every row and returns
 * the children so their text can be compared. Expected day labels and today's screen-time views
 * are computed from the current calendar, so the assertions hold on any day the tests run.
 * Allowance tests read the backend's screen_time entries under the store lock to confirm what was
 * saved.
 */
package sydazo.parentalvalues;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.anychart.anychart.AnyChartView;
import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.Store;
import sydazo.parentalvalues.Utils.DataManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tabs of child device dev-101 (seed: backend/usage.json): usage history, timeline, most
 * used apps and categories, today's pick-ups and screen time, the weekly chart.
 */
public class HomeTabsTest extends AppTest {
    /**
     * Positions of the tab pages in the ViewPager.
     */
    static final int HISTORY = 0, TIMELINE = 1, MOST_USED = 2, PICK_UPS = 3, CHART = 4;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1: Sunday maps to index 0 and
     * Saturday to 6.
     */
    static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    MainActivity activity;

    @Before
    public void openHome() {
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        dataManager.saveUserId("1");
        dataManager.saveChildDeviceID("dev-101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("UserID", "1").putExtra("DeviceID", "dev-101").putExtra("batteryStatus", "76%");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Shows the tab and returns its page. */
    View tab(int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Switching without smooth scroll and idling the looper lets the page's fragment create
        // its view before it is read.
        pager.setCurrentItem(index, false);
        shadowOf(getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Waits for the list's answer, lays all its rows out and returns them. */
    List<View> rows(final RecyclerView list) throws Exception {
        // RecyclerView lays out only the rows that fit, so a 20000-pixel height is used to make
        // every row a child.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Formats a day n days back as a two-digit day, a space and the abbreviated month, matching
     * the list headers.
     */
    static String dayMonth(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return DateFormat.format("dd", c) + " " + DateFormat.format("MMM", c);
    }

    static String today() {
        return DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The id of a view of today's block in the screen-time panel (Monday's ids have no prefix). */
    int todays(String monday, String otherDays) {
        // For example, on a Wednesday d is "wed" and "$_hour_et" becomes "wed_hour_et"; on Monday
        // the plain name is used. getIdentifier returns 0 when no id of that name exists.
        String d = today().substring(0, 3);
        String name = d.equals("mon") ? monday : otherDays.replace("$", d);
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    String allowance(String day) {
        synchronized (backend.store()) {
            // Finds the screen_time entry whose set_day equals the given day and returns its
            // set_time, or null when no entry exists.
            JSONObject set = Store.find(backend.store().object("usage").optJSONObject("dev-101")
                    .optJSONArray("screen_time"), "set_day", day);
            return set == null ? null : set.optString("set_time");
        }
    }

    @Test
    public void usageHistoryGroupsAppsByDay() throws Exception {
        List<View> rows = rows(tab(HISTORY).findViewById(R.id.listview));
        List<String> shown = new ArrayList<>();
        int headers = 0;
        for (View row : rows) {
            // Header rows are the ones with a date view; every other row is an app.
            boolean header = row.findViewById(R.id.date_tv) != null;
            headers += header ? 1 : 0;
            shown.add(header ? text(row, R.id.date_tv) + " " + text(row, R.id.total_time_tv)
                    : text(row, R.id.appname) + " " + text(row, R.id.apptime) + " " + text(row, R.id.apppercentage));
        }
        assertEquals(7, headers);
        assertEquals(dayMonth(0) + " 1h 32m 1s", shown.get(0));
        // today's apps, most used first
        assertEquals("YouTube 41m 22s 2.872%", shown.get(1));
        assertEquals("Candy Crush 12m 43s 0.883%", shown.get(3));
        // a whole hour is a share of the day too
        int dayTwo = shown.indexOf(dayMonth(2) + " 2h 11m 36s");
        // One hour is 3600 / 86400 = 4.1666%, shown as 4.166, and its zero minutes and seconds are
        // left out of the time.
        assertEquals("YouTube 1h 4.166%", shown.get(dayTwo + 1));
        assertTrue(shown.contains("Calculator 40s 0.046%"));
    }

    @Test
    public void timelineGroupsAppsByLastUseNewestFirst() throws Exception {
        List<View> rows = rows(tab(TIMELINE).findViewById(R.id.usage__timeline_recycler));
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            shown.add(row.findViewById(R.id.date_tv) != null ? text(row, R.id.date_tv)
                    : text(row, R.id.appname) + " " + text(row, R.id.apptime));
        }
        // Days are listed newest first with each app's last use time; day 3 has no header, so a
        // day without use gets none.
        assertEquals(dayMonth(0), shown.get(0));
        assertEquals("Candy Crush 20:10", shown.get(1));
        assertEquals("WhatsApp 18:50", shown.get(3));
        assertEquals(dayMonth(1), shown.get(6));
        assertEquals("Calculator 10:05", shown.get(7));
        assertEquals(dayMonth(2), shown.get(8));
        assertEquals("Khan Academy 16:00", shown.get(9));
        assertEquals(dayMonth(4), shown.get(10));
        assertEquals("Camera 12:20", shown.get(11));
        assertEquals(12, shown.size());
    }

    @Test
    public void mostUsedAppsLeaveOutLessThanAMinute() throws Exception {
        List<View> rows = rows(tab(MOST_USED).findViewById(R.id.most_used_apps_rv));
        // Seven apps remain; one used only 40 seconds that day does not appear, and a time under
        // an hour shows just minutes.
        assertEquals(7, rows.size());
        assertEquals("YouTube", text(rows.get(0), R.id.app_name_tv));
        assertEquals("6h 59m", text(rows.get(0), R.id.time_tv));
        assertEquals("Chrome", text(rows.get(4), R.id.app_name_tv));
        assertEquals("54m", text(rows.get(4), R.id.time_tv));
    }

    @Test
    public void showCategoryOpensUsagePerCategory() throws Exception {
        // The categories are changed while the store is locked, so the backend never answers from
        // a half-changed list.
        synchronized (backend.store()) {
            // a music-and-video app is entertainment; an app of the category "Games" is a game
            JSONArray apps = backend.store().object("usage").optJSONObject("dev-101").optJSONArray("apps");
            Store.set(Store.find(apps, "package_name", "com.google.android.youtube"), "app_category", "Music & Video");
            Store.set(Store.find(apps, "package_name", "com.king.candycrushsaga"), "app_category", "Games");
        }
        tab(MOST_USED).findViewById(R.id.show_category_tv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesWiseTimeUsageActivity.class.getName(), started.getComponent().getClassName());
        // The category screen is built offline, then the network returns and the change is
        // reported twice; its list must still come out once, with the right totals.
        setNetwork(false);
        CategoriesWiseTimeUsageActivity categories =
                Robolectric.buildActivity(CategoriesWiseTimeUsageActivity.class, started).setup().get();
        setNetwork(true); // the network comes back, reported twice
        connectivityChanged(categories);
        connectivityChanged(categories);
        List<View> rows = rows(categories.findViewById(R.id.most_used_apps_rv));
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            shown.add(text(row, R.id.app_name_tv) + " " + text(row, R.id.time_tv));
        }
        // Communication is WhatsApp 1:53 and Chrome 0:54: the minutes carry into hours
        assertEquals("[Games 1h 54m, Communication 2h 47m, Entertainment 6h 59m, Social 47m, Education 1h 21m, Other 8m]",
                shown.toString());
        // The total is the sum of the categories: 114 + 167 + 419 + 47 + 81 + 8 = 836 minutes,
        // which is 13h 56m.
        assertEquals("13h 56m", ((TextView) categories.findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void pickedUpAppsTodayAndScreenTimeLeft() throws Exception {
        View page = tab(PICK_UPS);
        List<View> rows = rows(page.findViewById(R.id.pick_up_rv));
        assertEquals(5, rows.size());
        // Apps are ordered by pick-up count, highest first, with the count followed by "Time".
        assertEquals("WhatsApp 5 Time", text(rows.get(0), R.id.app_name_tv) + " " + text(rows.get(0), R.id.count_tv));
        assertEquals("YouTube 3 Time", text(rows.get(1), R.id.app_name_tv) + " " + text(rows.get(1), R.id.count_tv));
        assertEquals("Instagram 1 Time", text(rows.get(4), R.id.app_name_tv) + " " + text(rows.get(4), R.id.count_tv));
        // allowance 2:00, used 1:32 today
        final TextView remain = page.findViewById(R.id.remain_tv);
        waitFor(() -> remain.getText().length() > 0);
        // 2h 00m allowed less 1h 32m used leaves 28 minutes, shown with a zero hour.
        assertEquals("0h 28m", remain.getText().toString());
    }

    @Test
    public void presetAllowanceAfterConfirmation() throws Exception {
        View page = tab(PICK_UPS);
        // Any day other than Monday needs its title row clicked first; Tuesday's title id is
        // spelled "tues_title_rl" instead of following the three-letter pattern.
        if (!today().equals("monday")) {
            page.findViewById(todays(null, today().equals("tuesday") ? "tues_title_rl" : "$_title_rl")).performClick();
        }
        // The preset button asks for confirmation before sending; the positive button sends 03:30
        // for today.
        page.findViewById(todays("threehalf_btn", "$_threehalf_btn")).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Set Screen Time 03:30 on " + today(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Screen Time Set Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("03:30", allowance(today()));
        // get_screen_time answers the new allowance: 3:30 less the 1:32 used
        openHome();
        final TextView remain = tab(PICK_UPS).findViewById(R.id.remain_tv);
        waitFor(() -> remain.getText().length() > 0);
        // 3h 30m less the 1h 32m used leaves 1h 58m.
        assertEquals("1h 58m", remain.getText().toString());
    }

    @Test
    public void customAllowanceAndEmptyHour() throws Exception {
        View page = tab(PICK_UPS);
        EditText hour = page.findViewById(todays("hour_et", "$_hour_et"));
        EditText minute = page.findViewById(todays("minute_et", "$_minute_et"));
        // Monday's save id is "mon_save_tick_rl"; other days put a double underscore after the
        // day, as in "tue__save_tick_rl".
        View save = page.findViewById(todays("mon_save_tick_rl", "$__save_tick_rl"));
        minute.setText("45");
        // With the hour empty the save sets an error on the hour field.
        save.performClick();
        assertNotNull(hour.getError());
        hour.setText("2");
        save.performClick();
        waitFor(() -> "Screen Time Set Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Hour 2 and minute 45 are stored zero-padded as "02:45".
        assertEquals("02:45", allowance(today()));
    }

    @Test
    public void refusedCustomAllowanceIsNotReportedAsSet() throws Exception {
        View page = tab(PICK_UPS);
        ((EditText) page.findViewById(todays("hour_et", "$_hour_et"))).setText("2");
        ((EditText) page.findViewById(todays("minute_et", "$_minute_et"))).setText("75");
        // A minute value of 75 is sent, and the wait loop gives any reply about a second to
        // arrive.
        page.findViewById(todays("mon_save_tick_rl", "$__save_tick_rl")).performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // No success toast appears and the allowance stays at its seeded 02:00.
        assertEquals("02:00", allowance(today()));
    }

    @Test
    public void weeklyChartHasABarPerDay() throws Exception {
        final AnyChartView chart = tab(CHART).findViewById(R.id.any_chart_view);
        // The chart's content description lists the bars as "MM-dd value" separated by commas, and
        // it is set only once the data arrives.
        waitFor(() -> chart.getContentDescription() != null);
        String[] bars = chart.getContentDescription().toString().split(", ");
        assertEquals(7, bars.length);
        Calendar c = Calendar.getInstance();
        // The seven bars run oldest first: index 6 is today and index 0 is six days back.
        assertEquals(DateFormat.format("MM-dd", c) + " 1.53", bars[6]);
        c.add(Calendar.DAY_OF_MONTH, -6);
        assertEquals(DateFormat.format("MM-dd", c) + " 2.16", bars[0]);
    }
}
