/*
 * Connects the views of an avatar-picking layout to the fields of a FragmentBoyAvatarDialog, and
 * later clears them. The constructor looks up each view by id inside the given root view and
 * writes it into the target's field. unbind nulls the same fields so the fragment no longer holds
 * the views. The instance keeps the target only between these two calls, so each binding can be
 * undone once.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentBoyAvatarDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the fields are already cleared.
   */
  private FragmentBoyAvatarDialog target;

  @UiThread
  public FragmentBoyAvatarDialog_ViewBinding(FragmentBoyAvatarDialog target, View source) {
    this.target = target;

    target.boy_ll = Utils.findRequiredViewAsType(source, R.id.boy_ll, "field 'boy_ll'", LinearLayout.class);
    target.avatar1_iv = Utils.findRequiredViewAsType(source, R.id.avatar1_iv, "field 'avatar1_iv'", ImageView.class);
    target.avatar1_rl = Utils.findRequiredViewAsType(source, R.id.avatar1_rl, "field 'avatar1_rl'", RelativeLayout.class);
    target.avatar2_iv = Utils.findRequiredViewAsType(source, R.id.avatar2_iv, "field 'avatar2_iv'", ImageView.class);
    target.avatar2_rl = Utils.findRequiredViewAsType(source, R.id.avatar2_rl, "field 'avatar2_rl'", RelativeLayout.class);
    target.avatar3_iv = Utils.findRequiredViewAsType(source, R.id.avatar3_iv, "field 'avatar3_iv'", ImageView.class);
    target.avatar3_rl = Utils.findRequiredViewAsType(source, R.id.avatar3_rl, "field 'avatar3_rl'", RelativeLayout.class);
    target.avatar4_iv = Utils.findRequiredViewAsType(source, R.id.avatar4_iv, "field 'avatar4_iv'", ImageView.class);
    target.avatar4_rl = Utils.findRequiredViewAsType(source, R.id.avatar4_rl, "field 'avatar4_rl'", RelativeLayout.class);
    target.avatar5_iv = Utils.findRequiredViewAsType(source, R.id.avatar5_iv, "field 'avatar5_iv'", ImageView.class);
    target.avatar5_rl = Utils.findRequiredViewAsType(source, R.id.avatar5_rl, "field 'avatar5_rl'", RelativeLayout.class);
    target.avatar6_iv = Utils.findRequiredViewAsType(source, R.id.avatar6_iv, "field 'avatar6_iv'", ImageView.class);
    target.avatar6_rl = Utils.findRequiredViewAsType(source, R.id.avatar6_rl, "field 'avatar6_rl'", RelativeLayout.class);
    target.done_btn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'done_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBoyAvatarDialog target = this.target;
    // A second unbind call fails here instead of passing quietly, because the first call set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the fragment as well.
    this.target = null;

    target.boy_ll = null;
    target.avatar1_iv = null;
    target.avatar1_rl = null;
    target.avatar2_iv = null;
    target.avatar2_rl = null;
    target.avatar3_iv = null;
    target.avatar3_rl = null;
    target.avatar4_iv = null;
    target.avatar4_rl = null;
    target.avatar5_iv = null;
    target.avatar5_rl = null;
    target.avatar6_iv = null;
    target.avatar6_rl = null;
    target.done_btn = null;
  }
}
