/*
 * Wires the update prompt's two buttons to update and later through debouncing click listeners,
 * and keeps each button so unbind can detach its listener. No dialog fields are set here, so
 * unbind only clears listeners; calling it twice throws because target is already null.
 */
package musicplayer.equalizer.volumebooster.bassbooster.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View updateView;

  private View laterView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id, naming the method the view was needed for.
    view = Utils.findRequiredView(source, R.id.bt_update, "method 'update'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_later, "method 'later'");
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.later();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    updateView.setOnClickListener(null);
    updateView = null;
    laterView.setOnClickListener(null);
    laterView = null;
  }
}
