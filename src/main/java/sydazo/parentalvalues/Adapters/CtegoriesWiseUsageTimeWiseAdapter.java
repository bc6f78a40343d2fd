/*
 * Lists usage time per app category in a RecyclerView, each row with a category icon, the category
 * name, a time label and a progress bar. setApps must supply the list before any binding. Each
 * row's hours and minutes are merged into one minute total that drives the progress bar. The label
 * shows minutes alone under an hour, and hours and minutes otherwise.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Models.CategoriesWiseTimeUsageModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class CtegoriesWiseUsageTimeWiseAdapter extends RecyclerView.Adapter<CtegoriesWiseUsageTimeWiseAdapter.ViewHolder> {
     Context ctx;
    MyUtils myUtils;
    DataManager dataManager;
    List<CategoriesWiseTimeUsageModel> categoriesWiseTimeUsedList;


    public CtegoriesWiseUsageTimeWiseAdapter(Context ctx) {
        this.ctx = ctx;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
    }

    /**
     * The list is stored by reference, and no notify call is made here.
     */
    public void setApps(List<CategoriesWiseTimeUsageModel> categoriesWiseTimeUsedList)
    {
        this.categoriesWiseTimeUsedList = categoriesWiseTimeUsedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_wise_usage_list_item, parent, false);
        return new ViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        CategoriesWiseTimeUsageModel categoriesWiseTimeUsageModel=categoriesWiseTimeUsedList.get(position);
        String category=categoriesWiseTimeUsageModel.getApp_category();
        // Rows whose category is null are not bound at all.
        if (category != null) {
            // Icons are picked by an exact, case-sensitive match on seven category names.
            if (category.equals("Games")){
                holder.app_icon_iv.setImageResource(R.drawable.ic_games);
            }else if (category.equals("Communication")){
                holder.app_icon_iv.setImageResource(R.drawable.ic_comunic);
            }else if (category.equals("Entertainment")){
                holder.app_icon_iv.setImageResource(R.drawable.ic_entertain);
            }else if (category.equals("Social")){
                holder.app_icon_iv.setImageResource(R.drawable.ic_socail);
            }else if (category.equals("Sports")){
                holder.app_icon_iv.setImageResource(R.drawable.ic_sport);
            }else if (category.equals("Education")){
                holder.app_icon_iv.setImageResource(R.drawable.ic_educ);
            }else if (category.equals("Other")){
                holder.app_icon_iv.setImageResource(R.drawable.ic_other);
            }
            // The total is in minutes: hour 2 and mint 15 give 15 + 120 = 135. That is the
            // progress value, so the bar's maximum is read in minutes too.
            int min = categoriesWiseTimeUsageModel.getMint();
            int hour_convert_to_mints = (categoriesWiseTimeUsageModel.getHour() * 60);
            min = min + hour_convert_to_mints;
            // The first two branches print the same minutes-only label, such as "0m" or "45m".
            // With hour 2 and mint 15 the third branch prints "2h 15m".
            if (categoriesWiseTimeUsageModel.getMint() == 0 && categoriesWiseTimeUsageModel.getHour() == 0){
                holder.time_tv.setText(min + "m");
                holder.app_name_tv.setText(category);
                holder.time_progressbar.setProgress(min);
            }else if (categoriesWiseTimeUsageModel.getHour() == 0){
                holder.time_tv.setText(min + "m");
                holder.app_name_tv.setText(category);
                holder.time_progressbar.setProgress(min);
            }else {
                holder.time_tv.setText(categoriesWiseTimeUsageModel.getHour() + "h " + categoriesWiseTimeUsageModel.getMint() + "m");
                holder.app_name_tv.setText(category);
                holder.time_progressbar.setProgress(min);
            }
        }
    }

    /**
     * Finds the row's views and makes the whole item the click target.
     */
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
            final int position = getAdapterPosition();

        }
    }

    @Override
    public int getItemCount() {
        return categoriesWiseTimeUsedList.size();
    }

    /**
     * Each position is its own view type, so a recycled holder is only reused for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
