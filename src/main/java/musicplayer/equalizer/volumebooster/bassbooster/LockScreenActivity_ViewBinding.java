/*
 * Fills a lock-screen activity's view fields from an inflated view tree, and later clears them.
 * The constructor looks up each id under the given root and assigns the result to the matching
 * field of the activity. unbind reverses this by nulling those same fields, so the activity no
 * longer references its views. The binding keeps only the activity reference, which also acts as
 * its "still bound" marker.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.views.sm.ShimmerTextView;

/**
 * Must be built on the UI thread with a root that contains every id looked up below; one instance
 * binds one activity, once.
 */
public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException if the id is absent under source or the
    // view is not of the requested class, and the quoted string names the field in that message. A
    // layout missing any of these sixteen views therefore fails here rather than later through a
    // null field.
    target.mTVTimeOfDay = Utils.findRequiredViewAsType(source, R.id.tv_time_of_day, "field 'mTVTimeOfDay'", TextView.class);
    target.mTVDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTVDay'", TextView.class);
    target.mImageWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mImageWeather'", ImageView.class);
    target.mShimmerTextView = Utils.findRequiredViewAsType(source, R.id.shm_text, "field 'mShimmerTextView'", ShimmerTextView.class);
    // This untyped lookup assigns the plain View with no class check.
    target.mLayoutAd = Utils.findRequiredView(source, R.id.layout_ads, "field 'mLayoutAd'");
    target.mNativeBanner = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'mNativeBanner'", ImageView.class);
    target.mNativeIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'mNativeIcon'", ImageView.class);
    target.mNativeCTA = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'mNativeCTA'", Button.class);
    target.mNativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'mNativeAdTitle'", TextView.class);
    target.mTextMon = Utils.findRequiredViewAsType(source, R.id.text_mon, "field 'mTextMon'", TextView.class);
    target.mTextTue = Utils.findRequiredViewAsType(source, R.id.text_tue, "field 'mTextTue'", TextView.class);
    target.mTextWed = Utils.findRequiredViewAsType(source, R.id.text_wed, "field 'mTextWed'", TextView.class);
    target.mTextThu = Utils.findRequiredViewAsType(source, R.id.text_thu, "field 'mTextThu'", TextView.class);
    target.mTextFri = Utils.findRequiredViewAsType(source, R.id.text_fri, "field 'mTextFri'", TextView.class);
    target.mTextSat = Utils.findRequiredViewAsType(source, R.id.text_sat, "field 'mTextSat'", TextView.class);
    target.mTextSun = Utils.findRequiredViewAsType(source, R.id.text_sun, "field 'mTextSun'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // The target is read into a local and the field is cleared before any view is released, so a
    // second unbind finds null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTimeOfDay = null;
    target.mTVDay = null;
    target.mImageWeather = null;
    target.mShimmerTextView = null;
    target.mLayoutAd = null;
    target.mNativeBanner = null;
    target.mNativeIcon = null;
    target.mNativeCTA = null;
    target.mNativeAdTitle = null;
    target.mTextMon = null;
    target.mTextTue = null;
    target.mTextWed = null;
    target.mTextThu = null;
    target.mTextFri = null;
    target.mTextSat = null;
    target.mTextSun = null;
  }
}
