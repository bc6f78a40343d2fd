/*
 * Shows contacts in a RecyclerView, each row with a name, a number and a formatted date and time,
 * and lets the user tap a row to allow or block that number with a JSON POST. setContacts must run
 * before the list is shown. It keeps the caller's list as the displayed list and copies it into
 * arraylist, the full set that filter searches. filter rewrites the displayed list in place from
 * that copy, so row taps read numbers from the filtered list by adapter position. Both dialog
 * choices send the same body and show a toast when the reply reports success.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import sydazo.parentalvalues.Models.ContactsModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private Context ctx;
    MyUtils myUtils;
    DataManager dataManager;
    private List<ContactsModel> contactsModelList;
    /**
     * Full copy taken in setContacts. filter reads it but never changes it, so clearing the search
     * brings back every contact in its first order.
     */
    private ArrayList<ContactsModel> arraylist;
    private String Name,Number,Time;
    private int position;
    private Boolean changeColor = false;

    public ContactsAdapter(Context ctx) {
        this.ctx = ctx;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
    }

    /**
     * The list is kept by reference, so filter later clears and refills the caller's own list.
     * Calling this again replaces both the displayed list and the full copy.
     */
    public void setContacts(List<ContactsModel> Contacts)
    {
        contactsModelList = Contacts;
        this.arraylist = new ArrayList<ContactsModel>();
        this.arraylist.addAll(contactsModelList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewcontacts, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Name, Number and Time are fields, but they only hold the current row's values while this
        // call runs.
        Name = contactsModelList.get(position).getContacts_name();
        Number = contactsModelList.get(position).getContacts_number();
        Time = contactsModelList.get(position).getDate_time();

        holder.mName.setText(Name);
        holder.mNumber.setText(Number);

        // The same raw Time string feeds both MyUtils formatters. The date is shown first, then
        // the time, joined by one space.
        String date = myUtils.convertToDateShowFormat(Time);

        String time = myUtils.getFormatedTime(Time);
        // If setting the text throws, the exception is logged and the row keeps the name and
        // number already set.
        try {
            holder.mTime.setText(date+" "+ time);
        }catch (Exception e){
            Log.v("Crash",e.getMessage());
        }


        if(changeColor == true) {
            holder.mName.setTextColor(Color.BLACK);
        }
    }

    /**
     * Finds the row's three text views and makes main_item_ll the click target, with this holder
     * as its listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView mName,mNumber,mTime;
        LinearLayout main_item_ll;
        public ViewHolder(View itemView) {
            super(itemView);
            mName=((TextView)itemView.findViewById(R.id.name));
            mNumber = ((TextView)itemView.findViewById(R.id.number));
            mTime = ((TextView)itemView.findViewById(R.id.datetime));
            main_item_ll = (LinearLayout)itemView.findViewById(R.id.main_item_ll);
            main_item_ll.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.main_item_ll:
                    // The position is read once, when the row is tapped. Both button listeners
                    // capture it and look the number up again in contactsModelList when pressed.
                    final int adapterPosition = getAdapterPosition();
                    // No position while the list is laid out again after a search.
                    if (adapterPosition == RecyclerView.NO_POSITION) break;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                    LayoutInflater inflater = LayoutInflater.from(ctx);
                    View dialogView = inflater.inflate(R.layout.custom_allow_block_dialog, null);
                    dialogBuilder.setView(dialogView);
                    // The dialog is created before the buttons are wired, so each listener can
                    // dismiss it right after starting its request without waiting for the reply.
                    final AlertDialog b = dialogBuilder.create();

                    TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
                    title_tv.setText(contactsModelList.get(adapterPosition).getContacts_number());

                    RelativeLayout allow_rl = (RelativeLayout) dialogView.findViewById(R.id.allow_rl);
                    allow_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Allow maps to unblockNumber.
                            unblockNumber(contactsModelList.get(adapterPosition).getContacts_number());
                            b.dismiss();
                        }
                    });
                    RelativeLayout block_rl = (RelativeLayout) dialogView.findViewById(R.id.block_rl);
                    block_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Block maps to blockNumber.
                            blockNumber(contactsModelList.get(adapterPosition).getContacts_number());
                            b.dismiss();
                        }
                    });
                    b.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which after filter holds only the matching contacts.
        return contactsModelList.size();
    }

    /**
     * Lower-cases the query with the default locale and keeps a contact when its lower-cased name
     * or number contains it. For example, "12" keeps a contact numbered 555-0123. An empty query
     * restores every contact.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        contactsModelList.clear();
        if (charText.length() == 0) {
            contactsModelList.addAll(arraylist);
        }else {
            if ( arraylist!=null) {
                for (ContactsModel contactsModel : arraylist) {
                    if (contactsModel.getContacts_name().toLowerCase(Locale.getDefault()).contains(charText) ||
                            contactsModel.getContacts_number().toLowerCase(Locale.getDefault()).contains(charText)) {
                        contactsModelList.add(contactsModel);
                    }
                }
            }
        }
        // A full redraw is needed because the displayed list was changed in place.
        notifyDataSetChanged();
    }

    /**
     * Returns the text with each match of search coloured blue, matching against an accent-free
     * lower-case copy of the text. search is used as given, so it only matches when it is already
     * lower case and has no accents. A null or empty search returns the text unchanged.
     */
    public static CharSequence highlightText(String search, String originalText) {

        if(search==null || search.equalsIgnoreCase(""))
            return originalText;

        // ignore case and accents
        String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();

        int start = normalizedText.indexOf(search);
        if (start < 0) {
            // not found, nothing to do
            return originalText;
        } else {
            // highlight each appearance in the original text
            // while searching in normalized text
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                // Indices come from the normalized copy, so both ends are clamped to the
                // original's length to keep setSpan within the text.
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + search.length(), originalText.length());

                highlighted.setSpan(new ForegroundColorSpan(Color.BLUE), spanStart, spanEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The next search starts at the previous match's end, so matches never overlap:
                // "aa" in "aaaa" gives spans 0–2 and 2–4, and then indexOf returns -1.
                start = normalizedText.indexOf(search, spanEnd);
            }

            return highlighted;
        }
    }
    /**
     * Posts a block request for the number at medium priority. The listener runs when the reply
     * arrives. The confirmation toast only shows when status is the string "200" and message is
     * "Success".
     */
    private void blockNumber(String phoneNumber) {
        final JSONObject jsonObject = new JSONObject();
        try {
            // The body holds the parent user id and the child device id from DataManager, the type
            // CALL and the number. If a put throws, the request is still sent with the keys
            // already added.
            jsonObject.put("parent_id",dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());
            jsonObject.put("blocked_type","CALL");
            jsonObject.put("phone_number",phoneNumber);

        }catch (Exception e){
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.app-backend.example/services/Parent_child_calls/Child_Contact_blocked")
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str",response.toString());

                        try {
                            // getString throws if either key is missing. That is logged, and the
                            // handler ends without a toast.
                            String status = response.getString("status");
                            String message = response.getString("message");

                            if (status.equals("200") && message.equals("Success")) {
                                myUtils.showToast("Number Blocked Successfully");


                            }

                        }catch (Exception e)
                        {
                            Log.v("ExceptionDeviceInfo",e.getMessage());
                        }
                    }
                    @Override
                    public void onError(ANError error) {

                        // On a network or HTTP failure, the error body itself becomes the toast
                        // text.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }

    /**
     * Sends the same body as blockNumber to the unblock endpoint. On success it also redraws the
     * rows from the current displayed list.
     */
    private void unblockNumber(String phoneNumber) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id",dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());
            jsonObject.put("blocked_type","CALL");
            jsonObject.put("phone_number",phoneNumber);

        }catch (Exception e){
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.app-backend.example/services/Parent_child_calls/Child_Contact_Unblocked")
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str",response.toString());

                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");

                            if (status.equals("200") && message.equals("Success")) {
                                myUtils.showToast("Number Unblocked Successfully");
                                notifyDataSetChanged();

                            }

                        }catch (Exception e)
                        {
                            Log.v("ExceptionDeviceInfo",e.getMessage());
                        }
                    }
                    @Override
                    public void onError(ANError error) {

                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }
}
