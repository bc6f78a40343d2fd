/*
 * Connects GeoFenceActivity's annotated fields to the views of its inflated layout. The
 * constructor looks up each view by id and checks its type; unbind sets the same fields back to
 * null and can run only once.
 */
package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class GeoFenceActivity_ViewBinding implements Unbinder {
  private GeoFenceActivity target;

  @UiThread
  public GeoFenceActivity_ViewBinding(GeoFenceActivity target) {
    // The one-argument form searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFenceActivity_ViewBinding(GeoFenceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is of another
    // class; the quoted field name is used in that error message.
    target.geofence_rl = Utils.findRequiredViewAsType(source, R.id.geofence_rl, "field 'geofence_rl'", RecyclerView.class);
    target.add_tv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'add_tv'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.main_item_ll = Utils.findRequiredViewAsType(source, R.id.main_item_ll, "field 'main_item_ll'", LinearLayout.class);
    target.internet_cl = Utils.findRequiredViewAsType(source, R.id.internet_cl, "field 'internet_cl'", ConstraintLayout.class);
    target.family_tv_detail = Utils.findRequiredViewAsType(source, R.id.family_tv_detail, "field 'family_tv_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoFenceActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.geofence_rl = null;
    target.add_tv = null;
    target.back_iv = null;
    target.main_item_ll = null;
    target.internet_cl = null;
    target.family_tv_detail = null;
  }
}
