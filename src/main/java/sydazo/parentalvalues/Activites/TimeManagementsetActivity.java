/*
 * Lets a parent choose apps on a child device and block them during an hour window on chosen
 * weekdays, for one named activity. onCreate reads the app list, activity type and name from the
 * launching intent. It then fills the hour spinners for that activity and asks the server for the
 * existing schedule. fetchAppsData turns the reply into BlockAppsModel rows with a status and sets
 * the weekday flags, and setFilterArrayAdapter shows the rows of one category. The adapter reports
 * toggles through onAppBlock, the weekday buttons flip seven "0"/"1" flags in onClick, and the
 * save button runs Timelimitcheck, which checks hours, days and apps before postBlockedApps sends
 * them. Rows and flags are shared fields, so a save finds no app until a fetch, or its error path,
 * has filled the rows.
 */
package sydazo.parentalvalues.Activites;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zalrelio.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.CategorySpinnerAdapter;
import sydazo.parentalvalues.Adapters.TimeManagementListAdapter;
import sydazo.parentalvalues.Classes.BlockedAppsParcelable;
import sydazo.parentalvalues.Models.BlockAppsModel;
import sydazo.parentalvalues.Models.TimeManagementAppsModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Acts as its own click listener for every button, the time-picker callback and the adapter's
 * toggle callback, so all of these land in methods of this one instance.
 */
public class TimeManagementsetActivity extends AppCompatActivity implements View.OnClickListener, OnDateSetListener, TimeManagementListAdapter.AppBlockListner {

    /**
     * Both drawables are reloaded from resources each time they are used; they hold only the last
     * background given to a day button.
     */
    private Drawable whiteBorderDrawable;
    private Drawable filledDrawable;
    DataManager dataManager;
    MyUtils myUtils;
    /**
     * Category labels from resources; spinner positions index into this array, and index 0 is the
     * category shown after every fetch.
     */
    String[] categoriesArray;
    /**
     * Filled by setSpinnersData according to activityName; the selected strings are parsed as
     * HH:mm by checktimings and sent unchanged as start_time and end_time.
     */
    String [] starthoursArray;
    String [] endhoursArray;
    String activityName;
    /**
     * Sent as activity_type both when fetching and when saving, so the schedule read and the
     * schedule written belong to the same activity.
     */
    String activity_type;

    TimePickerDialog mDialogAll;
    /**
     * Every app passed in, with its block status; Timelimitcheck collects the packages to block
     * from this list, not from the filtered one.
     */
    ArrayList<BlockAppsModel> blockAppsModelArrayList;
    /**
     * Rebuilt on each filter call; it holds the same objects as blockAppsModelArrayList, not
     * copies, so a status set through it also shows in the full list.
     */
    ArrayList<BlockAppsModel> blockedAppsModelArrayList;
    TimeManagementListAdapter adapter;
    /**
     * Apps from the intent extra "apps"; every row is built from this list, whether the fetch
     * succeeds, finds no schedule or fails.
     */
    ArrayList<BlockedAppsParcelable> blockedAppsParcelableArrayList;
    /**
     * Schedule entries parsed from the server reply; recreated empty at the start of each fetch.
     */
    ArrayList<TimeManagementAppsModel> timelyBlockedAppsList;
    /**
     * Packages whose row status is "1" at save time; rebuilt on each save.
     */
    ArrayList<String> timelyBlockedAppsPackagesArrayList;

    /**
     * One flag per weekday, "1" when the day is chosen and "0" otherwise; every check compares
     * these as strings, so only those exact values count.
     */
    private String monday="0",tuesday="0",wed="0",thu="0",fri="0",sat="0",sun="0";

    @BindView(R.id.category_spinner)
    Spinner category_spinner;

    @BindView(R.id.starthours_spiner)
    Spinner starthours_spinner;

    @BindView(R.id.endhours_spiner)
    Spinner endhours_spinner;

