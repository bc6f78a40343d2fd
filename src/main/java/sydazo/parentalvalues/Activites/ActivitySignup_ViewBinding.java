/*
 * Binds the sign-up screen's views to the fields of ActivitySignup, and clears them again. The
 * one-argument constructor finds the root view and hands off to the two-argument one, which fills
 * each field by resource id. unbind may run only once; after it, every bound field on the activity
 * is null.
 */
package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class ActivitySignup_ViewBinding implements Unbinder {
  private ActivitySignup target;

  @UiThread
  public ActivitySignup_ViewBinding(ActivitySignup target) {
    // The decor view is the root of the whole window, so any view added by setContentView can be
    // found under it. The activity must already have its content set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySignup_ViewBinding(ActivitySignup target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.terms_tv = Utils.findRequiredViewAsType(source, R.id.terms_tv, "field 'terms_tv'", TextView.class);
    target.tUsername = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tUsername'", EditText.class);
    target.tUseremail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'tUseremail'", EditText.class);
    target.tUsernumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'tUsernumber'", EditText.class);
    target.tUserpassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'tUserpassword'", EditText.class);
    target.tConfirmpass = Utils.findRequiredViewAsType(source, R.id.confirmpass, "field 'tConfirmpass'", EditText.class);
    target.CountrySelection = Utils.findRequiredViewAsType(source, R.id.selectcounty, "field 'CountrySelection'", Spinner.class);
    target.signup_rl = Utils.findRequiredViewAsType(source, R.id.signup_rl, "field 'signup_rl'", RelativeLayout.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySignup target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above instead of
    // running twice.
    this.target = null;

    target.terms_tv = null;
    target.tUsername = null;
    target.tUseremail = null;
    target.tUsernumber = null;
    target.tUserpassword = null;
    target.tConfirmpass = null;
    target.CountrySelection = null;
    target.signup_rl = null;
    target.login_tv = null;
  }
}
