/*
 * Binder that fills the header holder's date and total-time text views from its item view, and
 * clears them again on unbind.
 */
package sydazo.parentalvalues.CallsHistroy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class CallsHistoryHeaderViewHolder_ViewBinding implements Unbinder {
  private CallsHistoryHeaderViewHolder target;

  @UiThread
  public CallsHistoryHeaderViewHolder_ViewBinding(CallsHistoryHeaderViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this throw, naming the quoted field.
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.total_time_tv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'total_time_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallsHistoryHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind call hit the check above and throw.
    this.target = null;

    target.date_tv = null;
    target.total_time_tv = null;
  }
}
