/*
 * Shows each message in a listviewmessagesdetail row with the sender name, phone number and body,
 * taken from the list given to the constructor.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Models.MessagesModel;

public class TestAdapter extends ArrayAdapter<MessagesModel> {
    Context context;
    List<MessagesModel> messagesList;

    public TestAdapter(Context context, int resource, List<MessagesModel> objects) {
        super(context, resource, objects);
        this.context = context;
        // Keeps the same list reference that is passed to ArrayAdapter. getView reads rows from it
        // by position.
        this.messagesList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // A new row is inflated on every call and convertView is ignored. Passing the parent with
        // attach set to false applies the list's layout params without adding the row twice.
        View view = inflater.inflate(R.layout.listviewmessagesdetail, parent, false);

        TextView name = (TextView) view.findViewById( R.id.name);
        TextView number = (TextView) view.findViewById( R.id.number);
        TextView message= (TextView) view.findViewById( R.id.message);

        // position must be within messagesList, which is the same list whose size ArrayAdapter
        // reports.
        MessagesModel messagesModel = messagesList.get(position);

        name.setText( messagesModel.getMessage_sender_name());
        number.setText( messagesModel.getMessage_phone_number());
        message.setText( messagesModel.getMessage_body());

        return view;
    }
}
