/*
 * Counts how often each app appears in the child device's activity list for today, shows those
 * apps sorted by that count, and lets the parent set a daily screen-time allowance for each
 * weekday. onCreateView binds the views, points every button at the one onClick handler and calls
 * setUI. When setUI's reply arrives it builds the sorted list for the adapter and only then starts
 * fetchScreenTimeData, which draws the remaining minutes on a progress bar. In onClick, a header
 * tap opens or closes that day's section; a preset tap highlights the button and asks for
 * confirmation through showDialog; a save tap checks the typed hours and sends them at once. Both
 * save paths end in postData, which sends the day name and an hours:minutes string, while
 * dataManager supplies the parent and child IDs that every request body needs.
 */
package sydazo.parentalvalues.Fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.MostPickedAppsListAdapter;
import sydazo.parentalvalues.Classes.LockableScrollView;
import sydazo.parentalvalues.Models.UsageTimeline;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * One fragment drives both the app list behind the sliding panel and the seven day sections inside
 * it. It implements View.OnClickListener itself, so every clickable view registered in
 * onCreateView reports to the single onClick method, which tells them apart only by view ID; a new
 * button needs both a setOnClickListener call and a matching case.
 */
public class FragementMostPickUpApplication extends Fragment implements View.OnClickListener{
    private static final String TAG = FragementMostPickUpApplication.class.getName();
    /**
     * Helper for two jobs here: the connectivity check that guards every preset and save action,
     * and the toasts for no connection or a successful save. It is created in onCreateView and
     * stays null until then, so no click can be handled safely before the view exists.
     */
    MyUtils myUtils;
    /**
     * Supplies the parent user ID and the child device ID. All three request bodies in this
     * fragment (today's activity, the screen-time read and the screen-time write) are built from
     * these two values, so it must be created before setUI is called.
     */
    DataManager dataManager;
    /**
     * Scroll container that the panel listener switches on and off. Scrolling is enabled only
     * while the sliding panel is expanded and disabled when the panel collapses or hides. Every
     * slide step also scrolls it back to the top. It is looked up with findViewById rather than
     * bound by ButterKnife.
     */
    LockableScrollView lockable_scroll;
    /**
     * Sliding panel that holds the per-day allowance sections. Its listener comes from
     * onSlideListener, and a tap on drag_rl forces it back to the collapsed state.
     */
    private SlidingUpPanelLayout slidingLayout;
    /**
     * Header of the sliding panel. In onClick, a tap on it collapses the panel and turns touch
     * dragging back on.
     */
    @BindView(R.id.drag_rl)
    RelativeLayout drag_rl;
    /**
     * List of apps ordered by count, highest first. It gets its layout manager in onCreateView but
     * its adapter only after the activity request has answered, so it stays empty until then.
     */
    @BindView(R.id.pick_up_rv)
    RecyclerView pick_up_rv;


    /**
     * Monday's prompt. onCreateView sets it to the shared allow-time string followed by a space
     * and "Monday?". Every other day's allow TextView is built the same way with its own day name.
     */
    @BindView(R.id.mon_allow_tv)
    TextView mon_allow_tv;
    /**
     * First of Monday's six preset buttons, for 1, 1.5, 2, 2.5, 3 and 3.5 hours. The six act as
     * one group: a preset tap turns the tapped button green with white text and returns the other
     * five to the bordered style, and a save tap clears all six.
     */
    @BindView(R.id.one_hr_btn)
    Button one_hr_btn;

    @BindView(R.id.onehalf_btn)
    Button onehalf_btn;

    @BindView(R.id.two_hr_btn)
    Button two_hr_btn;
    @BindView(R.id.twohalf_btn)
    Button twohalf_btn;
    @BindView(R.id.three_hr_btn)
    Button three_hr_btn;
    @BindView(R.id.threehalf_btn)
    Button threehalf_btn;
    /**
     * Typed hours for Monday. The save tick refuses blank text (spaces only count as blank) and
     * otherwise copies the text unchanged into the hours part of the time string sent to the
     * server.
     */
    @BindView(R.id.hour_et)
    EditText hour_et;
    /**
     * Typed minutes for Monday. This field is optional: when it is empty the save tick appends
     * "00", so hours "2" with no minutes is sent as "2:00".
     */
    @BindView(R.id.minute_et)
    EditText minute_et;
    /**
     * Monday's save tick. It sends the typed time straight to postData with no confirmation
     * dialog, unlike the preset buttons, which go through showDialog first.
     */
    @BindView(R.id.mon_save_tick_rl)
    RelativeLayout mon_save_tick_rl;
    /**
     * Tuesday's section header. A tap toggles tue_expan_ll open or shut. Wednesday through Sunday
     * each have the same header-and-expandable pair under their own names and handle it the same
     * way in onClick.
     */
    @BindView(R.id.tues_title_rl)
    RelativeLayout tues_title_rl;
    /**
     * Expandable body of Tuesday's section, holding that day's prompt, six presets, hour and
     * minute fields and save tick. Only its toggle is called from this class; its initial open or
     * closed state comes from the layout.
     */
    @BindView(R.id.tue_expan_ll)
    ExpandableLinearLayout tue_expan_ll;




    /**
     * Tuesday's prompt, set in onCreateView to the allow-time string plus " Tuesday?".
     */
    @BindView(R.id.tue_allow_tv)
    TextView tue_allow_tv;
    /**
     * Tuesday's preset group works like Monday's: same six durations, same rule of one green
     * button after a preset tap. The day name sent to the server is "tuesday".
     */
    @BindView(R.id.tue_one_hr_btn)
    Button tue_one_hr_btn;

    @BindView(R.id.tue_onehalf_btn)
    Button tue_onehalf_btn;

    @BindView(R.id.tue_two_hr_btn)
    Button tue_two_hr_btn;
    @BindView(R.id.tue_twohalf_btn)
    Button tue_twohalf_btn;
    @BindView(R.id.tue_three_hr_btn)
    Button tue_three_hr_btn;
    @BindView(R.id.tue_threehalf_btn)
    Button tue_threehalf_btn;
    /**
     * Tuesday's typed hours. As for Monday, the save check refuses only blank text.
     */
    @BindView(R.id.tue_hour_et)
    EditText tue_hour_et;
    @BindView(R.id.tue_minute_et)
    EditText tue_minute_et;
    /**
     * Tuesday's save tick. ButterKnife binds each field by the R.id in its annotation, so a field
     * can be renamed freely but the annotation's ID must stay equal to the layout's ID.
     */
    @BindView(R.id.tue__save_tick_rl)
    RelativeLayout tue__save_tick_rl;

    /**
     * Wednesday's header. A tap toggles exapndable_wed_ll.
     */
    @BindView(R.id.wed_title_rl)
    RelativeLayout wed_title_rl;
    /**
     * Expandable body of Wednesday's section. The field name must match the R.id spelling in the
     * annotation, not the field's spelling.
     */
    @BindView(R.id.exapndable_wed_ll)
    ExpandableLinearLayout exapndable_wed_ll;

    /**
     * Wednesday's prompt, set to the allow-time string plus " Wednesday?".
     */
    @BindView(R.id.wed_allow_tv)
    TextView wed_allow_tv;
    /**
     * Wednesday's preset group. Taps send day "wednesday" with times from "01:00" to "03:30" after
     * confirmation.
     */
    @BindView(R.id.wed_one_hr_btn)
    Button wed_one_hr_btn;

    @BindView(R.id.wed_onehalf_btn)
    Button wed_onehalf_btn;

    @BindView(R.id.wed_two_hr_btn)
    Button wed_two_hr_btn;
    @BindView(R.id.wed_twohalf_btn)
    Button wed_twohalf_btn;
    @BindView(R.id.wed_three_hr_btn)
    Button wed_three_hr_btn;
    @BindView(R.id.wed_threehalf_btn)
    Button wed_threehalf_btn;
    /**
     * Wednesday's typed hours. From Wednesday through Sunday, the save check also refuses text
     * exactly equal to "0", in addition to blank text.
     */
    @BindView(R.id.wed_hour_et)
    EditText wed_hour_et;
    @BindView(R.id.wed_minute_et)
    EditText wed_minute_et;
    /**
     * Wednesday's save tick. It posts the typed time without a dialog once the hour field passes
     * its check.
     */
    @BindView(R.id.wed__save_tick_rl)
    RelativeLayout wed__save_tick_rl;


