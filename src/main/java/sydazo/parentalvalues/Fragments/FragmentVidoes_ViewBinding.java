/*
 * Connects FragmentVidoes.videos_rv to the view with id videos_rv, failing at construction if that
 * view is missing. unbind nulls the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentVidoes_ViewBinding implements Unbinder {
  private FragmentVidoes target;

  @UiThread
  public FragmentVidoes_ViewBinding(FragmentVidoes target, View source) {
    this.target = target;

    target.videos_rv = Utils.findRequiredViewAsType(source, R.id.videos_rv, "field 'videos_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVidoes target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videos_rv = null;
  }
}
