/*
 * Shows a history of reminders, each row with a type, date, time and a description that can be
 * expanded or collapsed. Row headers alternate between two colours by position. A tap on a row's
 * delete icon sends a delete request to the server, and the reminder is removed and the list
 * redrawn only when the server reports success. A tap on the edit icon goes to the
 * ReminderEditedListner given at construction, together with the adapter position. getItemCount,
 * binding and both click paths read the list passed to setApps.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONObject;

import sydazo.parentalvalues.Models.Reminder;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class ReminderHistoryListAdapter extends RecyclerView.Adapter<ReminderHistoryListAdapter.ViewHolder> {
    Context ctx;
    List<Reminder> reminderList;
    DataManager dataManager;
    MyUtils myUtils;
    /**
     * May be null, in which case edit taps do nothing.
     */
    ReminderEditedListner reminderEditedListner;

    public ReminderHistoryListAdapter(Context ctx, ReminderEditedListner mreminderEditedListner) {
        this.ctx = ctx;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
        this.reminderEditedListner = mreminderEditedListner;
    }

    /**
     * Keeps the given list itself, so deletions made here also change the caller's list. No change
     * notification is sent, so a caller replacing the list must notify the adapter.
     */
    public void setApps(List<Reminder> reminderList) {
        this.reminderList = reminderList;
    }

    @Override
    public ReminderHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_history_list_item, parent, false);

        return new ReminderHistoryListAdapter.ViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Odd positions get the first colour and even positions the second, so rows 0, 1 and 2
        // come out yellow, blue, yellow.
        if (position % 2 == 1) {  //blue

            holder.title_ll.setBackgroundColor(Color.parseColor("#296FB7"));
        } else { //yellow

            holder.title_ll.setBackgroundColor(Color.parseColor("#FEC226"));
        }


        Reminder reminder = reminderList.get(position);
        holder.time_tv.setText("Time: " + reminder.getReminder_time());
        holder.expandableTextView.setText(reminder.getReminder_desc());
        holder.date_tv.setText("Date: " + reminder.getReminder_date());
        holder.reminder_type_tv.setText(reminder.getReminder_type());

        // Set on every bind, so each holder's text view uses the overshoot curve when it expands
        // or collapses.
        holder.expandableTextView.setInterpolator(new OvershootInterpolator());
    }


    @Override
    public int getItemCount() {

        return reminderList.size();
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same row.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }


    /**
     * Serves as the click listener for the expand toggle, the delete icon and the edit icon, and
     * tells them apart by view id.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView reminder_type_tv, time_tv, date_tv;
        ImageView edit_iv, delete_iv;
        ExpandableTextView expandableTextView;
        ImageButton expand_collapse;
        LinearLayout title_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            reminder_type_tv = (TextView) itemView.findViewById(R.id.reminder_type_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);
            edit_iv = (ImageView) itemView.findViewById(R.id.edit_iv);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            expand_collapse = (ImageButton) itemView.findViewById(R.id.expand_collapse);
            expand_collapse.setOnClickListener(this);
            expandableTextView = (ExpandableTextView) itemView.findViewById(R.id.expandableTextView);
            title_ll = (LinearLayout) itemView.findViewById(R.id.title_ll);
            delete_iv.setOnClickListener(this);
            edit_iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time rather than captured at bind, so it reflects the row's current
            // place in the list.
            int position = getAdapterPosition();

            switch (view.getId()) {
                case R.id.expand_collapse:
                    // Toggles based on the text view's own current state. The list holds nothing
                    // about expansion.
                    if (expandableTextView.isExpanded()) {
                        expandableTextView.collapse();
                    } else {
                        expandableTextView.expand();
                    }

                    break;
                case R.id.delete_iv:

                    String reminder_id = reminderList.get(position).getReminder_id();
                    // The id and the position come from the same entry. deleteReminder reads that
                    // entry again by position before sending.
                    deleteReminder(reminder_id, position);
                    break;
                case R.id.edit_iv:
                    String sub_reminder_id = reminderList.get(position).getReminder_id();
                    // Only the position is handed over, and the adapter changes nothing itself on
                    // edit.
                    if (reminderEditedListner != null)
                        reminderEditedListner.onReminderEdited(position);

                    break;

            }

        }
    }


    /**
     * Asks the server to delete one reminder for the stored parent and child device. On success
     * the reminder that was at pos is dropped locally.
     */
    private void deleteReminder(String reminder_id, final int pos) {

        // Fetched by position now, while pos still matches the tapped row.
        final Reminder reminder = reminderList.get(pos);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the stored parent id and child-device id along with the reminder
            // id.
            jsonObject.put("parent_id", dataManager.getUserID());

            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("reminder_id", reminder_id);

        } catch (Exception e) {
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.service.example/services/Parent_child_reminder/delete_reminder")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {


                        Log.v("str", response.toString());
                        try {
                            // A missing status or message key makes getString throw. The catch
                            // below logs it and the list stays untouched.
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // Both fields must match exactly. Any other reply, even one with
                            // status 200, is ignored with no toast and no change to the list.
                            if (status.equals("200") && message.equals("Success")) {

                                myUtils.showToast("Reminder Deleted Successfully");
                                // Removes the reminder taken at click time, wherever it now
                                // is, then redraws the whole list.
                                reminderList.remove(reminder);
                                notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());

                        }


                    }

                    @Override
                    public void onError(ANError anError) {

                        Toasty.error(ctx, "Not Deleted", Toast.LENGTH_SHORT, true).show();

                    }
                });


    }

    /**
     * Implemented by the owner to handle edit taps. It receives the adapter position of the tapped
     * row.
     */
    public interface ReminderEditedListner {

        void onReminderEdited(int position);
    }
}
