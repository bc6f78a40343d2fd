/*
 * Shows a list of messages in a RecyclerView. Each row has the sender name, phone number, body, a
 * formatted time and date, and a button whose background colour alternates by row. The list is
 * supplied through setMessages, and tapping a row opens SingleUserConversationActivity for that
 * message's number and sender. Binding writes the current row's number, body and time into adapter
 * fields, so those fields hold only the most recently bound row.
 */
package sydazo.parentalvalues.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Activites.SingleUserConversationActivity;
import sydazo.parentalvalues.Fragments.FragmentMessageDetails;
import sydazo.parentalvalues.Models.MessagesModel;
import sydazo.parentalvalues.Utils.MyUtils;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {



    private  String status;
    private Dialog dialog;
    private  int position;
    private List<MessagesModel> messagesModels;
    FragmentMessageDetails fragmentMessageDetails = new FragmentMessageDetails();
    Drawable d = null;
    Context ctx;
    MyUtils myUtils;

    public MessagesAdapter(Context context) {
        ctx = context;
        myUtils = new MyUtils(ctx);
    }

    /**
     * Replaces the reference without notifying; it must be set before getItemCount runs.
     */
    public void setMessages(List<MessagesModel> list) {
        messagesModels = list;
    }
    /**
     * These are overwritten by every bind, so they hold the last bound row rather than any
     * particular one.
     */
    private String Time;
    private String Name;
    private String Message;
    private String Number;

    /**
     * Looks up the row's views once per inflated layout. The outer layout becomes the click target
     * during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTime;
        private TextView mName;
        private TextView mMessage;
        private TextView mNumber;
        private Button button;
        private LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            mName = (TextView) itemView.findViewById(R.id.name);
            mNumber = (TextView) itemView.findViewById(R.id.number);
            mMessage = (TextView) itemView.findViewById(R.id.message);
            mTime = (TextView) itemView.findViewById(R.id.time);
            button = (Button) itemView.findViewById(R.id.btnfloat);
        }
    }

    @Override
    public MessagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listviewmessagesdetail, parent, false);

        return new MessagesAdapter.ViewHolder(v);
    }

    /**
     * Context.getDrawable(int) needs API 21, hence the Lollipop annotation.
     */
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final MessagesAdapter.ViewHolder holder, final int position) {

        Number =messagesModels.get(position).getMessage_phone_number();
        Message = messagesModels.get(position).getMessage_body();
        Time = messagesModels.get(position).getMessage_date_time();

        // MyUtils derives both parts from the same raw time string. The row shows the time, a
        // space, then the date.
        String date= myUtils.convertToDateShowFormat(Time);
        String time= myUtils.getFormatedTime(Time);
        holder.mTime.setText(time+" "+date);
        holder.mName.setText(messagesModels.get(position).getMessage_sender_name());
        holder.mMessage.setText(Message);
        holder.mNumber.setText(Number);


           // Odd positions get the yellow background and even positions, including 0, get the blue
           // one, so position 3 is yellow and position 4 is blue. Setting a background in both
           // branches stops a reused row from keeping the other colour.
           if ((position != 0) && !(position % 2 == 0)) {
               d = ctx.getDrawable(R.drawable.messagebtnyellow);
                holder.button.setBackground(d);

           }else{
                d = ctx.getDrawable(R.drawable.messagebtnblue);
               holder.button.setBackground(d);
           }


       // The listener is replaced on each bind and captures the final position parameter, which
       // shadows the adapter's position field.
       holder.linearLayout

                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                       // Started from the adapter's context. Extras are read by key, so "Number"
                       // and "sender" must match what the activity reads.
                       Intent intent= new Intent(ctx, SingleUserConversationActivity.class);
                        intent.putExtra("Number",messagesModels.get(position).getMessage_phone_number());
                        intent.putExtra("sender",messagesModels.get(position).getMessage_sender_name());
                       ctx.startActivity(intent);

                    }

                });


    }

    @Override
    public int getItemCount() {
        return  messagesModels.size();
    }



}
