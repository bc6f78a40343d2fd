/*
 * Attaches CountItemViewHolder's three TextViews and one ImageView to the views looked up by ID in
 * the row, and sets those fields to null on unbind.
 */
package sydazo.parentalvalues.UsageHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class CountItemViewHolder_ViewBinding implements Unbinder {
  private CountItemViewHolder target;

  @UiThread
  public CountItemViewHolder_ViewBinding(CountItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, so the row layout must
    // contain all four views.
    target.appnametv = Utils.findRequiredViewAsType(source, R.id.appname, "field 'appnametv'", TextView.class);
    target.apptime = Utils.findRequiredViewAsType(source, R.id.apptime, "field 'apptime'", TextView.class);
    target.apppercentage = Utils.findRequiredViewAsType(source, R.id.apppercentage, "field 'apppercentage'", TextView.class);
    target.appicon = Utils.findRequiredViewAsType(source, R.id.appicon, "field 'appicon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a repeated unbind throws IllegalStateException.
    CountItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appnametv = null;
    target.apptime = null;
    target.apppercentage = null;
    target.appicon = null;
  }
}
