/*
 * Renders a usage-history header row: a date shown as day and short month, and a total time turned
 * into a compact h/m/s label.
 */
package sydazo.parentalvalues.UsageHistory;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrelio.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CountHeaderViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.total_time_tv)
    TextView total_time_tv;

    public CountHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Expects date in yyyy-MM-dd form and totaltime as colon-separated hours, minutes and seconds.
     */
    public void render(String date,String totaltime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date mdate = null;
        // A parse failure is only printed, which leaves mdate null for the formatting calls below.
        try {
            mdate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dayOfTheWeek = (String) DateFormat.format("EEEE", mdate); // Thursday
        String day          = (String) DateFormat.format("dd",   mdate); // 20
        String monthString  = (String) DateFormat.format("MMM",  mdate); // Jun
        String monthNumber  = (String) DateFormat.format("MM",   mdate); // 06
        String year         = (String) DateFormat.format("yyyy", mdate); // 2013

        // For example, 2013-06-20 shows as "20 Jun".
        date_tv.setText(day+" "+monthString);

        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        String[] time=totaltime.split(":");
        String hour=time[0];
        String mint=time[1];
        String sec=time[2];

        

        int h=Integer.parseInt(hour);
        int m=Integer.parseInt(mint);
        int s=Integer.parseInt(sec);

        // Zero units are left out of the label: "01:00:05" gives "1h 5s" and "00:12:00" gives
        // "12m". "00:00:00" reaches the seconds-only branch and gives "0s".
        if (h == 0) {
            if (m == 0) {//only seconds
                total_time_tv.setText(""+s+"s");
            } else {

                if (s == 0) {//only minutes
                    total_time_tv.setText(""+m+"m");
                } else {//minutes and seconds
                    total_time_tv.setText(""+m+"m "+s+"s");

                }
            }
        } else {//hours
            if (m == 0) {//hours and seconds

                if (s == 0) {//only hours
                    total_time_tv.setText(""+h+"h");
                } else {
                    total_time_tv.setText(""+h+"h "+s+"s");
                }
            } else {//hours minutes and seconds

                if (s == 0) {//hours and minutes
                    total_time_tv.setText(""+h+"h "+m+"m");
                } else {
                    total_time_tv.setText(""+h+"h "+m+"m "+s+"s");
                }
            }
        }


    }
}
