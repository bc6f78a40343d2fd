package sydazo.parentalvalues.UsageTimeLine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

/**
 * One app of a timeline section: its name, the time it was last used ("HH:mm") and its icon.
 */
public class UsageTimeLineItemViewHolder extends RecyclerView.ViewHolder {

    TextView appname;
    TextView apptime;
    ImageView appicon;
    Context context;

    /**
     * The context is kept only for the Picasso icon load in render.
     */
    public UsageTimeLineItemViewHolder(View itemView, Context context) {
        super(itemView);
        appname = itemView.findViewById(R.id.appname);
        apptime = itemView.findViewById(R.id.apptime);
        appicon = itemView.findViewById(R.id.appicon);
        this.context = context;
    }

    /**
     * time may be null (a time the adapter could not read) and then shows empty. An empty icon
     * keeps the layout's placeholder, since Picasso refuses an empty path.
     */
    public void render(String appName, String time, String icon) {
        appname.setText(appName);
        apptime.setText(time == null ? "" : time);
        if (icon != null && !icon.equals("")) {
            Picasso.with(context).load(icon).into(appicon);
        }
    }
}
