package sydazo.parentalvalues.UsageTimeLine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Footer of a timeline section. No section has a footer, so nothing makes one; the adapter names
 * the type only.
 */
public class UsageTimeLineFooterViewHolder extends RecyclerView.ViewHolder {

    public UsageTimeLineFooterViewHolder(View itemView) {
        super(itemView);
    }
}
