/*
 * Looks up the three view fields of FragmentMostUsageApp in its inflated layout and clears them
 * again on unbind.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentMostUsageApp_ViewBinding implements Unbinder {
  private FragmentMostUsageApp target;

  @UiThread
  public FragmentMostUsageApp_ViewBinding(FragmentMostUsageApp target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.show_category_tv = Utils.findRequiredViewAsType(source, R.id.show_category_tv, "field 'show_category_tv'", TextView.class);
    target.most_used_apps_rv = Utils.findRequiredViewAsType(source, R.id.most_used_apps_rv, "field 'most_used_apps_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMostUsageApp target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.show_category_tv = null;
    target.most_used_apps_rv = null;
  }
}
