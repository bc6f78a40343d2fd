/*
 * Wires the avatar picker's fourteen view fields to the views of its layout and releases them
 * again. The constructor fills each field by id and expected type from the source view. Unbind
 * nulls the stored target and every field, so the fragment drops its references to those views.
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

public class FragmentGirlAvatarDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private FragmentGirlAvatarDialog target;

  @UiThread
  public FragmentGirlAvatarDialog_ViewBinding(FragmentGirlAvatarDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a mismatch fails at bind time rather than at first use.
    target.girl_ll = Utils.findRequiredViewAsType(source, R.id.girl_ll, "field 'girl_ll'", LinearLayout.class);
    target.gavatar1_iv = Utils.findRequiredViewAsType(source, R.id.gavatar1_iv, "field 'gavatar1_iv'", ImageView.class);
    target.gavatar1_rl = Utils.findRequiredViewAsType(source, R.id.gavatar1_rl, "field 'gavatar1_rl'", RelativeLayout.class);
    target.gavatar2_iv = Utils.findRequiredViewAsType(source, R.id.gavatar2_iv, "field 'gavatar2_iv'", ImageView.class);
    target.gavatar2_rl = Utils.findRequiredViewAsType(source, R.id.gavatar2_rl, "field 'gavatar2_rl'", RelativeLayout.class);
    target.gavatar3_iv = Utils.findRequiredViewAsType(source, R.id.gavatar3_iv, "field 'gavatar3_iv'", ImageView.class);
    target.gavatar3_rl = Utils.findRequiredViewAsType(source, R.id.gavatar3_rl, "field 'gavatar3_rl'", RelativeLayout.class);
    target.gavatar4_iv = Utils.findRequiredViewAsType(source, R.id.gavatar4_iv, "field 'gavatar4_iv'", ImageView.class);
    target.gavatar4_rl = Utils.findRequiredViewAsType(source, R.id.gavatar4_rl, "field 'gavatar4_rl'", RelativeLayout.class);
    target.gavatar5_iv = Utils.findRequiredViewAsType(source, R.id.gavatar5_iv, "field 'gavatar5_iv'", ImageView.class);
    target.gavatar5_rl = Utils.findRequiredViewAsType(source, R.id.gavatar5_rl, "field 'gavatar5_rl'", RelativeLayout.class);
    target.gavatar6_iv = Utils.findRequiredViewAsType(source, R.id.gavatar6_iv, "field 'gavatar6_iv'", ImageView.class);
    target.gavatar6_rl = Utils.findRequiredViewAsType(source, R.id.gavatar6_rl, "field 'gavatar6_rl'", RelativeLayout.class);
    // done_btn is looked up last; the order has no effect because each lookup is independent.
    target.done_btn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'done_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGirlAvatarDialog target = this.target;
    // Only one unbind is allowed; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the fragment object outlives its
    // layout.
    target.girl_ll = null;
    target.gavatar1_iv = null;
    target.gavatar1_rl = null;
    target.gavatar2_iv = null;
    target.gavatar2_rl = null;
    target.gavatar3_iv = null;
    target.gavatar3_rl = null;
    target.gavatar4_iv = null;
    target.gavatar4_rl = null;
    target.gavatar5_iv = null;
    target.gavatar5_rl = null;
    target.gavatar6_iv = null;
    target.gavatar6_rl = null;
    target.done_btn = null;
  }
}
