/*
 * Shows how long a child device spent in each app category, with a grand total. On the first
 * resume that finds a network, or the first connectivity callback reporting a connection, setUI
 * posts the stored parent and child device IDs. onResponse maps each returned category onto a
 * fixed group by substring tests, then sums the "hours:minutes" times per group in the order of
 * the category_arrays resource and hands the result to the adapter. shouldExecuteOnResume is
 * shared by onResume and ConnectionStatus so the request is sent at most once per activity
 * instance.
 */
package sydazo.parentalvalues;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.CtegoriesWiseUsageTimeWiseAdapter;
import sydazo.parentalvalues.Classes.ActivityCommuniCator;
import sydazo.parentalvalues.Models.CategoriesWiseTimeUsageModel;
import sydazo.parentalvalues.ServicesRecievers.ConnectionReceiver;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * ConnectionStatus is the ConnectionListner callback; onClick only acts on the back icon, the one
 * view given this listener.
 */
public class CategoriesWiseTimeUsageActivity extends AppCompatActivity implements View.OnClickListener, ConnectionReceiver.ConnectionListner {


    /**
     * Created empty in onCreate and attached to the list only after a response is processed, so
     * the list shows nothing until then.
     */
    CtegoriesWiseUsageTimeWiseAdapter adapter;
    /**
     * Per-app entries after category mapping, one per element of the response array; replaced by a
     * new list at the start of each setUI call.
     */
    ArrayList<CategoriesWiseTimeUsageModel> categoriesWiseTimeUsageModelArrayList;
    @BindView(R.id.most_used_apps_rv)
    RecyclerView most_used_apps_rv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    DataManager dataManager;
    MyUtils myUtils;

    /**
     * Group names read from the category_arrays resource; their order is the display order, and
     * mapped groups missing from it are not shown.
     */
    ArrayList<String> categoriesArrayList;


    @BindView(R.id.internet_cl)
    ConstraintLayout
            internet_cl;
    @BindView(R.id.main_item_ll)
    LinearLayout
            main_item_ll;

