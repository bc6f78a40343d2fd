/*
 * Connects FragmentSetSpeed's two view fields to views found by id under a given root view, and
 * clears them again on unbind.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dualcores.swagpoints.SwagPoints;
import com.zalrelio.parentalvaluesparent.R;

public class FragmentSetSpeed_ViewBinding implements Unbinder {
  private FragmentSetSpeed target;

  @UiThread
  public FragmentSetSpeed_ViewBinding(FragmentSetSpeed target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type, and uses the quoted field name in its message.
    target.speed_km_tv = Utils.findRequiredViewAsType(source, R.id.speed_km_tv, "field 'speed_km_tv'", TextView.class);
    target.swagPoints = Utils.findRequiredViewAsType(source, R.id.seekbar_point, "field 'swagPoints'", SwagPoints.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSetSpeed target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speed_km_tv = null;
    target.swagPoints = null;
  }
}
