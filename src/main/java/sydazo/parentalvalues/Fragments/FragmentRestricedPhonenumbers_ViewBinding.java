/*
 * Holds the view lookups for FragmentRestricedPhonenumbers. The constructor, reached through
 * ButterKnife.bind, finds the four annotated views by ID and stores them in the fragment's fields,
 * failing if any view is missing or of the wrong type. unbind nulls those fields and drops the
 * target, so a second call throws.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.zalrelio.parentalvaluesparent.R;

public class FragmentRestricedPhonenumbers_ViewBinding implements Unbinder {
  private FragmentRestricedPhonenumbers target;

  @UiThread
  public FragmentRestricedPhonenumbers_ViewBinding(FragmentRestricedPhonenumbers target,
      View source) {
    this.target = target;

    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.editTextCarrierNumber = Utils.findRequiredViewAsType(source, R.id.editText_carrierNumber, "field 'editTextCarrierNumber'", EditText.class);
    target.blocked_numbers_rv = Utils.findRequiredViewAsType(source, R.id.blocked_numbers_rv, "field 'blocked_numbers_rv'", RecyclerView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mSwitch, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRestricedPhonenumbers target = this.target;
    // Guards against unbinding twice; the target is cleared first, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccp = null;
    target.editTextCarrierNumber = null;
    target.blocked_numbers_rv = null;
    target.mSwitch = null;
  }
}