    /**
     * Thursday's prompt, set to the allow-time string plus " Thursday?".
     */
    @BindView(R.id.thu_allow_tv)
    TextView thu_allow_tv;
    /**
     * Thursday's preset group. It follows the same highlight-then-confirm path, with day
     * "thursday".
     */
    @BindView(R.id.thu_one_hr_btn)
    Button thu_one_hr_btn;

    @BindView(R.id.thu_onehalf_btn)
    Button thu_onehalf_btn;

    @BindView(R.id.thu_two_hr_btn)
    Button thu_two_hr_btn;
    @BindView(R.id.thu_twohalf_btn)
    Button thu_twohalf_btn;
    @BindView(R.id.thu_three_hr_btn)
    Button thu_three_hr_btn;
    @BindView(R.id.thu_threehalf_btn)
    Button thu_threehalf_btn;
    /**
     * Thursday's typed hours. Blank text and the exact text "0" are refused before anything is
     * sent.
     */
    @BindView(R.id.thu_hour_et)
    EditText thu_hour_et;
    @BindView(R.id.thu_minute_et)
    EditText thu_minute_et;
    /**
     * Thursday's save tick. It posts directly through postData after validation.
     */
    @BindView(R.id.thu__save_tick_rl)
    RelativeLayout thu__save_tick_rl;
    /**
     * Thursday's header. Unlike the earlier days, it is declared after that day's buttons, but it
     * is wired the same way: a tap toggles exapndable_thu_ll.
     */
    @BindView(R.id.thu_title_rl)
    RelativeLayout thu_title_rl;
    /**
     * Expandable body of Thursday's section.
     */
    @BindView(R.id.exapndable_thu_ll)
    ExpandableLinearLayout exapndable_thu_ll;


    /**
     * Friday's header. A tap toggles exapndable_fri_ll.
     */
    @BindView(R.id.fri_title_rl)
    RelativeLayout fri_title_rl;
    /**
     * Expandable body of Friday's section.
     */
    @BindView(R.id.exapndable_fri_ll)
    ExpandableLinearLayout exapndable_fri_ll;
    /**
     * Friday's prompt, set to the allow-time string plus " Friday?".
     */
    @BindView(R.id.fri_allow_tv)
    TextView fri_allow_tv;
    /**
     * Friday's preset group. Its confirmed choices are sent with day "friday".
     */
    @BindView(R.id.fri_one_hr_btn)
    Button fri_one_hr_btn;

    @BindView(R.id.fri_onehalf_btn)
    Button fri_onehalf_btn;

    @BindView(R.id.fri_two_hr_btn)
    Button fri_two_hr_btn;
    @BindView(R.id.fri_twohalf_btn)
    Button fri_twohalf_btn;
    @BindView(R.id.fri_three_hr_btn)
    Button fri_three_hr_btn;
    @BindView(R.id.fri_threehalf_btn)
    Button fri_threehalf_btn;
    /**
     * Friday's typed hours. The same blank-or-"0" check applies as for Wednesday.
     */
    @BindView(R.id.fri_hour_et)
    EditText fri_hour_et;
    @BindView(R.id.fri_minute_et)
    EditText fri_minute_et;
    /**
     * Friday's save tick. It clears all six Friday presets, then posts the typed time.
     */
    @BindView(R.id.fri__save_tick_rl)
    RelativeLayout fri__save_tick_rl;

    /**
     * Saturday's header. A tap toggles exapndable_sat_ll.
     */
    @BindView(R.id.sat_title_rl)
    RelativeLayout sat_title_rl;
    /**
     * Expandable body of Saturday's section.
     */
    @BindView(R.id.exapndable_sat_ll)
    ExpandableLinearLayout exapndable_sat_ll;
    /**
     * Saturday's prompt, set to the allow-time string plus " Saturday?".
     */
    @BindView(R.id.sat_allow_tv)
    TextView sat_allow_tv;
    /**
     * Saturday's preset group. Its confirmed choices are sent with day "saturday".
     */
    @BindView(R.id.sat_one_hr_btn)
    Button sat_one_hr_btn;

    @BindView(R.id.sat_onehalf_btn)
    Button sat_onehalf_btn;

    @BindView(R.id.sat_two_hr_btn)
    Button sat_two_hr_btn;
    @BindView(R.id.sat_twohalf_btn)
    Button sat_twohalf_btn;
    @BindView(R.id.sat_three_hr_btn)
    Button sat_three_hr_btn;
    @BindView(R.id.sat_threehalf_btn)
    Button sat_threehalf_btn;
    /**
     * Saturday's typed hours. Blank text and the exact text "0" are refused.
     */
    @BindView(R.id.sat_hour_et)
    EditText sat_hour_et;
    @BindView(R.id.sat_minute_et)
    EditText sat_minute_et;
    /**
     * Saturday's save tick. It posts directly after validation and a connectivity check.
     */
    @BindView(R.id.sat__save_tick_rl)
    RelativeLayout sat__save_tick_rl;
    /**
     * Sunday's header. A tap toggles exapndable_sun_ll.
     */
    @BindView(R.id.sun_title_rl)
    RelativeLayout sun_title_rl;
    /**
     * Expandable body of Sunday's section.
     */
    @BindView(R.id.exapndable_sun_ll)
    ExpandableLinearLayout exapndable_sun_ll;
    /**
     * Sunday's prompt, set to the allow-time string plus " Sunday?".
     */
    @BindView(R.id.sun_allow_tv)
    TextView sun_allow_tv;
    /**
     * Sunday's preset group. Its confirmed choices are sent with day "sunday".
     */
    @BindView(R.id.sun_one_hr_btn)
    Button sun_one_hr_btn;

    @BindView(R.id.sun_onehalf_btn)
    Button sun_onehalf_btn;

    @BindView(R.id.sun_two_hr_btn)
    Button sun_two_hr_btn;
    @BindView(R.id.sun_twohalf_btn)
    Button sun_twohalf_btn;
    @BindView(R.id.sun_three_hr_btn)
    Button sun_three_hr_btn;
    @BindView(R.id.sun_threehalf_btn)
    Button sun_threehalf_btn;
    /**
     * Sunday's typed hours. Blank text and the exact text "0" are refused.
     */
    @BindView(R.id.sun_hour_et)
    EditText sun_hour_et;
    @BindView(R.id.sun_minute_et)
    EditText sun_minute_et;
    /**
     * Sunday's save tick, the last of the seven day handlers in onClick.
     */
    @BindView(R.id.sun__save_tick_rl)
    RelativeLayout sun__save_tick_rl;
    /**
     * Created once in onCreateView and reused. setUI's reply gives it the sorted list through
     * setApps, attaches it to pick_up_rv and calls notifyDataSetChanged.
     */
    MostPickedAppsListAdapter adapter;
    /**
     * Remaining-allowance bar. fetchScreenTimeData sets its maximum to the allowance in minutes
     * and its progress to the minutes still left, so a full bar means nothing has been used yet.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Remaining-time label. It shows "Hh MMm" while time is left, "Set Time" when nothing is left
     * or the read fails, and "0h 0m" when the server returns no allowance rows.
     */
    @BindView(R.id.remain_tv)
    TextView remain_tv;
    /**
     * Package name to number of rows with that package in today's activity reply. setUI replaces
     * it with a new map on every call, so counts start at zero each time.
     */
    HashMap<String,Integer> mostlyPickedHashMap;
    /**
     * Package names in reply order, duplicates included. It is rebuilt by each setUI call.
     */
    ArrayList<String> packagesNamesArray;
    /**
     * Raw activity rows as parsed, one per reply element. The aggregation step reads package name,
     * app name and icon from here.
     */
    ArrayList<UsageTimeline> usageTimelineArrayList;
    /**
     * set_time and total_appusage_time are written by fetchScreenTimeData from the server reply.
     * setDay and setTime hold the day and time of the last preset or save click and are
     * overwritten on each one.
     */
    String set_time, total_appusage_time, setDay, setTime, total;

