/*
 * Exercises the parent app's communication screens for child device dev-101 against a backend
 * whose shared store the tests read and change under its lock. Each test saves the parent and
 * device ids, starts MainActivity, selects a drawer entry through open, and waits for the
 * asynchronous answer to fill a RecyclerView before list lays its rows out so that child views
 * exist. Assertions cover both what the screen shows and what the store holds afterwards, such as
 * blocked numbers, the unknown-calls flag and keyword states. Toasts and dialogs are read through
 * Robolectric shadows, and waitFor together with main-looper idling keeps the test in step with
 * background replies.
 */
package sydazo.parentalvalues;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sydazo.parentalvalues.Activites.SingleUserConversationActivity;
import sydazo.parentalvalues.Fragments.FragmentContacts;
import sydazo.parentalvalues.Utils.DataManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls, contacts, messages, blocked numbers, web history and web keywords of child device dev-101. */
public class CommunicationTest extends AppTest {

    /**
     * Set by each call to open, so it refers to the most recently opened activity; tests read
     * started intents from it with getNextStartedActivity.
     */
    private MainActivity host;

    /** Parent 1 opens child device dev-101's dashboard and the drawer entry {@code nav}; returns its screen. */
    private View open(int nav) {
        // The ids are stored before the activity is built so that they agree with the intent
        // extras for parent 1 and device dev-101.
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        dataManager.saveUserId("1");
        dataManager.saveChildDeviceID("dev-101");
        Intent dashboard = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("UserID", "1").putExtra("DeviceID", "dev-101").putExtra("batteryStatus", "76%");
        // setup drives the activity through create, start and resume, so the drawer menu and the
        // default fragment exist before the menu item is looked up; each call builds a fresh
        // activity.
        host = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        MenuItem item = ((NavigationView) host.findViewById(R.id.nav_view)).getMenu().findItem(nav);
        // Calling the listener directly selects the entry without a touch on the drawer; the
        // fragment transaction it starts is applied when the main looper idles on the next line.
        host.onNavigationItemSelected(item);
        shadowOf(getMainLooper()).idle();
        // The static toolbar title must now equal the item's title, which confirms the selection
        // took effect.
        assertEquals(item.getTitle().toString(), MainActivity.title.getText().toString());
        // The fragment now in R.id.container is the one just selected; its root view is where the
        // tests look up lists and buttons.
        return host.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /**
     * Defaults to a full 1080 by 1920 viewport.
     */
    private RecyclerView list(View root, int id) {
        return list(root, id, 1920);
    }

    /**
     * RecyclerView creates child views only during layout, so without measure and layout
     * getChildAt would return null; exact specs fix the viewport, and a short height such as 600
     * leaves rows off screen so the list can scroll.
     */
    private RecyclerView list(View root, int id, int height) {
        RecyclerView recycler = root.findViewById(id);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, height);
        return recycler;
    }