    /**
     * Registered in onResume and unregistered in onPause, so it is only registered while the
     * activity is resumed.
     */
    ConnectionReceiver receiver;
    IntentFilter intentFilter;
    /**
     * Set true once a load starts from onResume or a connectivity event; after that neither later
     * resumes nor connectivity events reload the list.
     */
    boolean shouldExecuteOnResume;
    ActivityCommuniCator activityCommuniCator;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_categories_wise_timeusage);
        // Must follow setContentView: the binding looks up each required view in the window's view
        // tree and throws if one is missing.
        ButterKnife.bind(this);
        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);
        most_used_apps_rv.setLayoutManager(new LinearLayoutManager(this));
        // Only given data once, through setApps in onResponse.
        adapter = new CtegoriesWiseUsageTimeWiseAdapter(CategoriesWiseTimeUsageActivity.this);
        title.setText("Categorised Usage");
        back_iv.setOnClickListener(this);

        Window window = CategoriesWiseTimeUsageActivity.this.getWindow();
        // Clearing the translucent flag and enabling system bar drawing lets the status bar colour
        // below take effect; setStatusBarColor needs API 21, hence the annotation on this method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(CategoriesWiseTimeUsageActivity.this, R.color.colorPrimary));
        // Starts false so the first resume with a network, or the first connected callback, can
        // start the load.
        shouldExecuteOnResume = false;

        intentFilter = new IntentFilter();
        //This Below set intent on change on network and internet connection
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new ConnectionReceiver();

    }

    HashMap<String, ArrayList<CategoriesWiseTimeUsageModel>> catWiseHashMap;
    /**
     * Grand total in minutes across all shown categories. Each response starts it again from zero.
     */
    int totalMinutes = 0;

    /**
     * Sends the usage request; results arrive asynchronously in onResponse, which fills the
     * adapter and the total text. The raw list is reset first so it holds only this response's
     * entries.
     */
    private void setUI() {

        categoriesWiseTimeUsageModelArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // If either put throws, the exception is caught and the request is still sent.
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.family-monitor.example/services/Parent_appusagetime/total_category_usage")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.v("str", response.toString());
                        try {
                            // getString throws when a key is absent; the outer catch then logs it
                            // and the list is never set.
                            String status = response.getString("status");
                            String message = response.getString("message");

                            // Any other status or message skips parsing, but the code below still
                            // runs, so the list is set empty and the total shows 0h 00m when the
                            // category array has entries.
                            if (status.equals("200") && message.equals("Success")) {

                                JSONArray categoriesJsonArray = response.getJSONArray("category_usage");
                                for (int i = 0; i < categoriesJsonArray.length(); i++) {


                                    JSONObject categoriesJsonObject = categoriesJsonArray.getJSONObject(i);
                                    CategoriesWiseTimeUsageModel categoriesWiseTimeUsageModel = new CategoriesWiseTimeUsageModel();
                                    // A missing app_category key throws and aborts the whole
                                    // response, not just this entry.
                                    String category = categoriesJsonObject.getString("app_category");
                                    // The first matching branch wins. A value containing "Music"
                                    // becomes Games, except "Music & Video", which is left to the
                                    // Entertainment test. Matching is by substring and is
                                    // case-sensitive.
                                    if (category.contains("Games")
                                            || category.contains("Action")
                                            || category.contains("Adventure")
                                            || category.contains("Arcade")
                                            || category.contains("Board")
                                            || category.contains("Card")
                                            || category.contains("Casino")
                                            || category.contains("Casual")
                                            || (category.contains("Music") && !category.contains("Music & Video"))
                                            || category.contains("Puzzle")
                                            || category.contains("Racing")
                                            || category.contains("Role Playing")
                                            || category.contains("Simulation")
                                            || category.contains("Strategy")
                                            || category.contains("Trivia")
                                            || category.contains("Word")
                                            ) {
                                        categoriesWiseTimeUsageModel.setApp_category("Games");

                                    } else if (category.contains("Communication")) {

                                        categoriesWiseTimeUsageModel.setApp_category("Communication");

                                    } else if (category.contains("Entertainment")
                                            || category.contains("Video Players & Editors")
                                            || category.contains("Music & Video")) {

                                        categoriesWiseTimeUsageModel.setApp_category("Entertainment");

                                    } else if (category.contains("Social")) {
                                        categoriesWiseTimeUsageModel.setApp_category("Social");
                                    } else if (category.contains("Sports")) {
                                        categoriesWiseTimeUsageModel.setApp_category("Sports");
                                    } else if (category.contains("Education") || category.contains("Educational")) {
                                        categoriesWiseTimeUsageModel.setApp_category("Education");
                                    } else if (!category.contains("Action")
                                            && !category.contains("Adventure")
                                            && !category.contains("Arcade")
                                            && !category.contains("Board")
                                            && !category.contains("Card")
                                            && !category.contains("Casino")
                                            && !category.contains("Casual")
                                            && !category.contains("Music")
                                            && !category.contains("Puzzle")
                                            && !category.contains("Racing")
                                            && !category.contains("Role Playing")
                                            && !category.contains("Simulation")
                                            && !category.contains("Strategy")
                                            && !category.contains("Trivia")
                                            && !category.contains("Word")


                                            && !category.contains("Communication")

                                            && !category.contains("Entertainment")
                                            && !category.contains("Video Players & Editors")
                                            && !category.contains("Music & Video")

                                            && !category.contains("Social")
                                            && !category.contains("Sports")
                                            && !category.contains("Education")
                                            && !category.contains("Educational")) {
                                        // Reached only when no earlier test matched, since each
                                        // word it excludes leads to an earlier branch, so every
                                        // value gets a group. Example: "Tools" gives Other,
                                        // "Music" gives Games, "Music & Video" gives
                                        // Entertainment.
                                        categoriesWiseTimeUsageModel.setApp_category("Other");
                                    }

                                    // Kept as the raw string; it is split on ':' into hours and
                                    // minutes only when grouping below.
                                    categoriesWiseTimeUsageModel.setTotaltime(categoriesJsonObject.getString("totaltime"));

                                    categoriesWiseTimeUsageModelArrayList.add(categoriesWiseTimeUsageModel);
                                }
                            }
                            // Group names come from resources, not the response, so only mapped
                            // groups that also appear in this array are shown.
                            categoriesArrayList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.category_arrays)));
                            // Reset before summing so a total never carries over from a previous
                            // call.
                            totalMinutes = 0;

                            ArrayList<CategoriesWiseTimeUsageModel> categoriesWiseTimeUsageModelsList = new ArrayList<>();
                            for (int i = 0; i < categoriesArrayList.size(); i++) {

                                CategoriesWiseTimeUsageModel categoriesWiseTimeUsageModel = new CategoriesWiseTimeUsageModel();
                                // Per-group running sums, restarted for each group name.
                                int prevHour = 0, prevMint = 0;
                                boolean isItMatched = false;
                                String category = categoriesArrayList.get(i);
                                // Scans every entry, because several server categories can map to
                                // one group, such as Action and Puzzle both becoming Games.
                                for (int j = 0; j < categoriesWiseTimeUsageModelArrayList.size(); j++) {
                                    CategoriesWiseTimeUsageModel catObj = categoriesWiseTimeUsageModelArrayList.get(j);
                                    if (category.equals(catObj.getApp_category())) {
                                        isItMatched = true;
                                        // A value without ':' throws
                                        // ArrayIndexOutOfBoundsException and non-numeric parts
                                        // throw NumberFormatException; either aborts display via
                                        // the outer catch. Parts after the second are ignored.
                                        String[] timeArray = catObj.getTotaltime().split(":");
                                        String hrs = timeArray[0];
                                        String min = timeArray[1];
                                        int hour = Integer.parseInt(hrs);
                                        int mint = Integer.parseInt(min);
                                        int hourtomint = hour * 60;

                                        // Example with entries "1:45" and "0:30" in one group:
                                        // this adds 105 then 30, so totalMinutes ends at 135.
                                        totalMinutes = totalMinutes + mint + (hourtomint);

                                        // Hours and minutes are summed separately and full hours of
                                        // minutes are carried. For the same two entries this gives
                                        // hour 2 and mint 15.
                                        prevHour = prevHour + hour + (prevMint + mint) / 60;
                                        prevMint = (prevMint + mint) % 60;

                                        // Overwritten on every match; hour and mint end as the
                                        // group's sums, while totaltime keeps only the last
                                        // matched entry's raw string.
                                        categoriesWiseTimeUsageModel.setApp_category(category);
                                        categoriesWiseTimeUsageModel.setHour(prevHour);
                                        categoriesWiseTimeUsageModel.setMint(prevMint);
                                        categoriesWiseTimeUsageModel.setTotaltime(catObj.getTotaltime());

                                    }
                                }
                                // Groups with no matching entry are left out rather than shown as
                                // zero.
                                if (isItMatched)
                                    categoriesWiseTimeUsageModelsList.add(categoriesWiseTimeUsageModel);

                                // Set after every group, so the last pass shows the full total;
                                // with an empty category array it is never set. Example: 135
                                // minutes shows "2h 15m".
                                time_tv.setText(formatHoursAndMinutes(totalMinutes));


                            }
                            adapter.setApps(categoriesWiseTimeUsageModelsList);
                            // Attaching the adapter here, after setApps, is the first time the
                            // list has data to show.
                            most_used_apps_rv.setAdapter(adapter);


                        } catch (Exception e) {
                            // Any parse failure lands here; groups processed so far are discarded
                            // because the adapter is set only after the loop.
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the server's error body as a toast; the offline panel is not shown
                        // on this path.
                        myUtils.showToast(error.getErrorBody());
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                finish();
                break;

        }
    }

    /**
     * Pads minutes to two digits but not hours: 65 gives "1h 05m" and 600 gives "10h 00m".
     */
    public String formatHoursAndMinutes(int totalMinutes) {
        String minutes = Integer.toString(totalMinutes % 60);
        minutes = minutes.length() == 1 ? "0" + minutes : minutes;

        return (totalMinutes / 60) + "h " + minutes + "m";
    }


    @Override
    public void onResume() {
        super.onResume();
        //Call For Internet Connectivity Changing Action and Info.
        registerReceiver(receiver, intentFilter);

        // After a load has started, later resumes do nothing but re-register the receiver. Without
        // a network the offline panel shows and the flag stays false, so a later resume or
        // connected callback can still load.
        if (!shouldExecuteOnResume) {
            if (myUtils.isNetworkAvailable()) {
                // Set before setUI so a connectivity callback arriving while the request is in
                // flight does not start a second one.
                shouldExecuteOnResume = true;
                internet_cl.setVisibility(View.GONE);
                main_item_ll.setVisibility(View.VISIBLE);

                setUI();
            } else {
                internet_cl.setVisibility(View.VISIBLE);
                main_item_ll.setVisibility(View.GONE);


            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registerReceiver in onResume; each resume registers again.
        unregisterReceiver(receiver);
    }

    @Override
    public void ConnectionStatus(boolean isConnected) {
        // Ignored once a load has started, here or in onResume.
        if (!shouldExecuteOnResume) {
            if (isConnected) {
                shouldExecuteOnResume = true;
                internet_cl.setVisibility(View.GONE);
                main_item_ll.setVisibility(View.VISIBLE);


                setUI();

            } else {

                internet_cl.setVisibility(View.VISIBLE);
                main_item_ll.setVisibility(View.GONE);

                // The flag is already false on this path; it stays false so a later connected
                // callback can still load.
                shouldExecuteOnResume = false;
            }
        }
    }
}
