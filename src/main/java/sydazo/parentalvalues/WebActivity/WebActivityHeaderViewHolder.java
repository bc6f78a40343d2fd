package sydazo.parentalvalues.WebActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrelio.parentalvaluesparent.R;

/**
 * Section header of the web history: the date of the visits below it. total_time_tv has nothing to
 * show here and stays empty.
 */
public class WebActivityHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.total_time_tv)
    TextView total_time_tv;

    public WebActivityHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void render(String date) {
        date_tv.setText(date);
        total_time_tv.setText("");
    }
}
