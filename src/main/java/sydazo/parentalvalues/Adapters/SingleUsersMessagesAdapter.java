/*
 * Shows one conversation as RecyclerView rows, with a sent layout or a received layout for each
 * message. getItemViewType maps each message's type to one of two view-type constants.
 * onCreateViewHolder inflates the matching layout and holder class for that constant.
 * onBindViewHolder casts by the same constant and calls that holder's bind. The message list must
 * be set through setMessages before the RecyclerView lays out, because the count and the view type
 * are read straight from it.
 */
package sydazo.parentalvalues.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sydazo.parentalvalues.Fragments.FragmentMessageDetails;
import sydazo.parentalvalues.Models.MessagesModel;

public class SingleUsersMessagesAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, as assigned in setMessages. Later changes to that list show
     * up only when rows are bound again.
     */
    private List<MessagesModel> messagesModels;
    /**
     * status is rewritten on every getItemViewType call and only holds the type of the last
     * position asked for.
     */
    private String Message, Number, status, Name, Time;
    private Dialog dialog;
    Context ctx;
    private int position;
    FragmentMessageDetails fragmentMessageDetails = new FragmentMessageDetails();


    /**
     * The two values only need to differ. onCreateViewHolder and onBindViewHolder both switch on
     * them, so the sent and received holder classes never get mixed up.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

    public SingleUsersMessagesAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Only the reference is replaced and the RecyclerView is not notified. A caller that swaps the
     * list after the first layout has to trigger the refresh itself.
     */
    public void setMessages(List<MessagesModel> messagesModels) {
        this.messagesModels = messagesModels;
    }

    @Override
    public int getItemViewType(int position) {

        // message_type must be non-null for the equals call below.
        status = messagesModels.get(position).getMessage_type();

        // Only the exact, case-sensitive string "inbox" counts as received. Any other value, such
        // as "sent", falls through to the sent layout.
        if (status.equals("inbox")) {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        } else {
            return VIEW_TYPE_MESSAGE_SENT;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView mName;
        private TextView mNumber;
        private TextView mMessage;
        private TextView mTime;
        private LinearLayout linearLayout2;
        private TextView mNumber2;
        private TextView mMessage2;

        public ViewHolder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.messagebody);
            mName = itemView.findViewById((R.id.name));
            mNumber = itemView.findViewById(R.id.number);
            mMessage = itemView.findViewById((R.id.message));
            mTime = itemView.findViewById(R.id.time);


            linearLayout2 = itemView.findViewById(R.id.messagebody2);
            mNumber2 = itemView.findViewById(R.id.number2);
            mMessage2 = itemView.findViewById((R.id.message2));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Stays null only for a view type other than the two constants. getItemViewType never
        // returns such a type.
        RecyclerView.ViewHolder holder = null;


        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_message_sent, parent, false);
            holder = new SentMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_message_received, parent, false);
            holder = new ReceivedMessageHolder(view);
        }


        return holder;

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessagesModel message = messagesModels.get(position);

        // The holder's view type is the one getItemViewType returned when the holder was created.
        // That makes each cast match the class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(message);
                break;


        }

    }


    @Override
    public int getItemCount() {
        // Requires setMessages to have run first, since the list field starts out null.
        return messagesModels.size();
    }


    /**
     * Sent rows have no sender name or picture, only body, date and time.
     */
    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText;
        TextView text_message_date;

        SentMessageHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
            text_message_date = (TextView) itemView.findViewById(R.id.text_message_date);
        }

        /**
         * The stored date string is read as "yyyy-MM-dd HH:mm:ss". The row shows the date in
         * month-year-day order and the time as hour and minute.
         */
        void bind(MessagesModel message) {

            messageText.setText(message.getMessage_body());

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The parse pattern includes seconds, but neither output pattern prints them. A stored
            // time of "16:30:45" therefore shows as "16:30".
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-yyyy-dd");
            // "HH" is the 24-hour field, so 16:30 is shown as "16:30".
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

            // On any exception, including a null date string, the date and time views are
            // emptied, so a recycled row keeps no previous text.
            try {

                Date date = inputFormat.parse(message.getMessage_date_time());
                text_message_date.setText(dateFormat.format(date));
                timeText.setText(timeFormat.format(date));

            } catch (Exception e) {
                text_message_date.setText("");
                timeText.setText("");
            }

        }
    }

    /**
     * Same as the sent holder, plus a sender-name view and a profile image view looked up from the
     * received layout.
     */
    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText, nameText;
        TextView text_message_date;

        ImageView profileImage;

        ReceivedMessageHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
            nameText = (TextView) itemView.findViewById(R.id.text_message_name);
            profileImage = (ImageView) itemView.findViewById(R.id.image_message_profile);
            text_message_date = (TextView) itemView.findViewById(R.id.text_message_date);
        }

        /**
         * Sets the sender name as well as the body. The date and time handling matches the sent
         * holder, including clearing both views when parsing fails.
         */
        void bind(MessagesModel message) {
            messageText.setText(message.getMessage_body());

            nameText.setText(message.getMessage_sender_name());

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-yyyy-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

            try {

                Date date = inputFormat.parse(message.getMessage_date_time());
                text_message_date.setText(dateFormat.format(date));
                timeText.setText(timeFormat.format(date));

            } catch (Exception e) {
                text_message_date.setText("");
                timeText.setText("");
            }

        }
    }

}
