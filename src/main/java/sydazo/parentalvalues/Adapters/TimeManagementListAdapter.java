/*
 * Lists apps, each with its name, an icon loaded by Picasso and a switch that toggles the app's
 * status string between "0" and "1". A status of "0" shows the switch checked. Any other value
 * shows it unchecked. When the user flips a switch, the model's status is inverted and the new
 * value is reported to the AppBlockListner given to the constructor, together with the row
 * position. setChildAppData must be called before layout, because the row count and every bind
 * read that list directly.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Models.BlockAppsModel;

public class TimeManagementListAdapter extends RecyclerView.Adapter<TimeManagementListAdapter.ViewHolder> {

    private Context mContext;
    private List<BlockAppsModel> blockAppsModelList;
    private Context ctx;

    /**
     * Receives each toggle as a position and the new status string.
     */
    AppBlockListner appBlockListner;

    public TimeManagementListAdapter(Context ctx, AppBlockListner appBlockListner) {
        this.ctx = ctx;
        this.appBlockListner = appBlockListner;
    }

    /**
     * Stores the list reference as is and does not notify the RecyclerView.
     */
    public void setChildAppData(List<BlockAppsModel> blockAppsModelList) {
        this.blockAppsModelList = blockAppsModelList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView appname;
        SwitchCompat app_switch;
        ImageView appicon;


        public ViewHolder(View itemView) {
            super(itemView);

            appname = (TextView) itemView.findViewById(R.id.appname);
            app_switch =  itemView.findViewById(R.id.app_switch);
            appicon =  itemView.findViewById(R.id.appicon);

            itemView.setOnClickListener(this);
        }

        /**
         * Reflects the model rather than the switch's last state. For example, status "1" leaves
         * the switch unchecked, even on a recycled row that was checked before.
         */
        public void bind(int position) {
            if (blockAppsModelList.get(position).getApp_status().equals("0")) {
                app_switch.setChecked(true);
            } else {
                app_switch.setChecked(false);
            }


        }

        @Override
        public void onClick(View view) {
            getAdapterPosition();

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewblockedapps, parent, false);
        return new ViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The old listener is removed before bind() sets the switch. Otherwise a recycled row's
        // listener would fire on that setChecked and flip the status of its previous app.
        holder.app_switch.setOnCheckedChangeListener(null);
        holder.bind(position);

        // The icon value is handed to Picasso as a load path, and the image arrives asynchronously
        // into this row's ImageView.
        Picasso.with(ctx).load(blockAppsModelList.get(position).getApp_icon()).into(holder.appicon);
        holder.appname.setText(blockAppsModelList.get(position).getApp_name());


        // position and holder are captured when the row is bound. The callback therefore updates
        // the model at the position this holder was bound to.
        holder.app_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean bChecked) {

                mContext = buttonView.getContext();
                // The branch follows the model's status, not bChecked. Example: status "0" with
                // the switch checked; the user unchecks it; the status becomes "1";
                // onAppBlock(position, "1") is sent. The setChecked(false) call matches the state
                // the switch already has, so the listener does not fire again.
                if (blockAppsModelList.get(position).getApp_status().equals("0")) {
                    holder.app_switch.setChecked(false);
                    blockAppsModelList.get(position).setApp_status("1");
                    String appStatus = "1";
                    appBlockListner.onAppBlock(position, appStatus);


                } else {
                    holder.app_switch.setChecked(true);
                    blockAppsModelList.get(position).setApp_status("0");
                    String appStatus = "0";
                    appBlockListner.onAppBlock(position, appStatus);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Throws until setChildAppData has been called, since the list field starts out null.
        return blockAppsModelList.size();
    }

    /**
     * appStatus is always "0" or "1", matching the status just written to the model.
     */
    public interface AppBlockListner {
        void onAppBlock(int position, String appStatus);
    }

}
