/*
 * Attaches the app-blocking screen's views to the fields of BlockedAppsActivity, and detaches them
 * in unbind. Binding by activity uses the window's decor view as the search root. Each field is
 * looked up by id and checked against the expected class.
 */
package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class BlockedAppsActivity_ViewBinding implements Unbinder {
  private BlockedAppsActivity target;

  @UiThread
  public BlockedAppsActivity_ViewBinding(BlockedAppsActivity target) {
    // Delegates with the decor view, so the layout must already be set on the window, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockedAppsActivity_ViewBinding(BlockedAppsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, and the quoted field name appears in
    // the error text.
    target.app_switch = Utils.findRequiredViewAsType(source, R.id.app_switch, "field 'app_switch'", SwitchCompat.class);
    target.AppType = Utils.findRequiredViewAsType(source, R.id.AppType, "field 'AppType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.internet_cl = Utils.findRequiredViewAsType(source, R.id.internet_cl, "field 'internet_cl'", ConstraintLayout.class);
    target.main_item_ll = Utils.findRequiredViewAsType(source, R.id.main_item_ll, "field 'main_item_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedAppsActivity target = this.target;
    // unbind is one-shot: the first call clears target, so a second call throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_switch = null;
    target.AppType = null;
    target.recyclerView = null;
    target.title = null;
    target.back_iv = null;
    target.internet_cl = null;
    target.main_item_ll = null;
  }
}
