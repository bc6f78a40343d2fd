/*
 * Lists the apps a child picked up most often in a RecyclerView, each row showing an icon, a
 * shortened app name, a progress bar and a count taken from one UsageTimeline entry. The list is
 * supplied through setApps and is read by binding and by the item count.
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

import sydazo.parentalvalues.Models.UsageTimeline;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class MostPickedAppsListAdapter extends RecyclerView.Adapter<MostPickedAppsListAdapter.ViewHolder> {

    Context ctx;
    DataManager dataManager;
    MyUtils myUtils;
    List<UsageTimeline> usageTimelineArrayList;
    /**
     * Holds the name of the most recently bound row and is overwritten on every bind.
     */
    String AppName;

    public MostPickedAppsListAdapter(Context context) {
        ctx = context;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
    }

    /**
     * Replaces the reference without notifying; it must be set before getItemCount runs.
     */
    public void setApps(List<UsageTimeline> list) {
        usageTimelineArrayList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.most_picked_apps_list_item, parent, false);
        return new ViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        UsageTimeline usageTimeline = usageTimelineArrayList.get(position);
        // Picasso loads the icon only when its string is non-empty; otherwise the image view keeps
        // what the layout gave it.
        if (!usageTimeline.getApp_icon().equals("")) {
            Picasso.with(ctx).load(usageTimeline.getApp_icon()).into(holder.app_icon_iv);
        }
        AppName = usageTimeline.getApp_name();
        String appname="";
        // The name is cut to the text after its last '.', split on runs of whitespace, and kept to
        // at most its first two words. For example, "org.sample.Photo Editor Pro" becomes "Photo
        // Editor". A name with no '.' gives lastIndexOf -1, so the substring starts at 0 and the
        // whole name is split.
        String[] arr = AppName.substring(AppName.lastIndexOf('.') + 1).split("\\s+");
        if ((arr.length)>1){
            String firstString = arr[0];
            String secondString = arr[1];
            appname=(firstString+" "+secondString);

        }else {
            String firstString = arr[0];
            appname=(firstString);
        }

        holder.app_name_tv.setText(appname);
        // The raw pick count becomes the progress value, so the bar fills relative to its maximum.
        holder.time_progressbar.setProgress(usageTimeline.getPickedCount());
        // Shows, for example, "5 Time"; the word is not pluralised.
        holder.count_tv.setText(usageTimeline.getPickedCount()+" Time");
    }

    @Override
    public int getItemCount() {
        return usageTimelineArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position and inflates a new layout for each distinct position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView app_name_tv;
        private TextView count_tv;
        ImageView app_icon_iv;
        ProgressBar time_progressbar;



        public ViewHolder(View itemView) {
            super(itemView);
            app_name_tv = itemView.findViewById(R.id.app_name_tv);
            count_tv = itemView.findViewById(R.id.count_tv);
            app_icon_iv = itemView.findViewById(R.id.app_icon_iv);
            time_progressbar = itemView.findViewById(R.id.time_progressbar);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            final int position = getAdapterPosition();


        }
    }

}
