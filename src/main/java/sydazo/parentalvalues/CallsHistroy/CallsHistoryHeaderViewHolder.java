/*
 * Holds the two text views of a calls-history header row, date_tv and total_time_tv, which
 * ButterKnife binds from the row's view when the holder is created.
 */
package sydazo.parentalvalues.CallsHistroy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrelio.parentalvaluesparent.R;

public class CallsHistoryHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.total_time_tv)
    TextView total_time_tv;

    public CallsHistoryHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
