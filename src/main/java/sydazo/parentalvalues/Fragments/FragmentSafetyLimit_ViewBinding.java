/*
 * Binds FragmentSafetyLimit's app list to its recyclerView field and clears that field again on
 * unbind.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentSafetyLimit_ViewBinding implements Unbinder {
  private FragmentSafetyLimit target;

  @UiThread
  public FragmentSafetyLimit_ViewBinding(FragmentSafetyLimit target, View source) {
    this.target = target;

    // apps_rv must exist and be a RecyclerView, or binding fails with an error naming
    // recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apps_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSafetyLimit target = this.target;
    // Clearing target next makes any later unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
