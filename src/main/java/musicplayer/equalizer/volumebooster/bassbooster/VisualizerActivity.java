/*
 * Shows an OpenGL visualizer for the current track beside a list of the device's songs and
 * playback controls, and keeps the screen in step with MusicController through its
 * PlaybackListener callbacks. onCreate starts VolumeService, takes a screen-bright wake lock, sets
 * up the static player holder, engine, renderer and GL view, and wires up the list and seek bar.
 * onResume registers the listener again, puts the GL view back, and starts a SongLoadTask that
 * queries MediaStore off the main thread and hands the result to the playlist. A runnable on a
 * static handler reposts itself to move the seek bar once a second; onPause and the pause and stop
 * callbacks remove it. Most clicks and callbacks switch between two states: the visualizer with
 * the song name, or the song list with the list icon pressed.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import musicplayer.equalizer.volumebooster.bassbooster.player.SongAdapter;
import musicplayer.equalizer.volumebooster.bassbooster.service.VolumeService;

import unnamed.BaseActivity;
import unnamed.BaseRenderer;
import unnamed.EqualizerController;
import unnamed.EventTracker;
import unnamed.MediaEngine;
import unnamed.MusicController;
import unnamed.SongInfo;
import unnamed.VisualizerRenderer;

public class VisualizerActivity extends BaseActivity implements MusicController.PlaybackListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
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
     * Static, so the same handler and any progressUpdater still queued on it outlive a single
     * activity instance; onPause removes the updater before the activity goes to the background.
     */
    private static Handler uiHandler = new Handler();
    private SongAdapter songAdapter;
    /**
     * Null until SongLoadTask finishes; the list click listener sends it to MusicController again
     * as the playlist while queueChanged is true.
     */
    private List<SongInfo> songList;
    protected PowerManager.WakeLock wakeLock;
    private SongLoadTask loadSongsTask;
    /**
     * Set true only by onPlaybackStopped and never reset in this class, so after the first stop
     * every list click sets the playlist again before playback starts.
     */
    private boolean queueChanged = false;
    /**
     * Starts at 1, so the first tap on the visualizer makes it 2 (even) and hides the controls,
     * and the next tap makes it 3 (odd) and shows them again.
     */
    private int clickCount = 1;
    /**
     * These static fields are public, so other classes can reach the engine, controller, audio
     * manager, renderer and GL view; initPlayer replaces all of them except mediaPlayerHolder each
     * time it runs.
     */
    public static BaseRenderer mediaEngine;
    public static EqualizerController mediaPlayerHolder;
    public static AudioManager audioManager;
    public static VisualizerRenderer visualizerRenderer;
    public static GLSurfaceView glView;

    /**
     * Toggles the list. When the list is hidden, it shows the list and hides the visualizer and
     * song name. When the list is shown, it switches back only while MusicController reports
     * playing, so with nothing playing the list stays up.
     */
    @OnClick(R.id.layout_list_song)
    void doOpenListSong() {
        try {
            EventTracker.getInstance().logEvent("VISUAL_SCREEN_CLICK_LIST_SONG");
            if (recyclerView.getVisibility() == View.GONE) {
                visualizerView.setVisibility(View.GONE);
                mLayoutNameSong.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                mImageListSong.setImageResource(R.drawable.ic_list_pressed);
            } else {
                if (MusicController.isPlaying()) {
                    visualizerView.setVisibility(View.VISIBLE);
                    mLayoutNameSong.setVisibility(View.VISIBLE);
                    mImageListSong.setImageResource(R.drawable.ic_list_normal);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    ;

    /**
     * Previous, play/pause and next each force the visualizer state first and then let
     * MusicController act; later callbacks such as onPlaybackPaused may switch the screen back to
     * the list.
     */
    @OnClick(R.id.previous)
    void doPrevious() {
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        MusicController.playPrevious(this);
    }

    ;

    @OnClick(R.id.play_or_pause)
    void doTogglePlayback() {
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        MusicController.togglePlayback(this);
    }

    ;

    @OnClick(R.id.next)
    void doNext() {
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        recyclerView.setVisibility(View.GONE);
        MusicController.playNext(this);
    }

    @OnClick(R.id.visualizer_view)
    void doHideLayoutControlMedia() {
        clickCount++;
        if (clickCount % 2 == 0) {
            mLayoutControlMedia.setVisibility(View.GONE);
        } else {
            mLayoutControlMedia.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs on the SongLoadTask worker thread. It queries external MediaStore audio flagged as
     * music, sorted by title key, and builds one SongInfo per row. On a null cursor or an
     * exception it returns whatever it has gathered so far, which may be an empty list.
     */
    private List<SongInfo> loadSongs() {
        List<SongInfo> infos = new ArrayList<>();
        try {
            final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            final String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
            final String order = MediaStore.Audio.Media.TITLE_KEY;
            final Cursor cursor = this.getContentResolver().query(uri, null, selection, null, order);

            if (cursor != null) {
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop runs zero
                // times and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String fullPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    String singerName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                    // The album ID becomes the last path segment of the album-art content URI, so
                    // album ID 42 gives a URI ending in /42.
                    Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);

                    SongInfo itemSong = new SongInfo();
                    itemSong.setPath(fullPath);
                    itemSong.setTitle(title);
                    itemSong.setArtist(singerName);
                    // A missing duration reads as 0, so the loop goes on to the later rows.
                    itemSong.setDuration(duration);
                    itemSong.setAlbumArtUri(albumArtUri.toString());
                    itemSong.setAlbumId(albumId);
                    itemSong.setAlbum(albumName);
                    infos.add(itemSong);

                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * A null song leaves the previous title and artist on screen; setSelected(true) lets the title
     * TextView scroll as a marquee.
     */
    private void showSongInfo(SongInfo song) {
        if (song != null) {
            mTextNameSong.setText(song.getTitle());
            mTextNameSong.setSelected(true);
            mTextSinger.setText(song.getArtist());
        }
    }

    private void setupSongListAndSeekBar() {
        // The adapter starts empty, and SongLoadTask.showSongs fills it once the query returns.
        songAdapter = new SongAdapter(this, new ArrayList<SongInfo>());
        recyclerView.setAdapter(songAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        songAdapter.setOnSongClickListener(new SongAdapter.OnSongClickListener() {
            @Override
            public void onItemClick(View view, SongInfo itemSong, int position) {
                // songList is null until the first load completes, and queueChanged is set only by
                // onPlaybackStopped.
                if (VisualizerActivity.this.songList != null && VisualizerActivity.this.queueChanged) {
                    MusicController.setPlaylist(VisualizerActivity.this.songList);
                }

                // The list position is handed to MusicController.startPlayback, so positions in the
                // adapter must match the playlist order set from songList.
                MusicController.startPlayback(position);
                VisualizerActivity.this.recyclerView.setVisibility(View.GONE);
                VisualizerActivity.this.visualizerView.setVisibility(View.VISIBLE);
                VisualizerActivity.this.mLayoutNameSong.setVisibility(View.VISIBLE);
                VisualizerActivity.this.mImageListSong.setImageResource(R.drawable.ic_list_normal);
            }
        });
        mSeekbar.setClickable(false);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressUpdater's own setProgress calls also reach this callback, with fromUser
                // false, so only drags by the user seek.
                if (fromUser)
                    MusicController.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Removing the updater during a drag stops it from pulling the thumb back to the
                // playback position; onStopTrackingTouch posts it again.
                uiHandler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                uiHandler.post(progressUpdater);
            }
        });
    }

    /**
     * Chooses the screen state from MusicController.isPlaying: playing shows the pause icon and
     * the visualizer, otherwise the play icon and the list.
     */
    private void updateViewState() {
        if (MusicController.isPlaying()) {
            mImagePlay.setImageResource(R.drawable.ic_pause);
            recyclerView.setVisibility(View.GONE);
            visualizerView.setVisibility(View.VISIBLE);
            mLayoutNameSong.setVisibility(View.VISIBLE);
            mImageListSong.setImageResource(R.drawable.ic_list_normal);
        } else {
            mImagePlay.setImageResource(R.drawable.ic_play_media);
            mImageListSong.setImageResource(R.drawable.ic_list_pressed);
            recyclerView.setVisibility(View.VISIBLE);
            visualizerView.setVisibility(View.GONE);
            mLayoutNameSong.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this activity as a listener. When a MediaPlayer exists, it sets the total-time
     * label and seek-bar maximum from the duration and starts the updater after 100 ms.
     */
    private void connectToPlayer() {
        try {
            MusicController.addListener(this);
            showSongInfo(MusicController.getCurrentTrack());
            if (MusicController.getMediaPlayer() != null) {
                mTextTotalTime.setText(MusicController.formatTime(MusicController.getDuration()));
                mImageListSong.setImageResource(R.drawable.ic_list_normal);
                mSeekbar.setMax(MusicController.getDuration());
                uiHandler.postDelayed(progressUpdater, 100);
            }
            // Removing before adding stops the GL view from being added while it still has a
            // parent, which Android rejects with an exception; removeView does nothing if the view
            // is not a child.
            visualizerView.removeView(glView);
            visualizerView.addView(glView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the playback position, shows it on the seek bar and the start-time label, and reposts
     * itself every 1000 ms until removeCallbacks is called. If the read throws, it does not
     * repost, so the updates stop.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                int position = MusicController.getPosition();
                mSeekbar.setProgress(position);
                mTextTimeStart.setText(MusicController.formatTime(position));
                uiHandler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onTrackChanged(SongInfo track) {
        showSongInfo(track);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_visualizer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts VolumeService with the COMMAND action each time the activity is created.
        Intent volumeServiceIntent = new Intent(this, VolumeService.class);
        volumeServiceIntent.setAction("com.equalizer.volumebooster.COMMAND");
        startService(volumeServiceIntent);

        PowerManager mgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; it is
        // acquired without a timeout and released in onDestroy.
        this.wakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        this.wakeLock.acquire();
        initPlayer();
        setupSongListAndSeekBar();
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("Visualizer");
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * mediaPlayerHolder is static and built only while it is null, using the player from
     * createMediaPlayer. The engine, renderer and GL view are rebuilt on each call, so the static
     * glView always refers to the latest activity's view.
     */
    private void initPlayer() {
        try {
            if (mediaPlayerHolder == null) {
                mediaPlayerHolder = new EqualizerController(createMediaPlayer(this));
            }
            mediaEngine = new MediaEngine(this);
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            glView = new GLSurfaceView(this);
            // The renderer takes the engine, so mediaEngine must be created before this line.
            visualizerRenderer = new VisualizerRenderer(mediaEngine);
            glView.setRenderer(visualizerRenderer);
            // The GL view starts in the container; onPause removes it and connectToPlayer puts it
            // back.
            visualizerView.addView(glView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (this.wakeLock != null) {
            this.wakeLock.release();
        }
        if (loadSongsTask != null) {
            loadSongsTask.cancel(true);
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        try {
            MusicController.removeListener(this);
            Thread.yield();
            visualizerView.removeView(glView);
        } catch (Exception e) {

        }
        uiHandler.removeCallbacks(progressUpdater);
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            Thread.yield();
            if (mediaEngine != null) {
                // An engine that is not paused is sent the status "t" before the player and GL
                // view are reconnected.
                if (!mediaEngine.paused) {
                    mediaEngine.onStatusChanged("t");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        connectToPlayer();
        updateViewState();

        try {
            // Any earlier load is cancelled before a new one starts, so only the latest result
            // reaches showSongs.
            if (loadSongsTask != null) {
                loadSongsTask.cancel(true);
            }
            loadSongsTask = new SongLoadTask();
            loadSongsTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the play icon, stops progress updates and shows the list.
     */
    @Override
    public void onPlaybackPaused() {
        uiHandler.removeCallbacks(progressUpdater);
        mImagePlay.setImageResource(R.drawable.ic_play_media);
        visualizerView.setVisibility(View.GONE);
        mLayoutNameSong.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mImageListSong.setImageResource(R.drawable.ic_list_pressed);

    }

    @Override
    public void onPlaybackStarted() {
        // Starts the updater, then re-adds the GL view the same way connectToPlayer does, then
        // shows the visualizer state.
        uiHandler.post(progressUpdater);
        mImagePlay.setImageResource(R.drawable.ic_pause);
        try {
            visualizerView.removeView(glView);
            visualizerView.addView(glView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setVisibility(View.GONE);
        mImageListSong.setImageResource(R.drawable.ic_list_normal);
        visualizerView.setVisibility(View.VISIBLE);
        mLayoutNameSong.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackStopped() {
        queueChanged = true;
        mImagePlay.setImageResource(R.drawable.ic_play_media);
        uiHandler.removeCallbacks(progressUpdater);
        visualizerView.setVisibility(View.GONE);
        mImageListSong.setImageResource(R.drawable.ic_list_pressed);
        mLayoutNameSong.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mLayoutControlMedia.setVisibility(View.VISIBLE);
        mSeekbar.setProgress(0);
        mTextTimeStart.setText("0:00");
    }

    @Override
    public void onQueueChanged() {
        try {
            mTextTotalTime.setText(MusicController.formatTime(MusicController.getDuration()));
            mSeekbar.setMax(MusicController.getDuration());
            mImagePlay.setImageResource(R.drawable.ic_pause);
            uiHandler.removeCallbacks(progressUpdater);
            uiHandler.post(progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute shows the spinner, doInBackground calls loadSongs off the UI thread, and
     * onPostExecute passes the list to showSongs on the UI thread.
     */
    class SongLoadTask extends AsyncTask<Void, Void, List<SongInfo>> {

        protected List<SongInfo> loadSongsInBackground(Void... none) {
            return VisualizerActivity.this.loadSongs();
        }

        /**
         * An empty result hides the list and controls and shows the no-content view. Otherwise
         * songList becomes MusicController's playlist, the adapter gets the songs, and the list is
         * shown only when nothing is playing.
         */
        protected void showSongs(List<SongInfo> songs) {
            VisualizerActivity.this.songList = songs;
            loadingView.setVisibility(View.GONE);
            if (songs.isEmpty()) {
                songAdapter.clear();
                recyclerView.setVisibility(View.GONE);
                mLayoutControlMedia.setVisibility(View.GONE);
                mTextNoContent.setVisibility(View.VISIBLE);
            } else {
                MusicController.setPlaylist(VisualizerActivity.this.songList);
                songAdapter.setSongs(songs);
                mTextNoContent.setVisibility(View.GONE);
                recyclerView.setVisibility(!MusicController.isPlaying() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(List<SongInfo> songs) {
            showSongs(songs);
        }

        @Override
        protected List<SongInfo> doInBackground(Void... none) {
            return loadSongsInBackground();
        }
    }

    // Installs a SubtitleController with its own handler on the player through reflection.
    MediaPlayer createMediaPlayer(Context mContext) {
        MediaPlayer mMediaPlayer = new MediaPlayer();
        // Below KITKAT the player is returned as it is; any reflective failure is caught, so a
        // plain MediaPlayer is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
                Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
                Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
                Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

                Constructor<?> constructor = cSubtitleController
                        .getConstructor(new Class[]{Context.class, cMediaTimeProvider,
                                iSubtitleControllerListener});

                // The controller is built with a null time provider and a null listener.
                Object subtitleInstance = constructor
                        .newInstance(mContext, null, null);

                // mHandler is private, so it must be made accessible before it can be set; every
                // path through the inner try turns access off again.
                Field f = cSubtitleController.getDeclaredField("mHandler");

                f.setAccessible(true);
                try {
                    // new Handler() binds to the looper of the calling thread, which here is the
                    // UI thread running onCreate.
                    f.set(subtitleInstance, new Handler());
                    f.setAccessible(false);

                    Method setsubtitleanchor = mMediaPlayer.getClass().getMethod("setSubtitleAnchor",
                            cSubtitleController, iSubtitleControllerAnchor);

                    // The anchor argument is null; only the controller is passed to the player.
                    setsubtitleanchor.invoke(mMediaPlayer, subtitleInstance, null);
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

        return mMediaPlayer;
    }
}
