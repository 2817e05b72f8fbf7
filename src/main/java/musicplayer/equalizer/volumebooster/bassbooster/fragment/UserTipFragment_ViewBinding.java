/*
 * Connects UserTipFragment's four annotated fields to views in the inflated layout and detaches
 * them on unbind. ButterKnife.bind in UserTipFragment.onCreateView is what creates this binder.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class UserTipFragment_ViewBinding implements Unbinder {
  private UserTipFragment target;

  @UiThread
  public UserTipFragment_ViewBinding(UserTipFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong class, so every layout
    // passed to newInstance must supply all four views.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextTitle'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mTextContent'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.image_warning, "field 'mWarning'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTipFragment target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextContent = null;
    target.mIcon = null;
    target.mWarning = null;
  }
}
