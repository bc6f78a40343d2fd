package sydazo.parentalvalues.UsageTimeLine;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Header of one timeline section: the last-used date as "dd MMM". The shared header layout also
 * has a total-time text, which the timeline has nothing to put in, so it is left empty.
 */
public class UsageTimeLineHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView date_tv;
    TextView total_time_tv;

    public UsageTimeLineHeaderViewHolder(View itemView) {
        super(itemView);
        date_tv = itemView.findViewById(R.id.date_tv);
        total_time_tv = itemView.findViewById(R.id.total_time_tv);
    }

    /**
     * Expects date as yyyy-MM-dd, e.g. "2013-06-20" shows "20 Jun". A date that does not parse is
     * shown as given.
     */
    public void render(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date mdate = sdf.parse(date);
            date_tv.setText(DateFormat.format("dd", mdate) + " " + DateFormat.format("MMM", mdate));
        } catch (ParseException e) {
            date_tv.setText(date);
        }
        total_time_tv.setText("");
    }
}