    /**
     * Inflates the layout, binds views, creates the helpers, registers this fragment as the click
     * listener and fills each day's prompt, then starts loading with setUI. The order matters:
     * setUI's reply uses adapter, pick_up_rv and dataManager, so all three exist before the call.
     * setUI's replies fill the list and the progress bar after this view has been returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false because the fragment manager attaches the returned view
        // itself; attaching it here as well would add it to the container twice.
        View view = inflater.inflate(R.layout.fragment_most_pickup_apps, container, false);
        // Must run before any @BindView field is used. Every listener registration and setText
        // below dereferences bound views, which would be null without this call.
        ButterKnife.bind(this, view);
        // Both helpers take the fragment's context, which is present here because onCreateView
        // runs while the fragment is attached.
        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());

        // Pans the host window instead of resizing it when the keyboard opens for the hour and
        // minute fields. This changes the whole activity's window, not just this fragment's view.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // These two views are found by hand rather than bound, but from the same inflated view, so
        // they are set once ButterKnife has also run.
        slidingLayout = view.findViewById(R.id.sliding_layout);
        lockable_scroll = view.findViewById(R.id.lockable_scroll);

        // All scroll enabling and disabling for lockable_scroll follows from this listener; see
        // onSlideListener for what each panel state does.
        slidingLayout.setPanelSlideListener(onSlideListener());

        // The RecyclerView needs a layout manager before it can lay out any rows. The adapter is
        // attached later, in setUI's reply.
        pick_up_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created empty here. It is filled only when the activity request answers, so until then
        // the list shows no rows.
        adapter = new MostPickedAppsListAdapter(getActivity());


        // Shared prompt text. Each day's label appends a space and the day name followed by a
        // question mark.
        String allow_text = getResources().getString(R.string.allow_time_text);
        // The drag header collapses the panel when tapped; see the drag_rl case in onClick.
        drag_rl.setOnClickListener(this);
        //-----------------------------Monday Click Listener(S)-----------------------------
        mon_allow_tv.setText(allow_text + " "+"Monday?");
        // Monday gets no header listener here, only its save tick and six presets.
        mon_save_tick_rl.setOnClickListener(this);
        // Each of the six presets is registered here; without this call a button's case in onClick
        // would never run.
        one_hr_btn.setOnClickListener(this);
        onehalf_btn.setOnClickListener(this);
        two_hr_btn.setOnClickListener(this);
        twohalf_btn.setOnClickListener(this);
        three_hr_btn.setOnClickListener(this);
        threehalf_btn.setOnClickListener(this);
        //-----------------------------Monday Click Listener(E)-----------------------------

        //-----------------------------Tuesday Click Listener(S)-----------------------------
        tues_title_rl.setOnClickListener(this);
        // Tuesday's header toggles its section; its save tick and presets follow the same pattern
        // as Monday's.
        tue__save_tick_rl.setOnClickListener(this);
        // Label set the same way as Monday's, with the day name swapped.
        tue_allow_tv.setText(allow_text + " "+"Tuesday?");
        tue_one_hr_btn.setOnClickListener(this);
        tue_onehalf_btn.setOnClickListener(this);
        tue_two_hr_btn.setOnClickListener(this);
        tue_twohalf_btn.setOnClickListener(this);
        tue_three_hr_btn.setOnClickListener(this);
        tue_threehalf_btn.setOnClickListener(this);
        //-----------------------------Tuesday Click Listener(E)-----------------------------

        //-----------------------------Wednesday Click Listener(S)-----------------------------
        wed_title_rl.setOnClickListener(this);
        // Wednesday's prompt, header, save tick and presets follow; each day block is independent
        // of the others.
        wed_allow_tv.setText(allow_text + " "+"Wednesday?");
        wed__save_tick_rl.setOnClickListener(this);
        wed_one_hr_btn.setOnClickListener(this);
        wed_onehalf_btn.setOnClickListener(this);
        wed_two_hr_btn.setOnClickListener(this);
        wed_twohalf_btn.setOnClickListener(this);
        wed_three_hr_btn.setOnClickListener(this);
        wed_threehalf_btn.setOnClickListener(this);
        //-----------------------------Wednesday Click Listener(E)-----------------------------

        //-----------------------------Thursday Click Listener(S)-----------------------------
        thu_title_rl.setOnClickListener(this);
        // Thursday block, with the same registrations as Wednesday's.
        thu_allow_tv.setText(allow_text + " "+"Thursday?");
        thu__save_tick_rl.setOnClickListener(this);
        thu_one_hr_btn.setOnClickListener(this);
        thu_onehalf_btn.setOnClickListener(this);
        thu_two_hr_btn.setOnClickListener(this);
        thu_twohalf_btn.setOnClickListener(this);
        thu_three_hr_btn.setOnClickListener(this);
        thu_threehalf_btn.setOnClickListener(this);
        //-----------------------------Thursday Click Listener(E)-----------------------------

        //-----------------------------Friday Click Listener(S)-----------------------------
        fri_title_rl.setOnClickListener(this);
        // Friday block, with the same registrations.
        fri_allow_tv.setText(allow_text + " "+"Friday?");
        fri__save_tick_rl.setOnClickListener(this);
        fri_one_hr_btn.setOnClickListener(this);
        fri_onehalf_btn.setOnClickListener(this);
        fri_two_hr_btn.setOnClickListener(this);
        fri_twohalf_btn.setOnClickListener(this);
        fri_three_hr_btn.setOnClickListener(this);
        fri_threehalf_btn.setOnClickListener(this);

        //-----------------------------Friday Click Listener(E)-----------------------------

        //-----------------------------Saturday Click Listener(S)-----------------------------
        sat_title_rl.setOnClickListener(this);
        // Saturday block, with the same registrations.
        sat_allow_tv.setText(allow_text + " "+"Saturday?");
        sat__save_tick_rl.setOnClickListener(this);
        sat_one_hr_btn.setOnClickListener(this);
        sat_onehalf_btn.setOnClickListener(this);
        sat_two_hr_btn.setOnClickListener(this);
        sat_twohalf_btn.setOnClickListener(this);
        sat_three_hr_btn.setOnClickListener(this);
        sat_threehalf_btn.setOnClickListener(this);

        //-----------------------------Saturday Click Listener(E)-----------------------------

        //-----------------------------Sunday Click Listener(S)-----------------------------
        sun_title_rl.setOnClickListener(this);
        // Sunday block, with the same registrations. It is the last block before loading starts.
        sun_allow_tv.setText(allow_text + " "+"Sunday?");
        sun__save_tick_rl.setOnClickListener(this);
        sun_one_hr_btn.setOnClickListener(this);
        sun_onehalf_btn.setOnClickListener(this);
        sun_two_hr_btn.setOnClickListener(this);
        sun_twohalf_btn.setOnClickListener(this);
        sun_three_hr_btn.setOnClickListener(this);
        sun_threehalf_btn.setOnClickListener(this);
        //-----------------------------Sunday Click Listener(E)-----------------------------

         setUI();
        // Returned at once. The list and the progress bar fill in later, when the network replies
        // arrive.
        return view;
    }

    /**
     * Loads today's activity rows for the child device and turns them into one list row per app,
     * carrying the number of times that app appears. New collections are created first, so a
     * repeat call never adds to old counts. When the reply has been handled, fetchScreenTimeData
     * is started; if the request fails, onError does nothing and the screen-time read never
     * starts.
     */
    private void setUI() {
        usageTimelineArrayList = new ArrayList<>();
        mostlyPickedHashMap = new HashMap<>();
        packagesNamesArray = new ArrayList<>();
        // The body carries only the parent ID and the child device ID; nothing else is sent to
        // pick the day's data.
        JSONObject jsonObject = new JSONObject();
        try {
            // If reading or putting an ID throws, control jumps to the outer catch and no request
            // is sent.
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            // Asynchronous POST. setUI returns at once and all list work happens in the listener
            // below.
            AndroidNetworking.post("https://admin.screentime-service.example/services/Parent_child_today_activitystat/today_activitystat")
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Logs the whole raw reply under tag "str" on every load.
                            android.util.Log.v("str", response.toString());
                            try {
                                // Both keys must exist. getString throws if either is missing,
                                // which skips the parsing loop; the aggregation and
                                // fetchScreenTimeData after the catch still run on whatever was
                                // collected.
                                String status = response.getString("status");
                                String message = response.getString("message");
                                if (status.equals("200") && message.equals("Success")) {
                                }

                                // Each element is one activity row with icon, app name, package
                                // name, and last-used time and date. A missing key in any row
                                // throws and ends the loop at that row, keeping the rows already
                                // read.
                                JSONArray deviceJsonArray = response.getJSONArray("today_activity_stat");
                                // Rows are read in reply order, so packagesNamesArray and
                                // usageTimelineArrayList keep that order.
                                for (int i=0;i<deviceJsonArray.length();i++){
                                    JSONObject jsonObject = deviceJsonArray.getJSONObject(i);
                                    // Keeps every field of the row, including last-used time and
                                    // date. Only package, name, icon and the count are copied into
                                    // the rows shown in the list.
                                    UsageTimeline usageTimelineObj = new UsageTimeline();
                                    usageTimelineObj.setApp_icon(jsonObject.getString("app_icon"));
                                    usageTimelineObj.setApp_name(jsonObject.getString("app_name"));
                                    // The package name is both stored on the row and used as the
                                    // counting key just below.
                                    String packgeName = jsonObject.getString("package_name");
                                    usageTimelineObj.setPackage_name(packgeName);
                                    usageTimelineObj.setApp_lasttime_used(jsonObject.getString("last_app_used_time"));
                                    usageTimelineObj.setApp_lastdate_used(jsonObject.getString("last_app_used_date"));

                                    // Counts rows per package. The empty-map branch and the
                                    // not-yet-seen branch both store 1, and a package already in
                                    // the map is incremented. For packages a, b, a the map ends as
                                    // a=2, b=1.
                                    if(mostlyPickedHashMap.isEmpty()){
                                        mostlyPickedHashMap.put(packgeName,1);
                                    }else if(mostlyPickedHashMap.get(packgeName)!=null){
                                        // Unboxing is safe here because the branch is taken only
                                        // when get returned non-null.
                                        int count = mostlyPickedHashMap.get(packgeName);
                                        count++;
                                        mostlyPickedHashMap.put(packgeName,count);
                                    }else{
                                        // First sighting of a package once the map already holds
                                        // others.
                                        mostlyPickedHashMap.put(packgeName,1);
                                    }

                                    // Records the package name again, straight from the JSON, in
                                    // reply order.
                                    packagesNamesArray.add(jsonObject.getString("package_name"));
                                    // Raw rows are kept so the loop below can look up each
                                    // package's name and icon.
                                    usageTimelineArrayList.add(usageTimelineObj);
                                }

                            } catch (Exception e) {
                                // Only the message is logged. The code after this catch still
                                // runs, so a partial reply still produces a partial list.
                                android.util.Log.v("ExceptionDeviceInfo",e.getMessage());
                            }

                            // Builds one row per counted package. For each map entry a single
                            // UsageTimeline is filled from the raw rows with that package and
                            // given the count. HashMap iteration order is unspecified, hence the
                            // sort further down.
                            ArrayList<UsageTimeline> usagelineArrayList = new ArrayList<>();
                            // The entry is a raw Map.Entry, so key and value come back as Object
                            // and need the equals call and the cast below.
                            for(Map.Entry m:mostlyPickedHashMap.entrySet()){
                                // Prints every package and its count to standard output.
                                System.out.println("Key: " + m.getKey()
                                        + " & Value: " + m.getValue());
                                // Created once per package, outside the inner loop, so each match
                                // below adds this same object to the list again.
                                UsageTimeline usageTimeline = new UsageTimeline();
                                // Scans every raw row for each package, so the work grows with
                                // packages times rows; 10 packages over 200 rows means 2000
                                // comparisons.
                                for (int i=0;i<usageTimelineArrayList.size();i++) {
                                    // String equals on the package name. The raw key is typed
                                    // Object, but equals still compares the text.
                                    if (usageTimelineArrayList.get(i).getPackage_name().equals(m.getKey())) {
                                        usageTimeline.setPackage_name(usageTimelineArrayList.get(i).getPackage_name());
                                        // Each matching row overwrites name and icon, so the
                                        // values from the last matching row are the ones kept.
                                        usageTimeline.setApp_name(usageTimelineArrayList.get(i).getApp_name());
                                        usageTimeline.setApp_icon(usageTimelineArrayList.get(i).getApp_icon());
                                        // The cast back to Integer is needed because the raw entry
                                        // returns Object; the value was stored as an Integer
                                        // count.
                                        usageTimeline.setPickedCount((Integer)m.getValue());
                                        // Added once per matching row. A package seen 3 times adds
                                        // this same object 3 times, and the set step below reduces
                                        // that to one.
                                        usagelineArrayList.add(usageTimeline);
                                    }
                                }

                            }

                            // Drop duplicate entries, then sort by pick count (highest first)
                            HashSet hs = new HashSet();
                            // Passing through the set keeps one reference per package, because the
                            // repeated entries are the very same object. The set's iteration order
                            // then replaces the list order.
                            hs.addAll(usagelineArrayList);
                            usagelineArrayList.clear();
                            usagelineArrayList.addAll(hs);

                            // Sorts highest count first: counts 5, 2 and 7 come out as 7, 5, 2.
                            // Packages with equal counts keep the arbitrary order the set left
                            // them in.
                            Collections.sort(usagelineArrayList, new Comparator<UsageTimeline>() {
                                public int compare(UsageTimeline o1, UsageTimeline o2) {
                                    // Reverse subtraction is positive when o2 has the larger
                                    // count, which puts o2 first. The counts are small positive
                                    // row totals, so the difference always fits in an int.
                                    return o2.getPickedCount() - o1.getPickedCount();
                                }
                            });


                            // The adapter receives the sorted list before being attached, so the
                            // first layout already shows it in count order.
                            adapter.setApps(usagelineArrayList);
                            // Attaching here rather than in onCreateView means the list has no
                            // adapter until this reply arrives.
                            pick_up_rv.setAdapter(adapter);
                            // Forces a redraw, needed when the adapter was already attached by an
                            // earlier load and only its data changed.
                            adapter.notifyDataSetChanged();

                            // Chained here so the screen-time read starts only after the activity
                            // reply has been handled, including when parsing threw partway.
                            fetchScreenTimeData();

                        }
                        // A failed activity request leaves the list empty and never starts
                        // fetchScreenTimeData, so the progress bar and label keep their layout
                        // state.
                        @Override
                        public void onError(ANError anError) {
                        }
                    });

        } catch (Exception e) {
            // Reached when putting the IDs into the body fails. No request was sent in that case.
            android.util.Log.v("Exception",e.getMessage());
        }
    }

    /**
     * Reads the allowance set for the child and the time used so far, both as hours:minutes
     * strings, converts each to minutes and shows the minutes still left on progress_bar and
     * remain_tv. It is called only from setUI's reply, so it runs once per setUI call at most.
     */
    private void fetchScreenTimeData() {
        // Same two-ID body as setUI. If putting an ID fails, the catch below swallows it and the
        // request is still sent with whatever was put.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

        } catch (Exception e) {
            e.getMessage();
        }

        // Asynchronous POST. The views change only inside the listener below.
        AndroidNetworking.post("https://admin.screentime-service.example/services/Parent_child_screentime/get_screen_time")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the full reply under tag "str", as setUI does.
                        android.util.Log.v("str", response.toString());
                        try {
                            // A missing status or message throws and leaves the bar and label
                            // untouched. A reply whose status is not "200" with message "Success"
                            // is ignored the same way.
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equals("200") && message.equals("Success")) {


                                    // Allowance rows for the child; the branch below handles an
                                    // empty array separately.
                                    JSONArray screenJsonArray = response.getJSONArray("screen_time");
                                    if (screenJsonArray.length() > 0) {

                                        // Only the last element's set_time is kept, since each
                                        // pass overwrites the field. With entries "01:00" then
                                        // "02:30", the allowance used is "02:30".
                                        for (int i = 0; i < screenJsonArray.length(); i++) {
                                            JSONObject jsonObject = screenJsonArray.getJSONObject(i);
                                            set_time = jsonObject.getString("set_time");

                                        }
                                        // Total usage comes from the top level of the reply, not
                                        // from the array elements.
                                        total_appusage_time = response.getString("total_time");

                                        // Splits on the colon. A time without a colon gives a
                                        // single part, so setparts[1] throws and the catch below
                                        // logs it.
                                        String[] setparts = set_time.split(":");

                                        String setHourPart = setparts[0];
                                        String setMinutePart = setparts[1];

                                        // Non-numeric parts throw NumberFormatException, handled
                                        // by the same catch, and the views stay unchanged.
                                        int sethour = Integer.parseInt(setHourPart);
                                        int setmints = Integer.parseInt(setMinutePart);

                                        // Converts to total minutes: "02:30" gives 30 + 2 * 60 =
                                        // 150.
                                        setmints = setmints + (sethour * 60);

                                        // Usage is parsed the same way and fails the same way on a
                                        // value without a colon.
                                        String[] totalparts = total_appusage_time.split(":");

                                        String totalHourPart = totalparts[0];
                                        String totalMinutePart = totalparts[1];

                                        int totalhour = Integer.parseInt(totalHourPart);
                                        int totalmints = Integer.parseInt(totalMinutePart);

                                        // Same conversion for usage: "01:10" gives 10 + 1 * 60 =
                                        // 70.
                                        totalmints = totalmints + (totalhour * 60);

                                        // The bar's full length is the whole allowance, so the bar
                                        // shrinks as usage grows.
                                        progress_bar.setMax(setmints);

                                        // Strictly less: usage equal to the allowance counts as
                                        // used up and takes the else branch.
                                        if (totalmints < setmints) {

                                            // With 150 allowed and 70 used, 80 minutes remain.
                                            int remainMint = setmints - totalmints;
                                            // 80 minutes is shown as "1h 20m" by
                                            // formatHoursAndMinutes.
                                            remain_tv.setText(formatHoursAndMinutes(remainMint));
                                            // Drawn as 80 out of a maximum of 150.
                                            progress_bar.setProgress(remainMint);

                                        } else {
                                            // Used up or over: an empty bar and the "Set Time"
                                            // prompt instead of a negative figure.
                                            progress_bar.setProgress(0);
                                            remain_tv.setText("Set Time");
                                        }
                                    }
                                    else {
                                    // No allowance rows at all: a zero-length bar and a "0h 0m"
                                    // label, which unlike formatHoursAndMinutes has no padded
                                    // minutes.
                                    progress_bar.setMax(0);
                                    progress_bar.setProgress(0);
                                    remain_tv.setText("0h 0m");
                                }
                            }


                        } catch (Exception e) {
                            // Logs parsing failures only; the views keep whatever they showed
                            // before.
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    // A network failure shows the same empty bar and "Set Time" label as a used-up
                    // allowance, so the two cases look alike on screen.
                    @Override
                    public void onError(ANError anError) {
                        progress_bar.setProgress(0);
                        remain_tv.setText("Set Time");
                    }
                });
    }


    /**
     * Formats a minute count as whole hours and two-digit minutes. Integer division gives the
     * hours and the remainder is zero-padded: 80 gives "1h 20m", 65 gives "1h 05m" and 0 gives "0h
     * 00m".
     */
    public String formatHoursAndMinutes(int totalMinutes) {
        // The remainder is taken before the padding so that 125 gives "5", which the next line
        // turns into "05".
        String minutes = Integer.toString(totalMinutes % 60);
        // Pads single-digit minutes with a leading zero; the hours part is never padded, so 600
        // gives "10h 00m".
        minutes = minutes.length() == 1 ? "0" + minutes : minutes;
        return (totalMinutes / 60) + "h " + minutes + "m";
    }


    /**
     * Builds the panel listener that keeps lockable_scroll in step with the panel: scrolling is on
     * only after an expand event and off after collapse or hide. The returned object reads the
     * slidingLayout and lockable_scroll fields, so it must be registered after both are found.
     */
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        // A new listener object is created on each call; onCreateView calls this once per view
        // creation.
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

                // Runs on every slide step, so dragging the panel keeps the scroll view pinned at
                // its top.
                lockable_scroll.smoothScrollTo(0, 0);
            }

            @Override
            public void onPanelCollapsed(View view) {
                // A collapsed panel turns scrolling off until the next expand.
                lockable_scroll.setScrollingEnabled(false);
            }

            // setClipToOutline exists only from API 21, hence the annotation on this callback.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPanelExpanded(View view) {
                // Scrolling is enabled only here, so content can scroll only while the panel is
                // fully open.
                lockable_scroll.setScrollingEnabled(true);
                // Clips the panel's drawing to its outline once it is fully open.
                slidingLayout.setClipToOutline(true);
                slidingLayout.getClipBounds();

            }

            // An anchored panel leaves scrolling in whatever state the previous event set.
            @Override
            public void onPanelAnchored(View view) {
            }

            @Override
            public void onPanelHidden(View view) {
                // A hidden panel is treated like a collapsed one: scrolling off.
                lockable_scroll.setScrollingEnabled(false);
            }
        };
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        // The switch works on resource IDs, which are compile-time constants in an application
        // module's R class; in a library module they are not final and a switch like this would
        // not compile.
        switch (view.getId()) {
            // Drag header of the sliding panel.
            case R.id.drag_rl:
                // Forces the panel shut whatever its state; onPanelCollapsed then disables
                // lockable_scroll.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                // Turns touch dragging of the panel back on.
                slidingLayout.setTouchEnabled(true);

                break;

            //*******************************Monday(S)*****************************
            case R.id.one_hr_btn:
                // Monday 1 hour. The green background and white text mark the chosen preset.
                one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                one_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                // The other five return to the bordered, unselected style, so only the tapped
                // button stays highlighted.
                onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                onehalf_btn.setTextColor(Color.parseColor("#535252"));
                two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                two_hr_btn.setTextColor(Color.parseColor("#535252"));
                twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                twohalf_btn.setTextColor(Color.parseColor("#535252"));
                three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                three_hr_btn.setTextColor(Color.parseColor("#535252"));
                threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                threehalf_btn.setTextColor(Color.parseColor("#535252"));

                // The highlight happens before the network check, so when offline the button stays
                // green even though nothing is sent.
                if (myUtils.isNetworkAvailable()) {
                    // Stored in the shared fields and passed on. fetchScreenTimeData later reads
                    // "01:00" back as 60 minutes.
                    setTime = "01:00";
                    setDay = "monday";
                    // Nothing is sent until the parent confirms in the dialog.
                    showDialog(setTime, setDay);

                } else {
                    // Offline: only a toast, with no request and no dialog.
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }

                break;
            // Monday 1.5 hours, with the same highlight and confirm path.
            case R.id.onehalf_btn:
                onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                onehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                one_hr_btn.setTextColor(Color.parseColor("#535252"));
                two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                two_hr_btn.setTextColor(Color.parseColor("#535252"));
                twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                twohalf_btn.setTextColor(Color.parseColor("#535252"));
                three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                three_hr_btn.setTextColor(Color.parseColor("#535252"));
                threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:30" converts back to 30 + 60 = 90 minutes.
                    setTime = "01:30";
                    setDay = "monday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Monday 2 hours; the green goes to two_hr_btn and the rest are cleared.
            case R.id.two_hr_btn:
                two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                two_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                one_hr_btn.setTextColor(Color.parseColor("#535252"));
                onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                onehalf_btn.setTextColor(Color.parseColor("#535252"));
                twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                twohalf_btn.setTextColor(Color.parseColor("#535252"));
                three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                three_hr_btn.setTextColor(Color.parseColor("#535252"));
                threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:00" converts back to 120 minutes.
                    setTime = "02:00";
                    setDay = "monday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Monday 2.5 hours.
            case R.id.twohalf_btn:
                twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                twohalf_btn.setTextColor(Color.parseColor("#ffffff"));
                one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                one_hr_btn.setTextColor(Color.parseColor("#535252"));
                onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                onehalf_btn.setTextColor(Color.parseColor("#535252"));
                two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                two_hr_btn.setTextColor(Color.parseColor("#535252"));
                three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                three_hr_btn.setTextColor(Color.parseColor("#535252"));
                threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:30" converts back to 150 minutes.
                    setTime = "02:30";
                    setDay = "monday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Monday 3 hours.
            case R.id.three_hr_btn:
                three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                three_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                one_hr_btn.setTextColor(Color.parseColor("#535252"));
                onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                onehalf_btn.setTextColor(Color.parseColor("#535252"));
                two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                two_hr_btn.setTextColor(Color.parseColor("#535252"));
                twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                twohalf_btn.setTextColor(Color.parseColor("#535252"));
                threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:00" converts back to 180 minutes.
                    setTime = "03:00";
                    setDay = "monday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Monday 3.5 hours, the largest preset.
            case R.id.threehalf_btn:
                threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                threehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                one_hr_btn.setTextColor(Color.parseColor("#535252"));
                onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                onehalf_btn.setTextColor(Color.parseColor("#535252"));
                two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                two_hr_btn.setTextColor(Color.parseColor("#535252"));
                twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                twohalf_btn.setTextColor(Color.parseColor("#535252"));
                three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                three_hr_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:30" converts back to 30 + 180 = 210 minutes.
                    setTime = "03:30";
                    setDay = "monday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Monday's typed allowance. The hour field is checked first; on success all six
            // presets are cleared, because the typed time replaces any preset choice.
            case R.id.mon_save_tick_rl:
                // Only blank text is refused for Monday, and trim makes a spaces-only entry count
                // as blank.
                if (hour_et.getText().toString().trim().equals("")) {
                    // Shows the error on the hour field itself and stops; no request is sent.
                    hour_et.setError(getString(R.string.no_filed_empty));
                } else {
                    // Clears all six buttons, including one left green by an earlier preset tap.
                    threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    threehalf_btn.setTextColor(Color.parseColor("#535252"));
                    one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    one_hr_btn.setTextColor(Color.parseColor("#535252"));
                    onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    onehalf_btn.setTextColor(Color.parseColor("#535252"));
                    two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    two_hr_btn.setTextColor(Color.parseColor("#535252"));
                    twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    twohalf_btn.setTextColor(Color.parseColor("#535252"));
                    three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    three_hr_btn.setTextColor(Color.parseColor("#535252"));

                    // The hour text is taken as typed; beyond the blank check it is neither
                    // trimmed nor parsed before sending.
                    String hours = hour_et.getText().toString();
                    String mints = minute_et.getText().toString();

                    // Offline still clears the presets but sends nothing.
                    if (myUtils.isNetworkAvailable()) {
                        // Empty minutes become "00": hours "2" gives "2:00", while hours "2" and
                        // minutes "45" give "2:45".
                        if (mints.equals("")) {
                            setTime = hours + ":00";
                        } else {
                            setTime = hours + ":" + mints;
                        }

                        setDay = "monday";
                        // Posts directly; the typed path has no confirmation dialog.
                        postData(setTime,setDay);

                    } else {
                        myUtils.showToast(getString(R.string.no_internet_toast));
                    }

                }

                break;

            // Tuesday header. The toggle opens a closed section and closes an open one.
            case R.id.tues_title_rl:
                tue_expan_ll.toggle();

                break;
            // Tuesday presets repeat Monday's code with the tue_ buttons and day "tuesday".
            case R.id.tue_one_hr_btn:
                tue_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                tue_one_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                tue_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                // The check comes after the highlight, as for Monday.
                if (myUtils.isNetworkAvailable()) {
                    // Tuesday 1 hour, sent as "01:00".
                    setTime = "01:00";
                    setDay = "tuesday";
                    // The confirmation dialog shows, for example, "Set Screen Time 01:00 on
                    // tuesday".
                    showDialog(setTime, setDay);


                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Tuesday 1.5 hours.
            case R.id.tue_onehalf_btn:
                tue_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                tue_onehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                tue_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:30", or 90 minutes.
                    setTime = "01:30";
                    setDay = "tuesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Tuesday 2 hours.
            case R.id.tue_two_hr_btn:
                tue_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                tue_two_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                tue_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:00", or 120 minutes.
                    setTime = "02:00";
                    setDay = "tuesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Tuesday 2.5 hours.
            case R.id.tue_twohalf_btn:
                tue_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                tue_twohalf_btn.setTextColor(Color.parseColor("#ffffff"));
                tue_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:30", or 150 minutes.
                    setTime = "02:30";
                    setDay = "tuesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Tuesday 3 hours.
            case R.id.tue_three_hr_btn:
                tue_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                tue_three_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                tue_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:00", or 180 minutes.
                    setTime = "03:00";
                    setDay = "tuesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Tuesday 3.5 hours.
            case R.id.tue_threehalf_btn:
                tue_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                tue_threehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                tue_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                tue_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                tue_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tue_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:30", or 210 minutes.
                    setTime = "03:30";
                    setDay = "tuesday";
                    showDialog(setTime, setDay);
                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Tuesday's typed allowance, with the same rules as Monday: blank hours are refused
            // and anything else is sent as typed.
            case R.id.tue__save_tick_rl:
                // For Tuesday the text "0" passes this check.
                if (tue_hour_et.getText().toString().trim().equals("")) {
                    tue_hour_et.setError(getString(R.string.no_filed_empty));
                } else {
                    // Clears all six Tuesday presets before sending.
                    tue_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    tue_threehalf_btn.setTextColor(Color.parseColor("#535252"));
                    tue_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    tue_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                    tue_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    tue_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                    tue_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    tue_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                    tue_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    tue_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                    tue_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    tue_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                    // Hours "1" with minutes "15" gives "1:15".
                    String hours = tue_hour_et.getText().toString();
                    String mints = tue_minute_et.getText().toString();
                    // Without a connection only the toast appears; the presets are already
                    // cleared.
                    if (myUtils.isNetworkAvailable()) {
                        if (mints.equals("")) {
                            setTime = hours + ":00";
                        } else {
                            setTime = hours + ":" + mints;
                        }
                        setDay = "tuesday";
                        // Sent without confirmation, like every save tick.
                        postData(setTime, setDay);
                    } else {
                        myUtils.showToast(getString(R.string.no_internet_toast));
                    }

                }
                break;



            //*******************************Tuesday(E)****************************
            //*******************************Wednesday(S)****************************
            case R.id.wed_title_rl:
                // Wednesday header toggle.
                exapndable_wed_ll.toggle();
                break;
            // Wednesday presets, day "wednesday".
            case R.id.wed_one_hr_btn:
                wed_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                wed_one_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                wed_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:00" for Wednesday, shown in the dialog before sending.
                    setTime = "01:00";
                    setDay = "wednesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Wednesday 1.5 hours.
            case R.id.wed_onehalf_btn:
                wed_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                wed_onehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                wed_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:30", or 90 minutes.
                    setTime = "01:30";
                    setDay = "wednesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Wednesday 2 hours.
            case R.id.wed_two_hr_btn:
                wed_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                wed_two_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                wed_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:00", or 120 minutes.
                    setTime = "02:00";
                    setDay = "wednesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Wednesday 2.5 hours.
            case R.id.wed_twohalf_btn:
                wed_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                wed_twohalf_btn.setTextColor(Color.parseColor("#ffffff"));
                wed_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:30", or 150 minutes.
                    setTime = "02:30";
                    setDay = "wednesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Wednesday 3 hours.
            case R.id.wed_three_hr_btn:
                wed_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                wed_three_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                wed_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:00", or 180 minutes.
                    setTime = "03:00";
                    setDay = "wednesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Wednesday 3.5 hours.
            case R.id.wed_threehalf_btn:
                wed_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                wed_threehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                wed_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                wed_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                wed_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wed_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:30", or 210 minutes.
                    setTime = "03:30";
                    setDay = "wednesday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Wednesday's typed allowance. From this day on, the hour check has a second
            // condition.
            case R.id.wed__save_tick_rl:
                // Refuses blank hours and also hour text exactly equal to "0". Hours "0" with
                // minutes "30" is refused; hours "1" with empty minutes posts "1:00".
                if (wed_hour_et.getText().toString().trim().equals("") || wed_hour_et.getText().toString().equals("0")) {
                    // The same error text covers both refused cases.
                    wed_hour_et.setError(getString(R.string.no_filed_empty));
                } else {

                    // Clears all six Wednesday presets.
                    wed_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    wed_threehalf_btn.setTextColor(Color.parseColor("#535252"));
                    wed_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    wed_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                    wed_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    wed_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                    wed_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    wed_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                    wed_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    wed_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                    wed_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    wed_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                    // Hours and minutes are read as typed.
                    String hours = wed_hour_et.getText().toString();
                    String mints = wed_minute_et.getText().toString();
                    if (myUtils.isNetworkAvailable()) {
                        if (mints.equals("")) {
                            setTime = hours + ":00";
                        } else {
                            setTime = hours + ":" + mints;
                        }
                        setDay = "wednesday";
                        // Sent without a dialog.
                        postData(setTime, setDay);
                    } else {
                        myUtils.showToast(getString(R.string.no_internet_toast));
                    }

                }
                break;


            //*******************************Wednesday(E)****************************

            //*******************************Thursday(S)****************************
            case R.id.thu_title_rl:
                // Thursday header toggle.
                exapndable_thu_ll.toggle();
                break;
            // Thursday presets, day "thursday".
            case R.id.thu_one_hr_btn:
                thu_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                thu_one_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                thu_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:00", or 60 minutes.
                    setTime = "01:00";
                    setDay = "thursday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Thursday 1.5 hours.
            case R.id.thu_onehalf_btn:
                thu_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                thu_onehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                thu_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:30", or 90 minutes.
                    setTime = "01:30";
                    setDay = "thursday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Thursday 2 hours.
            case R.id.thu_two_hr_btn:
                thu_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                thu_two_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                thu_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:00", or 120 minutes.
                    setTime = "02:00";
                    setDay = "thursday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Thursday 2.5 hours.
            case R.id.thu_twohalf_btn:
                thu_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                thu_twohalf_btn.setTextColor(Color.parseColor("#ffffff"));
                thu_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:30", or 150 minutes.
                    setTime = "02:30";
                    setDay = "thursday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Thursday 3 hours.
            case R.id.thu_three_hr_btn:
                thu_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                thu_three_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                thu_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:00", or 180 minutes.
                    setTime = "03:00";
                    setDay = "thursday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Thursday 3.5 hours.
            case R.id.thu_threehalf_btn:
                thu_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                thu_threehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                thu_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                thu_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                thu_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thu_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:30", or 210 minutes.
                    setTime = "03:30";
                    setDay = "thursday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;

            // Thursday's typed allowance.
            case R.id.thu__save_tick_rl:
                // Blank text or exactly "0" is refused, as for Wednesday.
                if (thu_hour_et.getText().toString().trim().equals("") || thu_hour_et.getText().toString().equals("0")) {
                    thu_hour_et.setError(getString(R.string.no_filed_empty));
                } else {
                    // Clears all six Thursday presets.
                    thu_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    thu_threehalf_btn.setTextColor(Color.parseColor("#535252"));
                    thu_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    thu_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                    thu_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    thu_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                    thu_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    thu_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                    thu_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    thu_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                    thu_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    thu_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                    // Hours "2" and minutes "05" give "2:05".
                    String hours = thu_hour_et.getText().toString();
                    String mints = thu_minute_et.getText().toString();
                    if (myUtils.isNetworkAvailable()) {
                        if (mints.equals("")) {
                            setTime = hours + ":00";
                        } else {
                            setTime = hours + ":" + mints;
                        }
                        setDay = "thursday";
                        // Sent without a dialog.
                        postData(setTime, setDay);
                    } else {
                        myUtils.showToast(getString(R.string.no_internet_toast));
                    }

                }
                break;
            //*******************************Thursday(E)****************************

            //*******************************Friday(S)****************************
            case R.id.fri_title_rl:
                // Friday header toggle.
                exapndable_fri_ll.toggle();
                break;
            // Friday presets, day "friday".
            case R.id.fri_one_hr_btn:
                fri_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                fri_one_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                fri_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:00", or 60 minutes.
                    setTime = "01:00";
                    setDay = "friday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Friday 1.5 hours.
            case R.id.fri_onehalf_btn:
                fri_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                fri_onehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                fri_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:30", or 90 minutes.
                    setTime = "01:30";
                    setDay = "friday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Friday 2 hours.
            case R.id.fri_two_hr_btn:
                fri_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                fri_two_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                fri_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:00", or 120 minutes.
                    setTime = "02:00";
                    setDay = "friday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Friday 2.5 hours.
            case R.id.fri_twohalf_btn:
                fri_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                fri_twohalf_btn.setTextColor(Color.parseColor("#ffffff"));
                fri_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:30", or 150 minutes.
                    setTime = "02:30";
                    setDay = "friday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Friday 3 hours.
            case R.id.fri_three_hr_btn:
                fri_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                fri_three_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                fri_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:00", or 180 minutes.
                    setTime = "03:00";
                    setDay = "friday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Friday 3.5 hours.
            case R.id.fri_threehalf_btn:
                fri_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                fri_threehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                fri_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                fri_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                fri_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fri_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                if (myUtils.isNetworkAvailable()) {
                    // "03:30", or 210 minutes.
                    setTime = "03:30";
                    setDay = "friday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;

            // Friday's typed allowance.
            case R.id.fri__save_tick_rl:
                // Blank text or exactly "0" is refused.
                if (fri_hour_et.getText().toString().trim().equals("") || fri_hour_et.getText().toString().equals("0")) {
                    fri_hour_et.setError(getString(R.string.no_filed_empty));
                } else {


                    // Friday's reset starts from the 1-hour button but still covers all six.
                    fri_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    fri_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                    fri_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    fri_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                    fri_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    fri_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                    fri_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    fri_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                    fri_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    fri_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                    fri_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    fri_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                    // Hours "3" with empty minutes gives "3:00".
                    String hours = fri_hour_et.getText().toString();
                    String mints = fri_minute_et.getText().toString();
                    if (myUtils.isNetworkAvailable()) {
                        if (mints.equals("")) {
                            setTime = hours + ":00";
                        } else {
                            setTime = hours + ":" + mints;
                        }
                        setDay = "friday";
                        // Sent without a dialog.
                        postData(setTime, setDay);
                    } else {
                        myUtils.showToast(getString(R.string.no_internet_toast));
                    }

                }
                break;
            //*******************************Friday(E)****************************


            //*******************************Saturday(S)****************************
            case R.id.sat_title_rl:
                // Saturday header toggle.
                exapndable_sat_ll.toggle();
                break;
            // Saturday presets, day "saturday".
            case R.id.sat_one_hr_btn:
                sat_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sat_one_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                sat_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:00", or 60 minutes.
                    setTime = "01:00";
                    setDay = "saturday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Saturday 1.5 hours.
            case R.id.sat_onehalf_btn:
                sat_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sat_onehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                sat_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:30", or 90 minutes.
                    setTime = "01:30";
                    setDay = "saturday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Saturday 2 hours.
            case R.id.sat_two_hr_btn:
                sat_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sat_two_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                sat_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:00", or 120 minutes.
                    setTime = "02:00";
                    setDay = "saturday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Saturday 2.5 hours.
            case R.id.sat_twohalf_btn:
                sat_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sat_twohalf_btn.setTextColor(Color.parseColor("#ffffff"));
                sat_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:30", or 150 minutes.
                    setTime = "02:30";
                    setDay = "saturday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Saturday 3 hours.
            case R.id.sat_three_hr_btn:
                sat_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sat_three_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                sat_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:00", or 180 minutes.
                    setTime = "03:00";
                    setDay = "saturday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Saturday 3.5 hours.
            case R.id.sat_threehalf_btn:
                sat_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sat_threehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                sat_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sat_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sat_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sat_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:30", or 210 minutes.
                    setTime = "03:30";
                    setDay = "saturday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Saturday's typed allowance.
            case R.id.sat__save_tick_rl:
                // Blank text or exactly "0" is refused.
                if (sat_hour_et.getText().toString().trim().equals("") || sat_hour_et.getText().toString().equals("0")) {
                    sat_hour_et.setError(getString(R.string.no_filed_empty));
                } else {
                    // Clears all six Saturday presets.
                    sat_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sat_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                    sat_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sat_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                    sat_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sat_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                    sat_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sat_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                    sat_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sat_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                    sat_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sat_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                    // Hours "4" and minutes "10" give "4:10".
                    String hours = sat_hour_et.getText().toString();
                    String mints = sat_minute_et.getText().toString();
                    if (myUtils.isNetworkAvailable()) {
                        if (mints.equals("")) {
                            setTime = hours + ":00";
                        } else {
                            setTime = hours + ":" + mints;
                        }
                        setDay = "saturday";
                        // Sent without a dialog.
                        postData(setTime, setDay);
                    } else {
                        myUtils.showToast(getString(R.string.no_internet_toast));
                    }

                }
                break;

            //*******************************Saturday(E)****************************

            //*******************************Sunday(S)****************************
            case R.id.sun_title_rl:
                // Sunday header toggle.
                exapndable_sun_ll.toggle();
                break;
            // Sunday presets, day "sunday".
            case R.id.sun_one_hr_btn:
                sun_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sun_one_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                sun_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:00", or 60 minutes.
                    setTime = "01:00";
                    setDay = "sunday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Sunday 1.5 hours.
            case R.id.sun_onehalf_btn:
                sun_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sun_onehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                sun_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "01:30", or 90 minutes.
                    setTime = "01:30";
                    setDay = "sunday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Sunday 2 hours.
            case R.id.sun_two_hr_btn:
                sun_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sun_two_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                sun_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:00", or 120 minutes.
                    setTime = "02:00";
                    setDay = "sunday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Sunday 2.5 hours.
            case R.id.sun_twohalf_btn:
                sun_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sun_twohalf_btn.setTextColor(Color.parseColor("#ffffff"));
                sun_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "02:30", or 150 minutes.
                    setTime = "02:30";
                    setDay = "sunday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Sunday 3 hours.
            case R.id.sun_three_hr_btn:
                sun_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sun_three_hr_btn.setTextColor(Color.parseColor("#ffffff"));
                sun_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:00", or 180 minutes.
                    setTime = "03:00";
                    setDay = "sunday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Sunday 3.5 hours.
            case R.id.sun_threehalf_btn:
                sun_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));

                sun_threehalf_btn.setTextColor(Color.parseColor("#ffffff"));
                sun_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                sun_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                sun_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sun_three_hr_btn.setTextColor(Color.parseColor("#535252"));

                if (myUtils.isNetworkAvailable()) {
                    // "03:30", or 210 minutes.
                    setTime = "03:30";
                    setDay = "sunday";
                    showDialog(setTime, setDay);

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
                break;
            // Sunday's typed allowance, the last case in the switch.
            case R.id.sun__save_tick_rl:
                // Blank text or exactly "0" is refused.
                if (sun_hour_et.getText().toString().trim().equals("") || sun_hour_et.getText().toString().equals("0")) {
                    sun_hour_et.setError(getString(R.string.no_filed_empty));
                } else {
                    // Clears all six Sunday presets.
                    sun_one_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sun_one_hr_btn.setTextColor(Color.parseColor("#535252"));
                    sun_onehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sun_onehalf_btn.setTextColor(Color.parseColor("#535252"));
                    sun_two_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sun_two_hr_btn.setTextColor(Color.parseColor("#535252"));
                    sun_twohalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sun_twohalf_btn.setTextColor(Color.parseColor("#535252"));
                    sun_three_hr_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sun_three_hr_btn.setTextColor(Color.parseColor("#535252"));
                    sun_threehalf_btn.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    sun_threehalf_btn.setTextColor(Color.parseColor("#535252"));

                    // Hours "1" and minutes "50" give "1:50".
                    String hours = sun_hour_et.getText().toString();
                    String mints = sun_minute_et.getText().toString();
                    if (myUtils.isNetworkAvailable()) {
                        if (mints.equals("")) {
                            setTime = hours + ":00";
                        } else {
                            setTime = hours + ":" + mints;
                        }
                        setDay = "sunday";
                        // Sent without a dialog.
                        postData(setTime, setDay);
                    } else {
                        myUtils.showToast(getString(R.string.no_internet_toast));
                    }

                }
                break;
            //*******************************Sunday(E)****************************
        }

    }

    /**
     * Asks the parent to confirm a preset before it is sent. The parameters are final because the
     * anonymous YES listener reads them after this method has returned, and they shadow the fields
     * of the same names. The message reads, for example, "Are you sure you want to Set Screen Time
     * 02:30 on friday".
     */
    private void showDialog(final String setTime,final String setDay) {


        // Built on getContext(), so it must run while the fragment is attached. show() does not
        // block, so this method returns before the parent answers.
        new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Set Screen Time for Child")
                .setMessage("Are you sure you want to Set Screen Time "+ setTime +" on "+setDay)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // Runs only on YES; the captured values are the ones from the click that
                    // opened this dialog, even if later clicks have changed the fields.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // YES is the only dialog path that reaches the server.
                        postData(setTime,setDay);
                        // The dialog is dismissed after the request has been started, not after it
                        // finishes.
                        dialogInterface.dismiss();

                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    // The NO path sends nothing.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The preset button stays highlighted after NO, since only a later click
                        // changes button styles.
                        dialogInterface.dismiss();

                    }
                })
                .show();




    }
	
    /**
     * Sends one day's allowance to the server. The body holds the two IDs, the lower-case day name
     * and the time string exactly as the caller built it, such as "friday" with "03:30", or a
     * typed "2:45". Both confirmed presets and save ticks end here.
     */
    private void postData(String setTime,String setDay) {
        // A fresh body per call, so a request never carries keys from an earlier one.
        JSONObject jsonObject = new JSONObject();
        try {
            // If any put throws, the catch logs it and the request still goes out with the keys
            // put so far.
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

            // The day is one of the seven lower-case names set in onClick.
            jsonObject.put("set_day", setDay);
            // Preset times are zero-padded like "01:30"; typed times keep the hours as entered, so
            // both forms reach the server.
            jsonObject.put("set_time", setTime);
        } catch (Exception e) {
           // Only the message is logged; the request below is sent regardless.
           android.util.Log.v("Exception",e.getMessage());
        }


        // Asynchronous. The parent's only feedback is the toast in the listener below, and the
        // remaining-time bar is redrawn only by fetchScreenTimeData, which runs after setUI's
        // reply.
        AndroidNetworking.post("https://admin.screentime-service.example/services/Parent_child_screentime/screen_time")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the raw reply under tag "str".
                        android.util.Log.v("str", response.toString());

                        try {
                            // A missing status key throws here and goes to the catch, so no toast
                            // appears.
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // The success toast shows only for a successful reply; a refused time
                            // shows nothing, and a reply missing a key throws before the check.
                            if (status.equals("200") && message.equals("Success")) {
                                myUtils.showToast("Screen Time Set Successfully");
                            }

                        } catch (Exception e) {
                            // Parsing failures are only logged, so the parent sees no message in
                            // that case.
                            android.util.Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    // A failed request shows no message to the parent.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }
}
