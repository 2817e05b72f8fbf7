/*
 * Connects SplashActivity's annotated fields and click methods to views under the given layout
 * root. The constructor looks up each required id, casts it, and stores it in the target. It also
 * attaches debouncing click listeners that call openPolicy, firstStart and onSkipAd. unbind undoes
 * all of this and may run only once.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import ad.sama.adlibrary.nativead.NativeAdMediaView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings were already cleared.
   */
  private SplashActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. skipView has no
   * matching field in the activity.
   */
  private View policyView;
  private View startView;
  private View skipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.nativeAdMediaView = Utils.findRequiredViewAsType(source, R.id.native_ad_media_view, "field 'nativeAdMediaView'", NativeAdMediaView.class);
    target.nativeAdChoiceView = Utils.findRequiredViewAsType(source, R.id.native_ad_choice_view, "field 'nativeAdChoiceView'", FrameLayout.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.nativeCta = Utils.findRequiredViewAsType(source, R.id.native_cta, "field 'nativeCta'", ImageView.class);
    target.tvNativeCta = Utils.findRequiredViewAsType(source, R.id.tv_native_cta, "field 'tvNativeCta'", TextView.class);
    target.layoutCta = Utils.findRequiredViewAsType(source, R.id.layout_cta, "field 'layoutCta'", ConstraintLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", ConstraintLayout.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'layoutAdContainer'", FrameLayout.class);
    target.layoutSplashAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, "field 'layoutSplashAd'", FrameLayout.class);
    target.layoutSplash = Utils.findRequiredViewAsType(source, R.id.layout_splash, "field 'layoutSplash'", RelativeLayout.class);
    View view;
    // tv_policy is both a field and a click target, so it is found once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_policy, "field 'tvPolicy' and method 'openPolicy'");
    target.tvPolicy = Utils.castView(view, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    policyView = view;
    // DebouncingOnClickListener drops clicks that come before the previous one has been handled. A
    // fast double tap on Start therefore does not call firstStart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'firstStart'");
    // btnStart is declared as a plain View, so no cast is needed.
    target.btnStart = view;
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstStart();
      }
    });
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.ivAppName = Utils.findRequiredViewAsType(source, R.id.iv_app_name, "field 'ivAppName'", ImageView.class);
    // action_skip is bound only for its click, not to a field.
    view = Utils.findRequiredView(source, R.id.action_skip, "method 'onSkipAd'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipAd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdMediaView = null;
    target.nativeAdChoiceView = null;
    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeCta = null;
    target.tvNativeCta = null;
    target.layoutCta = null;
    target.layoutAd = null;
    target.layoutAdContainer = null;
    target.layoutSplashAd = null;
    target.layoutSplash = null;
    target.tvPolicy = null;
    target.btnStart = null;
    target.ivAppIcon = null;
    target.ivAppName = null;

    policyView.setOnClickListener(null);
    policyView = null;
    startView.setOnClickListener(null);
    startView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
