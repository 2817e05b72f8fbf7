/*
 * Fills BoostActivity's three annotated view fields from its layout and nulls them on unbind. No
 * click listeners are involved, so unbind only clears the fields after checking that the binding
 * was not already released.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.views.BoostProgressView;

public class BoostActivity_ViewBinding implements Unbinder {
  private BoostActivity target;

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mTextMessage'", TextView.class);
    target.mTextPercent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'mTextPercent'", TextView.class);
    target.mBoostProgressView = Utils.findRequiredViewAsType(source, R.id.boost_progress, "field 'mBoostProgressView'", BoostProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMessage = null;
    target.mTextPercent = null;
    target.mBoostProgressView = null;
  }
}
