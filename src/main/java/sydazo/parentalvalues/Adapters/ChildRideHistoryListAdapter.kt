/*
 * Shows DriveHistory items in a RecyclerView. Each item is bound to a ChildRideHistoryViewHolder,
 * its date and start time are joined into one label, and its start and end coordinates are
 * reverse-geocoded into address lines. Tapping a row opens RideDetailActivity with the item's id
 * and the two address texts that the row shows.
 */
package sydazo.parentalvalues.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.zalrelio.parentalvaluesparent.R

import sydazo.parentalvalues.Activites.RideDetailActivity
import sydazo.parentalvalues.Models.DriveHistory

class ChildRideHistoryListAdapter(val items: ArrayList<DriveHistory>, val context: Context) : RecyclerView.Adapter<ChildRideHistoryViewHolder>() {
    override fun getItemCount(): Int {

        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildRideHistoryViewHolder {
        // The row is inflated without being attached to the parent, because the RecyclerView
        // attaches it itself.
        var view: View = LayoutInflater.from(context).inflate(R.layout.child_ride_history_list_item, parent, false)
        return ChildRideHistoryViewHolder(view)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ChildRideHistoryViewHolder, position: Int) {
        // The date is read as yyyy-MM-dd. On a ParseException the stack trace is printed and date
        // stays null.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null

        try {
            date = formatter.parse(items.get(position).date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val dayOfTheWeek = DateFormat.format("EEEE", date) as String
        val day = DateFormat.format("dd", date) as String
        val monthString = DateFormat.format("MMM", date) as String
        val monthNumber = DateFormat.format("MM", date) as String
        val year = DateFormat.format("yyyy", date) as String

        val start_time = items.get(position).start_time
        val timeRegExp = Regex(":")
        // start_time is split at each colon and its first three parts are taken, so 08:05:30 gives
        // hours 08, minutes 05 and seconds 30.
        var (hours, minutes, seconds) = start_time.split(timeRegExp).dropLastWhile { it.isEmpty() }.toTypedArray()

        // For day 07 of March and a start time of 08:05:30, this reads 07 Mar 08:05 under an
        // English locale.
        holder.date_time_tv.setText(day + " " + monthString + " " + hours + ":" + minutes)

        // Any failure, such as no geocoder result or a non-numeric coordinate, skips the rest and
        // leaves the address views that were not reached empty.
        holder.start_address_tv.setText("")
        // Clearing the views first keeps a recycled holder from showing an earlier row's
        // addresses.
        holder.end_address_tv.setText("")
        try {
            var geocode = Geocoder(context, Locale.getDefault())

            // At most one match is requested, and its first address line becomes the start text.
            // The end point is resolved the same way below.
            var addresses = geocode.getFromLocation(items.get(position).start_latitude.toDouble(), items.get(position).start_longitude.toDouble(), 1)
            var startAddress = addresses.get(0).getAddressLine(0)
            holder.start_address_tv.setText(startAddress)

            var endaddresses = geocode.getFromLocation(items.get(position).end_latitude.toDouble(), items.get(position).end_longitude.toDouble(), 1)
            var endAddress = endaddresses.get(0).getAddressLine(0)
            holder.end_address_tv.setText(endAddress)


        } catch (ex: Exception) {
        }


        // The addresses are read back from the text views at tap time, so one that was not
        // resolved is passed on as an empty string.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(context, RideDetailActivity::class.java)
                val driveHistory = items.get(position)
                intent.putExtra("id", driveHistory.id)
                intent.putExtra("startAddress", holder.start_address_tv.text.toString())
                intent.putExtra("endAddress", holder.end_address_tv.text.toString())
                context.startActivity(intent)
            }

        })

    }
}
