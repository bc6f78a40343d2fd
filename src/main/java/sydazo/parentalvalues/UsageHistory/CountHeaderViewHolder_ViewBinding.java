/*
 * Links CountHeaderViewHolder's two TextView fields to the views found by ID in the row, and
 * clears those fields again on unbind.
 */
package sydazo.parentalvalues.UsageHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class CountHeaderViewHolder_ViewBinding implements Unbinder {
  private CountHeaderViewHolder target;

  @UiThread
  public CountHeaderViewHolder_ViewBinding(CountHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the row or the view found is not a
    // TextView.
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.total_time_tv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'total_time_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountHeaderViewHolder target = this.target;
    // Because target is cleared first, a second unbind call throws instead of quietly running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date_tv = null;
    target.total_time_tv = null;
  }
}
