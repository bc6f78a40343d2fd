/*
 * Connects FragmentUploadVideos to its layout: the constructor resolves each view by ID into the
 * fragment's package-visible fields, and unbind clears them again. The two calls pair up once per
 * binding, and the target reference records whether unbind has already run.
 */
package sydazo.parentalvalues.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentUploadVideos_ViewBinding implements Unbinder {
  private FragmentUploadVideos target;

  /**
   * Each lookup throws with the field name in its message if the ID is absent from source or the
   * view is not of the expected class, so a layout change fails at bind time rather than later.
   */
  @UiThread
  public FragmentUploadVideos_ViewBinding(FragmentUploadVideos target, View source) {
    this.target = target;

    target.category_spinner = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'category_spinner'", Spinner.class);
    target.video_descp_et = Utils.findRequiredViewAsType(source, R.id.video_descp_et, "field 'video_descp_et'", EditText.class);
    target.video_url_et = Utils.findRequiredViewAsType(source, R.id.video_url_et, "field 'video_url_et'", EditText.class);
    target.video_title_et = Utils.findRequiredViewAsType(source, R.id.video_title_et, "field 'video_title_et'", EditText.class);
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUploadVideos target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what lets that second call be detected.
    this.target = null;

    target.category_spinner = null;
    target.video_descp_et = null;
    target.video_url_et = null;
    target.video_title_et = null;
    target.save_btn = null;
  }
}
