/*
 * Connects VisualizerActivity's bound fields and click methods to the views of an inflated layout,
 * in the form ButterKnife's Unbinder interface expects. The constructor looks up each required
 * view by ID, casts it to its field type and assigns it to the target. The five clickable views
 * get a DebouncingOnClickListener that calls the matching activity method, and each such view is
 * kept in a field. unbind clears the target's fields and those listeners, and may run only once.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VisualizerActivity_ViewBinding implements Unbinder {
    private VisualizerActivity target;

    private View visualizerViewRef;
    private View playPauseView;
    private View listSongView;
    private View previousView;
    private View nextView;

    @UiThread
    public VisualizerActivity_ViewBinding(VisualizerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // visualizer_view is both a field and a click target, so it is looked up once, cast for
        // the field, and kept in visualizerViewRef so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.visualizer_view, "field 'visualizerView' and method 'doHideLayoutControlMedia'");
        target.visualizerView = Utils.castView(view, R.id.visualizer_view, "field 'visualizerView'", FrameLayout.class);
        visualizerViewRef = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
        // click on any debounced view before the main thread re-enables it is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // The play or pause view is stored and receives clicks that run doTogglePlayback.
        view = Utils.findRequiredView(source, R.id.play_or_pause, "field 'mImagePlay' and method 'doTogglePlayback'");
        target.mImagePlay = Utils.castView(view, R.id.play_or_pause, "field 'mImagePlay'", ImageView.class);
        playPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doTogglePlayback();
            }
        });
        target.mLayoutNameSong = Utils.findRequiredView(source, R.id.layout_name_song, "field 'mLayoutNameSong'");
        target.mImageListSong = Utils.findRequiredViewAsType(source, R.id.list_song, "field 'mImageListSong'", ImageView.class);
        target.mTextNoContent = Utils.findRequiredView(source, R.id.text_no_content, "field 'mTextNoContent'");
        target.mLayoutControlMedia = Utils.findRequiredView(source, R.id.control_media, "field 'mLayoutControlMedia'");
        // layout_list_song has no field in the activity; it is bound only for its click, so the
        // view is held only in listSongView.
        view = Utils.findRequiredView(source, R.id.layout_list_song, "method 'doOpenListSong'");
        listSongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doOpenListSong();
            }
        });
        // previous and next are likewise bound only for their clicks, to doPrevious and doNext.
        view = Utils.findRequiredView(source, R.id.previous, "method 'doPrevious'");
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doPrevious();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'doNext'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doNext();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is cleared first, so a second call fails the null check and throws. The
        // method then nulls every view field in the activity and removes the five click listeners,
        // so the layout no longer calls into the activity.
        VisualizerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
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

        visualizerViewRef.setOnClickListener(null);
        visualizerViewRef = null;
        playPauseView.setOnClickListener(null);
        playPauseView = null;
        listSongView.setOnClickListener(null);
        listSongView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
