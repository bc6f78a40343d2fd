/*
 * Looks up FragmentNoInternet's refresh button in its inflated layout and clears the field on
 * unbind.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentNoInternet_ViewBinding implements Unbinder {
  private FragmentNoInternet target;

  @UiThread
  public FragmentNoInternet_ViewBinding(FragmentNoInternet target, View source) {
    this.target = target;

    // Fails at once with a message naming the field if the layout lacks refresh_btn or it is not a
    // Button.
    target.refresh_btn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refresh_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNoInternet target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_btn = null;
  }
}
