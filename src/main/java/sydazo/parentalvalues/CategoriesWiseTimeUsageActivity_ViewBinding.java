/*
 * Fills the activity's view fields by required id lookups and clears them again on unbind. The
 * single-argument constructor searches the window's decor view, so it needs the content view
 * already set; unbind may run only once.
 */
package sydazo.parentalvalues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class CategoriesWiseTimeUsageActivity_ViewBinding implements Unbinder {
  private CategoriesWiseTimeUsageActivity target;

  @UiThread
  public CategoriesWiseTimeUsageActivity_ViewBinding(CategoriesWiseTimeUsageActivity target) {
    // Uses the decor view, so it only finds views after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoriesWiseTimeUsageActivity_ViewBinding(CategoriesWiseTimeUsageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, naming
    // the field in the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.most_used_apps_rv = Utils.findRequiredViewAsType(source, R.id.most_used_apps_rv, "field 'most_used_apps_rv'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.internet_cl = Utils.findRequiredViewAsType(source, R.id.internet_cl, "field 'internet_cl'", ConstraintLayout.class);
    target.main_item_ll = Utils.findRequiredViewAsType(source, R.id.main_item_ll, "field 'main_item_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesWiseTimeUsageActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.title_tv = null;
    target.time_tv = null;
    target.most_used_apps_rv = null;
    target.title = null;
    target.back_iv = null;
    target.internet_cl = null;
    target.main_item_ll = null;
  }
}
