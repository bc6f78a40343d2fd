/*
 * Shows a child device's custom time schedule as three lists of fixed hourly slots (morning 5 to
 * 12, afternoon 13 to 20, night 21 to 4), where each slot carries one "0"/"1" flag per weekday.
 * onCreate builds the slot lists with every flag at "0". If the network is reachable,
 * fetchScheduleData then posts the parent and child-device IDs to the server and reads back one
 * JSON array per weekday. Each returned entry becomes a one-day TimeSchedule, goes into a morning,
 * afternoon or night temporary list by its day_category, and is merged into the slot whose 24-hour
 * value matches its set_time. Adapters are attached to the three RecyclerViews only from the
 * success branch of that response, so the slot lists must be filled before the fetch runs.
 */
package sydazo.parentalvalues.Activites

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.zalrelio.parentalvaluesparent.R

import org.json.JSONObject

import sydazo.parentalvalues.Adapters.AfternoonTimeScheduleListAdapter
import sydazo.parentalvalues.Adapters.MorningTimeSchduleListAdapter
import sydazo.parentalvalues.Adapters.NightTimeScheduleListAdapter
import sydazo.parentalvalues.Models.TimeSchedule
import sydazo.parentalvalues.Utils.DataManager
import sydazo.parentalvalues.Utils.MyUtils

/**
 * Holds the three slot lists as activity state, shared between onCreate, which fills them, and the
 * response callback, which rewrites them.
 */
