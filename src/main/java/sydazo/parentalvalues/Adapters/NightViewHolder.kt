/*
 * Caches a row's time TextView and its Monday-to-Sunday LinearLayouts, looked up once when the
 * holder is created.
 */
package sydazo.parentalvalues.Adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalrelio.parentalvaluesparent.R

class NightViewHolder(view:View):RecyclerView.ViewHolder(view) {
    /**
     * This holder uses the same ids as MorningViewHolder, so either holder can wrap a layout that
     * defines them. An id the layout lacks leaves its field null.
     */
    val time_tv = view.findViewById<TextView>(R.id.time_tv)
    //monday
    val mon_ll = view.findViewById<LinearLayout>(R.id.mon_ll)
    //tuesday
    val tue_ll = view.findViewById<LinearLayout>(R.id.tue_ll)
    //wednesday
    val wed_ll = view.findViewById<LinearLayout>(R.id.wed_ll)
    //thursday
    val thu_ll = view.findViewById<LinearLayout>(R.id.thu_ll)
    //friday
    val fri_ll = view.findViewById<LinearLayout>(R.id.fri_ll)
    //saturday
    val sat_ll = view.findViewById<LinearLayout>(R.id.sat_ll)
    //sunday
    val sun_ll = view.findViewById<LinearLayout>(R.id.sun_ll)
}
