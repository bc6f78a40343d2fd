/*
 * Lists the parent's child devices, showing the child's name and the device name. setDeviceData
 * supplies the list and creates the DataManager that tap handling needs. A tap stores the chosen
 * device's id, date of birth, name and image through DataManager and opens
 * EditChildDeviceActivity. Because DataManager is the shared store that the other adapters read
 * child_device_id from, this tap is the one shown place that sets it with saveChildDeviceID.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.EditChildDeviceActivity;
import sydazo.parentalvalues.Models.SelectDeviceModel;
import sydazo.parentalvalues.Utils.DataManager;

public class ChildDevicesListAdapter extends RecyclerView.Adapter<ChildDevicesListAdapter.ViewHolder> {

    private List<SelectDeviceModel> selectDeviceModelList;
    /**
     * Null until setDeviceData runs, so rows must not be clickable before the list is set.
     */
    DataManager dataManager;
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout main_ll;
        private TextView child_name_tv, device_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            child_name_tv = (TextView) itemView.findViewById(R.id.child_name_tv);
            device_name_tv = (TextView) itemView.findViewById(R.id.device_name_tv);
            main_ll = (LinearLayout) itemView.findViewById(R.id.main_ll);
            main_ll.setOnClickListener(this);
        }

        /**
         * Only the device name goes into the intent. The device id, date of birth, name and image are
         * saved through DataManager before the activity starts.
         */
        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            Intent intent;
            // Only main_ll is registered with this listener, so main_ll is the only case that can
            // occur.
            switch (view.getId()) {
                case R.id.main_ll:
                    intent = new Intent(ctx, EditChildDeviceActivity.class);
                    intent.putExtra("deviceName",selectDeviceModelList.get(pos).getDevice_name());
                    dataManager.saveChildDeviceID(selectDeviceModelList.get(pos).getDevice_id());
                    dataManager.saveChildDOB(selectDeviceModelList.get(pos).getDate_of_birth());
                    dataManager.saveChildName(selectDeviceModelList.get(pos).getChild_name());
                    dataManager.saveChildProfileImage(selectDeviceModelList.get(pos).getChild_image());
                    ctx.startActivity(intent);
                    break;
            }
        }
    }


    /**
     * Used to start EditChildDeviceActivity; a context that is not an Activity would need
     * FLAG_ACTIVITY_NEW_TASK on the intent, which is not set here.
     */
    private Context ctx;

    public ChildDevicesListAdapter(Context context) {
        ctx=context;

    }

/**
 * Stores the caller's list without copying or notifying, and creates the DataManager used on tap;
 * the caller must notify the adapter afterwards.
 */
public void setDeviceData(List<SelectDeviceModel> selectDeviceModel){
        selectDeviceModelList=selectDeviceModel;
    dataManager = new DataManager(ctx);
}
    @Override
    public ChildDevicesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_devices_list_item, parent, false);

        return new ChildDevicesListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildDevicesListAdapter.ViewHolder holder, int position) {

        // Binding only sets the two texts, so every row looks the same apart from the child and
        // device names.
        SelectDeviceModel selectDeviceModelobj = selectDeviceModelList.get(position);

         holder.child_name_tv.setText(selectDeviceModelobj.getChild_name());
        holder.device_name_tv.setText(selectDeviceModelobj.getDevice_name());


    }

    @Override
    public int getItemCount() {
        return selectDeviceModelList.size();
    }
}
