/*
 * Each binding holds its activity from construction until unbind, which can run once. After that,
 * the five view fields are null again.
 */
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
 * Binds the login screen's views into ActivityLogin's fields and clears them again on unbind.
 */
public class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is how a repeated unbind is caught.
   */
  private ActivityLogin target;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Looks the views up in the whole window, so the activity's content view must already be set
    // or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.user_email_et = Utils.findRequiredViewAsType(source, R.id.user_email_et, "field 'user_email_et'", EditText.class);
    target.user_pass_et = Utils.findRequiredViewAsType(source, R.id.user_pass_et, "field 'user_pass_et'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", RelativeLayout.class);
    target.signup_tv = Utils.findRequiredViewAsType(source, R.id.signup_tv, "field 'signup_tv'", TextView.class);
    target.forget_tv = Utils.findRequiredViewAsType(source, R.id.forget_tv, "field 'forget_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the activity even though it is
    // still reachable itself.
    this.target = null;

    // Drops the activity's references to its views, so no field points into the old layout after
    // unbind.
    target.user_email_et = null;
    target.user_pass_et = null;
    target.loginBtn = null;
    target.signup_tv = null;
    target.forget_tv = null;
  }
}
