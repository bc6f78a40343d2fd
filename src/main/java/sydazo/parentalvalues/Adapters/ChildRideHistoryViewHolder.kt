/*
 * Caches a ride history row's date-time, start address and end address TextViews, found once at
 * creation so that each bind reuses them.
 */
package sydazo.parentalvalues.Adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.zalrelio.parentalvaluesparent.R

class ChildRideHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val date_time_tv = view.findViewById<TextView>(R.id.date_time_tv)
    val start_address_tv = view.findViewById<TextView>(R.id.start_address_tv)
    val end_address_tv = view.findViewById<TextView>(R.id.end_address_tv)
}
