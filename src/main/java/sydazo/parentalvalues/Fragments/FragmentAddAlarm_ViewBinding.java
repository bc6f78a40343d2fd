/*
 * Links the @BindView fields of FragmentAddAlarm to the inflated layout.
 * ButterKnife.bind(fragment, view) constructs this class, and its constructor looks up each view
 * by id and stores it in the matching field. Later, unbind clears those fields and its own
 * reference so the views can be released.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentAddAlarm_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private FragmentAddAlarm target;

  @UiThread
  public FragmentAddAlarm_ViewBinding(FragmentAddAlarm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is only used in that error message.
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.time_picker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'time_picker'", TimePicker.class);
    target.monday_btn = Utils.findRequiredViewAsType(source, R.id.monday_btn, "field 'monday_btn'", Button.class);
    target.tue_btn = Utils.findRequiredViewAsType(source, R.id.tue_btn, "field 'tue_btn'", Button.class);
    target.wed_btn = Utils.findRequiredViewAsType(source, R.id.wed_btn, "field 'wed_btn'", Button.class);
    target.thu_btn = Utils.findRequiredViewAsType(source, R.id.thu_btn, "field 'thu_btn'", Button.class);
    target.fri_btn = Utils.findRequiredViewAsType(source, R.id.fri_btn, "field 'fri_btn'", Button.class);
    target.sat_btn = Utils.findRequiredViewAsType(source, R.id.sat_btn, "field 'sat_btn'", Button.class);
    target.sun_btn = Utils.findRequiredViewAsType(source, R.id.sun_btn, "field 'sun_btn'", Button.class);
    target.alarm_name_et = Utils.findRequiredViewAsType(source, R.id.alarm_name_et, "field 'alarm_name_et'", EditText.class);
    target.saveAlarm_btn = Utils.findRequiredViewAsType(source, R.id.saveAlarm_btn, "field 'saveAlarm_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the fragment's fields are cleared, so a
    // second unbind hits the IllegalStateException instead of clearing twice.
    FragmentAddAlarm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date_tv = null;
    target.time_picker = null;
    target.monday_btn = null;
    target.tue_btn = null;
    target.wed_btn = null;
    target.thu_btn = null;
    target.fri_btn = null;
    target.sat_btn = null;
    target.sun_btn = null;
    target.alarm_name_et = null;
    target.saveAlarm_btn = null;
  }
}
