/*
 * Lists the child's apps, each with a switch, and sends every switch change to the server. A
 * stored status of "0" shows the switch on and any other status shows it off. The change listener
 * flips the stored status, sets the switch to match and posts the new status with the app's name
 * and package through postAppStatus. setBlockApps has to be called before the adapter is attached,
 * because getItemCount and binding read the list directly.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import org.json.JSONObject;

import sydazo.parentalvalues.Constants.API;
import sydazo.parentalvalues.Models.BlockAppsModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BlockAppsAdapter extends RecyclerView.Adapter<BlockAppsAdapter.ViewHolder> {
    /**
     * Appname, Appicon and Appstatus are overwritten on every bind and hold only the values of the
     * last row bound.
     */
    private String Appname,Apppackage,Appicon,Appstatus;
    List<BlockAppsModel> BlockApps;
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;
    /**
     * ctx is used for Picasso and string lookups; dataManager supplies the parent id and child
     * device id for each request, and myUtils shows the toasts.
     */
    Context ctx;
    DataManager dataManager;
    MyUtils myUtils;
    public BlockAppsAdapter(Context ctx){
        this.ctx=ctx;
        dataManager=new DataManager(ctx);
        myUtils=new MyUtils(ctx);
    }

    public void setBlockApps(List<BlockAppsModel> blockApps){
        this.BlockApps=blockApps;
    }

    @NonNull
    @Override
    public BlockAppsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewblockedapps,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BlockAppsAdapter.ViewHolder holder, final int position) {
        // Removing the old listener first stops the setChecked call in bind from firing the
        // listener of the row this holder showed before, which would post that app's status.
        holder.mappstatus.setOnCheckedChangeListener(null);
        holder.bind(position);

            Appname = BlockApps.get(position).getApp_name();
            Appicon = BlockApps.get(position).getApp_icon();
            Appstatus = BlockApps.get(position).getApp_status();

            holder.mappname.setText(Appname);
            // An empty icon URL cancels any pending load and clears the image, so a recycled row
            // does not keep another app's icon.
            if (!Appicon.equals("")) {
                Picasso.with(ctx).load(Appicon).into(holder.mappicon);
            } else {
                Picasso.with(ctx).cancelRequest(holder.mappicon);
                holder.mappicon.setImageDrawable(null);
            }

                // The listener ignores b and decides from the stored status. When the status is
                // "0" (switch shown on), it stores and posts "1"; otherwise it stores and posts
                // "0". The setChecked calls put the switch where bind would put it for the new
                // status, and position is the value captured when this row was bound.
                holder.mappstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (BlockApps.get(position).getApp_status().equals("0")) {
                                holder.mappstatus.setChecked(false);
                                BlockApps.get(position).setApp_status("1");

                                String appName  = BlockApps.get(position).getApp_name();
                                String appPackageName  = BlockApps.get(position).getPackage_name();
                                String appStatus = "1";
                                postAppStatus(appName,appPackageName,appStatus);
                            } else {

                                String appName  = BlockApps.get(position).getApp_name();
                                String appPackageName  = BlockApps.get(position).getPackage_name();
                                String appStatus = "0";
                                holder.mappstatus.setChecked(true);
                                BlockApps.get(position).setApp_status("0");
                                postAppStatus(appName,appPackageName,appStatus);

                            }
                    }
                });

    }

    @Override
    public int getItemCount() {
        return BlockApps.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Position 0 reports TYPE_HEADER and every other position reports TYPE_ITEM;
        // onCreateViewHolder inflates the same row layout for both types.
        if (isPositionHeader(position))

            return TYPE_HEADER;
        return TYPE_ITEM;

    }

    /*Helper method to know which position the header view should be located at*/
    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mappname;
        private ImageView mappicon;
        private SwitchCompat mappstatus;
        public ViewHolder(View itemView) {
            super(itemView);
            mappname = (TextView) itemView.findViewById(R.id.appname);
            mappicon = (ImageView) itemView.findViewById(R.id.appicon);
            mappstatus=(SwitchCompat)itemView.findViewById(R.id.app_switch);
            itemView.setOnClickListener(this);
        }

        /**
         * Sets the switch from the stored status at this position: "0" turns it on and any other
         * value turns it off.
         */
        public void bind(int position) {
            if (BlockApps.get(position).getApp_status().equals("0")){
                mappstatus.setChecked(true);
            }else{
                mappstatus.setChecked(false);
            }
        }

        @Override
        public void onClick(View view) {
            this.getAdapterPosition();
        }

    }


    private void SendData(final BlockAppsModel blockAppsModel) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(API.base("https://db.appworks.example/"))
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        API api = retrofit.create(API.class);
        Call<BlockAppsModel> call = api.blockapp(blockAppsModel);
        call.enqueue(new Callback<BlockAppsModel>() {
            @Override
            public void onResponse(Call<BlockAppsModel> call, Response<BlockAppsModel> response) {


                if(response.code()==200)
                {
                    myUtils.showToast(ctx.getString(R.string.app_blocked_message));
                }
                if(response.code()==404){
                    myUtils.showToast(ctx.getString(R.string.error));
                }

            }

            @Override
            public void onFailure(Call<BlockAppsModel> call, Throwable t) {
                myUtils.showToast(t.toString());
            }
        });
    }

    /**
     * Builds a JSON body from the stored parent id and child device id plus the app's name,
     * package and new status, and posts it. The confirmation toast appears only for status "200"
     * with message "Success."; other replies are only logged.
     */
    private void postAppStatus(String appName,String appPackageName,String appStatus){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("app_name", appName);
            jsonObject.put("package_name", appPackageName);
            jsonObject.put("app_status", appStatus);
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.familyguard.example/services/Parent_child_apps/parament_blocked_unblocked_apps")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equals("200") && message.equals("Success.")) {
                                myUtils.showToast("App Status Updated");
                            }

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // On failure the server's error body is shown, and the model keeps the
                        // status set before the request was sent.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }


}
