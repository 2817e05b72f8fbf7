/*
 * Links UserTipActivity's fields to views under the given layout root. It wires btn_start to goApp
 * and skip to skipApp through debouncing click listeners. unbind clears the fields and listeners,
 * and throws if it runs twice.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentIndicator;

public class UserTipActivity_ViewBinding implements Unbinder {
  private UserTipActivity target;

  /**
   * Kept so unbind can detach their listeners. skipView has no field in the activity.
   */
  private View startView;
  private View skipView;

  @UiThread
  public UserTipActivity_ViewBinding(UserTipActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mCirclePageIndicator'", FragmentIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnGoApp' and method 'goApp'");
    target.mBtnGoApp = view;
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goApp();
      }
    });
    // layout_skip and skip are separate ids. The first is only shown or hidden; the second
    // receives the click.
    target.mLayoutSkip = Utils.findRequiredView(source, R.id.layout_skip, "field 'mLayoutSkip'");
    view = Utils.findRequiredView(source, R.id.skip, "method 'skipApp'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mScroll = null;
    target.mCirclePageIndicator = null;
    target.mBtnGoApp = null;
    target.mLayoutSkip = null;

    startView.setOnClickListener(null);
    startView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
