/*
 * Assigns six view fields of the activity from required id lookups and nulls them on unbind. The
 * one-argument constructor searches the window's decor view, so it needs the content view set
 * first.
 */
package sydazo.parentalvalues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditChildDeviceActivity_ViewBinding implements Unbinder {
  private EditChildDeviceActivity target;

  @UiThread
  public EditChildDeviceActivity_ViewBinding(EditChildDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChildDeviceActivity_ViewBinding(EditChildDeviceActivity target, View source) {
    this.target = target;

    // Any missing id or mismatched view type throws, naming the field, and later fields stay
    // unbound.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.edit_iv = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'edit_iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.child_icon_iv = Utils.findRequiredViewAsType(source, R.id.child_icon_iv, "field 'child_icon_iv'", CircleImageView.class);
    target.child_name_tv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'child_name_tv'", TextView.class);
    target.last_activity_tv = Utils.findRequiredViewAsType(source, R.id.last_activity_tv, "field 'last_activity_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChildDeviceActivity target = this.target;
    // Unbinding twice throws, since the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing drops the activity's view references; the fields are null afterwards, so they must
    // not be used.
    target.back_iv = null;
    target.edit_iv = null;
    target.title = null;
    target.child_icon_iv = null;
    target.child_name_tv = null;
    target.last_activity_tv = null;
  }
}
