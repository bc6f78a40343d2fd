/*
 * Binds FragmentGeoLocation's two ImageView fields to views in its inflated layout and clears them
 * again on unbind.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentGeoLocation_ViewBinding implements Unbinder {
  private FragmentGeoLocation target;

  @UiThread
  public FragmentGeoLocation_ViewBinding(FragmentGeoLocation target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView, so a layout lacking
    // either button fails at bind time.
    target.toggle_iv = Utils.findRequiredViewAsType(source, R.id.toggle_iv, "field 'toggle_iv'", ImageView.class);
    target.mult_loc_iv = Utils.findRequiredViewAsType(source, R.id.mult_loc_iv, "field 'mult_loc_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGeoLocation target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggle_iv = null;
    target.mult_loc_iv = null;
  }
}
