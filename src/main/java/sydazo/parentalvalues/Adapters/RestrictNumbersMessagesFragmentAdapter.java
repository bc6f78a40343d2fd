/*
 * Lists the phone numbers blocked for messages and lets the parent unblock one by tapping the
 * allow icon on its row. A tap first checks connectivity. It then posts the parent id,
 * child-device id, the number and the MESSAGE block type to the unblock service. Only a reply
 * whose status is "200" and whose message is "Success" removes the number from the list and
 * redraws it. Other replies change nothing, and a failed request shows the error body as a toast.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class RestrictNumbersMessagesFragmentAdapter extends RecyclerView.Adapter<RestrictNumbersMessagesFragmentAdapter.MainListItem> {

    /**
     * Set through setBlockNumbers and kept by reference. getItemCount and binding read it
     * directly, so it must be set before the RecyclerView uses the adapter.
     */
    private List<String> blockedNumbersList;
    private Context ctx;
    DataManager dataManager;
    MyUtils myUtils;

    public RestrictNumbersMessagesFragmentAdapter(Context context)
    {

        this.ctx=context;
        dataManager=new DataManager(context);
        myUtils=new MyUtils(context);
    }

    /**
     * Sends no change notification, so a caller replacing the list must notify the adapter.
     */
    public void setBlockNumbers(List<String> blockedNumbersList)
    {
        this.blockedNumbersList=blockedNumbersList;
    }



    @Override
    public MainListItem onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate( R.layout.restricted_numbers_list_item,parent,false);
        return new MainListItem(view);
    }

    @Override
    public void onBindViewHolder(final MainListItem holder, final int position) {

        // The listener captures this number, so a tap acts on the number bound to the row, not on
        // a position looked up later.
        final String bNumber=blockedNumbersList.get(position);
        holder.number_tv.setText(bNumber);

        // The listener is attached again on every bind. A tap unblocks the number the row shows.
        holder.allow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network no request is made, and only the no-internet toast appears.
                if(myUtils.isNetworkAvailable())
                {

                    unblockNumber(bNumber);

                }else
                {

                    myUtils.showToast(ctx.getString(R.string.no_internet_toast));
                }



            }
        });
    }
    /**
     * Sends one unblock request. The matching list entry is removed only after the server
     * confirms.
     */
    private void unblockNumber(final String phoneNumber)
    {


        JSONObject jsonObject=new JSONObject();
        try
        {
            jsonObject.put("parent_id", dataManager.getUserID());

            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            // This block type separates the request from the call adapter's, which posts to the
            // same service.
            jsonObject.put("blocked_type", "MESSAGE");
            jsonObject.put("phone_number", phoneNumber);


        }catch (Exception e)
        {
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.service.example/services/Parent_child_calls/Child_Contact_Unblocked")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.v("str",response.toString());
                        //Handle Response

                        try
                        {
                            // A missing key throws, the catch below logs it, and the list stays as
                            // it was.
                            String status=response.getString("status");
                            String message=response.getString("message");
                            if(status.equals("200") && message.equals("Success"))
                            {

                                myUtils.showToast("Number Unblocked Successfully");
                                // Removes by value, so with duplicate entries only the first equal
                                // string goes. notifyDataSetChanged then rebinds every row.
                                blockedNumbersList.remove(phoneNumber);
                                notifyDataSetChanged();

                            }


                        }catch (Exception e)
                        {
                            Log.v("ExceptionDeviceInfo",e.getMessage());

                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        // Shows the server's error body as a toast. The list is left unchanged.
                        myUtils.showToast(anError.getErrorBody());


                    }
                });





    }

    @Override
    public int getItemCount() {
        return blockedNumbersList.size();
    }

    /**
     * Holds the number text and the allow icon. The click listener is attached at bind time, not
     * here.
     */
    public class MainListItem extends RecyclerView.ViewHolder
    {
        protected TextView number_tv;
        protected ImageView allow_iv;

          protected MainListItem (View itemView)
        {
            super(itemView);

            number_tv=(TextView)itemView.findViewById(R.id.number_tv);
            allow_iv=(ImageView) itemView.findViewById(R.id.allow_iv);


        }

    }
}
