/*
 * Lists the SMS keywords that can be blocked and lets the parent allow or block each one for the
 * selected child device. The list arrives through setBlockApps, and onBindViewHolder shows each
 * keyword with its category icon. Tapping a row opens a two-button dialog; each button marks the
 * row's appicon view at once and passes the keyword to allowMessageKeyWord or blockMessageKeyWord.
 * Those methods POST the parent id, child device id and keyword as JSON through AndroidNetworking,
 * and show a toast on a "200"/"Success" reply.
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

public class BlockMessageKeyWordsListAdapter extends RecyclerView.Adapter<BlockMessageKeyWordsListAdapter.ViewHolder> {
    private String Keyword;
    private String Appicon;
    Context ctx;
    MyUtils myUtils;


    DataManager dataManager;
    /**
     * Set only by setBlockApps and read by position when binding, counting and clicking, so it
     * must be set before the RecyclerView first calls getItemCount.
     */
    List<BlockedKeyWords> keyWordsArrayList;

    /**
     * The context is shared by Picasso, the AlertDialog builder, DataManager and MyUtils, so it
     * has to be able to host a dialog, which in practice means an Activity.
     */
    public BlockMessageKeyWordsListAdapter(Context context) {
        ctx = context;
        dataManager = new DataManager(context);
        myUtils = new MyUtils(context);
    }



    /**
     * Keeps the caller's list itself and does not notify the adapter, so the caller must call a
     * notify method after setting or changing it.
     */
    public void setBlockApps(List<BlockedKeyWords> blockapps) {
        this.keyWordsArrayList = blockapps;


    }

    /**
     * viewType carries the row position (see getItemViewType) and is ignored here; every row
     * inflates the same layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.block_message_keys_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keyword is shared by all rows and is overwritten on every bind, so it only holds the
        // most recently bound keyword.
        Keyword = keyWordsArrayList.get(position).getKeyword();


        holder.keywords_tv.setText(Keyword);
        // Picasso loads the icon asynchronously, so the image can arrive after the text is shown.
        // An empty icon path is not loaded, since Picasso refuses an empty path.
        if (!keyWordsArrayList.get(position).getIcon_image().equals("")) {
            Picasso.with(ctx).load(keyWordsArrayList.get(position).getIcon_image()).into(holder.cat_icon);
        }


    }

    @Override
    public int getItemCount() {
        return keyWordsArrayList.size();
    }

    /**
     * The whole row view is the click target, so a tap anywhere on the row opens the allow/block
     * dialog.
     */
    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView keywords_tv;
        private ImageView appicon, cat_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            keywords_tv = (TextView) itemView.findViewById(R.id.keywords_tv);
            appicon = (ImageView) itemView.findViewById(R.id.appicon);
            cat_icon = (ImageView) itemView.findViewById(R.id.cat_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read once at tap time and captured by both dialog buttons, so each
            // button acts on the keyword the row showed when it was tapped.
            final int position = getAdapterPosition();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View dialogView = inflater.inflate(R.layout.custom_allow_block_dialog, null);
            dialogBuilder.setView(dialogView);

            final AlertDialog b = dialogBuilder.create();
            TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
            title_tv.setText(keyWordsArrayList.get(position).getKeyword());

            RelativeLayout allow_rl = (RelativeLayout) dialogView.findViewById(R.id.allow_rl);
            allow_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the row's appicon changes: the list item is not updated and
                    // onBindViewHolder never touches appicon, so this marker lives only in the row
                    // view and stays even if the request below fails.
                    appicon.setBackgroundResource(R.drawable.round_tick);
                    allowMessageKeyWord(keyWordsArrayList.get(position).getKeyword());
                    b.dismiss();
                }
            });
            RelativeLayout block_rl = (RelativeLayout) dialogView.findViewById(R.id.block_rl);
            block_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appicon.setBackgroundResource(R.drawable.block_icon);
                    blockMessageKeyWord(keyWordsArrayList.get(position).getKeyword());
                    b.dismiss();
                }
            });
            // show() returns at once; a request is sent only when a button is pressed, and closing
            // the dialog any other way sends nothing.
            b.show();

        }
    }

    // One view type per row, so rows are never recycled into other positions
    @Override
    public int getItemViewType(int position) {
        return position;


    }

    /**
     * Builds the body {parent_id, child_device_id, keyword} from DataManager and the chosen
     * keyword, then POSTs it to the unblock endpoint. The call is asynchronous, so this method
     * returns before the reply arrives.
     */
    private void allowMessageKeyWord(String keyword) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

            jsonObject.put("keyword", keyword);
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.service.example/services/Parent_child_message/unblocked_sms_keyword")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {
                            // getString throws when a key is absent, so a reply without status or
                            // message goes to the catch below and is only logged.
                            String status = response.getString("status");
                            String message = response.getString("message");

                            // Both values are compared as strings.
                            // {"status":"200","message":"Success"} passes, and so does a numeric
                            // 200, because getString turns it into "200". Any other status or
                            // message gives no feedback at all.
                            if (status.equals("200") && message.equals("Success")) {
                                myUtils.showToast("Allowed Successfully");
                            }

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network and HTTP failures land here, and the toast shows the error body
                        // exactly as received.
                        myUtils.showToast(anError.getErrorBody());
                    }
                });
    }



    /**
     * Same request shape as allowMessageKeyWord, sent to the block endpoint. It shows "Blocked
     * Successfully" under the same status/message rule.
     */
    private void blockMessageKeyWord(String keyword) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

            jsonObject.put("keyword", keyword);
        } catch (Exception e) {
            e.getMessage();
        }
        // The dialog has already set the row icon, so no reply, success or failure, changes what
        // the row shows.
        AndroidNetworking.post("https://admin.service.example/services/Parent_child_message/blocked_sms_keyword")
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