    @BindView(R.id.apps_rv)
    RecyclerView apps_rv;

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.save_btn)
    Button save_btn;


    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.monday_btn)
    Button monday_btn;

    @BindView(R.id.tue_btn)
    Button tue_btn;
    @BindView(R.id.wed_btn)
    Button wed_btn;
    @BindView(R.id.thur_btn)
    Button thur_btn;
    @BindView(R.id.fri_btn)
    Button fri_btn;
    @BindView(R.id.sat_btn)
    Button sat_btn;
    @BindView(R.id.sun_btn)
    Button sun_btn;

    /**
     * Compared in onDateSet; it starts empty, so that comparison takes the else branch unless
     * something sets it to "startHour".
     */
    String btnClickType="";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_time_managementset);
        // Views are bound here, so every listener, adapter and text call on the @BindView fields
        // must come after this line.
        ButterKnife.bind(this);

        save_btn.setOnClickListener(this);
        monday_btn.setOnClickListener(this);
        tue_btn.setOnClickListener(this);
        wed_btn.setOnClickListener(this);
        thur_btn.setOnClickListener(this);
        fri_btn.setOnClickListener(this);
        sat_btn.setOnClickListener(this);
        sun_btn.setOnClickListener(this);


        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);

        apps_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity twice: as its context and as the AppBlockListner that
        // receives onAppBlock.
        adapter = new TimeManagementListAdapter(this,this);
        // Starts empty, so the category listener and a save made before the fetch returns see no
        // rows instead of a null list.
        blockAppsModelArrayList = new ArrayList<>();

        // The launching intent is expected to carry "apps", "activity_type", "activityName" and
        // "backgroundColor"; getInt yields 0 when "backgroundColor" is absent.
        Bundle bundle = getIntent().getExtras();
        blockedAppsParcelableArrayList = bundle.getParcelableArrayList("apps");
        activity_type = bundle.getString("activity_type");
        activityName = bundle.getString("activityName");

        // The colour only styles the category spinner through its adapter.
        int backgroundColor = bundle.getInt("backgroundColor");
        categoriesArray = getResources().getStringArray(R.array.category_arrays);
        CategorySpinnerAdapter spinnerAdapter = new CategorySpinnerAdapter(this, categoriesArray,backgroundColor);
        category_spinner.setAdapter(spinnerAdapter);


        // Without a network the fetch is skipped and the rows stay empty, so the list shows
        // nothing and a save reports that no app is chosen.
        if (myUtils.isNetworkAvailable()) {
            fetchAppsData(activity_type);
        }else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }

        // Each category choice refilters the current full row list; it does not fetch again.
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoriesArray, the same array that backs the spinner adapter,
                // so the label always matches the shown item.
                String category = categoriesArray[position];
                setFilterArrayAdapter(category, blockAppsModelArrayList);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        title.setText(activityName);

        // Must run after activityName is read from the bundle, since the hour arrays depend on it.
        setSpinnersData(activityName);
        back_iv.setOnClickListener(this);




        // setStatusBarColor needs API 21, which the @RequiresApi on onCreate declares.
        Window window = this.getWindow();

        // draw the status bar background ourselves in the primary colour
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }


    /**
     * Picks the start and end hour arrays by exact, case-sensitive match on activityName across
     * seven names; for any other name both fields keep their earlier value. Both spinners then
     * show those arrays with the platform's simple spinner layouts.
     */
    private void setSpinnersData(String activityName) {
        if (activityName.equals("LUNCH")){
            starthoursArray = getResources().getStringArray(R.array.lunch_start_time_array);
            endhoursArray = getResources().getStringArray(R.array.lunch_end_time_array);
        }else if (activityName.equals("DINNER")){
            starthoursArray = getResources().getStringArray(R.array.dinner_start_time_array);
            endhoursArray = getResources().getStringArray(R.array.dinner_end_time_array);
        }else if (activityName.equals("SCHOOL")){
            starthoursArray = getResources().getStringArray(R.array.school_start_time_array);
            endhoursArray = getResources().getStringArray(R.array.school_end_time_array);
        }else if (activityName.equals("SLEEP")){
            starthoursArray = getResources().getStringArray(R.array.sleeping_start_time_array);
            endhoursArray = getResources().getStringArray(R.array.sleeping_end_time_array);
        }else if (activityName.equals("STUDY")){
            starthoursArray = getResources().getStringArray(R.array.study_start_time_array);
            endhoursArray = getResources().getStringArray(R.array.study_end_time_array);
        }else if (activityName.equals("PLAY")){
            starthoursArray = getResources().getStringArray(R.array.play_start_time_array);
            endhoursArray = getResources().getStringArray(R.array.play_end_time_array);
        }else if (activityName.equals("CUSTOM")){
            starthoursArray = getResources().getStringArray(R.array.custom_start_time_array);
            endhoursArray = getResources().getStringArray(R.array.custom_end_time_array);
        }

        // The first entry of each array is the initial selection, so a save without touching the
        // spinners sends the first start and first end hour.
        ArrayAdapter<String> starthoursAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,starthoursArray);
        starthoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        starthours_spinner.setAdapter(starthoursAdapter);

        ArrayAdapter<String> endhoursAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,endhoursArray);
        endhoursAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        endhours_spinner.setAdapter(endhoursAdapter);
    }

    /**
     * Posts the parent id, child device id and activity type, then builds the row list from the
     * reply. A success reply with entries marks each intent app "1" if any entry has its package.
     * A success reply without entries, and any request error, copy each app's own status from the
     * intent. Any other status or message leaves the rows as they were; each path that builds rows
     * shows categoriesArray[0].
     */
    private void fetchAppsData(String activity_type) {
        timelyBlockedAppsList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        // If building the body throws, the message is toasted and the request is still sent with
        // whatever keys were already added.
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("activity_type", activity_type);

        } catch (Exception ex) {
            myUtils.showToast(ex.getMessage());
        }
        AndroidNetworking.post("https://api.service.example/services/Parent_child_timemanagement/child_timely_apps")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // Both checks must pass and status is compared as a string, so a reply
                            // with status "200" but a different message changes nothing.
                            if (status.equals("200") && message.equals("Success")) {

                                JSONArray jsonBlockedAppsArray = response.getJSONArray("All_apps");
                                if (jsonBlockedAppsArray.length()>0){

                                    for (int i = 0; i < jsonBlockedAppsArray.length(); i++) {
                                        // This local shadows the request body. Each entry needs
                                        // package_name, start_time, end_time and days, or
                                        // getString throws and the catch below logs it; the row
                                        // list is then left unchanged because it is only replaced
                                        // afterwards.
                                        JSONObject jsonObject = jsonBlockedAppsArray.getJSONObject(i);
                                        TimeManagementAppsModel timeManagementAppsModel = new TimeManagementAppsModel();
                                        timeManagementAppsModel.setPackage_name(jsonObject.getString("package_name"));
                                        timeManagementAppsModel.setStart_time(jsonObject.getString("start_time"));
                                        timeManagementAppsModel.setEnd_time(jsonObject.getString("end_time"));
                                        timeManagementAppsModel.setDays(jsonObject.getString("days"));
                                        timeManagementAppsModel.setPackage_name(jsonObject.getString("package_name"));
                                        timelyBlockedAppsList.add(timeManagementAppsModel);
                                    }

                                    // Replaces the list reference; blockedAppsModelArrayList keeps
                                    // pointing at the old objects until setFilterArrayAdapter runs
                                    // below.
                                    blockAppsModelArrayList = new ArrayList<>();
                                    for (int i = 0; i < blockedAppsParcelableArrayList.size(); i++) {
                                        // Starts at "0" and becomes "1" on any match, so repeated
                                        // entries for one package do not change the result.
                                        // Example: schedule packages a, b, a and intent apps a, c
                                        // give a → "1" and c → "0".
                                        String appStatus="0";
                                        for (int j = 0; j < timelyBlockedAppsList.size(); j++) {

                                            TimeManagementAppsModel timeManagementAppsModel = timelyBlockedAppsList.get(j);
                                            // Days are matched against the exact codes
                                            // postBlockedApps writes, including "THUS"; any other
                                            // value sets no flag. Because this sits inside the
                                            // per-app loop, the flags are read from the schedule
                                            // only when the intent passed at least one app.
                                            String day = timeManagementAppsModel.getDays();
                                            if (day.equals("MON")){
                                                monday="1";
                                            }else if (day.equals("TUE")){
                                                tuesday="1";
                                            }else if (day.equals("WED")){
                                                wed="1";
                                            }else if (day.equals("THUS")){
                                                thu="1";
                                            }else if (day.equals("FRI")){
                                                fri="1";
                                            }else if (day.equals("SAT")){
                                                sat="1";
                                            }else if (day.equals("SUN")){
                                                sun="1";
                                            }

                                            // Every schedule entry is examined for its day, also
                                            // after a match. Flags only ever move to "1" here and
                                            // are never reset.
                                            if (timeManagementAppsModel.getPackage_name().equals(blockedAppsParcelableArrayList.get(i).getPackage_name())) {
                                                appStatus="1";
                                            }
                                        }

                                        // Every row field except the status is copied from the
                                        // intent app.
                                        BlockAppsModel blockAppsModel = new BlockAppsModel();
                                        blockAppsModel.setApp_status(appStatus);
                                        blockAppsModel.setCategory_id(blockedAppsParcelableArrayList.get(i).getCategory());
                                        blockAppsModel.setApp_icon(blockedAppsParcelableArrayList.get(i).getApp_icon());
                                        blockAppsModel.setPackage_name(blockedAppsParcelableArrayList.get(i).getPackage_name());
                                        blockAppsModel.setApp_name(blockedAppsParcelableArrayList.get(i).getApp_name());
                                        blockAppsModelArrayList.add(blockAppsModel);
                                    }

                                    // After a fetch the first category is shown, whatever the
                                    // category spinner currently displays.
                                    String category = categoriesArray[0];

                                    // An empty row list skips the refresh, so the adapter keeps
                                    // its earlier data and the day buttons are not repainted.
                                    if (blockAppsModelArrayList.size() > 0) {
                                        setFilterArrayAdapter(category, blockAppsModelArrayList);
                                    }

                                }else {
                                    // With no schedule on the server, each app keeps the status it
                                    // arrived with, and the day flags stay as they were.
                                    blockAppsModelArrayList = new ArrayList<>();
                                    for (int i = 0; i < blockedAppsParcelableArrayList.size(); i++) {
                                        BlockedAppsParcelable blockedAppsParcelable = blockedAppsParcelableArrayList.get(i);
                                        BlockAppsModel blockAppsModel = new BlockAppsModel();
                                        blockAppsModel.setApp_name(blockedAppsParcelable.getApp_name());
                                        blockAppsModel.setPackage_name(blockedAppsParcelable.getPackage_name());
                                        blockAppsModel.setApp_icon(blockedAppsParcelable.getApp_icon());
                                        blockAppsModel.setCategory_id(blockedAppsParcelable.getCategory());
                                        blockAppsModel.setApp_status(blockedAppsParcelable.getApp_status());
                                        blockAppsModelArrayList.add(blockAppsModel);
                                    }
                                    String category = categoriesArray[0];

                                    if (blockAppsModelArrayList.size() > 0) {
                                        setFilterArrayAdapter(category, blockAppsModelArrayList);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Log.v("Exception",ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a failed request the rows come from the intent, as in the
                        // empty-schedule branch, and the day flags stay as they were.
                        blockAppsModelArrayList = new ArrayList<>();
                        for (int i = 0; i < blockedAppsParcelableArrayList.size(); i++) {
                            BlockedAppsParcelable blockedAppsParcelable = blockedAppsParcelableArrayList.get(i);

                            BlockAppsModel blockAppsModel = new BlockAppsModel();
                            blockAppsModel.setApp_name(blockedAppsParcelable.getApp_name());
                            blockAppsModel.setPackage_name(blockedAppsParcelable.getPackage_name());
                            blockAppsModel.setApp_icon(blockedAppsParcelable.getApp_icon());
                            blockAppsModel.setCategory_id(blockedAppsParcelable.getCategory());
                            blockAppsModel.setApp_status(blockedAppsParcelable.getApp_status());
                            blockAppsModelArrayList.add(blockAppsModel);
                        }
                        String category = categoriesArray[0];

                        if (blockAppsModelArrayList.size() > 0) {
                            setFilterArrayAdapter(category, blockAppsModelArrayList);
                        }
                    }
                });
    }

    /**
     * Builds the visible list by case-sensitive substring tests on each row's category_id against
     * a group of terms tied to the chosen label. It then repaints the chosen day buttons and hands
     * the list to the adapter. A label other than the seven handled here gives an empty list.
     */
    private void setFilterArrayAdapter(String Category, ArrayList<BlockAppsModel> blockAppsModelArrayList) {
        blockedAppsModelArrayList = new ArrayList<>();
        if (blockAppsModelArrayList.size() > 0) {
            for (int i = 0; i < blockAppsModelArrayList.size(); i++) {
                String category = blockAppsModelArrayList.get(i).getCategory_id();
                // Example: "Music & Audio" matches Games through "Music", while "Music & Video" is
                // kept out of Games and matches Entertainment instead.
                if (Category.equals("Games")) {
                    if ((category.contains(Category)) || (category.contains("Action")) || (category.contains("Adventure")) || (category.contains("Arcade")) || (category.contains("Board")) || (category.contains("Card"))
                                    || (category.contains("Casino")) || (category.contains("Casual")) || (category.contains("Music") && !category.contains("Music & Video")) || (category.contains("Puzzle")) || (category.contains("Racing")) || (category.contains("Role Playing")) || (category.contains("Simulation"))
                                    || (category.contains("Strategy")) || (category.contains("Trivia")) || (category.contains("Word"))
                            ) {
                        blockedAppsModelArrayList.add(blockAppsModelArrayList.get(i));
                    }
                  } else if (Category.equals("Communication")){
                    if (category.contains("Communication")){
                        blockedAppsModelArrayList.add(blockAppsModelArrayList.get(i));
                    }
                }else if (Category.equals("Entertainment")){
                    if (category.contains("Entertainment") || category.contains("Video Players & Editors") || category.contains("Music & Video")){
                        blockedAppsModelArrayList.add(blockAppsModelArrayList.get(i));
                    }
                }else if (Category.equals("Social")){
                    if (category.contains("Social")){
                        blockedAppsModelArrayList.add(blockAppsModelArrayList.get(i));
                    }
                }else if (Category.equals("Sports")){
                    if (category.contains("Sports")){
                        blockedAppsModelArrayList.add(blockAppsModelArrayList.get(i));
                    }
                }else if (Category.equals("Education")){
                    // "Educational" already contains "Education", so the first test decides every
                    // match here.
                    if (category.contains("Education") || category.contains("Educational")){
                        blockedAppsModelArrayList.add(blockAppsModelArrayList.get(i));
                    }
                }else if (Category.equals("Other")){
                    // "Other" is the complement of the groups above: its first term tests for
                    // "Games".
                    if (!(category.contains("Games")) && !(category.contains("Action")) && !(category.contains("Adventure")) && !(category.contains("Arcade")) && !(category.contains("Board")) && !(category.contains("Card"))
                            && !(category.contains("Casino")) && !(category.contains("Casual")) && !(category.contains("Music")) && !(category.contains("Puzzle")) && !(category.contains("Racing")) && !(category.contains("Role Playing")) && !(category.contains("Simulation"))
                            && !(category.contains("Strategy")) && !(category.contains("Trivia")) && !(category.contains("Word"))
                            && !(category.contains("Communication"))&& !(category.contains("Entertainment")) && !(category.contains("Video Players & Editors")) && !(category.contains("Music & Video"))
                            && !(category.contains("Social"))&& !(category.contains("Sports")) && !(category.contains("Education")) && !(category.contains("Educational"))){
                        // Reached only when the id contains none of the other groups' terms,
                        // including the bare "Music", so an id such as "Music & Video" never lands
                        // here.
                        blockedAppsModelArrayList.add(blockAppsModelArrayList.get(i));
                    }
                }

            }
        }

        // Only a flag at "1" repaints its button as chosen; a "0" flag leaves the button looking
        // as it did, so this step never clears a day. Reassigning "1" leaves the value as it was.
        if (monday.equals("1")){
            monday="1";
            monday_btn.setTextColor(Color.rgb(64,131,201));
            filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
            monday_btn.setBackground(filledDrawable);
        }
        if (tuesday.equals("1")){
            tuesday="1";
            tue_btn.setTextColor(Color.rgb(64,131,201));
            filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
            tue_btn.setBackground(filledDrawable);
        }
        if (wed.equals("1")){
            wed="1";
            wed_btn.setTextColor(Color.rgb(64,131,201));
            filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
            wed_btn.setBackground(filledDrawable);
        }
        if (thu.equals("1")){
            thu="1";
            thur_btn.setTextColor(Color.rgb(64,131,201));
            filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
            thur_btn.setBackground(filledDrawable);
        }
        if (fri.equals("1")){
            fri="1";
            fri_btn.setTextColor(Color.rgb(64,131,201));
            filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
            fri_btn.setBackground(filledDrawable);
        }
        if (sat.equals("1")){
            sat="1";
            sat_btn.setTextColor(Color.rgb(64,131,201));
            filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
            sat_btn.setBackground(filledDrawable);
        }
        if (sun.equals("1")){
            sun="1";
            sun_btn.setTextColor(Color.rgb(64,131,201));
            filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
            sun_btn.setBackground(filledDrawable);
        }


        // The adapter is handed the filtered list, which onAppBlock indexes, while Timelimitcheck
        // works on blockAppsModelArrayList.
        adapter.setChildAppData(blockedAppsModelArrayList);
        // Setting the adapter again and notifying after setChildAppData makes the list redraw from
        // the new rows.
        apps_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Marked for API 26 because the save branch calls Timelimitcheck, which carries the same
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {

        // Back closes the screen, save validates and posts, and each day button flips its flag. A
        // chosen day gets the filled circle with highlight text; an unchosen day gets the
        // white-bordered circle with black text.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.save_btn:
                Timelimitcheck();

                break;
            // Example: Monday at "0" becomes "1" and filled, and a second tap returns it to "0"
            // with the white border. Only this case also toasts the new flag value.
            case R.id.monday_btn:

                if (monday.equals("1")){
                    monday_btn.setTextColor(Color.BLACK);
                    whiteBorderDrawable = getResources().getDrawable(R.drawable.buttonwhitebordercircle);
                    monday_btn.setBackground(whiteBorderDrawable);
                    monday="0";
                    Toast.makeText(this, monday, Toast.LENGTH_SHORT).show();
                }else {
                    monday_btn.setTextColor(Color.rgb(64,131,201));
                    filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
                    monday_btn.setBackground(filledDrawable);
                    monday="1";
                    Toast.makeText(this, monday, Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.tue_btn:
                if (tuesday.equals("1")){
                    tue_btn.setTextColor(Color.BLACK);
                    whiteBorderDrawable = getResources().getDrawable(R.drawable.buttonwhitebordercircle);
                    tue_btn.setBackground(whiteBorderDrawable);
                    tuesday="0";
                }else {
                    tue_btn.setTextColor(Color.rgb(64,131,201));
                    filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
                    tue_btn.setBackground(filledDrawable);
                    tuesday="1";
                }

                break;
            case R.id.wed_btn:
                if (wed.equals("1")){
                    wed_btn.setTextColor(Color.BLACK);
                    whiteBorderDrawable = getResources().getDrawable(R.drawable.buttonwhitebordercircle);
                    wed_btn.setBackground(whiteBorderDrawable);
                    wed="0";
                }else {
                    wed_btn.setTextColor(Color.rgb(64,131,201));
                    filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
                    wed_btn.setBackground(filledDrawable);
                    wed="1";

                }
                break;

            case R.id.fri_btn:
                if (fri.equals("1")){
                    fri_btn.setTextColor(Color.BLACK);
                    whiteBorderDrawable = getResources().getDrawable(R.drawable.buttonwhitebordercircle);
                    fri_btn.setBackground(whiteBorderDrawable);
                    fri="0";

                }else {
                    fri_btn.setTextColor(Color.rgb(64,131,201));
                    filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
                    fri_btn.setBackground(filledDrawable);
                    fri="1";
                }
                break;

            case R.id.sat_btn:
                if (sat.equals("1")){
                    sat_btn.setTextColor(Color.BLACK);
                    whiteBorderDrawable = getResources().getDrawable(R.drawable.buttonwhitebordercircle);
                    sat_btn.setBackground(whiteBorderDrawable);
                    sat="0";

                }else {
                    sat_btn.setTextColor(Color.rgb(64,131,201));
                    filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
                    sat_btn.setBackground(filledDrawable);
                    sat="1";
                }
                break;
            case R.id.sun_btn:
                if (sun.equals("1")){
                    sun_btn.setTextColor(Color.BLACK);
                    whiteBorderDrawable = getResources().getDrawable(R.drawable.buttonwhitebordercircle);
                    sun_btn.setBackground(whiteBorderDrawable);
                    sun="0";

                }else {
                    sun_btn.setTextColor(Color.rgb(64,131,201));
                    filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
                    sun_btn.setBackground(filledDrawable);
                    sun="1";
                }
                break;
            case R.id.thur_btn:
                if (thu.equals("1")){
                    thur_btn.setTextColor(Color.BLACK);
                    whiteBorderDrawable = getResources().getDrawable(R.drawable.buttonwhitebordercircle);
                    thur_btn.setBackground(whiteBorderDrawable);
                    thu="0";

                }else {
                    thur_btn.setTextColor(Color.rgb(64,131,201));
                    filledDrawable = getResources().getDrawable(R.drawable.buttonfilledcircle);
                    thur_btn.setBackground(filledDrawable);
                    thu="1";
                }
                break;


            default:
                break;
        }
    }






    /**
     * Checks in order that the start hour is before the end hour, that at least one day flag is
     * "1", and that at least one row in the full list has status "1". The first check that fails
     * shows its toast; only when all pass does it post. Example: 12:00 to 13:00 with Monday set
     * and two of five apps at "1" posts those two packages.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void Timelimitcheck() {
        boolean valid = checktimings(starthours_spinner.getSelectedItem().toString(), endhours_spinner.getSelectedItem().toString());
        if (valid){

            if (monday.equals("0") && tuesday.equals("0") && wed.equals("0") && thu.equals("0") && fri.equals("0") && sat.equals("0") && sun.equals("0")){
                myUtils.showToast(getString(R.string.pick_day_notify));
            }else {
                timelyBlockedAppsPackagesArrayList = new ArrayList<>();
                // The full list is scanned, so apps toggled under any category are included, not
                // only those currently shown.
                for (int i = 0; i < blockAppsModelArrayList.size(); i++) {
                    BlockAppsModel blockAppsModel = blockAppsModelArrayList.get(i);
                    if (blockAppsModel.getApp_status().equals("1")) {
                        timelyBlockedAppsPackagesArrayList.add(blockAppsModel.getPackage_name());
                    }
                }

                if (timelyBlockedAppsPackagesArrayList.size() > 0) {
                    // The spinner strings are sent exactly as shown, without reformatting.
                    String startTime = starthours_spinner.getSelectedItem().toString();
                    String endTime = endhours_spinner.getSelectedItem().toString();
                    postBlockedApps(timelyBlockedAppsPackagesArrayList, startTime, endTime);
                }   else {
                    myUtils.showToast(getString(R.string.block_app_notify));
                }
            }
        }else {
            myUtils.showToast(getString(R.string.end_hours_greater_start));
        }

        }

    /**
     * Builds the body from the ids, the given hours, a remaining_time of "00:00", the activity
     * type, the package array and the day array, then posts it. Only a reply with status "200" and
     * message "Success" produces a toast.
     */
    private void postBlockedApps(ArrayList<String> timelyBlockedAppsPackagesArrayList, String startTime, String endTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("start_time", startTime);
            jsonObject.put("end_time", endTime);
            jsonObject.put("remaining_time", "00:00");
            jsonObject.put("activity_type", activity_type);

            JSONArray packagesJsonArray = new JSONArray();
            for (int i = 0; i < timelyBlockedAppsPackagesArrayList.size(); i++) {
                packagesJsonArray.put(timelyBlockedAppsPackagesArrayList.get(i));
            }
            jsonObject.put("package_name", packagesJsonArray);

            // Days are written in a fixed Monday-to-Sunday order using the codes fetchAppsData
            // reads back, so Friday and Monday chosen give ["MON","FRI"].
            JSONArray daysJsonArray = new JSONArray();
            if (monday.equals("1")){
                daysJsonArray.put("MON");
            }
            if (tuesday.equals("1")){
                daysJsonArray.put("TUE");
            }
            if (wed.equals("1")){
                daysJsonArray.put("WED");
            }
            if (thu.equals("1")){
                daysJsonArray.put("THUS");
            }
            if (fri.equals("1")){
                daysJsonArray.put("FRI");
            }
            if (sat.equals("1")){
                daysJsonArray.put("SAT");
            }
            if (sun.equals("1")){
                daysJsonArray.put("SUN");
            }

            jsonObject.put("days", daysJsonArray);

            AndroidNetworking.post("https://api.service.example/services/Parent_child_timemanagement/child_timely_blocked_apps")
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onResponse(JSONObject response) {

                            // The raw reply is logged before its fields are read.
                            Log.v("str",response.toString());
                            try {
                                String status = response.getString("status");
                                String message = response.getString("message");

                                if (status.equals("200") && message.equals("Success")){
                                    myUtils.showToast("Blocked");
                                }

                            } catch (Exception ex) {
                                Log.v("ExceptionDeviceInfo", ex.getMessage());
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                        }
                    });
        } catch (Exception ex) {

        }
    }


    /**
     * Formats the picked time through MyUtils and toasts it; a ParseException from that call is
     * printed and nothing else happens.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        try {
            String formatedTime = myUtils.getFormatedTime(millseconds);
            myUtils.showToast(formatedTime);
            if (btnClickType.equals("startHour")) {

            }else{

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by the adapter when an app is toggled. position is an index into the category list
     * the adapter shows, and the status string is stored as given.
     */
    @Override
    public void onAppBlock(int position,String appStatus) {
        // Because the filtered list holds the same objects as blockAppsModelArrayList, this also
        // changes the status that Timelimitcheck reads.
        blockedAppsModelArrayList.get(position).setApp_status(appStatus);
    }


    /**
     * Returns true only when the start parses to an instant strictly before the end; equal times
     * and unparsable strings give false. A plain "HH:mm" parse falls on the epoch day in the
     * default time zone.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private  boolean checktimings(String time,String endtime)
    {
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        boolean returnStatus=false;
        try
        {
            // SLEEP windows cross midnight, so the end is placed on tomorrow's date. A start other
            // than "00:00" stays on the epoch day and is therefore always earlier, so 22:00 to
            // 06:00 is accepted. A "00:00" start is moved to tomorrow as well, so 00:00 to 06:00
            // passes and 00:00 to 00:00 fails.
            if (activityName.equals("SLEEP")){
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date1 ;
                Date date2 = sdf2.parse(getTomorrowDate()+" "+endtime);

                if (time.equals("00:00")){
                    date1 = sdf2.parse(getTomorrowDate()+" "+time);
                }else {
                    date1=  sdf.parse( time);
                }

                if(date1.before(date2))
                {
                    returnStatus = true;
                }
                else
                {
                    returnStatus = false;
                }
            }else {
                // Both times fall on the same day, so 12:00 to 13:00 passes while 13:00 to 12:00
                // and 12:00 to 12:00 fail.
                Date date1 = sdf.parse(time);
                Date date2 = sdf.parse(endtime);

                if(date1.before(date2))
                {
                    returnStatus = true;
                }
                else
                {
                    returnStatus = false;
                }
            }

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return returnStatus;
    }


    /**
     * Today's date as yyyy-MM-dd in the default time zone.
     */
    public String getCurrentDate(){
        TimeZone timezone = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(timezone);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        return dateformat.format(new Date(c.getTimeInMillis()));
    }

    /**
     * Calendar.add rolls the month and year as needed, so the last day of a month gives the first
     * day of the next; the result is the date prefix checktimings uses for SLEEP.
     */
    public String getTomorrowDate(){
        TimeZone timezone = TimeZone.getDefault();
        Calendar c = Calendar.getInstance(timezone);
        c.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        return dateformat.format(new Date(c.getTimeInMillis()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
