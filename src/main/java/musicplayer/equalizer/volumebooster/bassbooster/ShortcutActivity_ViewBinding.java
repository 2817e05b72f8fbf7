/*
 * Butter Knife binder for ShortcutActivity. The constructor finds each annotated view in source by
 * id, checks its type, stores it in the activity's matching field, and connects the close button
 * to doClose. unbind undoes this by nulling every field and removing the click listener, and it
 * may run only once for each binding.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import ad.sama.adlibrary.nativead.NativeAdMediaView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShortcutActivity_ViewBinding implements Unbinder {
  private ShortcutActivity target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View btnCloseView;

  @UiThread
  public ShortcutActivity_ViewBinding(final ShortcutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has the wrong type.
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.nativeAdMediaView = Utils.findRequiredViewAsType(source, R.id.native_ad_media_view, "field 'nativeAdMediaView'", NativeAdMediaView.class);
    target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAd'", ViewGroup.class);
    target.nativeAdChoiceView = Utils.findRequiredViewAsType(source, R.id.native_ad_choice_view, "field 'nativeAdChoiceView'", ViewGroup.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    target.layoutAnim = Utils.findRequiredViewAsType(source, R.id.layout_anim, "field 'layoutAnim'", ViewGroup.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", ViewGroup.class);
    target.mBoost = Utils.findRequiredViewAsType(source, R.id.boost_iv, "field 'mBoost'", ImageView.class);
    target.mViewBorder = Utils.findRequiredViewAsType(source, R.id.boost_iv_btn, "field 'mViewBorder'", ImageView.class);
    target.mBoostLight = Utils.findRequiredViewAsType(source, R.id.boost_light_iv, "field 'mBoostLight'", ImageView.class);
    // No type check is needed here because the field is declared as a plain View.
    target.mTextBoostSuccess = Utils.findRequiredView(source, R.id.text_boost_success, "field 'mTextBoostSuccess'");
    target.mTextNoBoost = Utils.findRequiredViewAsType(source, R.id.text_no_boost, "field 'mTextNoBoost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'doClose'");
    btnCloseView = view;
    // The debouncing listener drops clicks that arrive right after one it has already handled, so
    // a double tap calls doClose only once.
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
    ShortcutActivity target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any later call.
    this.target = null;

    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeAdMediaView = null;
    target.nativeAdCallToAction = null;
    target.layoutAd = null;
    target.nativeAdChoiceView = null;
    target.layoutRoot = null;
    target.layoutAnim = null;
    target.mRelativeLayout = null;
    target.mBoost = null;
    target.mViewBorder = null;
    target.mBoostLight = null;
    target.mTextBoostSuccess = null;
    target.mTextNoBoost = null;

    // Removing the listener drops its reference to the activity.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
