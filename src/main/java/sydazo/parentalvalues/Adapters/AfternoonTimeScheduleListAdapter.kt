/*
 * Shows one row per afternoon time slot with seven day cells, coloured by whether that day's slot
 * is blocked, and lets a tap on a cell block or unblock it through a JSON POST. Binding colours
 * each cell from the row's flag string and sets the click listeners. A tap recolours the cell at
 * once, then calls postBlockCustomTime after a 100 ms post, or calls unBlockCustomTime directly.
 * On a reply with status "200" and message "Success", each request's callback puts a new
 * TimeSchedule into items with that day's flag set to "1" or "0". Every reply or error ends in
 * notifyItemChanged, so the row is bound again from items and the colours match the stored flags.
 */
package sydazo.parentalvalues.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.zalrelio.parentalvaluesparent.R

import java.util.ArrayList

import org.json.JSONObject

import sydazo.parentalvalues.Models.TimeSchedule
import sydazo.parentalvalues.Utils.DataManager

/**
 * Adapter over a caller-supplied list indexed by adapter position. Within this class only the
 * network callbacks write to items, and they replace entries by index. context is used both to
 * inflate rows and to build a DataManager for each request.
 */
class AfternoonTimeScheduleListAdapter(
    val items: ArrayList<TimeSchedule>,
    val context: Context
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Row count is items.size. The callbacks replace entries but never add or remove any, so the
     * count stays fixed while requests are in flight.
     */
    override fun getItemCount(): Int {
        return this.items.size
    }
    /**
     * Every row uses the same layout whatever the viewType. Inflating against parent with
     * attachToRoot false gives the view the parent's layout params and leaves attaching it to
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(this.context).inflate(
                R.layout.time_schedule_list_item,
                parent,
                false
            )
        )
    }
    /**
     * The lint suppression covers this method, where every colour comes from Color.parseColor on a
     * hex string rather than from a resource id.
     */
    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Only the display string gets the literal "pm" suffix, so a time of "2:30" shows as
        // "2:30pm". The requests send time24, which is never shown.
        holder?.time_tv?.text = items[position].time + "pm"

        // Only the exact string "1" paints a cell red. Any other value paints it the unblocked
        // colour, so a recycled row shows no red left from the row it showed before.
        if (items[position].mon == "1"){
            holder.mon_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        } else {
            holder.mon_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].tue == "1"){
            holder.tue_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        } else {
            holder.tue_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].wed == "1"){
            holder.wed_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        } else {
            holder.wed_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].thu == "1"){
            holder.thu_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        } else {
            holder.thu_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].fri == "1"){
            holder.fri_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        } else {
            holder.fri_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].sat == "1"){
            holder.sat_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        } else {
            holder.sat_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].sun=="1"){
            holder.sun_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        } else {
            holder.sun_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }

        // The branch depends on Integer.parseInt of the stored flag: 1 means the slot is blocked
        // and the tap unblocks it, and any other integer means the tap blocks it. A flag that is
        // not an integer string makes parseInt throw NumberFormatException inside the click
        // handler. position is the value given to this bind. Each bind calls setOnClickListener
        // again, which replaces any listener left on a recycled holder.
        holder.mon_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Integer.parseInt(items[position].mon) == 1) {
                    holder.mon_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                   // The cell is already green when the request starts. On success the rebind
                   // keeps it green because the stored flag becomes "0".
                   unBlockCustomTime("monday", items[position].time24,position,items[position].id)
                } else {
                    holder.mon_ll.setBackgroundColor(Color.parseColor("#D9534F"))

                    // Handler() here uses the looper of the thread running onClick, which is the
                    // main thread. The red colour is applied first, and the block request runs 100
                    // ms later. It reads items[position].time24 when it runs, not at the moment of
                    // the tap.
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            postBlockCustomTime("monday", items[position].time24,position)
                        }
                    }, 100)
                }

            }
        })

        // The day name passed here must match the string compared in the callbacks exactly,
        // "tuesday". If it did not, a successful reply would update no flag and the rebind would
        // undo the tap.
        holder.tue_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Integer.parseInt(items[position].tue) == 1) {
                    holder.tue_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("tuesday", items[position].time24,position,items[position].id)

                } else {
                    holder.tue_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            postBlockCustomTime("tuesday", items[position].time24,position)
                        }
                    }, 100)
                }

            }
        })
        // A second tap before the reply arrives still sees the old flag, so the same block or
        // unblock is sent again for this cell.
        holder.wed_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Integer.parseInt(items[position].wed) == 1) {
                    holder.wed_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("wednesday", items[position].time24,position,items[position].id)

                } else {
                    holder.wed_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            postBlockCustomTime("wednesday", items[position].time24,position)
                        }
                    }, 100)
                }

            }
        })
        // The id passed to unBlockCustomTime is the row's id at tap time. Every successful block
        // replaces that id with the one from its reply, so an unblock sent after a block carries
        // the newest returned id.
        holder.thu_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Integer.parseInt(items[position].thu) == 1) {
                    holder.thu_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("thursday", items[position].time24,position,items[position].id)

                } else {
                    holder.thu_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            postBlockCustomTime("thursday", items[position].time24,position)
                        }
                    }, 100)
                }

            }
        })
        // Each branch recolours only this cell. The other six cells keep their bound colours until
        // the reply's rebind repaints all seven from the stored flags.
        holder.fri_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Integer.parseInt(items[position].fri) == 1) {
                    holder.fri_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("friday", items[position].time24,position,items[position].id)

                } else {
                    holder.fri_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            postBlockCustomTime("friday", items[position].time24,position)
                        }
                    }, 100)
                }

            }
        })
        // Saturday follows the same flag test and the same paths as Monday, with the sat field and
        // the "saturday" day name.
        holder.sat_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Integer.parseInt(items[position].sat) == 1) {
                    holder.sat_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("saturday", items[position].time24,position,items[position].id)

                } else {
                    holder.sat_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            postBlockCustomTime("saturday", items[position].time24,position)
                        }
                    }, 100)
                }

            }
        })
        // After this last listener is set, all seven cells of the holder capture the same position
        // until the row is bound again.
        holder.sun_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Integer.parseInt(items[position].sun) == 1) {
                    holder.sun_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("sunday", items[position].time24,position,items[position].id)

                } else {
                    holder.sun_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            postBlockCustomTime("sunday", items[position].time24,position)
                        }
                    }, 100)
                }

            }
        })
    }
    /**
     * Builds the block body from DataManager's userID and childDeviceID plus the day, the 24-hour
     * time and a fixed day category. It then posts the body asynchronously, and the listener runs
     * later with the reply. For example, tapping Monday on a row with time24 "14:30" sends set_day
     * "monday" and set_time "14:30".
     */
    fun postBlockCustomTime(day : String,time24 : String,position: Int){
        var dataManager = DataManager(context)
        // If any put throws, the exception is swallowed and the request is still sent with
        // whatever keys were added before the failure.
        val mJsonObject = JSONObject()
        try {
            mJsonObject.put("parent_id",dataManager.userID)
            mJsonObject.put("child_device_id",dataManager.childDeviceID)
            mJsonObject.put("set_day",day)
            mJsonObject.put("set_time",time24)
            // Only the block body carries day_category "afternoon". The unblock body sends the row
            // id in its place.
            mJsonObject.put("day_category","afternoon")
        }catch (e: Exception){
            e.message
        }
        // The body is sent as JSON and the reply is parsed into a JSONObject, which reaches either
        // onResponse or onError.
        AndroidNetworking.post("https://admin.kids-schedule.example/services/Parent_child_custom_time/block_custom_time")
            .addJSONObjectBody(mJsonObject)
            .setPriority(Priority.MEDIUM)
            .build().getAsJSONObject(object : JSONObjectRequestListener {
                // Success needs both strings to match exactly. A reply with status "200" but
                // message "success" in lower case leaves items unchanged, and the rebind then
                // turns the red cell back to green.
                override fun onResponse(response: JSONObject) {

                    Log.v("str", response.toString())
                    try {
                        var status = response.getString("status")
                        var message = response.getString("message")
                        if (status == "200" && message == "Success") {
                            // getString throws JSONException when "id" is missing. The catch below
                            // then skips the update, so the flag stays unblocked and the rebind
                            // reverts the cell. The returned id becomes the id of the whole row,
                            // shared by all seven days.
                            var id = response.getString("id")

                            // Each branch copies the other fields from items[position] as it
                            // stands when the reply arrives and sets only the tapped day to "1".
                            // Arguments go in the order time24, time, mon through sun, then id.
                            // Example: a row with mon "0", tue "1" and a reply id of "57" for
                            // monday becomes mon "1", tue "1", id "57".
                            if (day == "monday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,"1",items[position].tue,items[position].wed,
                                        items[position].thu,items[position].fri,items[position].sat,
                                        items[position].sun,id)
                                // The row object is replaced, not mutated. The row is bound
                                // again once the reply is read, so the cell shows the stored flag.
                                items[position] = valueTimeSchedule
                            } else if (day == "tuesday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,items[position].mon,"1",items[position].wed,
                                        items[position].thu,items[position].fri,items[position].sat,
                                        items[position].sun,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "wednesday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,items[position].mon,items[position].tue,"1",
                                        items[position].thu,items[position].fri,items[position].sat,
                                        items[position].sun,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "thursday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,items[position].mon,items[position].tue,items[position].wed,
                                        "1",items[position].fri,items[position].sat,
                                        items[position].sun,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "friday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,items[position].mon,items[position].tue,items[position].wed,
                                      items[position].thu,"1",items[position].sat,
                                        items[position].sun,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "saturday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,items[position].mon,items[position].tue,items[position].wed,
                                        items[position].thu,items[position].fri,"1",
                                        items[position].sun,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "sunday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,items[position].mon,items[position].tue,items[position].wed,
                                        items[position].thu,items[position].fri,items[position].sat,
                                        "1",id)
                                items[position] = valueTimeSchedule
                            }
                        }

                    }catch (e: Exception){
                        // An exception thrown before the assignment leaves items[position]
                        // untouched. Only the message is logged.
                        Log.v("ExceptionDeviceInfo", e.message)
                    }
                    // This call sits outside the try, so it runs after every reply: success, a
                    // non-success status, or a parse exception.
                    notifyItemChanged(position)
                }
                // A failed request leaves items unchanged. Binding the row again puts the tapped
                // cell back to the colour of its stored flag.
                override fun onError(anError: ANError) {
                    notifyItemChanged(position)
                }
            })
    }

    /**
     * Mirrors postBlockCustomTime but sends the row's id, taken at tap time, in place of the day
     * category. On success it clears the tapped day's flag instead of setting it. The request is
     * asynchronous, so the row is only updated in the callback.
     */
    fun unBlockCustomTime(day : String,time24 : String,position: Int,id : String){
        var dataManager = DataManager(context)
        // As in the block request, a failing put is swallowed and the request still goes out.
        val mJsonObject = JSONObject()
        try {
            mJsonObject.put("parent_id",dataManager.userID)
            mJsonObject.put("child_device_id",dataManager.childDeviceID)
            mJsonObject.put("set_day",day)
            mJsonObject.put("set_time",time24)
            mJsonObject.put("id",id)
        }catch (e: Exception){
            e.message
        }
        // The reply goes through the same JSON listener shape as the block request, so both paths
        // end in a rebind of the row.
        AndroidNetworking.post("https://admin.kids-schedule.example/services/Parent_child_custom_time/unblock_custom_time")
            .addJSONObjectBody(mJsonObject)
            .setPriority(Priority.MEDIUM)
            .build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {

                    Log.v("str", response.toString())
                    try {
                        var status = response.getString("status")
                        var message = response.getString("message")
                        // The same exact-match test applies here. No id is read from this reply,
                        // so the row keeps the id that was sent.
                        if (status == "200" && message == "Success") {

                            // Each branch copies the other fields as they stand when the reply
                            // arrives and sets only the tapped day to "0". Example: a row with mon
                            // "1", tue "1", id "57" unblocked for monday becomes mon "0", tue "1",
                            // id "57". Tuesday stays blocked under the same id.
                            if (day == "monday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,
                                        items[position].time,
                                        "0",
                                        items[position].tue,
                                        items[position].wed,
                                        items[position].thu,
                                        items[position].fri,
                                        items[position].sat,
                                        items[position].sun
                                        ,id)
                                items[position] = valueTimeSchedule
                            } else if (day == "tuesday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,
                                        items[position].mon,
                                        "0",
                                        items[position].wed,
                                        items[position].thu,
                                        items[position].fri,
                                        items[position].sat,
                                        items[position].sun
                                        ,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "wednesday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,
                                        items[position].mon,
                                        items[position].tue,
                                        "0",
                                        items[position].thu,
                                        items[position].fri,
                                        items[position].sat,
                                        items[position].sun,
                                        id)
                                items[position] = valueTimeSchedule
                            }else if (day == "thursday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,
                                        items[position].mon,
                                        items[position].tue,
                                        items[position].wed,
                                        "0",
                                        items[position].fri,
                                        items[position].sat,
                                        items[position].sun,
                                        id)
                                items[position] = valueTimeSchedule
                            }else if (day == "friday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,
                                        items[position].mon,
                                        items[position].tue,
                                        items[position].wed,
                                        items[position].thu,
                                        "0",
                                        items[position].sat,
                                        items[position].sun
                                        ,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "saturday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,
                                        items[position].mon,
                                        items[position].tue,
                                        items[position].wed,
                                        items[position].thu,
                                        items[position].fri,
                                        "0",
                                        items[position].sun
                                        ,id)
                                items[position] = valueTimeSchedule
                            }else if (day == "sunday"){
                                var valueTimeSchedule : TimeSchedule =
                                    TimeSchedule(time24,items[position].time,
                                        items[position].mon,
                                        items[position].tue,
                                        items[position].wed,
                                        items[position].thu,
                                        items[position].fri,
                                        items[position].sat
                                        ,"0",id)
                                items[position] = valueTimeSchedule
                            }
                        }

                    }catch (e: Exception){
                        // Any exception here is logged, and items keeps the blocked flag for this
                        // day.
                        Log.v("ExceptionDeviceInfo", e.message)
                    }
                    // Runs for every reply, so after a failed parse or a non-success status the
                    // green cell is turned red again from the unchanged flag.
                    notifyItemChanged(position)
                }
                // An error leaves the row's blocked flag, and binding the row again turns the
                // cell, already turned green, back to red.
                override fun onError(anError: ANError) {
                    notifyItemChanged(position)
                }
            })
    }

}
