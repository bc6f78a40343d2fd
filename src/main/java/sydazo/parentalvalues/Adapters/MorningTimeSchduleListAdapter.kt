/*
 * Shows one row per morning schedule hour with seven day cells, and lets a tap on a cell block or
 * unblock that hour for that day on the server. onBindViewHolder colours each cell from the row's
 * numeric day flag and attaches a click listener to it. A tap recolours the cell at once, then
 * calls postBlockCustomTime or unBlockCustomTime. Those methods post a JSON body built with
 * DataManager's user and child device ids. On a "200"/"Success" reply they replace the
 * TimeSchedule at that position with a copy whose one day flag is flipped, then call
 * notifyItemChanged so the row is bound again from items. Within this class, items is read at bind
 * and click time and written only in the response callbacks.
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
 * Binds TimeSchedule rows into MorningViewHolder, whose time_tv and mon_ll to sun_ll views are
 * filled in and listened to below.
 */
class MorningTimeSchduleListAdapter : RecyclerView.Adapter<MorningViewHolder> {

    /**
     * Backing list indexed by adapter position. The response callbacks never change an entry's
     * fields; they swap in a newly built TimeSchedule at the same index, so the list size never
     * changes here.
     */
    val items: ArrayList<TimeSchedule>
    /**
     * Used to inflate rows and to build a fresh DataManager for every request.
     */
    val context: Context

    constructor(items: ArrayList<TimeSchedule>, context: Context) {
        this.items = items
        this.context = context
    }

