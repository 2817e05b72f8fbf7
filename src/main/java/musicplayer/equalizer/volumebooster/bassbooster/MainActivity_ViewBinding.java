/*
 * Connects MainActivity's view fields and tab click handlers to an inflated layout, and detaches
 * them again. The constructor finds each view by id, stores the field views on the activity, and
 * wraps each clickable view in a debouncing listener that calls the matching activity method. The
 * clickable views are also kept here so unbind can remove those listeners; layout_ads is both a
 * field and a click target.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These click-target views are held only so unbind can clear their listeners; field-only views
   * need no copy here.
   */
  private View layoutAdsView;

  private View grantPermissionView;

  private View equalizerView;

  private View boosterView;

  private View visualizerView;

  private View volumeView;

  /**
   * Each lookup throws if its id is missing under source or the view has the wrong class, and the
   * quoted string names the field or method affected.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.layout_ads, "field 'mLayoutAds' and method 'doOpenGift'");
    target.mLayoutAds = view;
    layoutAdsView = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread, a state shared by all such listeners, so a double tap runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doOpenGift();
      }
    });
    target.mIconAds = Utils.findRequiredViewAsType(source, R.id.img_ads, "field 'mIconAds'", ImageView.class);
    target.mContentMain = Utils.findRequiredView(source, R.id.content_main, "field 'mContentMain'");
    target.mMainGrantPer = Utils.findRequiredView(source, R.id.main_perm_box, "field 'mMainGrantPer'");
    target.mBoostImage = Utils.findRequiredViewAsType(source, R.id.boost_image, "field 'mBoostImage'", ImageView.class);
    target.mEqualizerImage = Utils.findRequiredViewAsType(source, R.id.equalizer_image, "field 'mEqualizerImage'", ImageView.class);
    target.mVolumeControl = Utils.findRequiredViewAsType(source, R.id.image_volume_control, "field 'mVolumeControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_grant_permission, "method 'doAskPermisson'");
    grantPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doAskPermisson();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_equalizer, "method 'openEqualizer'");
    equalizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEqualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_booster, "method 'openVolumeBooster'");
    boosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVolumeBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_visualizer, "method 'openVisualizer'");
    visualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVisualizer();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_volume, "method 'openControlVolume'");
    volumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openControlVolume();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayoutAds = null;
    target.mIconAds = null;
    target.mContentMain = null;
    target.mMainGrantPer = null;
    target.mBoostImage = null;
    target.mEqualizerImage = null;
    target.mVolumeControl = null;

    // Removing each listener stops later taps from calling into an activity that this binding has
    // released.
    layoutAdsView.setOnClickListener(null);
    layoutAdsView = null;
    grantPermissionView.setOnClickListener(null);
    grantPermissionView = null;
    equalizerView.setOnClickListener(null);
    equalizerView = null;
    boosterView.setOnClickListener(null);
    boosterView = null;
    visualizerView.setOnClickListener(null);
    visualizerView = null;
    volumeView.setOnClickListener(null);
    volumeView = null;
  }
}
