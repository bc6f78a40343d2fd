/*
 * Lists web-filter keywords with their current allow/block state and lets the parent switch each
 * one for the selected child device. Each BlockedKeyWords item carries the state as a string ("1"
 * blocked, anything else allowed), and onBindViewHolder turns it into the status icon. A row tap
 * opens an allow/block dialog; the chosen button updates the icon and the item's status together,
 * then POSTs the parent id, child device id and keyword to the matching webcontrol endpoint. A
 * "200"/"Success" reply shows a toast; other replies are only logged, and errors are toasted.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import org.json.JSONObject;

import sydazo.parentalvalues.Models.BlockedKeyWords;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class BlockWebKeyWordsListAdapter extends RecyclerView.Adapter<BlockWebKeyWordsListAdapter.ViewHolder> {
    private String Keyword;
    private String Appicon;
    Context ctx;
    MyUtils myUtils;


    DataManager dataManager;
    /**
     * Supplied only through setBlockApps. The dialog buttons write status changes straight into
     * these items, so the caller's list reflects the parent's choices.
     */
    List<BlockedKeyWords> webKeyWordsArrayList;

    public BlockWebKeyWordsListAdapter(Context context) {
        ctx = context;
        dataManager = new DataManager(context);
        myUtils = new MyUtils(context);
    }



    /**
     * Keeps the caller's list itself and does not notify the adapter; the caller must notify after
     * setting or replacing it.
     */
    public void setBlockApps(List<BlockedKeyWords> blockapps) {
        this.webKeyWordsArrayList = blockapps;


    }

    /**
     * viewType is the row position and is ignored; every row uses the same web keyword layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.block_web_keys_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keyword is one shared field, overwritten on every bind.
        Keyword = webKeyWordsArrayList.get(position).getKeyword();


        holder.keywords_tv.setText(Keyword);
        // An empty icon path is not loaded, since Picasso refuses an empty path.
        if (!webKeyWordsArrayList.get(position).getIcon_image().equals("")) {
            Picasso.with(ctx).load(webKeyWordsArrayList.get(position).getIcon_image()).into(holder.cat_icon);
        }
        // Status "1" sets the block icon; any other value sets the tick.
        // getKeyWordStatus must not return null here. Each position has its own view type, so a
        // block icon set here cannot carry over into another row.
        if(webKeyWordsArrayList.get(position).getKeyWordStatus().equals("1")){
            holder.status_iv.setBackgroundResource(R.drawable.block_icon);
        } else {
            holder.status_iv.setBackgroundResource(R.drawable.round_tick);
        }


    }

    @Override
    public int getItemCount() {
        return webKeyWordsArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView keywords_tv;
        /**
         * status_iv shows the allow/block state and cat_icon shows the keyword's category image.
         */
        private ImageView status_iv, cat_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            keywords_tv = (TextView) itemView.findViewById(R.id.keywords_tv);
            status_iv = (ImageView) itemView.findViewById(R.id.status_iv);
            cat_icon = (ImageView) itemView.findViewById(R.id.cat_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Captured once so both dialog buttons work on the row that was tapped, even though
            // the dialog outlives this call.
            final int position = getAdapterPosition();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View dialogView = inflater.inflate(R.layout.custom_allow_block_dialog, null);
            dialogBuilder.setView(dialogView);

            final AlertDialog b = dialogBuilder.create();
            TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
            title_tv.setText(webKeyWordsArrayList.get(position).getKeyword());

            RelativeLayout allow_rl = (RelativeLayout) dialogView.findViewById(R.id.allow_rl);
            allow_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and the row's status change immediately, before the server
                    // replies, and are not reverted on failure.
                    status_iv.setBackgroundResource(R.drawable.round_tick);
                    // Writing "0" makes a later rebind of this row take the tick branch, because
                    // every value other than "1" binds as allowed.
                    webKeyWordsArrayList.get(position).setKeyWordStatus("0");
                    allowWebKeyWord(webKeyWordsArrayList.get(position).getKeyword());
                    b.dismiss();
                }
            });
            RelativeLayout block_rl = (RelativeLayout) dialogView.findViewById(R.id.block_rl);
            block_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    status_iv.setBackgroundResource(R.drawable.block_icon);
                    // Writing "1" keeps the block icon when the row is bound again, so the change
                    // survives scrolling even before the server replies.
                    webKeyWordsArrayList.get(position).setKeyWordStatus("1");
                   blockWebKeyWord(webKeyWordsArrayList.get(position).getKeyword());
                    b.dismiss();
                }
            });
            // Nothing is sent until one of the two buttons is pressed; closing the dialog
            // otherwise leaves the icon and status unchanged.
            b.show();

        }
    }

    // One view type per row, so rows are never recycled into other positions
    @Override
    public int getItemViewType(int position) {
        return position;


    }

    /**
     * Builds {parent_id, child_device_id, keyword} from DataManager and the keyword, then POSTs it
     * asynchronously to the unblock endpoint. The result only shows up as a toast or a log entry.
     */
    private void allowWebKeyWord(String keyword) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

            jsonObject.put("keyword", keyword);
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.service.example/services/Parent_child_internethistory/webcontrol_unblock_keyword")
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

                            // A reply passes only if status reads "200" and message reads exactly
                            // "Success"; a numeric 200 also passes, because getString turns it
                            // into text.
                            if (status.equals("200") && message.equals("Success")) {
                                myUtils.showToast("Allowed Successfully");
                            }

                        } catch (Exception e) {
                            // Reached when status or message is missing or not readable; the
                            // item's status has already been changed locally.
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Shows the server's error body as the toast text for network or HTTP
                        // failures; the local status stays as the dialog set it.
                        myUtils.showToast(anError.getErrorBody());
                    }
                });
    }



    /**
     * Same body and reply handling as allowWebKeyWord, sent to the block endpoint and confirmed
     * with "Blocked Successfully".
     */
    private void blockWebKeyWord(String keyword) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

            jsonObject.put("keyword", keyword);
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.service.example/services/Parent_child_internethistory/webcontrol_block_keyword")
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
                            if (status.equals("200") && message.equals("Success")) {
                                myUtils.showToast("Blocked Successfully");
                            }

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        myUtils.showToast(anError.getErrorBody());
                    }
                });

    }
}
