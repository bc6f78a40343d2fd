/*
 * Connects FragmentEmergencyNotification's pull-to-refresh layout when its view is bound and
 * disconnects it on unbind.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentEmergencyNotification_ViewBinding implements Unbinder {
  private FragmentEmergencyNotification target;

  @UiThread
  public FragmentEmergencyNotification_ViewBinding(FragmentEmergencyNotification target, View source) {
    this.target = target;

    // The swipeToRefresh view is required; without it, or with another type, binding fails with an
    // error naming the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEmergencyNotification target = this.target;
    // Because target is cleared below, unbinding twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
