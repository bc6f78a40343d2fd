/*
 * Looks up FragmentNowSpeed's map view, speed and drive-history buttons, and floating action
 * button in its inflated layout. unbind nulls all four fields and refuses to run twice.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.zalrelio.parentalvaluesparent.R;

public class FragmentNowSpeed_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state marks the bindings as already
   * released.
   */
  private FragmentNowSpeed target;

  @UiThread
  public FragmentNowSpeed_ViewBinding(FragmentNowSpeed target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, with the
    // field name in the error.
    target.gMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'gMapView'", MapView.class);
    target.speed_btn = Utils.findRequiredViewAsType(source, R.id.speed_btn, "field 'speed_btn'", Button.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.drive_history_btn = Utils.findRequiredViewAsType(source, R.id.drive_history_btn, "field 'drive_history_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNowSpeed target = this.target;
    // Reading target into a local first lets the fields still be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released layout.
    target.gMapView = null;
    target.speed_btn = null;
    target.fab = null;
    target.drive_history_btn = null;
  }
}