class CustomTimeSchedule : AppCompatActivity() {
    /**
     * Morning slots for hours 5 to 12, filled once by fillmorningArray and then updated in place
     * by the merge in fetchScheduleData. The same list object is handed to the morning adapter, so
     * its order and size fix the rows shown.
     */
    val morningDataArray = ArrayList<TimeSchedule>()
    /**
     * Afternoon slots keyed by 24-hour values "13" to "20", with 12-hour labels "1" to "8".
     */
    val afternoonDataArray = ArrayList<TimeSchedule>()
    /**
     * Night slots run across midnight in display order: "21" to "23", then "00", then "1" to "4".
     */
    val nightDataArray = ArrayList<TimeSchedule>()
    /**
     * setStatusBarColor below exists only from API 21, hence the requirement on onCreate.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_time_schedule)
        val toolbar: Toolbar = findViewById(R.id.custom_time_toolbar)
        setSupportActionBar(toolbar)
        // The action bar exists once setSupportActionBar has run, so the !! holds. Its own title
        // and up arrow are hidden; the title text and back icon come from custom_time_tv and
        // back_iv below.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        // Uppercases the string resource using the device's default locale.
        findViewById<TextView>(R.id.custom_time_tv).text=getString(R.string.custom_time).toUpperCase()
        // Each RecyclerView gets a vertical LinearLayoutManager and has any nested scroll stopped.
        // No adapter is set here, so the lists stay empty until fetchScheduleData succeeds.
        findViewById<RecyclerView>(R.id.morning_recycler).stopNestedScroll()
        findViewById<RecyclerView>(R.id.morning_recycler).layoutManager = LinearLayoutManager(this)
        // The slot lists must be filled before fetchScheduleData runs, since its merge only
        // updates existing slots and never adds rows.
        fillmorningArray()
        findViewById<RecyclerView>(R.id.afternoon_recycler).stopNestedScroll()
        findViewById<RecyclerView>(R.id.afternoon_recycler).layoutManager = LinearLayoutManager(this)
        fillAfternoonArray()
        findViewById<RecyclerView>(R.id.night_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.night_recycler).stopNestedScroll()
        fillNightArray()
        // The back icon closes the activity.
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Clearing the translucent flag and enabling system-bar background drawing are both needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // MyUtils decides whether the fetch is attempted at all.
        val myUtils =MyUtils(this)
        // Without a network the request is skipped entirely, and no adapter is ever attached to
        // the three lists.
        if (myUtils.isNetworkAvailable()) {
            fetchScheduleData()
        }

    }

    /**
     * Sends parent_id and child_device_id to the custom-time list endpoint and splits the returned
     * per-weekday entries into morning, afternoon and night temporary lists. It then merges those
     * entries into the activity's slot lists and attaches the three adapters. A progress dialog
     * covers the request.
     */
    private fun fetchScheduleData() {
        val dataManager = DataManager(this)
        // The temporary lists hold one TimeSchedule per fetched entry, each with a single day flag
        // set. They live only for this call and are filled and read inside the response callback.
        val morningTempArray = ArrayList<TimeSchedule>()
        val afternoonTempArray = ArrayList<TimeSchedule>()
        val nightTempArray = ArrayList<TimeSchedule>()
        // Shown before the request starts. It is cancelled as the first step of onResponse and
        // also in onError, so a parse failure does not leave it on screen.
        val pd = ProgressDialog(this)
        pd.show()
        val jsonobj = JSONObject()
        try {
            // Request body: the stored user ID as parent_id and the stored child device ID as
            // child_device_id, both read from DataManager.
            jsonobj.put("parent_id", dataManager.getUserID())
            jsonobj.put("child_device_id", dataManager.getChildDeviceID())

        } catch (e: Exception) {
            e.message
        }
        // Posts the JSON body at medium priority; the result arrives through the listener below as
        // a JSONObject.
        AndroidNetworking.post("https://backend.example/services/parent_child_custom_time/custom_time_list")
                .addJSONObjectBody(jsonobj)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    // Runs when the server returns a JSON object. All parsing, merging and adapter
                    // setup sit inside one try, so any failure stops everything after it.
                    override fun onResponse(response: JSONObject) {
                        // Logs the whole response body at verbose level.
                        Log.v("str", response.toString())
                        pd.cancel()
                        try {
                            // getString throws when status or message is absent, which jumps to
                            // the catch below and leaves the lists without adapters.
                            val status: String = response.getString("status")
                            val message: String = response.getString("message")
                            // Only status "200" together with message "Success" continues. Any
                            // other pair leaves the dialog closed and no adapter attached.
                            if (status.equals("200") && message.equals("Success")) {
                                // getJSONArray throws if any weekday key is missing, so all seven
                                // keys, monday through sunday, must be present for anything to be
                                // shown. An empty array is fine and adds nothing.
                                val mondayArray = response.getJSONArray("monday")
                                for (i in 0 until mondayArray.length()) {
                                    // Each entry needs id, set_time and day_category. The category
                                    // is compared lower-cased, so "Morning" and "MORNING" both
                                    // match.
                                    val mondata = mondayArray.getJSONObject(i)
                                    val custId = mondata.getString("id")
                                    val settime = mondata.getString("set_time")
                                    val daycategory = mondata.getString("day_category")
                                    // TimeSchedule arguments run time24, display time, mon, tue,
                                    // wed, thu, fri, sat, sun, id, matching the fields read in the
                                    // merge. A Monday entry therefore gets mon "1", every other
                                    // day "0", and a display time of "0" that the merge never
                                    // copies. An entry whose category is none of the three is
                                    // dropped.
                                    if (daycategory.toLowerCase().equals("morning")) {
                                       val scheduleModel=TimeSchedule(settime,"0","1","0","0","0","0","0","0",custId)
                                        morningTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("afternoon")) {
                                        val scheduleModel=TimeSchedule(settime,"0","1","0","0","0","0","0","0",custId)
                                        afternoonTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("night")) {
                                        val scheduleModel=TimeSchedule(settime,"0","1","0","0","0","0","0","0",custId)
                                        nightTempArray.add(scheduleModel)
                                    }
                                }


                                // Same parsing as Monday, with the flag moved to the tue position.
                                // The fields are read in a different order, but the result is the
                                // same.
                                val tuesdayArray = response.getJSONArray("tuesday")
                                for (i in 0 until tuesdayArray.length()) {
                                    val tuesdata = tuesdayArray.getJSONObject(i)
                                    val settime = tuesdata.getString("set_time")
                                    val daycategory = tuesdata.getString("day_category")
                                    val custId = tuesdata.getString("id")
                                    if (daycategory.toLowerCase().equals("morning")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","1","0","0","0","0","0",custId)
                                        morningTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("afternoon")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","1","0","0","0","0","0",custId)
                                        afternoonTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("night")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","1","0","0","0","0","0",custId)
                                        nightTempArray.add(scheduleModel)

                                    }
                                }


                                // Wednesday sets the wed flag, the fifth constructor argument.
                                val wednesdayArray = response.getJSONArray("wednesday")
                                for (i in 0 until wednesdayArray.length()) {
                                    val wednesdata = wednesdayArray.getJSONObject(i)
                                    val settime = wednesdata.getString("set_time")
                                    val daycategory = wednesdata.getString("day_category")
                                    val wedcustId = wednesdata.getString("id")
                                    if (daycategory.toLowerCase().equals("morning")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","1","0","0","0","0",wedcustId)
                                        morningTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("afternoon")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","1","0","0","0","0",wedcustId)
                                        afternoonTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("night")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","1","0","0","0","0",wedcustId)
                                        nightTempArray.add(scheduleModel)
                                    }
                                }


                                // Thursday sets the thu flag.
                                val thursdayArray = response.getJSONArray("thursday")
                                for (i in 0 until thursdayArray.length()) {
                                    val thursdata = thursdayArray.getJSONObject(i)
                                    val settime = thursdata.getString("set_time")
                                    val daycategory = thursdata.getString("day_category")
                                    val thuCustId = thursdata.getString("id")
                                    if (daycategory.toLowerCase().equals("morning")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","1","0","0","0",thuCustId)
                                        morningTempArray.add(scheduleModel)

                                    }
                                    if (daycategory.toLowerCase().equals("afternoon")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","1","0","0","0",thuCustId)
                                        afternoonTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("night")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","1","0","0","0",thuCustId)
                                        nightTempArray.add(scheduleModel)
                                    }
                                }

                                // Friday sets the fri flag.
                                val fridayArray = response.getJSONArray("friday")
                                for (i in 0 until fridayArray.length()) {
                                    val fridaydata = fridayArray.getJSONObject(i)
                                    val settime = fridaydata.getString("set_time")
                                    val daycategory = fridaydata.getString("day_category")
                                    val friCustId = fridaydata.getString("id")
                                    if (daycategory.toLowerCase().equals("morning")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","1","0","0",friCustId)
                                        morningTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("afternoon")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","1","0","0",friCustId)
                                        afternoonTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("night")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","1","0","0",friCustId)
                                        nightTempArray.add(scheduleModel)
                                    }
                                }


                                // Saturday sets the sat flag.
                                val satArray = response.getJSONArray("saturday")
                                for (i in 0 until satArray.length()) {
                                    val satdata = satArray.getJSONObject(i)
                                    val settime = satdata.getString("set_time")
                                    val daycategory = satdata.getString("day_category")
                                    val satCustId = satdata.getString("id")
                                    if (daycategory.toLowerCase().equals("morning")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","0","1","0",satCustId)
                                        morningTempArray.add(scheduleModel)

                                    }
                                    if (daycategory.toLowerCase().equals("afternoon")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","0","1","0",satCustId)
                                        afternoonTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("night")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","0","1","0",satCustId)
                                        nightTempArray.add(scheduleModel)

                                    }
                                }
                                // Sunday sets the last day flag, sun. Because the arrays are read
                                // Monday to Sunday, each temporary list is ordered by day first
                                // and by server order within a day.
                                val sundayArray = response.getJSONArray("sunday")
                                for (i in 0 until sundayArray.length()) {
                                    val sundaydata = sundayArray.getJSONObject(i)
                                    val settime = sundaydata.getString("set_time")
                                    val daycategory = sundaydata.getString("day_category")
                                    val sunCustId = sundaydata.getString("id")
                                    if (daycategory.toLowerCase().equals("morning")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","0","0","1",sunCustId)
                                        morningTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("afternoon")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","0","0","1",sunCustId)
                                        afternoonTempArray.add(scheduleModel)
                                    }
                                    if (daycategory.toLowerCase().equals("night")) {
                                        val scheduleModel=TimeSchedule(settime,"0","0","0","0","0","0","0","1",sunCustId)
                                        nightTempArray.add(scheduleModel)
                                    }
                                }
                                // Merge each fetched day flag into the hour slot with the same 24h time
                                if (morningTempArray.size>0){
                                    // Morning matching converts both time24 values with toInt, so
                                    // "05" meets slot "5". A set_time that is not a whole number,
                                    // such as one containing a colon, throws NumberFormatException
                                    // and ends in the catch, and no adapter is set for any list.
                                    // An entry whose hour has no slot here, for example a morning
                                    // entry at "14", is dropped, not moved to the afternoon list.
                                    for (i in 0 until morningTempArray.size){
                                        for (j in 0 until morningDataArray.size){
                                            if (morningDataArray[j].time24.toInt()==morningTempArray.get(i).time24.toInt()){
                                                // Every temporary entry has exactly one flag at "1",
                                                // so this else-if chain selects that day. The slot
                                                // is replaced with a copy that keeps its time24,
                                                // time and other flags and takes only that day's
                                                // flag and the entry's id. Example: slot ("7","7",
                                                // all "0") and a Wednesday entry at "7" with id "42"
                                                // give ("7","7","0","0","1","0","0","0","0","42").
                                                if (morningTempArray.get(i).mon.equals("1")){
                                                    morningDataArray.set(j, TimeSchedule(morningDataArray[j].time24,morningDataArray[j].time,morningTempArray.get(i).mon,morningDataArray[j].tue,morningDataArray[j].wed,morningDataArray[j].thu,morningDataArray[j].fri,morningDataArray[j].sat,morningDataArray[j].sun,morningTempArray.get(i).id))
                                                }else if (morningTempArray.get(i).tue.equals("1")){
                                                    morningDataArray.set(j, TimeSchedule(morningDataArray[j].time24,morningDataArray[j].time,morningDataArray[j].mon,morningTempArray.get(i).tue,morningDataArray[j].wed,morningDataArray[j].thu,morningDataArray[j].fri,morningDataArray[j].sat,morningDataArray[j].sun,morningTempArray.get(i).id))
                                                }else if (morningTempArray.get(i).wed.equals("1")){
                                                    morningDataArray.set(j, TimeSchedule(morningDataArray[j].time24,morningDataArray[j].time,morningDataArray[j].mon,morningDataArray[j].tue,morningTempArray.get(i).wed,morningDataArray[j].thu,morningDataArray[j].fri,morningDataArray[j].sat,morningDataArray[j].sun,morningTempArray.get(i).id))
                                                }else if (morningTempArray.get(i).thu.equals("1")){
                                                    morningDataArray.set(j, TimeSchedule(morningDataArray[j].time24,morningDataArray[j].time,morningDataArray[j].mon,morningDataArray[j].tue,morningDataArray[j].wed,morningTempArray.get(i).thu,morningDataArray[j].fri,morningDataArray[j].sat,morningDataArray[j].sun,morningTempArray.get(i).id))
                                                }else if (morningTempArray.get(i).fri.equals("1")){
                                                    morningDataArray.set(j, TimeSchedule(morningDataArray[j].time24,morningDataArray[j].time,morningDataArray[j].mon,morningDataArray[j].tue,morningDataArray[j].wed,morningDataArray[j].thu,morningTempArray.get(i).fri,morningDataArray[j].sat,morningDataArray[j].sun,morningTempArray.get(i).id))
                                                }else if (morningTempArray.get(i).sat.equals("1")){
                                                    morningDataArray.set(j, TimeSchedule(morningDataArray[j].time24,morningDataArray[j].time,morningDataArray[j].mon,morningDataArray[j].tue,morningDataArray[j].wed,morningDataArray[j].thu,morningDataArray[j].fri,morningTempArray.get(i).sat,morningDataArray[j].sun,morningTempArray.get(i).id))
                                                }else if (morningTempArray.get(i).sun.equals("1")){
                                                    // When a slot receives several entries, flags
                                                    // accumulate across days, but the id is overwritten
                                                    // each time. The slot therefore keeps the id of the
                                                    // entry merged last, which is the latest weekday in
                                                    // Monday-to-Sunday order.
                                                    morningDataArray.set(j, TimeSchedule(morningDataArray[j].time24,morningDataArray[j].time,morningDataArray[j].mon,morningDataArray[j].tue,morningDataArray[j].wed,morningDataArray[j].thu,morningDataArray[j].fri,morningDataArray[j].sat,morningTempArray.get(i).sun,morningTempArray.get(i).id))
                                                }
                                            }
                                        }
                                    }
                                    // Attaches the morning adapter to the merged list.
                                    findViewById<RecyclerView>(R.id.morning_recycler).adapter =
                                            MorningTimeSchduleListAdapter(morningDataArray,applicationContext)
                                }else{
                                    // With no morning entries, every slot keeps its initial
                                    // all-"0" flags and id "0".
                                    findViewById<RecyclerView>(R.id.morning_recycler).adapter =
                                            MorningTimeSchduleListAdapter(morningDataArray,applicationContext)
                                }
                                if (afternoonTempArray.size>0){
                                    for (i in 0 until afternoonTempArray.size){
                                        for (j in 0 until afternoonDataArray.size){
                                            // Afternoon matching is exact string equality, unlike
                                            // the morning toInt comparison. "13" matches slot
                                            // "13", but "013" or "13:00" matches nothing and is
                                            // dropped without an error.
                                            if (afternoonDataArray.get(j).time24.equals(afternoonTempArray.get(i).time24)){
                                                // Same one-day merge as the morning block. Example:
                                                // a Saturday afternoon entry at "18" sets the sat
                                                // flag of slot ("18","6") and stores its id there,
                                                // keeping the other six flags.
                                                if (afternoonTempArray.get(i).mon.equals("1")){
                                                    afternoonDataArray.set(j, TimeSchedule(afternoonDataArray.get(j).time24,afternoonDataArray.get(j).time,afternoonTempArray.get(i).mon,afternoonDataArray.get(j).tue,afternoonDataArray.get(j).wed,afternoonDataArray.get(j).thu,afternoonDataArray.get(j).fri,afternoonDataArray.get(j).sat,afternoonDataArray.get(j).sun,afternoonTempArray.get(i).id))
                                                }else if (afternoonTempArray.get(i).tue.equals("1")){
                                                    afternoonDataArray.set(j, TimeSchedule(afternoonDataArray.get(j).time24,afternoonDataArray.get(j).time,afternoonDataArray.get(j).mon,afternoonTempArray.get(i).tue,afternoonDataArray.get(j).wed,afternoonDataArray.get(j).thu,afternoonDataArray.get(j).fri,afternoonDataArray.get(j).sat,afternoonDataArray.get(j).sun,afternoonTempArray.get(i).id))
                                                }else if (afternoonTempArray.get(i).wed.equals("1")){
                                                    afternoonDataArray.set(j, TimeSchedule(afternoonDataArray.get(j).time24,afternoonDataArray.get(j).time,afternoonDataArray.get(j).mon,afternoonDataArray.get(j).tue,afternoonTempArray.get(i).wed,afternoonDataArray.get(j).thu,afternoonDataArray.get(j).fri,afternoonDataArray.get(j).sat,afternoonDataArray.get(j).sun,afternoonTempArray.get(i).id))
                                                }else if (afternoonTempArray.get(i).thu.equals("1")){
                                                    afternoonDataArray.set(j, TimeSchedule(afternoonDataArray.get(j).time24,afternoonDataArray.get(j).time,afternoonDataArray.get(j).mon,afternoonDataArray.get(j).tue,afternoonDataArray.get(j).wed,afternoonTempArray.get(i).thu,afternoonDataArray.get(j).fri,afternoonDataArray.get(j).sat,afternoonDataArray.get(j).sun,afternoonTempArray.get(i).id))
                                                }else if (afternoonTempArray.get(i).fri.equals("1")){
                                                    afternoonDataArray.set(j, TimeSchedule(afternoonDataArray.get(j).time24,afternoonDataArray.get(j).time,afternoonDataArray.get(j).mon,afternoonDataArray.get(j).tue,afternoonDataArray.get(j).wed,afternoonDataArray.get(j).thu,afternoonTempArray.get(i).fri,afternoonDataArray.get(j).sat,afternoonDataArray.get(j).sun,afternoonTempArray.get(i).id))
                                                }else if (afternoonTempArray.get(i).sat.equals("1")){
                                                    afternoonDataArray.set(j, TimeSchedule(afternoonDataArray.get(j).time24,afternoonDataArray.get(j).time,afternoonDataArray.get(j).mon,afternoonDataArray.get(j).tue,afternoonDataArray.get(j).wed,afternoonDataArray.get(j).thu,afternoonDataArray.get(j).fri,afternoonTempArray.get(i).sat,afternoonDataArray.get(j).sun,afternoonTempArray.get(i).id))
                                                }else if (afternoonTempArray.get(i).sun.equals("1")){
                                                    afternoonDataArray.set(j, TimeSchedule(afternoonDataArray.get(j).time24,afternoonDataArray.get(j).time,afternoonDataArray.get(j).mon,afternoonDataArray.get(j).tue,afternoonDataArray.get(j).wed,afternoonDataArray.get(j).thu,afternoonDataArray.get(j).fri,afternoonDataArray.get(j).sat,afternoonTempArray.get(i).sun,afternoonTempArray.get(i).id))

                                                }
                                            }
                                        }
                                    }
                                    // Afternoon adapter over the merged list.
                                    findViewById<RecyclerView>(R.id.afternoon_recycler).adapter =
                                            AfternoonTimeScheduleListAdapter(afternoonDataArray, applicationContext)
                                }else{

                                    // No afternoon entries: the unchanged slots are shown with
                                    // every flag "0".
                                    findViewById<RecyclerView>(R.id.afternoon_recycler).adapter =
                                            AfternoonTimeScheduleListAdapter(afternoonDataArray, applicationContext)
                                }
                                if (nightTempArray.size>0){
                                    for (i in 0 until nightTempArray.size){
                                        for (j in 0 until nightDataArray.size){
                                            // Night matching also uses string equality, since
                                            // Kotlin == on strings calls equals. The midnight slot
                                            // is keyed "00", so an entry sent as "0" finds no
                                            // slot. Hours 1 to 4 are stored without a leading zero
                                            // and need "1" to "4" exactly.
                                            if (nightDataArray.get(j).time24==nightTempArray.get(i).time24){
                                                // Example: a Friday night entry at "23" sets the fri
                                                // flag of the third slot ("23","11") and stores its
                                                // id. Flags already set for other days on that slot
                                                // are kept.
                                                if (nightTempArray.get(i).mon.equals("1")){
                                                    nightDataArray.set(j, TimeSchedule(nightDataArray.get(j).time24,nightDataArray.get(j).time,nightTempArray.get(i).mon,nightDataArray.get(j).tue,nightDataArray.get(j).wed,nightDataArray.get(j).thu,nightDataArray.get(j).fri,nightDataArray.get(j).sat,nightDataArray.get(j).sun,nightTempArray.get(i).id))
                                                }else if (nightTempArray.get(i).tue.equals("1")){
                                                    nightDataArray.set(j, TimeSchedule(nightDataArray.get(j).time24,nightDataArray.get(j).time,nightDataArray.get(j).mon,nightTempArray.get(i).tue,nightDataArray.get(j).wed,nightDataArray.get(j).thu,nightDataArray.get(j).fri,nightDataArray.get(j).sat,nightDataArray.get(j).sun,nightTempArray.get(i).id))
                                                }else if (nightTempArray.get(i).wed.equals("1")){
                                                    nightDataArray.set(j, TimeSchedule(nightDataArray.get(j).time24,nightDataArray.get(j).time,nightDataArray.get(j).mon,nightDataArray.get(j).tue,nightTempArray.get(i).wed,nightDataArray.get(j).thu,nightDataArray.get(j).fri,nightDataArray.get(j).sat,nightDataArray.get(j).sun,nightTempArray.get(i).id))
                                                }else if (nightTempArray.get(i).thu.equals("1")){
                                                    nightDataArray.set(j, TimeSchedule(nightDataArray.get(j).time24,nightDataArray.get(j).time,nightDataArray.get(j).mon,nightDataArray.get(j).tue,nightDataArray.get(j).wed,nightTempArray.get(i).thu,nightDataArray.get(j).fri,nightDataArray.get(j).sat,nightDataArray.get(j).sun,nightTempArray.get(i).id))
                                                }else if (nightTempArray.get(i).fri.equals("1")){
                                                    nightDataArray.set(j, TimeSchedule(nightDataArray.get(j).time24,nightDataArray.get(j).time,nightDataArray.get(j).mon,nightDataArray.get(j).tue,nightDataArray.get(j).wed,nightDataArray.get(j).thu,nightTempArray.get(i).fri,nightDataArray.get(j).sat,nightDataArray.get(j).sun,nightTempArray.get(i).id))
                                                }else if (nightTempArray.get(i).sat.equals("1")){
                                                    nightDataArray.set(j, TimeSchedule(nightDataArray.get(j).time24,nightDataArray.get(j).time,nightDataArray.get(j).mon,nightDataArray.get(j).tue,nightDataArray.get(j).wed,nightDataArray.get(j).thu,nightDataArray.get(j).fri,nightTempArray.get(i).sat,nightDataArray.get(j).sun,nightTempArray.get(i).id))
                                                }else if (nightTempArray.get(i).sun.equals("1")){
                                                    nightDataArray.set(j, TimeSchedule(nightDataArray.get(j).time24,nightDataArray.get(j).time,nightDataArray.get(j).mon,nightDataArray.get(j).tue,nightDataArray.get(j).wed,nightDataArray.get(j).thu,nightDataArray.get(j).fri,nightDataArray.get(j).sat,nightTempArray.get(i).sun,nightTempArray.get(i).id))

                                                }
                                            }
                                        }
                                    }
                                    // Night adapter over the merged list; like the other two, it
                                    // is reached only on a successful response.
                                    findViewById<RecyclerView>(R.id.night_recycler).adapter =
                                            NightTimeScheduleListAdapter(nightDataArray, applicationContext)
                                }else{
                                    // No night entries: the unchanged slots are shown with every
                                    // flag "0".
                                    findViewById<RecyclerView>(R.id.night_recycler).adapter =
                                            NightTimeScheduleListAdapter(nightDataArray, applicationContext)

                                }
                            }
                        }catch (e: Exception) {
                            // Failures from the parsing or merging above are logged here and
                            // nothing further is shown. The dialog was already cancelled at the
                            // top of onResponse.
                            Log.v("ExceptionDeviceInfo", e.message)
                        }
                    }
                    // Network or server errors only close the dialog. The lists stay without
                    // adapters.
                    override fun onError(error: ANError) {
                        pd.cancel()
                    }
                })
    }

    /**
     * Eight morning slots for hours 5 through 12, with time24 and display time equal and every day
     * flag and id "0".
     */
    private fun fillmorningArray() {
        morningDataArray.add(TimeSchedule("5", "5", "0", "0", "0", "0", "0", "0", "0", "0"))
        morningDataArray.add(TimeSchedule("6", "6", "0", "0", "0", "0", "0", "0", "0", "0"))
        morningDataArray.add(TimeSchedule("7", "7", "0", "0", "0", "0", "0", "0", "0", "0"))
        morningDataArray.add(TimeSchedule("8", "8", "0", "0", "0", "0", "0", "0", "0", "0"))
        morningDataArray.add(TimeSchedule("9", "9", "0", "0", "0", "0", "0", "0", "0", "0"))
        morningDataArray.add(TimeSchedule("10", "10", "0", "0", "0", "0", "0", "0", "0", "0"))
        morningDataArray.add(TimeSchedule("11", "11", "0", "0", "0", "0", "0", "0", "0", "0"))
        morningDataArray.add(TimeSchedule("12", "12", "0", "0", "0", "0", "0", "0", "0", "0"))
    }

    /**
     * Eight afternoon slots, time24 "13" to "20", each paired with its 12-hour display value:
     * time24 "17" shows as "5".
     */
    private fun fillAfternoonArray() {

        afternoonDataArray.add(TimeSchedule("13", "1", "0", "0", "0", "0", "0", "0", "0", "0"))
        afternoonDataArray.add(TimeSchedule("14", "2", "0", "0", "0", "0", "0", "0", "0", "0"))
        afternoonDataArray.add(TimeSchedule("15", "3", "0", "0", "0", "0", "0", "0", "0", "0"))
        afternoonDataArray.add(TimeSchedule("16", "4", "0", "0", "0", "0", "0", "0", "0", "0"))
        afternoonDataArray.add(TimeSchedule("17", "5", "0", "0", "0", "0", "0", "0", "0", "0"))
        afternoonDataArray.add(TimeSchedule("18", "6", "0", "0", "0", "0", "0", "0", "0", "0"))
        afternoonDataArray.add(TimeSchedule("19", "7", "0", "0", "0", "0", "0", "0", "0", "0"))
        afternoonDataArray.add(TimeSchedule("20", "8", "0", "0", "0", "0", "0", "0", "0", "0"))

    }

    /**
     * Eight night slots crossing midnight. time24 and display differ only from 21 to 00 ("22"
     * shows as "10", "00" as "12"); hours 1 to 4 use the same value for both.
     */
    private fun fillNightArray() {
        nightDataArray.add(TimeSchedule("21", "9", "0", "0", "0", "0", "0", "0", "0", "0"))
        nightDataArray.add(TimeSchedule("22", "10", "0", "0", "0", "0", "0", "0", "0", "0"))
        nightDataArray.add(TimeSchedule("23", "11", "0", "0", "0", "0", "0", "0", "0", "0"))
        // The only slot key with a leading zero; the keys for hours 1 to 4 below have none.
        nightDataArray.add(TimeSchedule("00", "12", "0", "0", "0", "0", "0", "0", "0", "0"))
        nightDataArray.add(TimeSchedule("1", "1", "0", "0", "0", "0", "0", "0", "0", "0"))
        nightDataArray.add(TimeSchedule("2", "2", "0", "0", "0", "0", "0", "0", "0", "0"))
        nightDataArray.add(TimeSchedule("3", "3", "0", "0", "0", "0", "0", "0", "0", "0"))
        nightDataArray.add(TimeSchedule("4", "4", "0", "0", "0", "0", "0", "0", "0", "0"))


    }

}