    private int count(View root, int id) {
        RecyclerView recycler = root.findViewById(id);
        // Returns -1 while no adapter is set, so waitFor conditions such as "== 10" stay false
        // until data arrives instead of failing on null.
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    private void waitForToast(final String text) throws Exception {
        // The toast appears only after the backend replies, so this polls rather than reading the
        // toast once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JSONArray state(String area) throws Exception {
        // Reading under the store's monitor keeps the backend from answering mid-read, and
        // rebuilding the array from its text gives the caller a separate JSONArray.
        synchronized (backend.store()) {
            return new JSONArray(backend.store().object(area).get("dev-101").toString());
        }
    }

    private void clickInDialog(int id) {
        // Clicks a view inside the most recently shown dialog, such as the block or allow row of a
        // contact or keyword dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Scrolls the calls to their end, with a second scroll event while the next page loads. */
    private void scrollCallsToTheEnd(View root) throws Exception {
        // With a 600-pixel viewport only part of the first 10 calls fits, so scrolling is
        // possible.
        RecyclerView recycler = list(root, R.id.recycler, 600);
        assertEquals(10, count(root, R.id.recycler));
        // The long scroll reaches the last row and requests the next page; the small
        // back-and-forth scroll then sends another scroll event while that request is still open.
        recycler.scrollBy(0, 100000);
        recycler.scrollBy(0, -10);
        recycler.scrollBy(0, 10);
        // The next page adds 4 calls to the first 10, giving 14.
        waitFor(() -> count(root, R.id.recycler) >= 14);
        // The pause and idle let any second page request finish, so the exact count of 14 catches
        // a page loaded twice.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(14, count(root, R.id.recycler));
    }

    @Test
    public void callHistoryLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        final View root = open(R.id.nav_calls);
        waitFor(() -> count(root, R.id.recycler) == 10);
        scrollCallsToTheEnd(root);
        // Once the page has arrived the loading indicator must be hidden.
        assertEquals(View.GONE, root.findViewById(R.id.main_progress).getVisibility());
    }

    @Test
    public void afterARefreshTheCallsPageFromTheStartAgain() throws Exception {
        final View root = open(R.id.nav_calls);
        waitFor(() -> count(root, R.id.recycler) == 10);
        scrollCallsToTheEnd(root);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The list must fall back to the first 10 calls, and the following scroll again yields 14,
        // so paging restarts from the first page after a refresh.
        waitFor(() -> count(root, R.id.recycler) == 10);
        scrollCallsToTheEnd(root);
    }

    @Test
    public void contactsAreSearchedByNameOrNumber() throws Exception {
        final View root = open(R.id.nav_contacts);
        waitFor(() -> count(root, R.id.contactsrecycler) == 6);
        // The SearchView is a static field of FragmentContacts; with submit false the filter runs
        // as the query text changes, here matching one contact by name.
        FragmentContacts.editsearch.setQuery("bil", false);
        assertEquals(1, count(root, R.id.contactsrecycler));
        // A query of digits matches by number; the first visible row is then the matching contact.
        FragmentContacts.editsearch.setQuery("98765", false);
        RecyclerView recycler = list(root, R.id.contactsrecycler);
        assertEquals("Football Coach", ((TextView) recycler.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Clearing the query brings all 6 contacts back.
        FragmentContacts.editsearch.setQuery("", false);
        assertEquals(6, count(root, R.id.contactsrecycler));
    }

    @Test
    public void searchTypedBeforeTheContactsArriveDoesNotCrash() throws Exception {
        final View root;
        // While the store is locked the backend cannot answer, so the query is typed while the
        // contacts list is still empty; afterwards the list must still fill with all 6.
        synchronized (backend.store()) {
            // the backend answers only after this block
            root = open(R.id.nav_contacts);
            FragmentContacts.editsearch.setQuery("a", false);
        }
        waitFor(() -> count(root, R.id.contactsrecycler) == 6);
    }

    @Test
    public void aContactBlockedFromItsDialogShowsAmongTheBlockedNumbers() throws Exception {
        final View root = open(R.id.nav_contacts);
        waitFor(() -> count(root, R.id.contactsrecycler) == 6);
        // Clicking the third contact's row opens its dialog, whose block_rl blocks that contact's
        // number.
        list(root, R.id.contactsrecycler).getChildAt(2).findViewById(R.id.main_item_ll).performClick();
        clickInDialog(R.id.block_rl);
        waitForToast("Number Blocked Successfully");

        // A fresh activity loads the blocked calls: the one seeded entry plus the newly blocked
        // number as the second row.
        final View blocked = open(R.id.nav_blocked_calls);
        waitFor(() -> count(blocked, R.id.blocked_numbers_rv) == 2);
        RecyclerView recycler = list(blocked, R.id.blocked_numbers_rv);
        assertEquals("+923215556677", ((TextView) recycler.getChildAt(1).findViewById(R.id.number_tv)).getText().toString());
    }

    @Test
    public void blockedNumbersForCalls() throws Exception {
        final View root = open(R.id.nav_blocked_calls);
        waitFor(() -> count(root, R.id.blocked_numbers_rv) == 1);
        EditText number = root.findViewById(R.id.editText_carrierNumber);
        Button block = root.findViewById(R.id.block_btn);

        // A 5-digit number is rejected before any request, so the toast can be read at once
        // without waiting.
        number.setText("20155");
        block.performClick();
        assertEquals("Enter a valid Number", ShadowToast.getTextOfLatestToast());

        // A valid 10-digit number is sent and stored with +1 in front as the second CALL entry,
        // and the input box is cleared.
        number.setText("2015550123");
        block.performClick();
        waitFor(() -> count(root, R.id.blocked_numbers_rv) == 2);
        assertEquals("", number.getText().toString());
        assertEquals("+12015550123", backendBlocked("CALL").getString(1));

        // The allow icon on the second row unblocks it, and both the list and the backend drop
        // back to one entry.
        list(root, R.id.blocked_numbers_rv).getChildAt(1).findViewById(R.id.allow_iv).performClick();
        waitForToast("Number Unblocked Successfully");
        assertEquals(1, count(root, R.id.blocked_numbers_rv));
        assertEquals(1, backendBlocked("CALL").length());

        ((SwitchCompat) root.findViewById(R.id.mSwitch)).setChecked(true);
        waitForToast("Unknown Incoming Calls Blocked");
        synchronized (backend.store()) {
            assertEquals("1", backend.store().object("unknown_calls_blocked").getString("dev-101"));
        }
    }

    private JSONArray backendBlocked(String type) throws Exception {
        // Copies one type's list ("CALL" or "MESSAGE") for dev-101 while the store is locked.
        synchronized (backend.store()) {
            return new JSONArray(backend.store().object("blocked_numbers").getJSONObject("dev-101").getJSONArray(type).toString());
        }
    }

    @Test
    public void blockedNumbersForMessages() throws Exception {
        final View root = open(R.id.nav_blocked_messages);
        waitFor(() -> count(root, R.id.blocked_numbers_rv) == 1);
        ((EditText) root.findViewById(R.id.editText_carrierNumber)).setText("2015550123");
        root.findViewById(R.id.block_btn).performClick();
        waitFor(() -> count(root, R.id.blocked_numbers_rv) == 2);
        assertEquals(2, backendBlocked("MESSAGE").length());
        assertEquals("+12015550123", backendBlocked("MESSAGE").getString(1));
        // The CALL list keeps its single entry, so blocking for messages does not touch the call
        // list.
        assertEquals(1, backendBlocked("CALL").length());

        list(root, R.id.blocked_numbers_rv).getChildAt(1).findViewById(R.id.allow_iv).performClick();
        waitForToast("Number Unblocked Successfully");
        assertEquals(1, count(root, R.id.blocked_numbers_rv));
        assertEquals(1, backendBlocked("MESSAGE").length());
    }

    @Test
    public void messagesListCorrespondentsAndOpenAConversation() throws Exception {
        final View root = open(R.id.nav_messages);
        // Three correspondents are listed; the second row is opened.
        waitFor(() -> count(root, R.id.messagesrecycler) == 3);
        View row = list(root, R.id.messagesrecycler).getChildAt(1);
        assertEquals("Bilal", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.layout).performClick();
        // Robolectric records the intent instead of starting the activity, so the conversation
        // screen is built from it below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleUserConversationActivity.class.getName(), intent.getComponent().getClassName());

        // The conversation is built offline, then the network returns and the change is reported
        // twice; the thread must still settle at exactly its 4 messages.
        setNetwork(false);
        SingleUserConversationActivity conversation = Robolectric.buildActivity(SingleUserConversationActivity.class, intent).setup().get();
        setNetwork(true); // the network comes back, reported twice
        connectivityChanged(conversation);
        connectivityChanged(conversation);
        final View view = conversation.getWindow().getDecorView();
        waitFor(() -> count(view, R.id.recycler) == 4);
        assertEquals("Bilal", ((TextView) view.findViewById(R.id.title)).getText().toString());
        RecyclerView thread = list(view, R.id.recycler);
        assertEquals("Cricket after school?", ((TextView) thread.getChildAt(0).findViewById(R.id.text_message_body)).getText().toString());
        // The first message's row has no name view while the second shows the correspondent's
        // name, so the two sides of the thread use different row layouts.
        assertTrue(thread.getChildAt(0).findViewById(R.id.text_message_name) == null);
        assertEquals("Bilal", ((TextView) thread.getChildAt(1).findViewById(R.id.text_message_name)).getText().toString());
        // 13:10 and 16:40 in the 24-hour clock
        assertEquals("13:10", ((TextView) thread.getChildAt(0).findViewById(R.id.text_message_time)).getText().toString());
        assertEquals("16:40", ((TextView) thread.getChildAt(3).findViewById(R.id.text_message_time)).getText().toString());
    }

    @Test
    public void webHistoryIsGroupedByDateAndAUrlOpensTheBrowser() throws Exception {
        // Registers an activity that handles http and https VIEW intents in the shadow package
        // manager, so clicking a URL can resolve to a browser.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter());

        final View root = open(R.id.nav_web_activity);
        // The 11 rows mix date headers with visits; row 0 heads the newest day and row 4 the day
        // before, so three visits sit under the first header.
        waitFor(() -> count(root, R.id.web_activ_rv) == 11);
        RecyclerView recycler = list(root, R.id.web_activ_rv);
        assertEquals("2026-12-16", ((TextView) recycler.getChildAt(0).findViewById(R.id.date_tv)).getText().toString());
        assertEquals("2026-12-15", ((TextView) recycler.getChildAt(4).findViewById(R.id.date_tv)).getText().toString());
        View item = recycler.getChildAt(5);
        assertEquals("www.khanacademy.org/math/fractions", ((TextView) item.findViewById(R.id.url_tv)).getText().toString());
        item.findViewById(R.id.url_tv).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.khanacademy.org/math/fractions", opened.getDataString());
    }

    private static IntentFilter filter() {
        // Matches VIEW intents in the default category with an http or https URI, which is what a
        // browser activity declares.
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("http");
        f.addDataScheme("https");
        return f;
    }

    /** Opens the web keywords and returns the row of "dating" (allowed in the seed) once they show. */
    private View datingRow() throws Exception {
        final View root = open(R.id.nav_web_keywords);
        // Six keywords are seeded; "dating" is the third row.
        waitFor(() -> count(root, R.id.keywords_rv) == 6);
        return list(root, R.id.keywords_rv).getChildAt(2);
    }

    private int statusMark(View row) {
        // getCreatedFromResId reports which drawable resource the status background came from,
        // which tells round_tick (allowed) from block_icon (blocked).
        return shadowOf(row.findViewById(R.id.status_iv).getBackground()).getCreatedFromResId();
    }

    @Test
    public void webKeywordBlockedThenAllowedShowsItsStateOnTheNextLoad() throws Exception {
        View dating = datingRow();
        assertEquals(R.drawable.round_tick, statusMark(dating));
        // its icon is the stand-in's picture, fetched from it over HTTP
        final ImageView icon = dating.findViewById(R.id.cat_icon);
        // The icon arrives asynchronously, so the test waits for it before clicking the row.
        waitFor(() -> icon.getDrawable() != null);
        dating.performClick();
        clickInDialog(R.id.block_rl);
        waitForToast("Blocked Successfully");
        // Blocking sets the third stored keyword's web_keyword field to "1".
        assertEquals("1", state("web_keywords").getJSONObject(2).getString("web_keyword"));

        // datingRow reopens the screen, so the mark now comes from a fresh load rather than from
        // the row just changed.
        dating = datingRow();
        assertEquals(R.drawable.block_icon, statusMark(dating));
        dating.performClick();
        clickInDialog(R.id.allow_rl);
        waitForToast("Allowed Successfully");
        assertEquals(R.drawable.round_tick, statusMark(datingRow()));
    }

    @Test
    public void webKeywordRowsKeepTheirStateWhenBoundAgain() throws Exception {
        final View root = open(R.id.nav_web_keywords);
        waitFor(() -> count(root, R.id.keywords_rv) == 6);
        RecyclerView recycler = list(root, R.id.keywords_rv);
        View violence = recycler.getChildAt(0);
        assertEquals(R.drawable.block_icon, statusMark(violence));
        violence.performClick();
        clickInDialog(R.id.allow_rl);
        waitForToast("Allowed Successfully");
        // Rebinding every row after the allow must keep the tick, so the adapter's data changed
        // and not only the row's view.
        recycler.getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.round_tick, statusMark(list(root, R.id.keywords_rv).getChildAt(0)));
        // the row of blocked "gambling" bound to allowed "dating"
        View gambling = recycler.getChildAt(1);
        // Binding the blocked row's holder to the allowed keyword must replace its block mark with
        // a tick, so binding sets the mark in both states instead of keeping a recycled one.
        recycler.getAdapter().bindViewHolder(recycler.getChildViewHolder(gambling), 2);
        assertEquals(R.drawable.round_tick, statusMark(gambling));
    }

    @Test
    public void aWebKeywordWithoutAnIconIsListed() throws Exception {
        synchronized (backend.store()) {
            // The fourth keyword gets an empty icon value; the list must still show all 6 rows
            // with that keyword's name.
            backend.store().object("web_keywords").getJSONArray("dev-101").getJSONObject(3).put("icon_images", "");
        }
        final View root = open(R.id.nav_web_keywords);
        waitFor(() -> count(root, R.id.keywords_rv) == 6);
        View horror = list(root, R.id.keywords_rv).getChildAt(3);
        assertEquals("horror", ((TextView) horror.findViewById(R.id.keywords_tv)).getText().toString());
    }
}
