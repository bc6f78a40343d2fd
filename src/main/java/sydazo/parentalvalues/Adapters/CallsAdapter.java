/*
 * Shows the child's call log, one row per CallsModel, with name, number, formatted time and date,
 * duration, and an icon for the call direction. setCalls supplies the list and also creates the
 * MyUtils that formats times, so it must run before any row is bound.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Models.CallsModel;
import sydazo.parentalvalues.Utils.MyUtils;

public class CallsAdapter extends RecyclerView.Adapter<CallsAdapter.ViewHolder> {
    List<CallsModel> callsModels;
    private String Name;
    private String Number;
    private String Time;
    private String Duration;
    private String CallType;
    private Context ctx;
    /**
     * Created in setCalls rather than in the constructor, so onBindViewHolder needs setCalls to
     * have been called first.
     */
    MyUtils myUtils;
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mName;
        private TextView mNumber;
        private TextView mTime;
        private TextView mDuration;
        private ImageView mCalltype;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mNumber = (TextView) itemView.findViewById(R.id.number);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mDuration = (TextView) itemView.findViewById(R.id.duration);
            mCalltype = (ImageView) itemView.findViewById(R.id.calltype);

            mCalltype = (ImageView) itemView.findViewById(R.id.calltype);
        }
    }

    public CallsAdapter(Context context) {
        ctx = context;

    }

    public void setCalls(List<CallsModel>calls){
       this.callsModels = calls;
        // A new MyUtils is built on every call, using the context saved by the constructor.
        myUtils = new MyUtils(ctx);

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listviewcalls, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // These fields are shared by all rows and overwritten on each bind, so they only hold the
        // most recently bound call.
        Name = callsModels.get(position).getContact_name();
        Number = callsModels.get(position).getContact_number();
        CallType = callsModels.get(position).getCall_type();
        Time = callsModels.get(position).getCall_time();
        Duration = callsModels.get(position).getCall_duration();


        holder.mName.setText(Name );
        holder.mNumber.setText( Number);
        // Both MyUtils calls get the same raw call time; the row shows the time first, then a
        // space, then the date.
        String date=myUtils.convertToDateShowFormat(Time);
        String time=myUtils.getFormatedTime(Time);
        holder.mTime.setText(time+" "+date);
        holder.mDuration.setText(Duration);
        // The three checks need an exact uppercase match. For a type that matches none, no image
        // is set, so a recycled holder keeps the icon from whatever call it showed before.
        if(CallType.equals("OUTGOING")){
            holder.mCalltype.setImageResource(R.drawable.outgoing_call);
        }
        if(CallType.equals("MISSED")){
            holder.mCalltype.setImageResource(R.drawable.miss_call);
        }
        if(CallType.equals("INCOMING")){
            holder.mCalltype.setImageResource(R.drawable.received_call);
        }

    }

    @Override
    public int getItemCount() {
        return callsModels.size();
    }
}
