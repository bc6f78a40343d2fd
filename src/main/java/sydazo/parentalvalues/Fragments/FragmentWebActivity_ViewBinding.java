/*
 * Gives FragmentWebActivity its pull-to-refresh layout on binding and takes it away again on
 * unbind, so the fragment keeps no reference to a released view.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

/**
 * Binds swipeToRefresh for FragmentWebActivity. The recycler is looked up by the
 * fragment itself.
 */
public class FragmentWebActivity_ViewBinding implements Unbinder {
  private FragmentWebActivity target;

  @UiThread
  public FragmentWebActivity_ViewBinding(FragmentWebActivity target, View source) {
    this.target = target;

    // swipeToRefresh must be a SwipeRefreshLayout in the bound layout; otherwise binding fails
    // with an error naming the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWebActivity target = this.target;
    // target is nulled before the field, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
