/*
 * Shows a list of hourly TimeSchedule rows as a time label plus seven day cells, and lets a tap
 * toggle one cell through a remote service. Binding colours each cell from its day flag: "1" gets
 * #D9534F, anything else gets #2e9e82. A tap recolours the cell at once, then calls
 * postBlockCustomTime or unBlockCustomTime depending on the current flag. Each of these sends a
 * JSON POST and, on a reply whose status is "200" and whose message is "Success", replaces the
 * entry in items with a copy carrying the new flag. Either callback then rebinds the row from
 * items, so binding, the click handlers and the network callbacks all share items as their one
 * state.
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
import org.json.JSONObject
import sydazo.parentalvalues.Models.TimeSchedule
import sydazo.parentalvalues.Utils.DataManager

/**
 * items is read by binding and overwritten by the network callbacks. Its entries are replaced
 * whole and never edited, and nothing here adds or removes entries, so getItemCount stays the
 * same. context inflates the rows and builds a fresh DataManager for each request.
 */
class NightTimeScheduleListAdapter(val items: ArrayList<TimeSchedule>, val context: Context):RecyclerView.Adapter<NightViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Passing parent while setting attachToRoot to false gives the row layout params sized for the
     * RecyclerView, and leaves attaching the view to the RecyclerView itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NightViewHolder {
        return NightViewHolder(LayoutInflater.from(context).inflate(R.layout.time_schedule_list_item,parent,false))
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: NightViewHolder, position: Int) {
        // Only the exact strings "9", "10" and "11" get "pm", and every other hour string gets
        // "am". So "10" shows as "10pm" and "1" as "1am", while "09" would show as "09am" because
        // the comparison is on whole strings.
        if(items.get(position).time.equals("11") || items.get(position).time.equals("10") || items.get(position).time.equals("9")) {
            holder.time_tv?.setText(items.get(position).time+"pm")
        } else{
            holder.time_tv?.setText(items.get(position).time+"am")
        }

        //initial
        if (items.get(position).mon.equals("1")) {
            // The seven blocks below all apply the same rule: a flag equal to "1" gets #D9534F,
            // and "0", an empty string or any other value gets #2e9e82. Every cell is coloured on
            // every bind, so a recycled holder never keeps the colours of the row it showed
            // before.
            holder.mon_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }else{
            holder.mon_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }

        if (items.get(position).tue.equals("1")) {
            holder.tue_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }else{
            holder.tue_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }

        if (items.get(position).wed.equals("1")) {
            holder.wed_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }else{
            holder.wed_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }

        if (items.get(position).thu.equals("1")) {
            holder.thu_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }else{
            holder.thu_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }


            if (items.get(position).fri.equals("1")) {
                holder.fri_ll.setBackgroundColor(Color.parseColor("#D9534F"))
            }else{
                holder.fri_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
            }


        if (items.get(position).sat.equals("1")) {
            holder.sat_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }else{
            holder.sat_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }

        if (items.get(position).sun.equals("1")) {
            holder.sun_ll.setBackgroundColor(Color.parseColor("#D9534F"))
        }else{
            holder.sun_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
        }


        // Listeners are set again on each bind and replace those left from the holder's previous
        // row; the object captures position as it was at this bind. The click reads the flag as an
        // integer: 1 means the tap clears the cell, and any other number means it sets it. The
        // colour flips before any request is made and is confirmed or undone when the callback
        // rebinds the row.
        holder.mon_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Integer.parseInt(items.get(position).mon)==1){
                    holder.mon_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    // Clearing sends the entry's stored id, which postBlockCustomTime saved from
                    // the service's reply when the cell was set.
                    unBlockCustomTime("monday",items.get(position).time24,position,items.get(position).id)
                }else{
                    holder.mon_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    // Unlike the clearing branch, the set request is not sent inside the click. It
                    // is posted to run 100 ms later on a Handler bound to the looper of the thread
                    // handling the click.
                    val handler = Handler()
                    handler.postDelayed({
                        postBlockCustomTime("monday",items.get(position).time24,position)
                    }, 100)
                }
            }
        })

        // The Tuesday to Sunday listeners repeat the Monday one and differ only in the flag they
        // read and the day name they send. Each name is lowercase and must match the strings the
        // two request methods compare against when they update items.
        holder.tue_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Integer.parseInt(items.get(position).tue)==1){
                    holder.tue_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("tuesday",items.get(position).time24,position,items.get(position).id)
                }else{
                    holder.tue_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed({
                        postBlockCustomTime("tuesday",items.get(position).time24,position)
                    }, 100)                }
            }
        })

        holder.wed_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Integer.parseInt(items.get(position).wed)==1){
                    holder.wed_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("wednesday",items.get(position).time24,position,items.get(position).id)
                }else{
                    holder.wed_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed({
                        postBlockCustomTime("wednesday",items.get(position).time24,position)
                    }, 100)                }
            }
        })

        holder.thu_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Integer.parseInt(items.get(position).thu)==1){
                    holder.thu_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("thursday",items.get(position).time24,position,items.get(position).id)
                }else{
                    holder.thu_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed({
                        postBlockCustomTime("thursday",items.get(position).time24,position)
                    }, 100)                }
            }
        })

        holder.fri_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Integer.parseInt(items.get(position).fri)==1){
                    holder.fri_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("friday",items.get(position).time24,position,items.get(position).id)
                }else{
                    holder.fri_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed({
                        postBlockCustomTime("friday",items.get(position).time24,position)
                    }, 100)
                }
            }
        })

        holder.sat_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Integer.parseInt(items.get(position).sat)==1){
                    holder.sat_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("saturday",items.get(position).time24,position,items.get(position).id)
                }else{
                    holder.sat_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed({
                        postBlockCustomTime("saturday",items.get(position).time24,position)
                    }, 100)                }
            }
        })

        holder.sun_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Integer.parseInt(items.get(position).sun)==1){
                    holder.sun_ll.setBackgroundColor(Color.parseColor("#2e9e82"))
                    unBlockCustomTime("sunday",items.get(position).time24,position,items.get(position).id)
                }else{
                    holder.sun_ll.setBackgroundColor(Color.parseColor("#D9534F"))
                    val handler = Handler()
                    handler.postDelayed({
                        postBlockCustomTime("sunday",items.get(position).time24,position)
                    }, 100)
                }
            }
        })

    }

    /**
     * Asks the service to set one day at one hour for the parent and child device held by
     * DataManager. day is the lowercase day name, time24 is sent as set_time, and position picks
     * the entry to update on success. Unlike unBlockCustomTime, this sends a day_category of
     * "night" and no id, because the id comes back in the reply.
     */
    fun postBlockCustomTime(day: String,time24: String,position: Int) {

        val dataManager = DataManager(context)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("parent_id", dataManager.getUserID())
            jsonObject.put("child_device_id", dataManager.getChildDeviceID())
            jsonObject.put("set_day", day)
            jsonObject.put("set_time", time24)
            jsonObject.put("day_category","night")
        } catch (ex: Exception) {
            ex.message
        }
        // Priority.HIGH asks the networking library to run this request ahead of lower-priority
        // ones. The listener receives the reply already parsed as a JSONObject.
        AndroidNetworking.post("https://api.sample-host.example/services/Parent_child_custom_time/block_custom_time")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        Log.v("str", response.toString())
                        try {
                            // getString throws JSONException when a key is missing, and the catch
                            // below logs it and leaves items unchanged. org.json's getString also
                            // turns a numeric 200 into "200", so either form of the status passes
                            // the check.
                            val status = response.getString("status")
                            val message = response.getString("message")
                            if (status == "200" && message == "Success") {
                                // The id returned here is stored in the rebuilt entry and later
                                // sent by unBlockCustomTime to clear the same record.
                                val id = response.getString("id")

                                // Each branch builds a new TimeSchedule with its arguments in this
                                // order: time24, the display time, the Monday to Sunday flags,
                                // then the id. Every flag is copied from the current entry except
                                // the tapped day's, which becomes "1". For example, a row with mon
                                // "0" and tue "1" tapped on Monday becomes mon "1", tue "1", with
                                // the new id. A day name that matches no branch leaves items
                                // unchanged.
                                if(day.equals("monday")){
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, "1", items.get(position).tue, items.get(position).wed, items.get(position).thu, items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position,timeSchedule)
                                } else if (day.equals("tuesday")){
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, "1", items.get(position).wed, items.get(position).thu, items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position,timeSchedule)
                                } else if (day.equals("wednesday")){
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, "1", items.get(position).thu, items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position,timeSchedule)

                                } else if (day.equals("thursday")){
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, "1", items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position,timeSchedule)
                                }  else if (day.equals("friday")){
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, items.get(position).thu, "1", items.get(position).sat, items.get(position).sun,id)
                                    items.set(position,timeSchedule)
                                }  else if (day.equals("saturday")){
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, items.get(position).thu, items.get(position).fri, "1", items.get(position).sun,id)
                                    items.set(position,timeSchedule)
                                }  else if (day.equals("sunday")){
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, items.get(position).thu, items.get(position).fri, items.get(position).sat, "1",id)
                                    items.set(position,timeSchedule)
                                }
                            }
                        } catch (e: Exception) {
                            Log.v("ExceptionDeviceInfo", e.message)
                        }
                        // The row is bound again from items, so a refused request puts the
                        // tapped cell back to the colour of its stored flag.
                        notifyItemChanged(position)
                    }

                    // A network or HTTP failure makes no change to items, so rebinding alone
                    // returns the cell to the colour of its stored flag.
                    override fun onError(anError: ANError) {
                        notifyItemChanged(position)
                    }
                })
    }

    /**
     * Asks the service to clear one day at one hour, naming the record by id as well as by day and
     * time. It sends no day_category, and position again picks the entry to update on success.
     */
    fun unBlockCustomTime(day: String, time24: String, position: Int, id: String) {

        val dataManager = DataManager(context)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("parent_id", dataManager.getUserID())
            jsonObject.put("child_device_id", dataManager.getChildDeviceID())
            jsonObject.put("set_day", day)
            jsonObject.put("set_time", time24)
            jsonObject.put("id", id)
        } catch (ex: Exception) {
            ex.message
        }
        AndroidNetworking.post("https://api.sample-host.example/services/Parent_child_custom_time/unblock_custom_time")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        Log.v("str", response.toString())
                        try {
                            val status = response.getString("status")
                            val message = response.getString("message")
                            // This is the same reply check as in postBlockCustomTime: both fields
                            // must match exactly, or items is left alone.
                            if (status == "200" && message == "Success") {

                                // These branches mirror those in postBlockCustomTime but write "0"
                                // for the tapped day and keep the id that was passed in, since
                                // this reply's id is never read. So a row with mon "1" and wed
                                // "1", cleared on Wednesday, becomes mon "1", wed "0", with its id
                                // unchanged.
                                if (day.equals("monday")) {
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, "0", items.get(position).tue, items.get(position).wed, items.get(position).thu, items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position, timeSchedule)
                                } else if (day.equals("tuesday")) {
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, "0", items.get(position).wed, items.get(position).thu, items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position, timeSchedule)
                                } else if (day.equals("wednesday")) {
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, "0", items.get(position).thu, items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position, timeSchedule)

                                } else if (day.equals("thursday")) {
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, "0", items.get(position).fri, items.get(position).sat, items.get(position).sun,id)
                                    items.set(position, timeSchedule)
                                } else if (day.equals("friday")) {
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, items.get(position).thu, "0", items.get(position).sat, items.get(position).sun,id)
                                    items.set(position, timeSchedule)
                                } else if (day.equals("saturday")) {
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, items.get(position).thu, items.get(position).fri, "0", items.get(position).sun,id)
                                    items.set(position, timeSchedule)
                                } else if (day.equals("sunday")) {
                                    var timeSchedule = TimeSchedule(time24, items.get(position).time, items.get(position).mon, items.get(position).tue, items.get(position).wed, items.get(position).thu, items.get(position).fri, items.get(position).sat, "0",id)
                                    items.set(position, timeSchedule)
                                }
                            }
                        } catch (e: Exception) {
                            Log.v("ExceptionDeviceInfo", e.message)
                        }
                        // The row is bound again from items, so a refused request puts the
                        // tapped cell back to the colour of its stored flag.
                        notifyItemChanged(position)
                    }

                    // As with setting, a failed request changes nothing in items, and the rebind
                    // undoes the colour the tap applied in advance.
                    override fun onError(anError: ANError) {
                        notifyItemChanged(position)
                    }
                })
    }
}
