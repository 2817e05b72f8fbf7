/*
 * Connects the gift dialog's layout to its fields and its close action. The constructor looks up
 * each required view in the source hierarchy, stores it in the dialog's fields, then wires the
 * cancel button to doClose. unbind reverses this, so it must follow the constructor and may run
 * only once.
 */
package musicplayer.equalizer.volumebooster.bassbooster.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class GiftDialog_ViewBinding implements Unbinder {
  private GiftDialog target;

  private View closeView;

  @UiThread
  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout missing any of these ids cannot be bound.
    target.mNativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'mNativeAdIcon'", ImageView.class);
    target.mNativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'mNativeAdTitle'", TextView.class);
    target.mNativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'mNativeAdBody'", TextView.class);
    target.mNativeAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'mNativeAdMedia'", MediaView.class);
    target.mNativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'mNativeAdCallToAction'", TextView.class);
    target.mAdView = Utils.findRequiredView(source, R.id.layout_ads, "field 'mAdView'");
    target.mNativeAdChoice = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'mNativeAdChoice'", LinearLayout.class);
    target.mNativeLogo = Utils.findRequiredViewAsType(source, R.id.native_ad_logo, "field 'mNativeLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'doClose'");
    closeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so doClose runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fields can still be cleared after the member is nulled; a
    // second unbind finds null and throws.
    GiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeAdIcon = null;
    target.mNativeAdTitle = null;
    target.mNativeAdBody = null;
    target.mNativeAdMedia = null;
    target.mNativeAdCallToAction = null;
    target.mAdView = null;
    target.mNativeAdChoice = null;
    target.mNativeLogo = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
