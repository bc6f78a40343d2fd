package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

/**
 * Binds the forgotten-password screen's views into ForgetPasswordActivity's fields and clears them
 * again on unbind.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.user_email_et = Utils.findRequiredViewAsType(source, R.id.user_email_et, "field 'user_email_et'", EditText.class);
    target.login_rl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'login_rl'", RelativeLayout.class);
    target.signup_tv = Utils.findRequiredViewAsType(source, R.id.signup_tv, "field 'signup_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws instead of running twice.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_email_et = null;
    target.login_rl = null;
    target.signup_tv = null;
  }
}
