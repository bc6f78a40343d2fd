/*
 * Renders one app row in usage history: the app name, a percentage text, an icon that Picasso
 * loads from a string source, and the usage time turned into a compact h/m/s label.
 */
package sydazo.parentalvalues.UsageHistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

public class CountItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.appname)
        TextView appnametv;
        @BindView(R.id.apptime)
        TextView apptime;
        @BindView(R.id.apppercentage)
        TextView apppercentage;
        @BindView(R.id.appicon)
        ImageView appicon;
        Context context;

        /**
         * ButterKnife.bind fills the annotated views, which render needs before it can run. The
         * context is kept for the Picasso call.
         */
        public CountItemViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * AppTime must be colon-separated hours, minutes and seconds. Fewer than three parts or a
         * non-numeric part throws before any view is updated.
         */
        public void render(String appname, String percentage, String AppIcon, String AppTime) {

            String[] time=AppTime.split(":");
            String hour=time[0];
            String mint=time[1];
            String sec=time[2];

            int h=Integer.parseInt(hour);
            int m=Integer.parseInt(mint);
            int s=Integer.parseInt(sec);

            // This follows the same rule as the header row, leaving out zero units: "02:30:00"
            // shows "2h 30m" and "00:00:45" shows "45s".
            if (h == 0) {
                if (m == 0) {//only seconds
                    apptime.setText(s+"s");
                } else {

                    if (s == 0) {//only minutes
                        apptime.setText(m+"m");
                    } else {//minutes and seconds
                        apptime.setText(m+"m "+s+"s");

                    }
                }
            } else {//hours
                if (m == 0) {//hours and seconds

                    if (s == 0) {//only hours
                        apptime.setText(h+"h");
                    } else {
                        apptime.setText(h+"h "+s+"s");
                    }
                } else {//hours minutes and seconds

                    if (s == 0) {//hours and minutes
                        apptime.setText(h+"h "+m+"m");
                    } else {
                        apptime.setText(h+"h "+m+"m "+s+"s");
                    }
                }
            }



            appnametv.setText(appname);
            apppercentage.setText(percentage);
            // Picasso loads the icon asynchronously and places it in the ImageView when it
            // arrives.
            Picasso.with(context).load(AppIcon).into(appicon);
        }
    }
