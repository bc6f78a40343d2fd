package sydazo.parentalvalues.WebActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Section footer of the web history. No section has a footer, so it is never made.
 */
public class WebActivityFooterViewHolder extends RecyclerView.ViewHolder {

    public WebActivityFooterViewHolder(View itemView) {
        super(itemView);
    }
}
