/*
 * Binds a list of apps, one expandable row each. In each row a parent turns the app's switch on or
 * off and sets a time limit per day with hour and minute pickers, seven day toggles and a lock
 * icon. Each model holds its app's status and seven "H:MM" day strings. Binding reads them to set
 * the switch, circle each day with a non-zero limit and load today's limit. Switch and lock taps
 * write the new value back into the same model before posting it as JSON to one of three server
 * endpoints. The selected day and seven lock flags live in each binding and are shared by its
 * listeners, and `context` must be set by onCreateViewHolder before any binding or post runs.
 */
package sydazo.parentalvalues.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.dravilor.widget.ExpandableItem
import com.dravilor.widget.ExpandableRecyclerView
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup
import com.nex3z.togglebuttongroup.button.CircularToggle
import com.shawnlin.numberpicker.NumberPicker
import com.squareup.picasso.Picasso
import com.zalrelio.parentalvaluesparent.R

import org.json.JSONObject

import sydazo.parentalvalues.Models.BlockAppsModel
import sydazo.parentalvalues.Utils.DataManager
import sydazo.parentalvalues.Utils.MyUtils

/**
 * Takes the layout manager only to pass it to the base adapter. The list is held by reference and
 * changed in place by the listeners, so the caller's list gets every status and limit set here,
 * and a rebind of a row reads those new values.
 */
