/*
 * Binds FragmentVisualizer's annotated fields to views in the inflated layout and wires five click
 * handlers. Each handler is a debouncing listener that calls the matching fragment method. The
 * constructor looks up each required view by id and fails with a message naming the field or
 * method if the view is missing or of the wrong type. unbind undoes this once by nulling the
 * fields and clearing the listeners, and it throws if called again.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class FragmentVisualizer_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the binding as already released.
   */
  private FragmentVisualizer target;

  /**
   * These click-source views are kept only so that unbind can clear their listeners.
   */
  private View viewVisualizer;

  private View viewListSong;

  private View viewPrevious;

  private View viewPlayOrPause;

  private View viewNext;

  @UiThread
  public FragmentVisualizer_ViewBinding(final FragmentVisualizer target, View source) {
    this.target = target;

    View view;
    // visualizer_view both fills a field and takes clicks, so one lookup serves both, with an
    // error message naming each.
    view = Utils.findRequiredView(source, R.id.visualizer_view, "field 'visualizerView' and method 'doHideLayoutControlMedia'");
    target.visualizerView = Utils.castView(view, R.id.visualizer_view, "field 'visualizerView'", FrameLayout.class);
    viewVisualizer = view;
    // ButterKnife's debouncing listener filters out repeated clicks in quick succession before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doHideLayoutControlMedia();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.mTextTimeStart = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'mTextTimeStart'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    target.mTextTotalTime = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTextTotalTime'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.sb_media, "field 'mSeekbar'", SeekBar.class);
    target.mTextNameSong = Utils.findRequiredViewAsType(source, R.id.text_name_song, "field 'mTextNameSong'", TextView.class);
    target.mTextSinger = Utils.findRequiredViewAsType(source, R.id.text_singer, "field 'mTextSinger'", TextView.class);
    // play_or_pause, like visualizer_view, is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.play_or_pause, "field 'mImagePlay' and method 'doTogglePlayback'");
    target.mImagePlay = Utils.castView(view, R.id.play_or_pause, "field 'mImagePlay'", ImageView.class);
    viewPlayOrPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTogglePlayback();
      }
    });
    target.mLayoutNameSong = Utils.findRequiredView(source, R.id.layout_name_song, "field 'mLayoutNameSong'");
    target.mImageListSong = Utils.findRequiredViewAsType(source, R.id.list_song, "field 'mImageListSong'", ImageView.class);
    target.mTextNoContent = Utils.findRequiredView(source, R.id.text_no_content, "field 'mTextNoContent'");
    target.mLayoutControlMedia = Utils.findRequiredView(source, R.id.control_media, "field 'mLayoutControlMedia'");
    target.mLayoutVisualizer = Utils.findRequiredView(source, R.id.layout_visualizer, "field 'mLayoutVisualizer'");
    // layout_list_song, previous and next only take clicks; no field is assigned from them.
    view = Utils.findRequiredView(source, R.id.layout_list_song, "method 'doOpenListSong'");
    viewListSong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOpenListSong();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "method 'doPrevious'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'doNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVisualizer target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.visualizerView = null;
    target.recyclerView = null;
    target.mTextTimeStart = null;
    target.loadingView = null;
    target.mTextTotalTime = null;
    target.mSeekbar = null;
    target.mTextNameSong = null;
    target.mTextSinger = null;
    target.mImagePlay = null;
    target.mLayoutNameSong = null;
    target.mImageListSong = null;
    target.mTextNoContent = null;
    target.mLayoutControlMedia = null;
    target.mLayoutVisualizer = null;

    // Clearing the listeners removes the views' references to the target through their click
    // callbacks.
    viewVisualizer.setOnClickListener(null);
    viewVisualizer = null;
    viewPlayOrPause.setOnClickListener(null);
    viewPlayOrPause = null;
    viewListSong.setOnClickListener(null);
    viewListSong = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
