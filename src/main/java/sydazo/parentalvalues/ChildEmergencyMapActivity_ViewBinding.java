/*
 * Binds the activity's floating action button and back icon by required id lookup from a view
 * tree, and clears both on unbind; unbind throws if called a second time.
 */
package sydazo.parentalvalues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class ChildEmergencyMapActivity_ViewBinding implements Unbinder {
  private ChildEmergencyMapActivity target;

  @UiThread
  public ChildEmergencyMapActivity_ViewBinding(ChildEmergencyMapActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildEmergencyMapActivity_ViewBinding(ChildEmergencyMapActivity target, View source) {
    this.target = target;

    // Throws if either id is absent from source or has a different view type.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildEmergencyMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.back_iv = null;
  }
}
