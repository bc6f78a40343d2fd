/*
 * Connects GeofenceAddEditActivity's view fields to its layout: the place search box, name field,
 * location-type spinner, radius seek bar, save button, map container and the other controls. The
 * constructor looks up each required view by id and checks its class, which fails quickly if the
 * layout and fields do not match. unbind nulls every field it set and refuses a second call.
 */
package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class GeofenceAddEditActivity_ViewBinding implements Unbinder {
  private GeofenceAddEditActivity target;

  @UiThread
  public GeofenceAddEditActivity_ViewBinding(GeofenceAddEditActivity target) {
    // The one-argument form searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofenceAddEditActivity_ViewBinding(GeofenceAddEditActivity target, View source) {
    this.target = target;

    // The field name and the layout id differ here, so the layout must use autoCompleteTextView as
    // the id for this field.
    target.mAutocompleteTextView = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'mAutocompleteTextView'", AutoCompleteTextView.class);
    target.fenceName_et = Utils.findRequiredViewAsType(source, R.id.fenceName_et, "field 'fenceName_et'", EditText.class);
    target.locType_spinner = Utils.findRequiredViewAsType(source, R.id.locType_spinner, "field 'locType_spinner'", Spinner.class);
    target.radiusSeekbar = Utils.findRequiredViewAsType(source, R.id.radiusSeekbar, "field 'radiusSeekbar'", SeekBar.class);
    // saveFencebtn is filled from the view with id save_tv and must be a TextView, so the layout's
    // save control has to be a TextView or a subclass of it.
    target.saveFencebtn = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveFencebtn'", TextView.class);
    target.radius_tv = Utils.findRequiredViewAsType(source, R.id.radius_tv, "field 'radius_tv'", TextView.class);
    target.map_rl = Utils.findRequiredViewAsType(source, R.id.map_rl, "field 'map_rl'", RelativeLayout.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The FloatingActionButton class comes from the design support library, so the layout must use
    // that widget for the fab id.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.main_item_ll = Utils.findRequiredViewAsType(source, R.id.main_item_ll, "field 'main_item_ll'", LinearLayout.class);
    target.internet_cl = Utils.findRequiredViewAsType(source, R.id.internet_cl, "field 'internet_cl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeofenceAddEditActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutocompleteTextView = null;
    target.fenceName_et = null;
    target.locType_spinner = null;
    target.radiusSeekbar = null;
    target.saveFencebtn = null;
    target.radius_tv = null;
    target.map_rl = null;
    target.back_iv = null;
    target.title = null;
    target.fab = null;
    target.main_item_ll = null;
    target.internet_cl = null;
  }
}
