/*
 * Connects GeoFenceDetailActivity's view fields, including the two SwitchCompat toggles and the
 * CircleImageView, to views in its layout by id. Construction does all lookups at once; unbind
 * nulls the same fields and can run only once.
 */
package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GeoFenceDetailActivity_ViewBinding implements Unbinder {
  private GeoFenceDetailActivity target;

  @UiThread
  public GeoFenceDetailActivity_ViewBinding(GeoFenceDetailActivity target) {
    // The one-argument form searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFenceDetailActivity_ViewBinding(GeoFenceDetailActivity target, View source) {
    this.target = target;

    target.fence_iv = Utils.findRequiredViewAsType(source, R.id.fence_iv, "field 'fence_iv'", ImageView.class);
    target.edit_tv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'edit_tv'", TextView.class);
    // Each lookup checks the view's class as well as its id. A layout that uses a different widget
    // for a switch makes binding throw instead of returning a wrongly typed field.
    target.arrive_switch = Utils.findRequiredViewAsType(source, R.id.arrive_switch, "field 'arrive_switch'", SwitchCompat.class);
    target.leave_tv_switch = Utils.findRequiredViewAsType(source, R.id.leave_tv_switch, "field 'leave_tv_switch'", SwitchCompat.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.remove_cv = Utils.findRequiredViewAsType(source, R.id.remove_cv, "field 'remove_cv'", CardView.class);
    // CircleImageView must be the exact view type in the layout, because the lookup checks the
    // class.
    target.child_iv = Utils.findRequiredViewAsType(source, R.id.child_iv, "field 'child_iv'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoFenceDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fence_iv = null;
    target.edit_tv = null;
    target.arrive_switch = null;
    target.leave_tv_switch = null;
    target.title = null;
    target.back_iv = null;
    target.remove_cv = null;
    target.child_iv = null;
  }
}
