/*
 * Butter Knife binding for the header holder: the constructor finds the date and total-time text
 * views inside the given view and stores them on the holder, and unbind clears both fields and
 * drops the holder.
 */
package sydazo.parentalvalues.WebActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class WebActivityHeaderViewHolder_ViewBinding implements Unbinder {
  private WebActivityHeaderViewHolder target;

  @UiThread
  public WebActivityHeaderViewHolder_ViewBinding(WebActivityHeaderViewHolder target, View source) {
    this.target = target;

    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.total_time_tv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'total_time_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivityHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind finds it null and throws, so each binding may be
    // unbound only once.
    this.target = null;

    target.date_tv = null;
    target.total_time_tv = null;
  }
}
