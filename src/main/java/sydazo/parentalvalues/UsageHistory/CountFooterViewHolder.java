package sydazo.parentalvalues.UsageHistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Footer of a usage-history section. No section has a footer, so nothing makes one; the adapter
 * names the type only.
 */
public class CountFooterViewHolder extends RecyclerView.ViewHolder {

    public CountFooterViewHolder(View itemView) {
        super(itemView);
    }
}
