/*
 * Copies views from the SingleUserConversationActivity layout into its four bound fields and sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view, and
 * each lookup throws an exception naming the field when the id is missing or the view has another
 * type.
 */
package sydazo.parentalvalues.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class SingleUserConversationActivity_ViewBinding implements Unbinder {
  private SingleUserConversationActivity target;

  @UiThread
  public SingleUserConversationActivity_ViewBinding(SingleUserConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleUserConversationActivity_ViewBinding(SingleUserConversationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.hbb20.R.id.title, "field 'title'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.internet_cl = Utils.findRequiredViewAsType(source, R.id.internet_cl, "field 'internet_cl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleUserConversationActivity target = this.target;
    // Because target is set to null right after this check, a second unbind call throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.back_iv = null;
    target.internet_cl = null;
  }
}
