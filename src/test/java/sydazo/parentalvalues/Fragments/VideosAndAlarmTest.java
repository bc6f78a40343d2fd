/*
 * Drives the video upload form, the video list and the alarm form for a child device, keeping one
 * MainActivity per test and switching fragments through its drawer menu. Form tests check field
 * errors and, through the shared backend store, whether a video was saved; list tests wait for the
 * adapter, lay the rows out and inspect bound views. The offline test turns the network off first
 * so both screens show the no-internet toast and the store keeps its five seeded videos.
 */
package sydazo.parentalvalues.Fragments;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sydazo.parentalvalues.AppTest;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosAndAlarmTest extends AppTest {

    /**
     * Built by the first open of a test and reused by later calls, which only change the selected
     * fragment.
     */
    private MainActivity main;

    /** MainActivity for parent 1's device, with the drawer entry {@code item} chosen. */
    private Fragment open(String device, int item) {
        DataManager dm = new DataManager(RuntimeEnvironment.getApplication());
        dm.saveUserId("1");
        dm.saveChildDeviceID(device);
        // Later opens reuse the activity, so a second screen keeps the same host whose started
        // intents the test reads.
        if (main == null) {
            // started as the device list starts it: the home's usage tab reads these extras
            main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("UserID", "1").putExtra("DeviceID", device)).setup().get();
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView videoList(String device) throws Exception {
        final RecyclerView list = open(device, R.id.nav_videos).getView().findViewById(R.id.videos_rv);
        // The adapter is set only once the backend's answer arrives.
        waitFor(() -> list.getAdapter() != null);
        for (int pass = 0; pass < 2; pass++) { // the second after the thumbnails have loaded
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            // A 6000-pixel height lets every video row be laid out, and idling after each pass
            // runs work posted during layout.
            list.layout(0, 0, 1080, 6000);
            shadowOf(getMainLooper()).idle();
        }
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int videoCount() {
        // Counts every learning video in the store while it is locked; the seed holds five.
        synchronized (backend.store()) {
            return backend.store().array("learning_videos").length();
        }
    }

    @Test
    public void uploadChecksTheFormThenTheVideoShowsInTheList() throws Exception {
        View form = open("dev-101", R.id.nav_upload_video).getView();
        EditText title = form.findViewById(R.id.video_title_et);
        EditText url = form.findViewById(R.id.video_url_et);
        EditText descp = form.findViewById(R.id.video_descp_et);
        title.setText("Counting to Ten");
        // With the form incomplete, the click marks the three fields with the empty-field error
        // and sends nothing: after a short wait the store still holds five videos.
        form.findViewById(R.id.save_btn).performClick();
        String empty = main.getString(R.string.no_filed_empty);
        assertEquals(empty, title.getError().toString());
        assertEquals(empty, url.getError().toString());
        assertEquals(empty, descp.getError().toString());
        Thread.sleep(300);
        assertEquals(5, videoCount());

        url.setText("https://www.youtube.com/watch?v=abc123XYZ");
        descp.setText("Numbers one to ten with blocks.");
        ((Spinner) form.findViewById(R.id.category_spinner)).setSelection(2);
        form.findViewById(R.id.save_btn).performClick();
        waitFor(() -> main.getString(R.string.video_uploaded_success).equals(ShadowToast.getTextOfLatestToast()));
        // The new video is appended as the sixth stored entry, index 5.
        JSONObject saved = backend.store().array("learning_videos").getJSONObject(5);
        assertEquals("Mathematics", saved.getString("video_categories"));

        RecyclerView list = videoList("dev-101");
        // Two of the seeded videos belong to dev-101, so the upload makes three, with the new one
        // last.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Counting to Ten", text(list.getChildAt(2), R.id.video_name_tv));
        assertEquals("Numbers one to ten with blocks.", text(list.getChildAt(2), R.id.expandableTextView));
    }

    @Test
    public void videosListShowsEachVideoAndPlayStartsItsIntent() throws Exception {
        RecyclerView list = videoList("dev-101");
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("The Water Cycle", text(row, R.id.video_name_tv));
        assertEquals("2024-03-02", text(row, R.id.video_added_date_tv));
        assertTrue(text(row, R.id.expandableTextView).startsWith("How water moves"));
        // The first video carries a 4-star rating and a seen mark, while the second row has no
        // mark background.
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.raing_bar)).getRating(), 0f);
        assertNotNull(row.findViewById(R.id.video_status_iv).getBackground());
        assertNull(list.getChildAt(1).findViewById(R.id.video_status_iv).getBackground());
        assertEquals(View.VISIBLE, row.findViewById(R.id.relativeLayout_over_youtube_thumbnail).getVisibility());

        row.findViewById(R.id.btnYoutube_player).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        // Play starts an intent whose data is a vnd. scheme URI carrying the video id.
        assertEquals("vnd.youtube:pQN-pnXPaVg", play.getDataString());

        row.findViewById(R.id.child_review_btn).performClick();
        // The review button shows a dialog.
        AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());

        // the watched video's row bound to the unwatched one loses the seen mark
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        // Confirms binding clears the mark for an unwatched video rather than leaving the recycled
        // background.
        assertNull(row.findViewById(R.id.video_status_iv).getBackground());
    }

    @Test
    public void alarmFormOpensWithTodayAndTheCurrentTime() {
        MyUtils utils = new MyUtils(RuntimeEnvironment.getApplication());
        // Minutes since midnight, read just before the form opens.
        int minutes = utils.getCurrentHour() * 60 + utils.getCurrentMinutes();
        View form = open("dev-101", R.id.nav_alarm).getView();
        assertEquals(utils.getCurrentDate() + " Today ", text(form, R.id.date_tv));
        TimePicker picker = form.findViewById(R.id.time_picker);
        int shown = picker.getCurrentHour() * 60 + picker.getCurrentMinute();
        // The minute may turn between the two reads, so one minute later is accepted too; modulo
        // 1440 covers midnight, where 23:59 is 1439 and the next minute is 0.
        assertTrue(shown == minutes || shown == (minutes + 1) % 1440);
    }

    @Test
    public void offlineTheFormsSendNothingAndSayWhy() throws Exception {
        // The network is off before the activity is built, so both the form and the list see no
        // connection.
        setNetwork(false);
        View form = open("dev-101", R.id.nav_upload_video).getView();
        ((EditText) form.findViewById(R.id.video_title_et)).setText("A");
        ((EditText) form.findViewById(R.id.video_url_et)).setText("https://www.youtube.com/watch?v=a");
        ((EditText) form.findViewById(R.id.video_descp_et)).setText("B");
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(main.getString(R.string.no_internet_toast), ShadowToast.getTextOfLatestToast());

        // Clearing the toast record makes the next assertion prove that the list showed its own
        // toast.
        ShadowToast.reset();
        RecyclerView list = open("dev-101", R.id.nav_videos).getView().findViewById(R.id.videos_rv);
        assertEquals(main.getString(R.string.no_internet_toast), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // The list never gets an adapter and the store still holds its five seeded videos.
        assertNull(list.getAdapter());
        assertEquals(5, videoCount());
    }
}
