/*
 * Connects AboutActivity's annotated field and click methods to views in its layout, and undoes
 * that on unbind. The constructor looks up each required view and keeps the clickable ones, so
 * unbind can detach their listeners. unbind then nulls everything so the activity and views are no
 * longer held.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View rateView;

  private View policyView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, and names the field in the
    // message.
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_verstion, "field 'mTextVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rate_btn, "method 'doRate'");
    rateView = view;
    // The debouncing listener ignores taps that follow too closely on one already handled, so a
    // quick double tap calls doRate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'policy'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.policy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextVersion = null;

    rateView.setOnClickListener(null);
    rateView = null;
    policyView.setOnClickListener(null);
    policyView = null;
  }
}
