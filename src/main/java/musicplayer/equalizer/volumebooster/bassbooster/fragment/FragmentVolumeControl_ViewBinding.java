/*
 * Holds the view references for FragmentVolumeControl. The constructor looks up five SeekBars by
 * id in the given root view and stores them in the fragment's fields, and unbind clears them
 * again. Construction must come after the layout has been inflated, and unbind may run only once
 * for each binder.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class FragmentVolumeControl_ViewBinding implements Unbinder {
  private FragmentVolumeControl target;

  @UiThread
  public FragmentVolumeControl_ViewBinding(FragmentVolumeControl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a SeekBar, and the
    // error names the field from the description string.
    target.mSeekBarAlarm = Utils.findRequiredViewAsType(source, R.id.sb_alarm, "field 'mSeekBarAlarm'", SeekBar.class);
    target.mSeekBarMedia = Utils.findRequiredViewAsType(source, R.id.sb_media, "field 'mSeekBarMedia'", SeekBar.class);
    target.mSeekBarNotify = Utils.findRequiredViewAsType(source, R.id.sb_notify, "field 'mSeekBarNotify'", SeekBar.class);
    target.mSeekBarPhone = Utils.findRequiredViewAsType(source, R.id.sb_phone, "field 'mSeekBarPhone'", SeekBar.class);
    target.mSeekBarSystem = Utils.findRequiredViewAsType(source, R.id.sb_system, "field 'mSeekBarSystem'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVolumeControl target = this.target;
    // Reading and then clearing target first makes a second call fail with IllegalStateException,
    // rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarAlarm = null;
    target.mSeekBarMedia = null;
    target.mSeekBarNotify = null;
    target.mSeekBarPhone = null;
    target.mSeekBarSystem = null;
  }
}
