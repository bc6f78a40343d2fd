/*
 * Links FragmentSetting's fields to views in its inflated layout. The constructor looks up each
 * view by id and casts it to its field's type; unbind sets the same fields back to null.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

/**
 * Holds its target until unbind, so the fragment's views stay reachable through this object until
 * then.
 */
public class FragmentSetting_ViewBinding implements Unbinder {
  private FragmentSetting target;

  @UiThread
  public FragmentSetting_ViewBinding(FragmentSetting target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view is of another type, so the layout must contain all eight ids.
    target.my_account_rl = Utils.findRequiredViewAsType(source, R.id.my_account_rl, "field 'my_account_rl'", RelativeLayout.class);
    target.lang_time_rl = Utils.findRequiredViewAsType(source, R.id.lang_time_rl, "field 'lang_time_rl'", RelativeLayout.class);
    target.child_device_rl = Utils.findRequiredViewAsType(source, R.id.child_device_rl, "field 'child_device_rl'", RelativeLayout.class);
    target.notif_rl = Utils.findRequiredViewAsType(source, R.id.notif_rl, "field 'notif_rl'", RelativeLayout.class);
    target.child_device_rv = Utils.findRequiredViewAsType(source, R.id.child_device_rv, "field 'child_device_rv'", RecyclerView.class);
    target.profile_ll = Utils.findRequiredViewAsType(source, R.id.profile_ll, "field 'profile_ll'", LinearLayout.class);
    target.email_ll = Utils.findRequiredViewAsType(source, R.id.email_ll, "field 'email_ll'", LinearLayout.class);
    target.pass_ll = Utils.findRequiredViewAsType(source, R.id.pass_ll, "field 'pass_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSetting target = this.target;
    // The target is cleared before the fields are, so a second call to unbind throws instead of
    // nulling anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_account_rl = null;
    target.lang_time_rl = null;
    target.child_device_rl = null;
    target.notif_rl = null;
    target.child_device_rv = null;
    target.profile_ll = null;
    target.email_ll = null;
    target.pass_ll = null;
  }
}
