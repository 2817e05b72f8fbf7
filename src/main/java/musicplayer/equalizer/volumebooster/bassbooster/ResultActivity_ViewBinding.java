/*
 * Connects ResultActivity's fields to views found in a source View and wires its two click
 * handlers. The constructor looks up each required view by id and assigns it; a view that is
 * missing or of the wrong type fails with the quoted field or method name. Click listeners are
 * DebouncingOnClickListener instances that call openVisualizer and doRateApp. The two button views
 * are kept so unbind can detach them, and unbind clears every field and listener and may run only
 * once.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import ad.sama.adlibrary.nativead.NativeAdMediaView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ResultActivity target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View visualizerButton;
  private View rateButton;

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'layoutAdContainer'", ViewGroup.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", ViewGroup.class);
    target.mLayoutRate = Utils.findRequiredViewAsType(source, R.id.rs_layout_rate, "field 'mLayoutRate'", LinearLayout.class);
    target.mItems = Utils.findRequiredViewAsType(source, R.id.items, "field 'mItems'", LinearLayout.class);
    target.mTittleResult = Utils.findRequiredViewAsType(source, R.id.tittle_result, "field 'mTittleResult'", TextView.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'", TextView.class);
    target.nativeAdMediaView = Utils.findRequiredViewAsType(source, R.id.native_ad_media_view, "field 'nativeAdMediaView'", NativeAdMediaView.class);
    target.nativeAdChoiceView = Utils.findRequiredViewAsType(source, R.id.native_ad_choice_view, "field 'nativeAdChoiceView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.action_open_visualizer, "method 'openVisualizer'");
    visualizerButton = view;
    // DebouncingOnClickListener keeps rapid repeated taps from calling openVisualizer several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVisualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'doRateApp'");
    rateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRateApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNestedScrollView = null;
    target.layoutAdContainer = null;
    target.layoutAd = null;
    target.mLayoutRate = null;
    target.mItems = null;
    target.mTittleResult = null;
    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeAdCallToAction = null;
    target.nativeAdMediaView = null;
    target.nativeAdChoiceView = null;

    // Detaching the listeners drops their captured reference to the activity, which the views
    // would otherwise keep alive.
    visualizerButton.setOnClickListener(null);
    visualizerButton = null;
    rateButton.setOnClickListener(null);
    rateButton = null;
  }
}
