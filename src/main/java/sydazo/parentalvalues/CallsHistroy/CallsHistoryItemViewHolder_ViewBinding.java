/*
 * Fills the history row holder's three text views and its icon image from the row view. On unbind
 * it clears all four and refuses a second call.
 */
package sydazo.parentalvalues.CallsHistroy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class CallsHistoryItemViewHolder_ViewBinding implements Unbinder {
  private CallsHistoryItemViewHolder target;

  @UiThread
  public CallsHistoryItemViewHolder_ViewBinding(CallsHistoryItemViewHolder target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.url_tv = Utils.findRequiredViewAsType(source, R.id.url_tv, "field 'url_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    // The layout id icon_iv feeds the field named appicon, so renaming either side needs this line
    // changed.
    target.appicon = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'appicon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallsHistoryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first lets a repeated unbind fail at the null check instead of clearing
    // twice.
    this.target = null;

    target.title_tv = null;
    target.url_tv = null;
    target.time_tv = null;
    target.appicon = null;
  }
}