    /**
     * Every entry of items is one row, with no filtering or headers, so positions and list indices
     * are the same numbers.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * attachToRoot is false because RecyclerView adds the returned view to the parent itself.
     * Inflating with true would attach it twice.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MorningViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.time_schedule_list_item, parent, false)
        return MorningViewHolder(view)
    }
    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: MorningViewHolder, position: Int) {

        // The label compares the stored string exactly. For example, "12" becomes "12pm" and "9"
        // becomes "9am". Any other value, including "12:00", takes the am branch.
        if(items[position].time.equals("12")){
            holder?.time_tv?.setText(items[position].time+"pm")
        }
        else{
            holder?.time_tv?.setText(items[position].time+"am")
        }
        // The day flags are numeric strings and "1" means blocked. String.toInt() throws on a
        // non-numeric value. Blocked days are coloured red here and the others the unblocked
        // colour, so a recycled row keeps nothing of the row it showed before.
        if (items[position].mon.toInt() == 1) {
            holder.mon_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }
        else{
            holder.mon_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].tue.toInt() == 1) {
            holder.tue_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }
        else{
            holder.tue_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].wed.toInt() == 1) {
            holder.wed_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }
        else{
            holder.wed_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].thu.toInt() == 1) {
            holder.thu_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }
        else{
            holder.thu_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].fri.toInt() == 1) {
            holder.fri_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }
        else{
            holder.fri_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].sat.toInt() == 1) {
            holder.sat_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }
        else{
            holder.sat_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        if (items[position].sun.toInt() == 1) {
            holder.sun_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }
        else{
            holder.sun_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }
        // The listener keeps the position from this bind. It branches on the stored flag in items,
        // not on the cell's current colour. So a second tap before the reply arrives reads the
        // same flag and sends the same request again.
        holder.mon_ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (items[position].mon.toInt() == 1) {
                    // Unblocking shows the unblocked colour at once. It sends the row's stored id
                    // so the request names the existing block record.
                    holder.mon_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("monday",items[position].time24,position,items[position].id)
                }
                else{
                    holder.mon_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    // Handler() binds to the looper of the thread running onClick. The block
                    // request therefore runs 100 ms later on that same thread, after the cell has
                    // been repainted.
                    val handler=Handler()
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            // time24 is read when the Runnable runs, not at tap time. So it uses
                            // whatever entry sits at this index then.
                            postBlockCustomTime("monday",items[position].time24,position)
                        }

                    }, 100)

                }

            }
        })
        // Same flow as Monday, driven by the tue flag and sent as "tuesday".
        holder.tue_ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (items[position].tue.toInt() == 1) {
                    holder.tue_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("tuesday",items[position].time24,position,items[position].id)
                }
                else{
                    holder.tue_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler=Handler()
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            postBlockCustomTime("tuesday",items[position].time24,position)
                        }

                    }, 100)

                }

            }
        })
        // Same flow, driven by the wed flag and sent as "wednesday".
        holder.wed_ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (items[position].wed.toInt() == 1) {
                    holder.wed_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("wednesday",items[position].time24,position,items[position].id)
                }
                else{
                    holder.wed_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler=Handler()
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            postBlockCustomTime("wednesday",items[position].time24,position)
                        }

                    }, 100)

                }

            }
        })
        // Same flow, driven by the thu flag and sent as "thursday".
        holder.thu_ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (items[position].thu.toInt() == 1) {
                    holder.thu_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("thursday",items[position].time24,position,items[position].id)
                }
                else{
                    holder.thu_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler=Handler()
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            postBlockCustomTime("thursday",items[position].time24,position)
                        }

                    }, 100)

                }

            }
        })
        // Same flow, driven by the fri flag and sent as "friday".
        holder.fri_ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (items[position].fri.toInt() == 1) {
                    holder.fri_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("friday",items[position].time24,position,items[position].id)
                }
                else{
                    holder.fri_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler=Handler()
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            postBlockCustomTime("friday",items[position].time24,position)
                        }

                    }, 100)

                }

            }
        })
        // Same flow, driven by the sat flag and sent as "saturday".
        holder.sat_ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (items[position].sat.toInt() == 1) {
                    holder.sat_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("saturday",items[position].time24,position,items[position].id)
                }
                else{
                    holder.sat_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler=Handler()
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            postBlockCustomTime("saturday",items[position].time24,position)
                        }

                    }, 100)

                }

            }
        })
        // Same flow, driven by the sun flag and sent as "sunday". These seven listeners are the
        // only callers of the two request methods, so day_name is always one of the seven
        // lowercase names.
        holder.sun_ll.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (items[position].sun.toInt() == 1) {
                    holder.sun_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("sunday",items[position].time24,position,items[position].id)
                }
                else{
                    holder.sun_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler=Handler()
                    handler.postDelayed(object : Runnable{
                        override fun run() {
                            postBlockCustomTime("sunday",items[position].time24,position)
                        }

                    }, 100)

                }

            }
        })
    }

    /**
     * Asks the server to block one day at one time for the current child device. The body carries
     * day_category "morning", which the unblock request does not send. The position is used only
     * when the reply arrives, to update that row.
     */
    private fun postBlockCustomTime(day_name:String, time_local:String,position:Int) {
        // A new DataManager is built on each call, so the ids sent are whatever it holds at
        // request time.
        var dataManager = DataManager(context)
        var js = JSONObject()
        try {

            js.put("parent_id", dataManager.userID)
            js.put("child_device_id", dataManager.childDeviceID)
            js.put("set_day", day_name)
            js.put("set_time", time_local)
            js.put("day_category","morning")
        } catch (e: Exception) {
            e.message
        }
        AndroidNetworking
                .post("https://api.schedule-service.example/services/Parent_child_custom_time/block_custom_time")
                .addJSONObjectBody(js)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(object : JSONObjectRequestListener {
                    // Success needs both strings to match exactly, "200" and "Success". Any other
                    // reply leaves items untouched. If status, message or id is missing, getString
                    // throws, the catch below logs it, and the row is still rebound.
                    override fun onResponse(response: JSONObject) {
                        Log.v("str",response.toString())
                        try {
                            var status = response.getString("status")
                            var msg = response.getString("message")
                            if (status.equals("200") && msg.equals("Success")) {
                                // The server's new id is stored in the row. A later tap on any day
                                // of this row sends it to unblock_custom_time.
                                var id=response.getString("id")
                                // Each branch rebuilds the whole entry. The first argument is the
                                // time_local that was sent, the second keeps the displayed time,
                                // the tapped day becomes "1", the other six flags are copied, and
                                // the reply's id is last. For example, a Monday block on a row
                                // with flags 0,0,0,0,0,0,0 becomes 1,0,0,0,0,0,0. A day_name
                                // outside the seven names matches no branch and changes nothing.
                                if (day_name.equals("monday")){
                                    // The seven branches differ only in which flag slot gets "1".
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,"1",items.get(position).tue,items.get(position).wed,items.get(position).thu,items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("tuesday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,"1",items.get(position).wed,items.get(position).thu,items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("wednesday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,"1",items.get(position).thu,items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("thursday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,"1",items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("friday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,items.get(position).thu,"1",items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("saturday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,items.get(position).thu,items.get(position).fri,"1",items.get(position).sun,id))
                                }
                                else if(day_name.equals("sunday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,items.get(position).thu,items.get(position).fri,items.get(position).sat,"1",id))
                                }
                            }
                        } catch (e: Exception) {
                            Log.v("ExceptionDeviceInfo",e.message)
                        }
                        // The row is bound again from items, so a refused request puts the
                        // tapped cell back to the colour of its stored flag.
                        notifyItemChanged(position)
                    }

                    // A failed request changes nothing in items; binding the row again puts the
                    // tapped cell back.
                    override fun onError(anError: ANError) {
                        anError.message
                        notifyItemChanged(position)
                    }
                })
    }
    /**
     * Asks the server to remove a block. The body carries the same ids, day and time as a block,
     * plus the stored record id and no day_category. The id passed in is kept unchanged in the
     * rebuilt entry.
     */
    private fun unBlockCustomTime(day_name:String, time_local:String,position:Int,id:String) {
        var dataManager = DataManager(context)
        var js = JSONObject()
        try {

            // The parent and child device ids come from DataManager in the same way as for a
            // block, so both requests name the same child device.
            js.put("parent_id", dataManager.userID)
            js.put("child_device_id", dataManager.childDeviceID)
            js.put("set_day", day_name)
            js.put("set_time", time_local)
            js.put("id",id)
        } catch (e: Exception) {
            e.message
        }
        AndroidNetworking
                .post("https://api.schedule-service.example/services/Parent_child_custom_time/unblock_custom_time")
                .addJSONObjectBody(js)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(object : JSONObjectRequestListener {
                    // The same exact "200"/"Success" check decides whether the flag is cleared. A
                    // missing status or message throws into the catch and leaves the entry
                    // unchanged.
                    override fun onResponse(response: JSONObject) {
                        Log.v("str",response.toString())
                        try {
                            var status = response.getString("status")
                            var msg = response.getString("message")
                            if (status.equals("200") && msg.equals("Success")) {
                                // Each branch writes "0" into the tapped day's slot and copies the
                                // other six flags. For example, an unblock for Friday on a row
                                // with flags 1,0,0,0,1,0,0 becomes 1,0,0,0,0,0,0. The row keeps
                                // the id it was sent with, even when another day of the row is
                                // still "1".
                                if (day_name.equals("monday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,"0",items.get(position).tue,items.get(position).wed,items.get(position).thu,items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("tuesday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,"0",items.get(position).wed,items.get(position).thu,items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("wednesday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,"0",items.get(position).thu,items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("thursday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,"0",items.get(position).fri,items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("friday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,items.get(position).thu,"0",items.get(position).sat,items.get(position).sun,id))
                                }
                                else if(day_name.equals("saturday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,items.get(position).thu,items.get(position).fri,"0",items.get(position).sun,id))
                                }
                                else if(day_name.equals("sunday")){
                                    items.set(position,TimeSchedule(time_local,items.get(position).time,items.get(position).mon,items.get(position).tue,items.get(position).wed,items.get(position).thu,items.get(position).fri,items.get(position).sat,"0",id))
                                }
                            }
                        } catch (e: Exception) {
                            Log.v("ExceptionDeviceInfo",e.message)
                        }
                        // Called on every reply, whether or not it succeeded. On success the cell
                        // keeps its new colour; otherwise it goes back to the colour of the
                        // unchanged flag.
                        notifyItemChanged(position)
                    }

                    // A failed request changes nothing in items; binding the row again puts the
                    // tapped cell back.
                    override fun onError(anError: ANError) {
                        notifyItemChanged(position)
                    }
                })
    }
}
