/*
 * Shows one row per app usage record. onBindViewHolder reads the name, usage time and icon URL
 * from the model at that position, shortens the name, turns the time into a percentage of a day,
 * and loads the icon with Picasso. setAppUsage has to be called before the adapter is attached,
 * because getItemCount reads the list directly.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Models.AppUseageModel;

public class AppUsageAdapter extends RecyclerView.Adapter<AppUsageAdapter.ViewHolder>{
    /**
     * AppName, AppTime and AppIcon are overwritten on every bind and hold only the values of the
     * last row bound.
     */
    private String AppName;
    private String AppTime;
    private String AppIcon;
    private Context ctx;
    private List<AppUseageModel> appUseageModels;
    public  AppUsageAdapter(Context ctx){
        this.ctx=ctx;
    }
    private float Sum=0.0f;
    public void setAppUsage(List<AppUseageModel> AppUseages){
        this.appUseageModels=AppUseages;
    }

    @NonNull
    @Override
    public AppUsageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewappsuseage,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AppUsageAdapter.ViewHolder holder, int position) {


        AppName = appUseageModels.get(position).getApp_name();
        AppTime = appUseageModels.get(position).getusage_time();
        AppIcon=appUseageModels.get(position).getApp_icon();

        // Keeps the text after the last dot, so com.android.calculator2 becomes calculator2; a
        // name without a dot stays whole, because lastIndexOf returns -1 and the substring starts
        // at 0.
        String appname = AppName.substring(AppName.lastIndexOf('.') + 1);

        String timewithseconds = AppTime;
        // Usage time has to be H:M:S with three integer parts; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException, so the
        // bind fails.
        String[] parts = timewithseconds.split(":");
        String hourPart = parts[0];
        String minutePart = parts[1];
        String secondPart=parts[2];
        int hour=Integer.parseInt(hourPart);
        int mints=Integer.parseInt(minutePart);
        int second=Integer.parseInt(secondPart);
       if(hour==0&&mints==0&&second==0){

        holder.mAppper.setText("00.00"+" "+"%");

    }else{
            // share of a full day (86400 seconds) in percent
            int second_sum=((hour*60*60)+(mints*60)+second);
            float totalSeconds=(float)second_sum;
            float dayShare=totalSeconds/86400;
            float percntage=(dayShare*100);
            String percentText=percntage+"";
            // The float text is cut to five characters. 2:00:00 gives 7200/86400*100, printed as
            // about 8.333334 and shown as 8.333%; 12:00:00 gives 50.0, which is shorter than five
            // characters and is shown whole as 50.0%.
            if(percentText.length()<5){
                holder.mAppper.setText(percentText+"%");
            }else{
                String shortPercentText=percentText.substring(0,5);
                holder.mAppper.setText(shortPercentText+"%");
            }

        }
        // With an empty URL the ImageView is emptied, so a recycled row shows no other app's icon.
        if(!AppIcon.equals("")) {
            Picasso.with(ctx).load(AppIcon).into(holder.mAppicon);
        } else {
            Picasso.with(ctx).cancelRequest(holder.mAppicon);
            holder.mAppicon.setImageDrawable(null);
        }
        // Names longer than eight characters become their first six plus "...", so calculator2 is
        // shown as calcul...; names of up to eight characters are shown unchanged.
        if(appname.length()>8){
            String shortName = appname.substring(0,6);

            holder.mAppName.setText(shortName + "...");
        }
        else {
            holder.mAppName.setText(appname);
              }
        holder.mApptime.setText(AppTime);
    }

    @Override
    public int getItemCount() {

        return appUseageModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mAppName,mApptime,mAppper;
        ImageView mAppicon;

        public ViewHolder(View itemView) {
            super(itemView);
            mAppName=(TextView)itemView.findViewById(R.id.appname);
            mAppicon=(ImageView)itemView.findViewById(R.id.appicon);
            mApptime=(TextView)itemView.findViewById(R.id.apptime);
            mAppper=(TextView)itemView.findViewById(R.id.apppercentage);


        }
    }


}
