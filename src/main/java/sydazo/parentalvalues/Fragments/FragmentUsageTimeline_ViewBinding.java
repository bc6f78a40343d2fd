/*
 * Binds FragmentUsageTimeline's timeline list and pull-to-refresh layout when its view is created,
 * and nulls both on unbind so the fragment holds no views afterwards.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentUsageTimeline_ViewBinding implements Unbinder {
  private FragmentUsageTimeline target;

  @UiThread
  public FragmentUsageTimeline_ViewBinding(FragmentUsageTimeline target, View source) {
    this.target = target;

    // Both views are required; if either id is missing or has the wrong type, binding fails with
    // an error naming that field.
    target.usage__timeline_recycler = Utils.findRequiredViewAsType(source, R.id.usage__timeline_recycler, "field 'usage__timeline_recycler'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUsageTimeline target = this.target;
    // The null check makes a second unbind throw, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are cleared so neither view outlives the binding.
    target.usage__timeline_recycler = null;
    target.mSwipeRefreshLayout = null;
  }
}