class BlockedAppsAdapter(layout: LinearLayoutManager, val blockAppsModelList: ArrayList<BlockAppsModel>
) : ExpandableRecyclerView.Adapter<BlockedAppsAdapter.ViewHolder>(layout) {
    /**
     * Taken from the parent in each onCreateViewHolder call. Being lateinit, any read before the
     * first holder is made throws UninitializedPropertyAccessException. That covers the bind and
     * the three post helpers, which build DataManager and MyUtils from it.
     */
    private lateinit var context: Context
    /**
     * Inflates blocked_list_row without attaching it to the parent, and keeps the parent's context
     * for the binding and the network calls.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.blocked_list_row, parent, false)
        return ViewHolder(view)
    }

    /**
     * Runs for each row shown or recycled. It fills the header from the model, sets up the switch
     * and pickers, marks the days that have a limit and loads today's limit, then sets the lock
     * and day toggle listeners. Each listener reads and writes blockAppsModelList at the position
     * given to this call.
     */
    @SuppressLint("LongLogTag", "SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        /**
         * These seven flags and `day` belong to this binding of the row, not to the adapter. The
         * listeners set below share them, so a lock tap acts on what this row shows, whatever
         * rows are bound after it.
         */
        var isSundayLocked: Boolean = false
        var isMondayLocked: Boolean = false
        var isTuesdayLocked: Boolean = false
        var isWednesdayLocked: Boolean = false
        var isThursdayLocked: Boolean = false
        var isFridayLocked: Boolean = false
        var isSaturdayLocked: Boolean = false
        // Name of the day the lock acts on. It stays empty only if currentDayOfWeek matches none
        // of the seven three-letter keys below and no toggle is tapped. In that case a lock tap
        // matches no branch and does nothing.
        var day =""
        // Sets the switch, the today label and the clock icon from `app_status` before the
        // listeners below are set up. The old listener is removed first: a recycled row's
        // listener would fire on that change and flip its previous app.
        holder.app_switch.setOnCheckedChangeListener(null)
        holder.bind(position, blockAppsModelList)
        // Used only for currentDayOfWeek, which picks today's day below and inside the lock
        // listener.
        val myUtils =MyUtils(context)
        holder.appname.text =blockAppsModelList[position].app_name
        val picasso =Picasso.with(context)
        // Picasso loads app_icon off the main thread and puts it into the row's image view when it
        // arrives. The name and switch are shown before then.
        picasso.load(blockAppsModelList[position].app_icon).into(holder.appicon)

        // Flips on the model's app_status, not on the switch's new state b. Status "0" goes with a
        // checked switch (see bind). A tap on such a row writes "1", posts "1", hides the today
        // label and dims the clock. A tap on a row with any other status writes and posts "0" and
        // shows the label. The model changes before the post, so a rebind shows the new state
        // whatever the server answers.
        holder.app_switch.setOnCheckedChangeListener { compoundButton, b ->
            if (blockAppsModelList[position].app_status.equals("0")){
                // Sets the switch to match the new status "1". When the row matched its model, a
                // user tap has already unchecked it, so this call changes nothing.
                holder.app_switch.setChecked(false)
                blockAppsModelList[position].app_status = "1"
                postAppStatus(blockAppsModelList[position].app_name,
                        blockAppsModelList[position].package_name,"1")
                holder.today_time_tv.visibility = View.INVISIBLE
                holder.clock_iv.setImageResource(R.drawable.clock_dim)
            }
            else{
                // Same rule for the new status "0": the switch is checked to match it.
                holder.app_switch.setChecked(true)
                blockAppsModelList[position].app_status = "0"
                holder.today_time_tv.visibility = View.VISIBLE
                postAppStatus(blockAppsModelList[position].app_name,
                        blockAppsModelList[position].package_name,"0")
                holder.clock_iv.setImageResource(R.drawable.clock)
            }
        }

        // Hours run from 0 to 12, so the largest limit one day can hold is 12:55.
        holder.hoursrPicker.minValue =0
        holder.hoursrPicker.maxValue =12
        // Minute labels in steps of five: twelve entries, with index 0 "00" and index 11 "55". The
        // lock listener builds each day string from these labels, so every minute part it writes
        // is one of them.
        val data = arrayOf("00", "05", "10", "15", "20", "25", "30" , "35","40","45" ,"50","55")
        // Picker values run 1..12 rather than 0..11, so every lookup subtracts one. Value 4 shows,
        // and maps to, data[3], which is "15".
        holder.mintsPicker.minValue =1
        holder.mintsPicker.maxValue =data.size
        holder.mintsPicker.displayedValues=data
        // Starts at "00". The today code further down sets both pickers again from the model.
        holder.mintsPicker.value = 1

        // Tapping the lock flips the lock state of the day held in `day`. When locked, it posts
        // only that day's limit to `blockApp`. When unlocked, it posts "00:00" for that day to
        // `unBlockApp`. The other six days are sent as "" in both cases. The day's value sent is
        // kept in the model, so the day's toggle loads it again.
        holder.lock_iv.setOnClickListener {
            if (day == "sunday") {
                // Unlocks a locked Sunday. The pickers go back to 0 and "00", the Sunday circle is
                // cleared, and "00:00" is stored and sent. Later binds read that value as no
                // limit.
                if (isSundayLocked == true) {
                    isSundayLocked = false
                    holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                    val sunday = "00:00"
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""
                    // Hides the header label whichever day is selected, not only when Sunday is
                    // today.
                    holder.today_time_tv.visibility =View.INVISIBLE
                    holder.hoursrPicker.value = 0
                    holder.mintsPicker.value = 1
                    holder.sun.background = null
                    blockAppsModelList[position].sunday = sunday
                    unBlockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                } else {
                    // Locks Sunday at the pickers' values. Example: hours 2 and minute picker 4
                    // give "2:" + data[3], so "2:15" is stored and posted.
                    isSundayLocked = true
                    holder.lock_iv.setBackgroundResource(R.drawable.lock)
                    val sunday = holder.hoursrPicker.value.toString() + ":" + data[holder.mintsPicker.value-1]
                    val hours =holder.hoursrPicker.value.toString()
                    val mints =data[holder.mintsPicker.value-1]
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""
                    // True when the selected day is today: if currentDayOfWeek lowercased is
                    // "sun", "sunday" contains it. Today's limit goes into the header label, and
                    // any other day gets its circle instead.
                    if ((day.contains(myUtils.currentDayOfWeek().toLowerCase()))){
                        holder.today_time_tv.visibility =View.VISIBLE
                        // With hours above 0, the minutes are shown even when they are "00", so 2
                        // hours with picker 1 reads "Today Limit: 2hr 00min". With 0 hours, picker
                        // 7 reads "Today Limit: 30min".
                        if (hours.toInt()>0){
                            holder.today_time_tv.setText("Today Limit: "+hours+"hr "+mints+"min")
                        }
                        else{
                            holder.today_time_tv.setText("Today Limit: "+mints+"min")
                        }
                    }
                    else{
                        holder.sun.setBackgroundResource(R.drawable.circel_)
                    }
                    // Stored before the post, so tapping the Sunday toggle again reloads this
                    // value and shows the lock as locked.
                    blockAppsModelList[position].sunday = sunday
                    blockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                }
            } else if (day == "monday") {
                if (isMondayLocked == true) {
                    isMondayLocked = false
                    holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                    val monday = "00:00"
                    val sunday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""
                    holder.hoursrPicker.value = 0
                    holder.mintsPicker.value = 1
                    // Clearing the background removes Monday's circle, matching the "00:00" now
                    // stored.
                    holder.mon.background = null
                    holder.today_time_tv.visibility =View.INVISIBLE
                    blockAppsModelList[position].monday = monday
                    unBlockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                } else {
                    // Example: hours 0 and minute picker 10 give "0:" + data[9], so Monday stores
                    // and posts "0:45" and, if Monday is today, shows "Today Limit: 45min".
                    isMondayLocked = true
                    holder.lock_iv.setBackgroundResource(R.drawable.lock)
                    val monday = holder.hoursrPicker.value.toString() + ":" + data[holder.mintsPicker.value-1]
                    val hours =holder.hoursrPicker.value.toString()
                    val mints =data[holder.mintsPicker.value-1]
                    val sunday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""
                    if ((day.contains(myUtils.currentDayOfWeek().toLowerCase()))){
                        holder.today_time_tv.visibility =View.VISIBLE
                        if (hours.toInt()>0){
                            holder.today_time_tv.setText("Today Limit: "+hours+"hr "+mints+"min")
                        }
                        else{
                            holder.today_time_tv.setText("Today Limit: "+mints+"min")
                        }
                    }
                    else{
                        holder.mon.setBackgroundResource(R.drawable.circel_)
                    }
                    // Keeps the model in step with the post, so a later rebind circles Monday from
                    // this value.
                    blockAppsModelList[position].monday = monday
                    blockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)

                }
            } else if (day == "tuesday") {
                if (isTuesdayLocked == true) {
                    isTuesdayLocked = false
                    holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                    val tuesday = "00:00"
                    val sunday = ""
                    val monday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""
                    holder.today_time_tv.visibility =View.INVISIBLE
                    holder.hoursrPicker.value = 0
                    holder.mintsPicker.value = 1
                    holder.tue.background = null
                    blockAppsModelList[position].tuesday = tuesday
                    unBlockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                } else {
                    isTuesdayLocked = true
                    holder.lock_iv.setBackgroundResource(R.drawable.lock)
                    val tuesday = holder.hoursrPicker.value.toString() + ":" + data[holder.mintsPicker.value-1]
                    val hours =holder.hoursrPicker.value.toString()
                    val mints =data[holder.mintsPicker.value-1]
                    val sunday = ""
                    val monday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""

                    // Same today test as above. For any day other than today, only the Tuesday
                    // circle records the new limit on screen.
                    if ((day.contains(myUtils.currentDayOfWeek().toLowerCase()))){
                        holder.today_time_tv.visibility =View.VISIBLE
                        if (hours.toInt()>0){
                            holder.today_time_tv.setText("Today Limit: "+hours+"hr "+mints+"min")
                        }
                        else{
                            holder.today_time_tv.setText("Today Limit: "+mints+"min")
                        }
                    }
                    else{
                        holder.tue.setBackgroundResource(R.drawable.circel_)
                    }
                    blockAppsModelList[position].tuesday = tuesday
                    blockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                }
            } else if (day == "wednesday") {
                if (isWednesdayLocked == true) {
                    isWednesdayLocked = false
                    holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                    val wednesday = "00:00"
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""
                    holder.today_time_tv.visibility =View.INVISIBLE
                    holder.hoursrPicker.value = 0
                    holder.wed.background = null
                    holder.mintsPicker.value = 1
                    blockAppsModelList[position].wednesday = wednesday
                    unBlockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                } else {
                    isWednesdayLocked = true
                    holder.lock_iv.setBackgroundResource(R.drawable.lock)
                    val wednesday = holder.hoursrPicker.value.toString() + ":" + data[holder.mintsPicker.value-1]
                    val hours =holder.hoursrPicker.value.toString()
                    val mints =data[holder.mintsPicker.value-1]
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val thursday = ""
                    val friday = ""
                    val saturday = ""
                    if ((day.contains(myUtils.currentDayOfWeek().toLowerCase()))){
                        holder.today_time_tv.visibility =View.VISIBLE
                        if (hours.toInt()>0){
                            holder.today_time_tv.setText("Today Limit: "+hours+"hr "+mints+"min")
                        }
                        else{
                            holder.today_time_tv.setText("Today Limit: "+mints+"min")
                        }
                    }
                    else{
                        holder.wed.setBackgroundResource(R.drawable.circel_)
                    }
                    blockAppsModelList[position].wednesday = wednesday
                    blockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                }
            } else if (day == "thursday") {
                if (isThursdayLocked == true) {
                    isThursdayLocked = false
                    holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                    val thursday = "00:00"
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val friday = ""
                    val saturday = ""
                    holder.today_time_tv.visibility =View.INVISIBLE
                    holder.hoursrPicker.value = 0
                    holder.mintsPicker.value = 1
                    holder.thu.background = null
                    blockAppsModelList[position].thursday = thursday
                    unBlockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                } else {
                    isThursdayLocked = true
                    holder.lock_iv.setBackgroundResource(R.drawable.lock)
                    val thursday = holder.hoursrPicker.value.toString() + ":" + data[holder.mintsPicker.value-1]
                    val hours =holder.hoursrPicker.value.toString()
                    val mints =data[holder.mintsPicker.value-1]
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val friday = ""
                    val saturday = ""

                    if ((day.contains(myUtils.currentDayOfWeek().toLowerCase()))){
                        holder.today_time_tv.visibility =View.VISIBLE
                        if (hours.toInt()>0){
                            holder.today_time_tv.setText("Today Limit: "+hours+"hr "+mints+"min")
                        }
                        else{
                            holder.today_time_tv.setText("Today Limit: "+mints+"min")
                        }
                    }
                    else{
                        holder.thu.setBackgroundResource(R.drawable.circel_)
                    }
                    blockAppsModelList[position].thursday = thursday
                    blockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                }
            } else if (day == "friday") {
                if (isFridayLocked == true) {
                    isFridayLocked = false
                    holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                    val friday = "00:00"
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val saturday = ""
                    holder.today_time_tv.visibility =View.INVISIBLE
                    holder.hoursrPicker.value = 0
                    holder.fri.background = null
                    holder.mintsPicker.value = 1
                    blockAppsModelList[position].friday = friday
                    unBlockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                } else {
                    isFridayLocked = true
                    holder.lock_iv.setBackgroundResource(R.drawable.lock)
                    val friday = holder.hoursrPicker.value.toString() + ":" + data[holder.mintsPicker.value-1]
                    val hours =holder.hoursrPicker.value.toString()
                    val mints =data[holder.mintsPicker.value-1]
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val saturday = ""

                    if ((day.contains(myUtils.currentDayOfWeek().toLowerCase()))){
                        holder.today_time_tv.visibility =View.VISIBLE
                        if (hours.toInt()>0){
                            holder.today_time_tv.setText("Today Limit: "+hours+"hr "+mints+"min")
                        }
                        else{
                            holder.today_time_tv.setText("Today Limit: "+mints+"min")
                        }
                    }
                    else{
                        holder.fri.setBackgroundResource(R.drawable.circel_)
                    }
                    blockAppsModelList[position].friday = friday
                    blockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                }
            } else if (day == "saturday") {
                if (isSaturdayLocked == true) {
                    isSaturdayLocked = false
                    holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                    val saturday = "00:00"
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    holder.today_time_tv.visibility =View.INVISIBLE
                    holder.hoursrPicker.value = 0
                    holder.sat.background = null
                    holder.mintsPicker.value = 1
                    blockAppsModelList[position].saturday = saturday
                    unBlockApp(blockAppsModelList[position].package_name, sunday, monday, tuesday, wednesday, thursday, friday, saturday)
                } else {
                    isSaturdayLocked = true
                    holder.lock_iv.setBackgroundResource(R.drawable.lock)
                    val saturday = holder.hoursrPicker.value.toString() + ":" + data[holder.mintsPicker.value-1]
                    val hours =holder.hoursrPicker.value.toString()
                    val mints =data[holder.mintsPicker.value-1]
                    val sunday = ""
                    val monday = ""
                    val tuesday = ""
                    val wednesday = ""
                    val thursday = ""
                    val friday = ""
                    if ((day.contains(myUtils.currentDayOfWeek().toLowerCase()))){
                        holder.today_time_tv.visibility =View.VISIBLE
                        if (hours.toInt()>0){
                            holder.today_time_tv.setText("Today Limit: "+hours+"hr "+mints+"min")
                        }
                        else{
                            holder.today_time_tv.setText("Today Limit: "+mints+"min")
                        }
                    }
                    else{
                        holder.sat.setBackgroundResource(R.drawable.circel_)
                    }
                    blockAppsModelList[position].saturday = saturday
                    // Only the Saturday slot holds a value; the six "" slots go out with it as
                    // empty strings.
                    blockApp(blockAppsModelList[position].package_name,sunday,monday,tuesday,wednesday,thursday,friday,saturday)
                }
            }
        }
        // The panel opens only while app_status is "0", the checked-switch state. With any other
        // status a tap hides it, so limits can be edited only for apps whose switch is on.
        holder.item.setOnClickListener(View.OnClickListener {
            if (blockAppsModelList[position].app_status.equals("0")) {
                holder.item.contentLayout.visibility =View.VISIBLE
                holder.item.showNow() }
            else{
                holder.item.hideNow()
            }
        })

        // Each day string must hold a colon with a number on both sides: s[0] is hours and s[1] is
        // minutes. "1:45" splits to ["1", "45"] and gets a circle, while "00:00" gives two zeros
        // and none. A string with no colon, or with a part that is not a number, throws here and
        // stops the bind.
        val sundayStatus =blockAppsModelList[position].sunday
        val  s = sundayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val  s0 = s[0]
        val  s1 = s[1]
        // Puts the circle on every day whose limit is not zero and clears it from the days that
        // are zero, so a recycled row shows only its own app's limits.
        if (!(s0.toInt() ==0 && s1.toInt()==0)){
            holder.sun.setBackgroundResource(R.drawable.circel_)
        }
        else{
            holder.sun.background = null
        }
        // Monday uses the same rule from its own field; each day's circle is set or cleared only
        // from that day's value.
        val mondayStatus =blockAppsModelList[position].monday
        val  m = mondayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val  m0 = m[0]
        val  m1 = m[1]
        if (!(m0.toInt() ==0 && m1.toInt()==0)){
            holder.mon.setBackgroundResource(R.drawable.circel_)
        }
        else{
            holder.mon.background = null
        }
        val tuesdayStatus =blockAppsModelList[position].tuesday
        val  t = tuesdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val  t0 = t[0]
        val  t1 = t[1]
        if (!(t0.toInt() ==0 && t1.toInt()==0)){
            holder.tue.setBackgroundResource(R.drawable.circel_)
        }
        else{
            holder.tue.background = null
        }
        val wednesdayStatus =blockAppsModelList[position].wednesday
        val  w = wednesdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val  w0 = w[0]
        val  w1 = w[1]
        if (!(w0.toInt() ==0 && w1.toInt()==0)){
            holder.wed.setBackgroundResource(R.drawable.circel_)
        }
        else{
            holder.wed.background = null
        }
        // Thursday uses the same split and zero test.
        val thursdayStatus =blockAppsModelList[position].thursday
        val  th = thursdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val  th0 = th[0]
        val  th1 = th[1]
        if (!(th0.toInt() ==0 && th1.toInt()==0)){
            holder.thu.setBackgroundResource(R.drawable.circel_)
        }
        else{
            holder.thu.background = null
        }
        val fridayStatus =blockAppsModelList[position].friday
        val  f = fridayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val  f0 = f[0]
        val  f1 = f[1]
        if (!(f0.toInt() ==0 && f1.toInt()==0)){
            holder.fri.setBackgroundResource(R.drawable.circel_)
        }
        else{
            holder.fri.background = null
        }
        // Saturday is the last of the seven circle checks; all seven run before today's limit is
        // loaded.
        val saturdayStatus =blockAppsModelList[position].saturday
        val  sa = saturdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val  sa0 = sa[0]
        val  sa1 = sa[1]
        if (!(sa0.toInt() ==0 && sa1.toInt()==0)){
            holder.sat.setBackgroundResource(R.drawable.circel_)
        }
        else{
            holder.sat.background = null
        }
        // load today's limit into the pickers and select today's toggle
        if (myUtils.currentDayOfWeek().toLowerCase() == "sun"){
            day = "sunday"
            val sundayStatus =blockAppsModelList[position].sunday
            val  s = sundayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  s0 = s[0]
            val  s1 = s[1]
            // A zero limit leaves today unlocked, with the pickers at 0 and "00" and the header
            // label hidden.
            if (s0.toInt() ==0 && s1.toInt()==0){
                isSundayLocked =false
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                holder.today_time_tv.visibility =View.INVISIBLE
            }
            else{
                isSundayLocked =true
                // Loads the stored limit. "1:45" sets the hours picker to 1 and the minute picker
                // to data.indexOf("45") + 1 = 10. The minute part must equal one of the labels in
                // data exactly, such as "05", for indexOf to find it.
                holder.hoursrPicker.value = s0.toInt()
                s1.toInt()
                holder.mintsPicker.value  = data.indexOf(s1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
                holder.today_time_tv.visibility = View.VISIBLE
                // Unlike the lock listener, this code drops a zero minute part. "1:00" shows
                // "Today Limit: 1hr", "0:30" shows "Today Limit: 30min" and "2:15" shows "Today
                // Limit: 2hr 15min".
                if (s0.toInt() > 0) {
                    if (s1.toInt() > 0) {
                        holder.today_time_tv.setText("Today Limit: " + s0 + "hr " + s1 + "min")
                    } else {
                        holder.today_time_tv.setText("Today Limit: " + s0 + "hr")
                    }
                } else {
                    holder.today_time_tv.setText("Today Limit: " + s1 + "min")
                }
            }
            // Marks today's toggle as checked, so the panel opens with the same day that `day`
            // holds.
            holder.sun.isChecked=true

        }
        else if (myUtils.currentDayOfWeek().toLowerCase() == "mon"){
            day = "monday"
            val mondayStatus =blockAppsModelList[position].monday
            val  m = mondayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  m0 = m[0]
            val  m1 = m[1]
            if (m0.toInt() ==0 && m1.toInt()==0){
                isMondayLocked =false
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                holder.today_time_tv.visibility =View.INVISIBLE
            }
            else{
                isMondayLocked =true
                holder.hoursrPicker.value = m0.toInt()
                m1.toInt()
                holder.mintsPicker.value  = data.indexOf(m1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
                holder.today_time_tv.visibility = View.VISIBLE
                if (m0.toInt() > 0) {
                    if (m1.toInt() > 0) {
                        holder.today_time_tv.setText("Today Limit: " + m0 + "hr " + m1 + "min")
                    } else {
                        holder.today_time_tv.setText("Today Limit: " + m0 + "hr")
                    }
                } else {
                    holder.today_time_tv.setText("Today Limit: " + m1 + "min")
                }
            }
            holder.mon.isChecked=true
        }
        else if (myUtils.currentDayOfWeek().toLowerCase() == "tue"){
            day = "tuesday"
            val tuesdayStatus =blockAppsModelList[position].tuesday
            val  t = tuesdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  t0 = t[0]
            val  t1 = t[1]
            if (t0.toInt() ==0 && t1.toInt()==0){
                isTuesdayLocked =false
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                holder.today_time_tv.visibility =View.INVISIBLE
            }
            else{
                isTuesdayLocked =true
                holder.hoursrPicker.value = t0.toInt()
                t1.toInt()
                holder.mintsPicker.value  = data.indexOf(t1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
                holder.today_time_tv.visibility = View.VISIBLE
                if (t0.toInt() > 0) {
                    if (t1.toInt() > 0) {
                        holder.today_time_tv.setText("Today Limit: " + t0 + "hr " + t1 + "min")
                    } else {
                        holder.today_time_tv.setText("Today Limit: " + t0 + "hr")
                    }
                } else {
                    holder.today_time_tv.setText("Today Limit: " + t1 + "min")
                }
            }
            holder.tue.isChecked=true

        }
        else if (myUtils.currentDayOfWeek().toLowerCase() == "wed"){
            day = "wednesday"
            val wednesdayStatus =blockAppsModelList[position].wednesday
            val  w = wednesdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  w0 = w[0]
            val  w1 = w[1]
            if (w0.toInt() ==0 && w1.toInt()==0){
                isWednesdayLocked =false
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                holder.today_time_tv.visibility =View.INVISIBLE
            }
            else{
                isWednesdayLocked =true
                holder.hoursrPicker.value = w0.toInt()
                w1.toInt()
                holder.mintsPicker.value  = data.indexOf(w1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
                holder.today_time_tv.visibility = View.VISIBLE
                if (w0.toInt() > 0) {
                    if (w1.toInt() > 0) {
                        holder.today_time_tv.setText("Today Limit: " + w0 + "hr " + w1 + "min")
                    } else {
                        holder.today_time_tv.setText("Today Limit: " + w0 + "hr")
                    }
                } else {
                    holder.today_time_tv.setText("Today Limit: " + w1 + "min")
                }
            }
            holder.wed.isChecked=true
        }
        else if (myUtils.currentDayOfWeek().toLowerCase() == "thu") {
            day = "thursday"

            val thursdayStatus =blockAppsModelList[position].thursday
            val  th = thursdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  th0 = th[0]
            val  th1 = th[1]
            if (th0.toInt() ==0 && th1.toInt()==0){
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                isThursdayLocked =false
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                holder.today_time_tv.visibility =View.INVISIBLE
            }
            else {
                isThursdayLocked = true
                holder.hoursrPicker.value = th0.toInt()
                th1.toInt()
                holder.mintsPicker.value = data.indexOf(th1) + 1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
                holder.today_time_tv.visibility = View.VISIBLE
                if (th0.toInt() > 0) {
                    if (th1.toInt() > 0) {
                        holder.today_time_tv.setText("Today Limit: " + th0 + "hr " + th1 + "min")
                    } else {
                        holder.today_time_tv.setText("Today Limit: " + th0 + "hr")
                    }
                } else {
                    holder.today_time_tv.setText("Today Limit: " + th1 + "min")
                }
            }

            holder.thu.isChecked=true
        }
        else if (myUtils.currentDayOfWeek().toLowerCase() == "fri"){
            day = "friday"
            val fridayStatus =blockAppsModelList[position].friday
            val  f = fridayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  f0 = f[0]
            val  f1 = f[1]
            if (f0.toInt() ==0 && f1.toInt()==0){
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                isFridayLocked =false
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                holder.today_time_tv.visibility =View.INVISIBLE
            }
            else{
                holder.hoursrPicker.value = f0.toInt()
                holder.mintsPicker.value = data.indexOf(f1)+1
                isFridayLocked =true
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
                holder.today_time_tv.visibility = View.VISIBLE
                if (f0.toInt() > 0) {
                    if (f1.toInt() > 0) {
                        holder.today_time_tv.setText("Today Limit: " + f0 + "hr " + f1 + "min")
                    } else {
                        holder.today_time_tv.setText("Today Limit: " + f0 + "hr")
                    }
                } else {
                    holder.today_time_tv.setText("Today Limit: " + f1 + "min")
                }
            }

            holder.fri.isChecked=true
        }
        else if (myUtils.currentDayOfWeek().toLowerCase() == "sat"){
            day = "saturday"
            val saturdayStatus =blockAppsModelList[position].saturday
            val  ss = saturdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  ss0 = ss[0]
            val  ss1 = ss[1]
            if (ss0.toInt() ==0 && ss1.toInt()==0){
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                isSaturdayLocked =false
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
                holder.today_time_tv.visibility =View.INVISIBLE
            }
            else{
                holder.hoursrPicker.value = ss0.toInt()
                holder.mintsPicker.value = data.indexOf(ss1)+1
                isSaturdayLocked =true
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
                holder.today_time_tv.visibility = View.VISIBLE
                if (ss0.toInt() > 0) {
                    if (ss1.toInt() > 0) {
                        holder.today_time_tv.setText("Today Limit: " + ss0 + "hr " + ss1 + "min")
                    } else {
                        holder.today_time_tv.setText("Today Limit: " + ss0 + "hr")
                    }
                } else {
                    holder.today_time_tv.setText("Today Limit: " + ss1 + "min")
                }
            }
            holder.sat.isChecked=true

        }

        // Selecting a day moves the lock to it. `day` is set, then the pickers, flag and lock icon
        // are loaded from that day's stored value, so the next lock tap flips this day. The header
        // label is not touched here and keeps showing today's limit.
        holder.sun.setOnClickListener {
            day = "sunday"
            // load the selected day's limit into the pickers and lock button
            val sundayStatus =blockAppsModelList[position].sunday
            val  s = sundayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  s0 = s[0]
            val  s1 = s[1]
            // "00:00" reads as unlocked. Any other value loads into the pickers and shows the
            // lock; for example, "3:05" gives hours 3 and minute picker 2.
            if (s0.toInt() ==0 && s1.toInt()==0){
                isSundayLocked =false
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
            }
            else{
                isSundayLocked =true
                holder.hoursrPicker.value = s0.toInt()
                s1.toInt()
                holder.mintsPicker.value  = data.indexOf(s1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)

            }
        }
        // Monday toggle: the same load as Sunday, from the Monday field and flag.
        holder.mon.setOnClickListener {
            day = "monday"

            val mondayStatus =blockAppsModelList[position].monday
            val  m = mondayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  m0 = m[0]
            val  m1 = m[1]
            if (m0.toInt() ==0 && m1.toInt()==0){
                isMondayLocked =false
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
            }
            else{
                isMondayLocked =true
                holder.hoursrPicker.value = m0.toInt()
                holder.mintsPicker.value = data.indexOf(m1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)

            }
        }

        // Tuesday toggle, the same load.
        holder.tue.setOnClickListener {
            day = "tuesday"
            val tuesdayStatus =blockAppsModelList[position].tuesday
            val  t = tuesdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  t0 = t[0]
            val  t1 = t[1]
            if (t0.toInt() ==0 && t1.toInt()==0){
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                isTuesdayLocked =false
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
            }
            else{

                holder.hoursrPicker.value = t0.toInt()
                holder.mintsPicker.value = data.indexOf(t1)+1
                isTuesdayLocked =true
                holder.lock_iv.setBackgroundResource(R.drawable.lock)

            }
        }
        // Wednesday toggle, the same load.
        holder.wed.setOnClickListener {
            day = "wednesday"
            val wednesdayStatus =blockAppsModelList[position].wednesday
            val  w = wednesdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  w0 = w[0]
            val  w1 = w[1]
            if (w0.toInt() ==0 && w1.toInt()==0){
                isWednesdayLocked =false
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
            }
            else{
                isWednesdayLocked =true
                holder.hoursrPicker.value = w0.toInt()
                holder.mintsPicker.value = data.indexOf(w1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)

            }
        }
        // Thursday toggle, the same load.
        holder.thu.setOnClickListener {
            day = "thursday"
            val thursdayStatus =blockAppsModelList[position].thursday
            val  th = thursdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  th0 = th[0]
            val  th1 = th[1]
            if (th0.toInt() ==0 && th1.toInt()==0){
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                isThursdayLocked =false
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
            }
            else{
                isThursdayLocked =true
                holder.hoursrPicker.value = th0.toInt()
                th1.toInt()
                holder.mintsPicker.value = data.indexOf(th1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
            }
        }
        // Friday toggle, the same load.
        holder.fri.setOnClickListener {
            day = "friday"
            val fridayStatus =blockAppsModelList[position].friday
            val  f = fridayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  f0 = f[0]
            val  f1 = f[1]
            if (f0.toInt() ==0 && f1.toInt()==0){
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                isFridayLocked =false
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
            }
            else{
                isFridayLocked =true
                holder.hoursrPicker.value = f0.toInt()
                holder.mintsPicker.value = data.indexOf(f1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)
            }



        }
        // Saturday toggle, the same load. All seven toggle listeners read the model at the time of
        // the tap, so they pick up values the lock has just written.
        holder.sat.setOnClickListener {
            day = "saturday"
            val saturdayStatus =blockAppsModelList[position].saturday
            val  sa = saturdayStatus.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val  sa0 = sa[0]
            val  sa1 = sa[1]
            if (sa0.toInt() ==0 && sa1.toInt()==0){
                holder.hoursrPicker.value = 0
                holder.mintsPicker.value = 1
                isSaturdayLocked =false
                holder.lock_iv.setBackgroundResource(R.drawable.unlock)
            }
            else{
                isSaturdayLocked =true
                holder.hoursrPicker.value = sa0.toInt()
                holder.mintsPicker.value = data.indexOf(sa1)+1
                holder.lock_iv.setBackgroundResource(R.drawable.lock)

            }
        }

    }

    /**
     * Posts one day's limit with timely_status "1". The caller passes the changed day's value and
     * "" for the six others. parent_id and child_device_id come from DataManager. If a put throws,
     * the catch drops the exception and the request still goes out with the keys added so far.
     */
    private fun blockApp(package_name: String, sunday: String, monday: String, tuesday: String, wednesday: String, thursday: String, friday: String, saturday: String) {
        val dataManager =DataManager(context)
        val myUtils =MyUtils(context)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("parent_id",dataManager.userID)
            jsonObject.put("child_device_id",dataManager.childDeviceID)
            jsonObject.put("package_name",package_name)
            jsonObject.put("timely_status","1")
            jsonObject.put("monday",monday)
            jsonObject.put("tuesday",tuesday)
            jsonObject.put("wednesday",wednesday)
            jsonObject.put("thursday",thursday)
            jsonObject.put("friday",friday)
            jsonObject.put("saturday",saturday)
            jsonObject.put("sunday",sunday)
        }catch (ex: Exception){
            ex.message
        }
          // AndroidNetworking sends the request off the main thread and reports to the listener.
          // Both callbacks are empty, so neither a reply nor an error changes the row or the
          // model, which were already updated by the caller.
          AndroidNetworking.post("https://admin.kidsguard.example/services/Parent_child_apps/child_timely_blocked_app")
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                    }

                    override fun onError(anError: ANError?) {
                    }
                })
    }

    /**
     * Same body as blockApp but with timely_status "0". The caller sends "00:00" for the day being
     * unlocked and "" for the rest.
     */
    private fun unBlockApp(package_name: String, sunday: String, monday: String, tuesday: String, wednesday: String, thursday: String, friday: String, saturday: String) {
        val dataManager =DataManager(context)
        val myUtils =MyUtils(context)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("parent_id",dataManager.userID)
            jsonObject.put("child_device_id",dataManager.childDeviceID)
            jsonObject.put("package_name",package_name)
            jsonObject.put("timely_status","0")
            jsonObject.put("monday",monday)
            jsonObject.put("tuesday",tuesday)
            jsonObject.put("wednesday",wednesday)
            jsonObject.put("thursday",thursday)
            jsonObject.put("friday",friday)
            jsonObject.put("saturday",saturday)
            jsonObject.put("sunday",sunday)
        }catch (ex: Exception){
            ex.message
        }
        // Sent to its own endpoint. As in blockApp, the result is not read.
        AndroidNetworking.post("https://admin.kidsguard.example/services/Parent_child_apps/child_timely_unblocked_app")
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                    }

                    override fun onError(anError: ANError?) {
                    }
                })
    }

    /**
     * Posts the switch state for one app: its name, package and the new app_status ("0" or "1", as
     * written by the switch listener), with the same parent and device ids as the limit posts.
     */
    private fun postAppStatus(appName: String, appPackageName: String, appStatus: String) {
        val dataManager =DataManager(context)
        val myUtils =MyUtils(context)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("parent_id",dataManager.userID)
            jsonObject.put("child_device_id",dataManager.childDeviceID)
            jsonObject.put("app_name",appName)
            jsonObject.put("package_name",appPackageName)
            jsonObject.put("app_status",appStatus)
        }catch (ex: Exception){
            ex.message
        }
        // Both the response and any error are ignored, so a failed post leaves the model and the
        // server out of step.
        AndroidNetworking.post("https://admin.kidsguard.example/services/Parent_child_apps/parament_blocked_unblocked_apps")
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                    }

                    override fun onError(anError: ANError?) {
                    }
                })
    }

    /**
     * One row per model in the shared list.
     */
    override fun getItemCount(): Int {
        return blockAppsModelList.size
    }

    /**
     * Finds each view once, when the holder is made. The switch, icons, name and today label sit
     * in the header, which shows while the row is collapsed. The pickers, lock and day toggles sit
     * in the content part that a tap on the item shows or hides.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item = itemView.findViewById(R.id.row) as ExpandableItem
        val clock_iv = item.headerLayout.findViewById(R.id.clock_iv) as ImageView
        val appicon = item.headerLayout.findViewById(R.id.appicon) as ImageView
        val appname = item.headerLayout.findViewById(R.id.appname) as TextView
        val app_switch =item.headerLayout.findViewById(R.id.app_switch) as SwitchCompat

        /**
         * Ranges and minute labels for both pickers are set again at each bind, not here.
         */
        val hoursrPicker = item.contentLayout.findViewById(R.id.hoursrPicker) as NumberPicker
        val mintsPicker = item.contentLayout.findViewById(R.id.mintsPicker) as NumberPicker
        val lock_iv = item.contentLayout.findViewById(R.id.lock_iv) as ImageView
        val single =item.contentLayout.findViewById(R.id.group_weekdays) as SingleSelectToggleGroup
        val sun =item.contentLayout.findViewById(R.id.sun) as CircularToggle
        val mon =item.contentLayout.findViewById(R.id.mon) as CircularToggle
        val tue =item.contentLayout.findViewById(R.id.tue) as CircularToggle
        val wed =item.contentLayout.findViewById(R.id.wed) as CircularToggle
        val thu =item.contentLayout.findViewById(R.id.thu) as CircularToggle
        val fri =item.contentLayout.findViewById(R.id.fri) as CircularToggle
        val sat =item.contentLayout.findViewById(R.id.sat) as CircularToggle
        /**
         * Looked up in the header rather than the content, so today's limit can be seen without
         * opening the row.
         */
        val today_time_tv = item.headerLayout.findViewById(R.id.today_time_tv) as TextView
        /**
         * Sets the header from app_status alone. "0" checks the switch, shows the today label and
         * uses the clock icon. Any other value, including "1", unchecks the switch, hides the
         * label and dims the clock. The caller removes the switch listener first, so setting
         * isChecked here posts nothing.
         */
        fun bind(position: Int, blockAppsModelList: ArrayList<BlockAppsModel>) {
            if (blockAppsModelList[position].app_status.equals("0")){
                app_switch.isChecked=true
                today_time_tv.visibility = View.VISIBLE
                clock_iv.setImageResource(R.drawable.clock)
            }
            else{
                app_switch.isChecked=false
                today_time_tv.visibility = View.INVISIBLE
                clock_iv.setImageResource(R.drawable.clock_dim)
            }
        }


    }
}
