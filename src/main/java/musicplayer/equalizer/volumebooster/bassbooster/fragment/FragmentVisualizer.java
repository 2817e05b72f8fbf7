/*
 * Shows a music screen that switches between an OpenGL visualizer and a list of songs on the
 * device, and drives playback through MusicController. initViews takes a wake lock and creates the
 * equalizer, engine and GL view held in static fields. It also starts SongLoadTask, which queries
 * MediaStore off the UI thread and hands the same list to the adapter and to MusicController's
 * playlist. MusicController calls back through PlaybackListener between onResume's addListener and
 * onPause's removeListener. A shared Handler reposts progressUpdater every second, and pause,
 * stop, seekbar drags and onPause remove it.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.player.SongAdapter;

import unnamed.BaseFragment;
import unnamed.BaseRenderer;
import unnamed.EqualizerController;
import unnamed.EventTracker;
import unnamed.MediaEngine;
import unnamed.MusicController;
import unnamed.PreferenceHelper;
import unnamed.SongInfo;
import unnamed.VisualizerRenderer;

public class FragmentVisualizer extends BaseFragment implements MusicController.PlaybackListener {
    /**
     * These static fields are shared by every instance. initVisualizer replaces mediaEngine,
     * audioManager, glSurfaceView and visualizerRenderer on each view build, but creates
     * equalizerController only while it is still null.
     */
    public static BaseRenderer mediaEngine;
    public static EqualizerController equalizerController;
    public static GLSurfaceView glSurfaceView;
    public static VisualizerRenderer visualizerRenderer;
    public static AudioManager audioManager;
    @BindView(R.id.layout_visualizer)
    View mLayoutVisualizer;
    @BindView(R.id.visualizer_view)
    FrameLayout visualizerView;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.time_start)
    TextView mTextTimeStart;
    @BindView(R.id.loading_view)
    ProgressBar loadingView;
    @BindView(R.id.time_total)
    TextView mTextTotalTime;
    @BindView(R.id.sb_media)
    SeekBar mSeekbar;
    @BindView(R.id.text_name_song)
    TextView mTextNameSong;
    @BindView(R.id.text_singer)
    TextView mTextSinger;
    @BindView(R.id.play_or_pause)
    ImageView mImagePlay;
    @BindView(R.id.layout_name_song)
    View mLayoutNameSong;
    @BindView(R.id.list_song)
    ImageView mImageListSong;
    @BindView(R.id.text_no_content)
    View mTextNoContent;
    @BindView(R.id.control_media)
    View mLayoutControlMedia;
    /**
     * Counts taps on the visualizer, starting at 0; its parity alone decides whether the control
     * bar is shown.
     */
    private int toggleCount;
    private PreferenceHelper preferences;
    private SongLoadTask songLoadTask;
    private SongAdapter songAdapter;
    /**
     * Static, so all instances share one Handler bound to the Looper of the thread that first
     * initializes this class. removeCallbacks matches by Runnable, so it cancels only this
     * instance's progressUpdater.
     */
    private static Handler handler = new Handler();
    /**
     * Shows the playback position on the seekbar and elapsed time, and reposts itself every second
     * until removed.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = MusicController.getPosition();
            mSeekbar.setProgress(position);
            mTextTimeStart.setText(MusicController.formatTime(position));
            // The loop ends only when a caller removes this Runnable from handler.
            handler.postDelayed(this, 1000);
        }
    };
    protected PowerManager.WakeLock wakeLock;

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_visualizer;
    }

    @Override
    protected void initViews(View view) {
        // The screen-bright wake lock is taken as soon as views are built and released only in
        // onDestroy, so the screen stays on for the fragment's whole life; a view built again
        // keeps the lock already held.
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
        preferences = PreferenceHelper.getInstance(getContext());
        initVisualizer();
        setupViews();
    }

    @Override
    public void onTrackChanged(SongInfo track) {
        updateSongInfo(track);
    }

    @OnClick(R.id.visualizer_view)
    void doHideLayoutControlMedia() {
        // Tap 1 makes the count 1 (odd) and shows the bar; tap 2 makes it 2 (even) and hides it.
        // The bar's current visibility is never read.
        toggleCount++;
        if (toggleCount % 2 == 0) {
            mLayoutControlMedia.setVisibility(View.GONE);
            return;
        }
        mLayoutControlMedia.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.next)
    void doNext() {
        // Each transport button first restores the visualizer and title and hides the list, then
        // asks MusicController to act.
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        MusicController.playNext();
    }

    @OnClick(R.id.layout_list_song)
    void doOpenListSong() {
        try {
            EventTracker.getInstance().logEvent("VISUAL_SCREEN_CLICK_LIST_SONG");
            // Works as a toggle. A hidden list replaces the visualizer; a shown list is hidden
            // again only while music plays, so with playback stopped it stays on screen. Any
            // exception, including one from the event tracker, is swallowed.
            if (recyclerView.getVisibility() == View.GONE) {
                visualizerView.setVisibility(View.GONE);
                mLayoutNameSong.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mImageListSong.setImageResource(R.drawable.ic_list_pressed);
            } else if (MusicController.isPlaying()) {
                visualizerView.setVisibility(View.VISIBLE);
                mLayoutNameSong.setVisibility(View.VISIBLE);
                mImageListSong.setImageResource(R.drawable.ic_list_normal);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.play_or_pause)
    void doTogglePlayback() {
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        MusicController.togglePlayback();
    }

    @OnClick(R.id.previous)
    void doPrevious() {
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        MusicController.playPrevious();
    }

    @Override
    public void onPlaybackPaused() {
        handler.removeCallbacks(progressUpdater);
        mImagePlay.setImageResource(R.drawable.ic_play_media);
        // On pause this brings up the song list when it was hidden.
        doOpenListSong();
    }

    @Override
    public void onPlaybackStarted() {
        handler.post(progressUpdater);
        mImagePlay.setImageResource(R.drawable.ic_pause);
        try {
            // Removing before adding keeps the GL view from being added to a parent that already
            // holds it, which would throw; failures are only logged.
            visualizerView.removeView(glSurfaceView);
            visualizerView.addView(glSurfaceView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setVisibility(View.GONE);
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackStopped() {
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onQueueChanged() {
        try {
            // Reads the new track's duration for the total time and seekbar range, then restarts
            // the progress loop with a remove before the post, so only one loop runs from here.
            mTextTotalTime.setText(MusicController.formatTime(MusicController.getDuration()));
            mSeekbar.setMax(MusicController.getDuration());
            mImagePlay.setImageResource(R.drawable.ic_pause);
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSongInfo(SongInfo track) {
        if (track != null) {
            mTextNameSong.setText(track.getTitle());
            // Selecting the title view is what starts marquee scrolling when the layout gives it
            // that ellipsize mode. A null track leaves the previous texts in place.
            mTextNameSong.setSelected(true);
            mTextSinger.setText(track.getArtist());
        }
    }

    private void setupViews() {
        // The adapter starts empty and is filled by SongLoadTask.onSongsLoaded.
        songAdapter = new SongAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(songAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        songAdapter.setOnSongClickListener(new SongAdapter.OnSongClickListener() {
            @Override
            public void onItemClick(View view, SongInfo song, int position) {
                // The adapter position is handed to startPlayback, so the list order must match the
                // playlist given to MusicController in onSongsLoaded.
                MusicController.startPlayback(position);
                recyclerView.setVisibility(View.GONE);
                visualizerView.setVisibility(View.VISIBLE);
                mLayoutNameSong.setVisibility(View.VISIBLE);
                mImageListSong.setImageResource(R.drawable.ic_list_normal);
            }
        });

        // A new query starts on each view build; onDestroy cancels only the task held last.
        songLoadTask = new SongLoadTask();
        songLoadTask.execute();
        mSeekbar.setClickable(false);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. progressUpdater's setProgress calls arrive with fromUser
                // false, so they never feed back into seekTo.
                if (fromUser) {
                    MusicController.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the loop while the thumb is held keeps progressUpdater from moving the
                // thumb back to the playback position mid-drag; onStopTrackingTouch restarts it.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.post(progressUpdater);
            }
        });
    }

    private void updateLayoutVisibility() {
        // Playing shows the visualizer and title; otherwise the list takes their place.
        if (MusicController.isPlaying()) {
            recyclerView.setVisibility(View.GONE);
            visualizerView.setVisibility(View.VISIBLE);
            mLayoutNameSong.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            visualizerView.setVisibility(View.GONE);
            mLayoutNameSong.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 999 turns off the shared audio effect; other codes do nothing here.
        if (resultCode == 999) {
            EqualizerController.audioEffect.setEnabled(false);
        }
    }

    private void initVisualizer() {
        try {
            // The EqualizerController gets its own MediaPlayer from createMediaPlayer and is built
            // once per process. Later builds reuse it, while the engine, renderer and GL view are
            // new each time.
            if (equalizerController == null)
                equalizerController = new EqualizerController(createMediaPlayer(getContext()));
            mediaEngine = new MediaEngine(getContext());
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            glSurfaceView = new GLSurfaceView(getContext());
            visualizerRenderer = new VisualizerRenderer(mediaEngine);
            glSurfaceView.setRenderer(visualizerRenderer);
            // An exception in any step skips the rest, including attaching the GL view, and is
            // only logged.
            visualizerView.addView(glSurfaceView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the lock acquired in initViews. cancel(true) makes AsyncTask skip
        // onPostExecute, so a running query no longer updates the views.
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (songLoadTask != null) {
            songLoadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Detaches the GL view from the layout before the view tree is torn down; failures are
            // logged.
            visualizerView.removeView(glSurfaceView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        try {
            // Unregistering first means no MusicController callback reaches the views after pause;
            // onResume registers again.
            MusicController.removeListener(this);
            Thread.yield();
            visualizerView.removeView(glSurfaceView);
        } catch (Exception ignored) {
        }
        handler.removeCallbacks(progressUpdater);
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            Thread.yield();
            // The engine's onStatusChanged is called with this fixed argument only when the engine
            // exists and is not paused.
            if (mediaEngine != null && !mediaEngine.paused) {
                mediaEngine.onStatusChanged("t");
            }
            MusicController.addListener(this);
            // Title, duration and play state are read again from MusicController because no
            // callbacks arrived while the fragment was paused.
            updateSongInfo(MusicController.getCurrentTrack());
            mSeekbar.setMax(MusicController.getDuration());
            if (MusicController.isPlaying()) {
                mTextTotalTime.setText(MusicController.formatTime(MusicController.getDuration()));
                mImageListSong.setImageResource(R.drawable.ic_list_normal);
                handler.post(progressUpdater);
                // A second hide of the list one second later, on the shared handler; removing
                // progressUpdater does not cancel it.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        recyclerView.setVisibility(View.GONE);
                    }
                }, 1000);
            }
            // Remove-then-add reattaches the GL view that onPause detached.
            visualizerView.removeView(glSurfaceView);
            visualizerView.addView(glSurfaceView);
            mImagePlay.setImageResource(MusicController.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play_media);
            // Runs last, so the visible panels follow the current play state whatever the earlier
            // steps set.
            updateLayoutVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    // Attaches a SubtitleController to the player through hidden platform APIs.
    MediaPlayer createMediaPlayer(Context context) {
        MediaPlayer mp = new MediaPlayer();
        // Only on API 19 and later; older versions get the plain player.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> mediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
                Class<?> subtitleControllerClass = Class.forName(
                        "android.media.SubtitleController");
                Class<?> subtitleControllerAnchorClass = Class.forName(
                        "android.media.SubtitleController$Anchor");
                Class<?> subtitleControllerListenerClass = Class.forName(
                        "android.media.SubtitleController$Listener");
                Constructor subtitleControllerConst = subtitleControllerClass.getConstructor(
                        Context.class, mediaTimeProviderClass,
                        subtitleControllerListenerClass);
                // The controller is built with a null time provider and listener. Its private
                // mHandler field is then set to a Handler on the calling thread's Looper.
                Object subtitleInstance = subtitleControllerConst.newInstance(context, null, null);
                Field f = subtitleControllerClass.getDeclaredField("mHandler");
                f.setAccessible(true);
                try {
                    f.set(subtitleInstance, new Handler());
                    f.setAccessible(false);
                    Method setSubtitleAnchorMethod = mp.getClass().getMethod("setSubtitleAnchor",
                            subtitleControllerClass, subtitleControllerAnchorClass);
                    // The anchor passed is null. If any step fails, the field's accessibility is
                    // reset where it was fetched and the player is still returned.
                    setSubtitleAnchorMethod.invoke(mp, subtitleInstance, null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    f.setAccessible(false);
                } catch (Throwable e) {
                    f.setAccessible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mp;
    }

    private List<SongInfo> querySongs() {
        // Returns an empty list when the cursor is null; if a step throws mid-loop, the rows read
        // so far are kept.
        List<SongInfo> songs = new ArrayList<>();
        try {
            Uri trackUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Keeps only rows flagged as music and sorts them by TITLE_KEY.
            String where = MediaStore.Audio.Media.IS_MUSIC + "=1";
            String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
            Cursor trackCursor = getActivity().getContentResolver().query(trackUri,
                    null, where, null, sortOrder);
            if (trackCursor != null) {
                trackCursor.moveToFirst();
                while (!trackCursor.isAfterLast()) {
                    String url = trackCursor.getString(trackCursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA));
                    String name = trackCursor.getString(trackCursor
                            .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    String artist = trackCursor.getString(trackCursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    int time = trackCursor.getInt(trackCursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String album = trackCursor.getString(trackCursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));

                    Long albumId = trackCursor.getLong(trackCursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);

                    SongInfo sb = new SongInfo();
                    sb.setPath(url);
                    // The title stored is the DISPLAY_NAME column, not TITLE.
                    sb.setTitle(name);
                    sb.setArtist(artist);
                    // A missing duration reads as 0, so the row and the later ones stay.
                    sb.setDuration(time);
                    sb.setAlbumArtUri(albumArtUri.toString());
                    sb.setAlbumId(albumId);
                    sb.setAlbum(album);


                    songs.add(sb);
                    trackCursor.moveToNext();
                }
                trackCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return songs;
    }

    /**
     * Runs querySongs on a background thread and applies the result on the UI thread;
     * doInBackground and onPostExecute only forward to the two helper methods.
     */
    class SongLoadTask extends AsyncTask<Void, Void, List<SongInfo>> {

        protected List<SongInfo> loadSongsInBackground(Void... params) {
            return querySongs();
        }

        protected void onSongsLoaded(List<SongInfo> songs) {
            loadingView.setVisibility(View.GONE);
            // With no songs, the list and controls are hidden and the empty message is shown.
            // Otherwise one list instance goes to both MusicController and the adapter, so list
            // positions match playlist positions.
            if (songs.isEmpty()) {
                songAdapter.clear();
                recyclerView.setVisibility(View.GONE);
                mLayoutControlMedia.setVisibility(View.GONE);
                mTextNoContent.setVisibility(View.VISIBLE);
            } else {
                MusicController.setPlaylist(songs);
                songAdapter.setSongs(songs);
                mTextNoContent.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<SongInfo> doInBackground(Void... params) {
            return loadSongsInBackground(params);
        }

        @Override
        protected void onPostExecute(List<SongInfo> songs) {
            onSongsLoaded(songs);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner appears before the query starts, and onSongsLoaded hides it in both
            // branches.
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
