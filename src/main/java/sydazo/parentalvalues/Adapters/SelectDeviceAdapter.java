/*
 * Lists a parent's child devices, one row per device, with its name and status, and for an active
 * device the child's name, battery and photo. Tapping a row's dashboard icon saves that device's
 * child details in DataManager, finishes the current activity and opens MainActivity with the user
 * id, device id and battery status as extras. setSelectDevice supplies the list and creates the
 * DataManager, so it must be called before rows are counted, bound or tapped.
 */
package sydazo.parentalvalues.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Models.SelectDeviceModel;
import sydazo.parentalvalues.Utils.DataManager;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.ViewHolder> {
    private List<SelectDeviceModel> selectDeviceModel;
    private Context ctx;
    DataManager dataManager;

    public SelectDeviceAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setSelectDevice(List<SelectDeviceModel> selectDevice) {
        this.selectDeviceModel = selectDevice;
        dataManager = new DataManager(ctx);
    }

    @Override
    public SelectDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitemselectdevice, parent, false);
        return new SelectDeviceAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mDeviceName.setText(selectDeviceModel.get(position).getDevice_name());

        // Only the exact string "1" counts as active; any other value takes the OFF branch.
        if (selectDeviceModel.get(position).getDevice_status().equals("1")) {
            // The span starts at index 15, the length of "Devcie Status: ", so only the word after
            // the prefix is drawn green. The prefix takes colorTextDark from setTextColor.
            SpannableString text = new SpannableString("Devcie Status: Active");
            text.setSpan(new ForegroundColorSpan(Color.rgb(0, 128, 0)), 15, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mDeviceStatus.setText(text);
            holder.mDeviceStatus.setTextColor(ctx.getResources().getColor(R.color.colorTextDark));

            holder.child_name_tv.setText(selectDeviceModel.get(position).getChild_name());
            holder.battery_status_tv.setText("Battery: " + selectDeviceModel.get(position).getChild_battery_status());

            // A photo is loaded only when the image value is non-null.
            if (selectDeviceModel.get(position).getChild_image() != null) {
                Picasso.with(ctx).load(selectDeviceModel.get(position).getChild_image()).into(holder.child_iv);
            }
        } else {
            // This branch colours the whole text with setTextColor, while the active branch uses a
            // span. The child's details are cleared, so a reused row shows none of another device.
            holder.mDeviceStatus.setText("Devcie Status: OFF");
            holder.mDeviceStatus.setTextColor(Color.RED);
            holder.child_name_tv.setText("");
            holder.battery_status_tv.setText("");
            Picasso.with(ctx).cancelRequest(holder.child_iv);
            holder.child_iv.setImageResource(R.drawable.child_placeholder);
        }
        // A new listener is attached on every bind and captures the position this row had when it
        // was bound.
        holder.dash_board_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Activity) ctx).finish();
                // Casting ctx to Activity requires the adapter to be built with an Activity
                // context. Because finish only schedules closing, the saves and startActivity
                // below still run.
                dataManager.saveChildDeviceID(selectDeviceModel.get(position).getDevice_id());
                dataManager.saveChildProfileImage(selectDeviceModel.get(position).getChild_image());
                dataManager.saveChildName(selectDeviceModel.get(position).getChild_name());
                dataManager.saveChildDOB(selectDeviceModel.get(position).getDate_of_birth());
                Intent intent = new Intent(ctx, MainActivity.class);
                intent.putExtra("UserID", selectDeviceModel.get(position).getUser_id());
                intent.putExtra("DeviceID", selectDeviceModel.get(position).getDevice_id());
                intent.putExtra("batteryStatus", selectDeviceModel.get(position).getChild_battery_status());
                Log.e("check", selectDeviceModel.get(position).getDevice_id());
                ctx.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if setSelectDevice has not supplied a list yet.
        return selectDeviceModel.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mDeviceName;
        TextView mDeviceStatus;
        TextView battery_status_tv;
        ImageView dash_board_iv;
        ImageView delete_iv;
        ImageView child_iv;
        TextView child_name_tv;


        public ViewHolder(final View itemView) {
            super(itemView);
            battery_status_tv = itemView.findViewById(R.id.battery_status_tv);
            mDeviceName = (TextView) itemView.findViewById(R.id.devicename);
            mDeviceStatus = (TextView) itemView.findViewById(R.id.devicestatus);
            dash_board_iv = (ImageView) itemView.findViewById(R.id.dash_board_iv);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            child_iv = itemView.findViewById(R.id.child_iv);
            child_name_tv = itemView.findViewById(R.id.child_name_tv);
        }
    }


}
