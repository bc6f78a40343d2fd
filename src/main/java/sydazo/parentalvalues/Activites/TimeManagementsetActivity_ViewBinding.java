/*
 * Binds the views of the TimeManagementsetActivity layout into that activity's fields: the save
 * button, the hour and category spinners, one button per weekday, the app list and the title bar
 * views. unbind sets every one of those fields back to null. Each view is found by id, and a
 * missing or mistyped view throws an exception naming the field.
 */
package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class TimeManagementsetActivity_ViewBinding implements Unbinder {
  private TimeManagementsetActivity target;

  @UiThread
  public TimeManagementsetActivity_ViewBinding(TimeManagementsetActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout has to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeManagementsetActivity_ViewBinding(TimeManagementsetActivity target, View source) {
    this.target = target;

    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
    target.endhours_spinner = Utils.findRequiredViewAsType(source, R.id.endhours_spiner, "field 'endhours_spinner'", Spinner.class);
    target.starthours_spinner = Utils.findRequiredViewAsType(source, R.id.starthours_spiner, "field 'starthours_spinner'", Spinner.class);
    target.sun_btn = Utils.findRequiredViewAsType(source, R.id.sun_btn, "field 'sun_btn'", Button.class);
    target.sat_btn = Utils.findRequiredViewAsType(source, R.id.sat_btn, "field 'sat_btn'", Button.class);
    target.fri_btn = Utils.findRequiredViewAsType(source, R.id.fri_btn, "field 'fri_btn'", Button.class);
    target.thur_btn = Utils.findRequiredViewAsType(source, R.id.thur_btn, "field 'thur_btn'", Button.class);
    target.wed_btn = Utils.findRequiredViewAsType(source, R.id.wed_btn, "field 'wed_btn'", Button.class);
    target.tue_btn = Utils.findRequiredViewAsType(source, R.id.tue_btn, "field 'tue_btn'", Button.class);
    target.monday_btn = Utils.findRequiredViewAsType(source, R.id.monday_btn, "field 'monday_btn'", Button.class);
    target.category_spinner = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'category_spinner'", Spinner.class);
    target.apps_rv = Utils.findRequiredViewAsType(source, R.id.apps_rv, "field 'apps_rv'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.hbb20.R.id.title, "field 'title'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeManagementsetActivity target = this.target;
    // Only one unbind per binding object is allowed: target is set to null right after this check,
    // so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer refers to its old views, and any later use of
    // these fields in the activity sees null.
    target.save_btn = null;
    target.endhours_spinner = null;
    target.starthours_spinner = null;
    target.sun_btn = null;
    target.sat_btn = null;
    target.fri_btn = null;
    target.thur_btn = null;
    target.wed_btn = null;
    target.tue_btn = null;
    target.monday_btn = null;
    target.category_spinner = null;
    target.apps_rv = null;
    target.title = null;
    target.back_iv = null;
  }
}
