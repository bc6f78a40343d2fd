/*
 * Feeds a RecyclerView with rows that each show an app's icon, name and usage time, plus a
 * progress bar filled with the total minutes. The owner supplies the list through setApps.
 * onBindViewHolder turns each entry's hour and minute fields into a label and a progress value.
 * The icon is loaded by Picasso from the entry's icon string, or taken from a drawable resource
 * when that string is empty.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Models.MostUsedApps;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class MostUsedAppsListAdapter extends RecyclerView.Adapter<MostUsedAppsListAdapter.ViewHolder> {
    Context ctx;
    /**
     * Kept by reference as passed to setApps. It must be set before the RecyclerView counts or
     * binds rows, since both read it directly.
     */
    List<MostUsedApps> mostUsedAppsList;
    DataManager dataManager;
    MyUtils myUtils;

    public MostUsedAppsListAdapter(Context ctx) {
        this.ctx = ctx;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
    }

    /**
     * Sends no change notification, so a caller that replaces the list must notify the adapter
     * itself.
     */
    public void setApps(List<MostUsedApps> mostUsedAppsList) {
        this.mostUsedAppsList = mostUsedAppsList;
    }

    @Override
    public MostUsedAppsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_used_apps_list_item, parent, false);

        return new MostUsedAppsListAdapter.ViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        MostUsedApps mostUsedApps = mostUsedAppsList.get(position);
        if (!mostUsedApps.getAppIcon().equals("")) {

            Picasso.with(ctx).load(mostUsedApps.getAppIcon()).into(holder.app_icon_iv);
        } else {
            holder.app_icon_iv.setImageResource(mostUsedApps.getImageResource());
        }


        // The progress bar uses total minutes. For example, hour 1 and min 25 give 25 + 60 = 85.
        int min = mostUsedApps.getMin();
        int hour_in_min = mostUsedApps.getHour() * 60;
        min = min + hour_in_min;
        // When both fields are zero no view is touched, so the row keeps whatever the layout or an
        // earlier bind left there.
        if (mostUsedApps.getMin() == 0 && mostUsedApps.getHour() == 0) {


        } else {

            // Under an hour the label shows only minutes, such as "40m". Otherwise it shows both
            // parts, such as "1h 25m", while the bar still gets the 85-minute total.
            if (mostUsedApps.getHour() == 0) {
                holder.time_tv.setText(min + "m");
                holder.app_name_tv.setText(mostUsedApps.getAppName());
                holder.time_progressbar.setProgress(min);


            } else {

                holder.time_tv.setText(mostUsedApps.getHour() + "h " + mostUsedApps.getMin() + "m");
                holder.app_name_tv.setText(mostUsedApps.getAppName());
                holder.time_progressbar.setProgress(min);


            }

        }

    }


    @Override
    public int getItemCount() {

        return mostUsedAppsList.size();
    }

    /**
     * Each position becomes its own view type, so a holder is only reused for the row it was made
     * for. onCreateViewHolder ignores the type and inflates the same layout every time.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView app_name_tv, time_tv;
        ImageView app_icon_iv;
        ProgressBar time_progressbar;

        public ViewHolder(View itemView) {
            super(itemView);
            app_name_tv = (TextView) itemView.findViewById(R.id.app_name_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            app_icon_iv = (ImageView) itemView.findViewById(R.id.app_icon_iv);
            time_progressbar = (ProgressBar) itemView.findViewById(R.id.time_progressbar);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();

        }
    }
}
