/*
 * Shows a list of blocked web addresses, each with an allow button, and asks the server to unblock
 * the address whose button is tapped. The caller passes in the list through setBlockedUrls before
 * the view queries the adapter. onBindViewHolder fills each row and wires its button, which checks
 * connectivity and then calls allowWebUrl. That method posts the ids from DataManager along with
 * the address. On a success reply it removes the matching entry from the same list and refreshes
 * the whole view.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import org.json.JSONObject;

import sydazo.parentalvalues.Models.WebBlockedUrls;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class WebExceptionsAdapter extends RecyclerView.Adapter<WebExceptionsAdapter.MainListItem> {

    /**
     * Held by reference: a successful unblock removes entries from the caller's own list.
     */
    private List<WebBlockedUrls> blockedUrlsList ;
    private Context ctx;

    /**
     * Supplies the parent and child-device ids sent with each unblock request.
     */
    DataManager dataManager;
    MyUtils myUtils;
    public WebExceptionsAdapter(Context ctx) {
        this.ctx = ctx;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
    }

    /**
     * No change notification is sent here, so a list set after the view is shown appears only once
     * the adapter is refreshed.
     */
    public void setBlockedUrls(List<WebBlockedUrls> blockedUrlsList) {
        this.blockedUrlsList = blockedUrlsList;

    }

    @Override
    public MainListItem onCreateViewHolder(ViewGroup parent, int viewType) {

            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.restricted_numbers_list_item, parent, false);
            return new MainListItem(mainView);

    }

    @Override
    public void onBindViewHolder(MainListItem holder, final int position){

        String url = blockedUrlsList.get(position).getUrl();
        holder.number_tv.setText(url);

        // The position is the one captured at bind time. The address is read from the list when
        // the tap happens, and an offline tap only shows a toast.
        holder.allow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUtils.isNetworkAvailable()){
                    allowWebUrl(blockedUrlsList.get(position).getUrl());
                } else {
                    myUtils.showToast(ctx.getString(R.string.no_internet_toast));
                }

            }
        });

    }




    private void allowWebUrl(final String url){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());
            jsonObject.put("url",url);

        }catch (Exception e){
            e.getMessage();
        }



        AndroidNetworking.post("https://admin.example/services/Parent_child_internethistory/webcontrol_unblock_url")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str",response.toString());
                        try {

                            String status = response.getString("status");
                            String message = response.getString("message");

                            // Both fields must match exactly, and any other reply leaves the list
                            // untouched. A missing key throws and is logged by the catch below.
                            if (status.equals("200") && message.equals("Success")){

                                myUtils.showToast("Allowed Successfully");
                                // drop the entry whose url was unblocked
                                for (int i = 0; i < blockedUrlsList.size(); i++) {
                                    // Matching by address rather than by the tapped position
                                    // removes the right row even if the list shifted during the
                                    // request. With [a, b, a], unblocking a drops only index 0
                                    // because of the break.
                                    if (TextUtils.equals(url, blockedUrlsList.get(i).getUrl())) {
                                        blockedUrlsList.remove(i);
                                        break;
                                    }
                                }
                                // The whole list is redrawn, so rows below the removed one rebind
                                // with their new positions.
                                notifyDataSetChanged();



                            }
                        }catch (Exception e){
                            Log.v("ExceptionDeviceInfo",e.getMessage());

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Shows the raw error body of the failed request as the toast text.
                        myUtils.showToast(anError.getErrorBody());

                    }

                });



    }


    @Override
    public int getItemCount() {
        // Throws if setBlockedUrls was never called, since the list starts null.
        return blockedUrlsList.size();
    }


    public class MainListItem extends RecyclerView.ViewHolder {

        protected TextView number_tv;
        protected ImageView allow_iv;

        protected MainListItem(View view) {
            super(view);
            number_tv = (TextView) view.findViewById(R.id.number_tv);
            allow_iv = (ImageView) view.findViewById(R.id.allow_iv);

        }

    }


}
