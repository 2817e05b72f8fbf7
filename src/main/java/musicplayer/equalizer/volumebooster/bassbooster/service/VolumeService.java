/*
 * Plays a list of songs through one MediaPlayer and reports each change to a listener,
 * MusicController, two broadcast intents and a MediaSessionCompat. A caller sets the playlist,
 * then startPlayback(index) spawns a thread. That thread picks the song, rebuilds the player and
 * prepares it synchronously; preparedListener then starts the sound and marks it prepared.
 * Completion and the next and previous commands move currentIndex with wrap-around and return
 * through startPlayback. stop tears down the player and the session, and the next startPlayback
 * builds a new session.
 */
package musicplayer.equalizer.volumebooster.bassbooster.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.RemoteControlReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import unnamed.EqualizerManager;
import unnamed.MusicController;
import unnamed.ScreenReceiver;
import unnamed.MediaButtonHelper;
import unnamed.SongInfo;
import unnamed.ServicePlaybackListener;

public class VolumeService extends Service {


    /**
     * Callbacks for the single listener the service holds: onSongChanged fires once a song is
     * prepared and started, onPlayingChanged on every setPlaying, and onServiceStopped from stop.
     */
    public interface PlaybackListener {
        public void onSongChanged(SongInfo currentSong, boolean isPlaying);
       public void onPlayingChanged(boolean isPlaying);
        public void onServiceStopped();
    }


    private IBinder binder = new LocalBinder();
    public class LocalBinder extends Binder {

    }
    /**
     * Static, so it is created when the class is initialised and tied to that thread's looper;
     * playSongAt and stop post MusicController notices through it rather than calling from their
     * own threads.
     */
    private static Handler handler = new Handler();
    /**
     * Index into playlist of the song last chosen; stop keeps it, so togglePlayback can restart at
     * the same place.
     */
    private int currentIndex = 0;
    private ArrayList<SongInfo> playlist = new ArrayList<>();
    private boolean playing = false;
    /**
     * False from the start of prepareCurrentSong until preparedListener runs; seekTo does nothing
     * while it is false.
     */
    private boolean prepared = false;
    /**
     * Replaced on playThread and read from callers' threads; volatile makes each new reference
     * visible across them.
     */
    private volatile MediaPlayer mediaPlayer;
    private EqualizerManager equalizerManager;
    private ScreenReceiver screenReceiver;
    private SongInfo currentSong;
    /**
     * Thread from the latest startPlayback; the next call interrupts it before starting another.
     */
    private Thread playThread;
    /**
     * Held once: setListener ignores later calls, and onCreate installs ServicePlaybackListener
     * first.
     */
    private PlaybackListener listener;
    private PhoneStateListener phoneStateListener;


    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(final MediaPlayer mp) {
            try {

                // Attaches the equalizer to the new player before start(); releasePlayer has
                // already released it from the previous one.
                equalizerManager.initEqualizer(mp);
                mp.start();

                prepared = true;

                if(listener!=null && currentSong!=null){
                    // isPlaying() here still reports the flag from before this song, since
                    // setPlaying(true) comes after.
                    listener.onSongChanged(currentSong,isPlaying());
                }
                setPlaying(true);
                MusicController.notifyQueueChanged();

                playState = 1;
                updateMediaSession();

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    private AudioManager audioManager;
    private ComponentName receiverName;
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Advances with wrap-around: with 3 songs, index 2 goes back to 0. An empty playlist
            // leaves playback ended.
            if (!playlist.isEmpty()) {
                if (currentIndex < (playlist.size() - 1)) {
                    currentIndex++;
                    startPlayback(currentIndex);
                } else{
                    currentIndex = 0;
                    startPlayback(currentIndex);
                }
            }
        }
    };




    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    Log.e("VOLUME_BOOSTER_LOG", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK");
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Log.e("VOLUME_BOOSTER_LOG", "MEDIA ERROR SERVER DIED");
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.e("VOLUME_BOOSTER_LOG", "MEDIA ERROR UNKNOWN");
                    break;
            }
            // Returning false tells MediaPlayer the error was not handled, which makes it call
            // completionListener, so a failing song moves playback on to the next one.
            return false;
        }
    };
    private MediaSessionCompat mediaSession;
    /**
     * Codes read by updateMediaSession: 0 none, 1 playing, 2 paused, 3 stopped.
     */
    private int playState = 0;
    private Bitmap albumArt = null;

    /**
     * Builds the generic play-state broadcast with duration and position in milliseconds from the
     * player. If any getter throws, the intent is returned with its action and no extras, since
     * the bundle is attached last.
     */
    public static Intent createPlaybackIntent(SongInfo song, MediaPlayer player){
        Intent intent = new Intent();
        intent.setAction("com.android.music.playstatechanged");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("track",song.getTitle());
            bundle.putString("artist",song.getArtist());
            bundle.putString("album",song.getAlbum());
            bundle.putLong("duration",player.getDuration());
            bundle.putLong("position",player.getCurrentPosition());
            bundle.putBoolean("playing",player.isPlaying());
            intent.putExtras(bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return intent;
    }


    /**
     * The service's own state broadcast; state is a word such as play, pause or stop, and isStream
     * is always false. A throw likewise leaves the intent without extras.
     */
    public static Intent createStateIntent(SongInfo song,String state){
        Intent intent = new Intent();
        intent.setAction("com.music.playstatechanged.VOMLUME_BOOSTER" );
        try {
            Bundle bundle = new Bundle();
            bundle.putString("track",song.getTitle());
            bundle.putString("artist",song.getArtist());
            bundle.putString("source",song.getSource());
            bundle.putString("state",state);
            bundle.putBoolean("isStream",false);
            bundle.putString("cover_url",song.getCoverUrl());

            intent.putExtras(bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return intent;
    }

    /**
     * Synchronized together with isPlaying; every call, even one that repeats the same value, is
     * passed on to the listener.
     */
    private synchronized void setPlaying(boolean playing) {
        this.playing = playing;
        if(listener!=null){
            listener.onPlayingChanged(playing);
        }
    }

    // Returns true when audio focus was not granted.
    public static boolean requestAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result =am.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Runs on playThread, so the blocking prepare happens here and not on the caller. It picks the
     * song, posts the track change to the handler's thread, prepares, then broadcasts play. Any
     * exception ends the attempt without a report.
     */
    private synchronized void playSongAt(int index){
        try {

            requestAudioFocus(this);
            // With an empty playlist, nothing changes and nothing is broadcast.
            if (!playlist.isEmpty()) {
                this.currentIndex = index;
                currentSong = playlist.get(currentIndex);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MusicController.notifyTrackChanged(currentSong);
                    }
                });

                prepareCurrentSong();
                broadcastState("play");
            }
        }catch (Exception e){

        }
    }

    private void setupPhoneListener() {
        phoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                // Each of the three call states leads to pause(), which does nothing unless the
                // player is playing.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        pause();
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // onDestroy removes this registration with LISTEN_NONE.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void setupMediaSession() {
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        receiverName = new ComponentName(this ,RemoteControlReceiver.class );
        try{
           // Registers the legacy media-button receiver; if that fails, the session is still
           // built.
           MediaButtonHelper.registerMediaButtonReceiver(audioManager, receiverName);

        }catch (Exception e){

        }

        mediaSession = new MediaSessionCompat(this , "VolumeBoosterService",receiverName, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setActions(
                PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO |
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID);
        // Starts in STATE_NONE at position 0; updateMediaSession replaces this once a song is
        // known.
        stateBuilder.setState(PlaybackStateCompat.STATE_NONE, 0, 0);
        mediaSession.setPlaybackState(stateBuilder.build());
        mediaSession.setActive(true);

    }

    /**
     * Screen on and off actions reach only receivers registered at run time, hence
     * registerReceiver here; onDestroy unregisters it.
     */
    private void registerScreenReceiver() {
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, screenStateFilter);
    }


    private synchronized void prepareCurrentSong(){
       try {
           prepared = false;
           releasePlayer();
           createPlayer();
           if (currentSong == null) {
               stop();
           } else {
               String source = currentSong.getSource();
               if (TextUtils.isEmpty(source)) {
                   stop();
               } else {
                   if (source.startsWith("content://")) {
                       mediaPlayer.setDataSource(this, Uri.parse(source));
                   } else {
                       mediaPlayer.setDataSource(source);
                   }
                   // prepare() blocks until the source is ready; starting playback is left to
                   // preparedListener.
                   mediaPlayer.prepare();
                   broadcastPlaybackState();
               }
           }
       }catch (Exception ex){

       }
    }

    public synchronized void seekTo(int seekTime) {
        if ((mediaPlayer != null)  && isPrepared()) {
            mediaPlayer.seekTo(seekTime);
        }
    }

    public synchronized void broadcastState(String state){
       if(currentSong!=null){
           this.sendBroadcast(createStateIntent(currentSong,state));
       }
    }



    /**
     * Replaces the contents of the held list; the loaded song and currentIndex are left as they
     * were.
     */
    public synchronized void setPlaylist(List<SongInfo> songs) {
        clearPlaylist();
        playlist.addAll(songs);
    }

    /**
     * While a listener is held, later calls are ignored.
     */
    public void setListener(PlaybackListener listener){
        if(this.listener == null){
            this.listener = listener;
        }
    }
    public synchronized boolean isPlaying(){
        return playing;
    }

    public synchronized SongInfo getCurrentSong(){
        return currentSong;
    }


    /**
     * The caller never blocks on prepare, because the work goes to a new thread. That thread needs
     * the service monitor in playSongAt, so it waits until this method and any synchronized caller
     * return.
     */
    public synchronized void startPlayback(final int index) {
        // stop() releases the session; playing again sets it up anew.
        if (mediaSession == null) setupMediaSession();

        if (playThread != null) {
            // playSongAt is synchronized, so an older thread and the new one never prepare at the
            // same time.
            playThread.interrupt();
        }
        playThread = new Thread() {
            public void run() {
                playSongAt(index);
            }
        };

        playThread.start();

    }

    public synchronized void clearPlaylist() {
        if (!playlist.isEmpty())
            playlist.clear();
    }
    public synchronized boolean isPrepared(){
        return prepared;
    }

    /**
     * Returns 0 with no player, and also when the player throws, such as in a state that does not
     * allow the query.
     */
    public synchronized int getCurrentPosition(){
        try{
            if(mediaPlayer!=null){
               return mediaPlayer.getCurrentPosition();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    public synchronized int getDuration(){
        try{
            if(mediaPlayer!=null){
                return mediaPlayer.getDuration();
            }
        }catch (Exception ex){
           ex.printStackTrace();
        }
        return 0;
    }


    /**
     * Builds a player only when the field is null, so callers release first to get a new one. The
     * partial wake lock keeps the CPU running during playback, and all four listeners are attached
     * here.
     */
    public synchronized void createPlayer(){
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnInfoListener(infoListener);
        }
    }





    public synchronized MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }

    public synchronized void releasePlayer() {
        try {
           if(mediaPlayer!=null){
               // stop() is called only while playing. reset and release then free the player, and
               // nulling the field lets createPlayer build a new one.
               if (mediaPlayer.isPlaying()) {
                   mediaPlayer.stop();
               }
               mediaPlayer.reset();
               mediaPlayer.release();
               mediaPlayer = null;
           }
            // The equalizer is released even when no player existed.
            equalizerManager.release();

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same wrap-around as completionListener; an empty playlist stops instead. playSongAt
     * sets currentIndex again from the passed index.
     */
    public synchronized void playNext(){
       try {

           if (playlist.isEmpty()){
               stop();
           }else {
               if (currentIndex < (playlist.size() - 1)){
                   currentIndex++;
                   startPlayback(currentIndex);
               } else {
                   currentIndex = 0;
                  startPlayback(currentIndex);
               }

           }
       }catch (Exception e){

       }
    }

    /**
     * Wraps backwards: at index 0 with 4 songs it goes to 3.
     */
    public synchronized void playPrevious(){
       try {

           if (playlist.isEmpty()) {
               stop();
           } else {
               if (currentIndex > 0) {
                   currentIndex--;
                   startPlayback(currentIndex);
               } else {
                   currentIndex = playlist.size() - 1;
                   startPlayback(currentIndex);
               }
           }
       }catch (Exception ex){
           ex.printStackTrace();
       }
    }

    public synchronized void togglePlayback(){
        // No player means nothing has played yet or stop has run; playback restarts at
        // currentIndex instead of resuming.
        if(mediaPlayer == null){
            startPlayback(currentIndex);
        }else {
            if(isPlaying()){
                pause();
            }else {
                play();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        equalizerManager = EqualizerManager.getInstance(this);
        setupPhoneListener();
        registerScreenReceiver();
        setupMediaSession();
        setListener(new ServicePlaybackListener(this));
    }

    @Override
    public void onDestroy() {
        stop();
        unregisterReceiver(screenReceiver);
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service after killing it and call this with
        // a null intent, which this check skips.
        if (intent != null) {
            final String action = intent.getAction();
           switch (action){
               case "com.equalizer.volumebooster.COMMAND":
                   MusicController.setService(this);
                   break;
               case "com.equalizer.volumebooster.service.ACTION_NEXT":
                   playNext();
                      break;
               case "com.equalizer.volumebooster.service.ACTION_PREV":
                   playPrevious();
                     break;
               case "com.equalizer.volumebooster.service.ACTION_TOGGLE":
                   togglePlayback();
                    break;
               case "com.equalizer.volumebooster.service.ACTION_STOP":
                   stop();
                   break;
           }
        }
        return START_STICKY;
    }
    /**
     * Unlike getCurrentPosition, an exception from the player reaches the caller.
     */
    public synchronized int getPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }


    public synchronized boolean isMediaPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /**
     * Acts only when the player is actually playing. It updates the flag, sets playState to 2,
     * notifies MusicController and sends both broadcasts.
     */
    public synchronized void pause(){
       try {
           if(mediaPlayer!=null && mediaPlayer.isPlaying()){
               mediaPlayer.pause();
               setPlaying(false);
               playState = 2;
               MusicController.notifyPause();
               broadcastPlaybackState();
               broadcastState("pause");
           }
       }catch (Exception e){
           e.printStackTrace();
       }


    }
    /**
     * Mirror of pause: acts only when not playing, and sets playState to 1.
     */
    public synchronized void play(){

       try {
           if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
               mediaPlayer.start();
               setPlaying(true);
               playState = 1;
               MusicController.notifyPlay();
               broadcastPlaybackState();
               broadcastState("play");
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    public synchronized void broadcastPlaybackState(){
        if(mediaPlayer!=null && currentSong!=null){
            this.sendBroadcast(createPlaybackIntent(currentSong,mediaPlayer));
        }

    }

    /**
     * Tears down in order: the player and equalizer first, then the song, the media-button
     * receiver and the session, then the listener. The inner try lets notifyStop, the stop
     * broadcast and the session update still run if part of the teardown throws. currentIndex and
     * the playlist are kept.
     */
    public synchronized void stop() {
        try {
            releasePlayer();
            try {
                currentSong = null;
                mediaPlayer = null;
                MediaButtonHelper.unregisterMediaButtonReceiver(audioManager, receiverName);
                // startPlayback sets up a new session in place of the released one.
                if (mediaSession != null) mediaSession.release();
                mediaSession = null;
                setPlaying(false);
                if(listener!=null){
                    listener.onServiceStopped();
                }

            }catch (Exception e){

            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        MusicController.notifyStop();
                    }catch (Exception ex){

                    }
                }
            });

            broadcastState("stop");
            playState = 3;
            updateMediaSession();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Runs on a new thread because Glide's get() blocks until the bitmap loads. Nothing is
     * published while no song is current. A failed load throws from get(), and the catch drops the
     * whole update.
     */
    public synchronized void updateMediaSession() {

        new Thread() {
            @Override
            public void run() {
                try {
                    if (currentSong != null) {
                        // Update currently playing song
                        Bitmap bitmap = Glide.with(VolumeService.this)
                                .load(currentSong.getCoverUrl())
                                .asBitmap()
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();

                        if (bitmap == null)
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music);

                        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, currentSong.getTitle()) // TITLE
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentSong.getTitle())         // ALSO TITLE
                                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentSong.getAlbum())        // Album
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentSong.getArtist())       // Artist
                                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentSong.getDuration())           //  Duration
                                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);               // Bitmap
                        mediaSession.setMetadata(metadata.build());


                        PlaybackStateCompat.Builder playback = new PlaybackStateCompat.Builder().setActions(
                                PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE |
                                        PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO |
                                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID);

                        // Maps playState codes to session states at speed 1, with the position
                        // from getCurrentPosition, which takes the service monitor.
                        switch(playState) {
                            case 1: // playing
                                playback.setState(PlaybackStateCompat.STATE_PLAYING, getCurrentPosition(), 1);
                                break;
                            case 2: // pause
                                playback.setState(PlaybackStateCompat.STATE_PAUSED, getCurrentPosition(), 1);
                                break;
                            case 3: // stop
                                playback.setState(PlaybackStateCompat.STATE_STOPPED, getCurrentPosition(), 1);
                                break;
                            default: // not playing
                                playback.setState(PlaybackStateCompat.STATE_NONE, getCurrentPosition(), 1);
                                break;

                        }

                        mediaSession.setPlaybackState(playback.build());
                        mediaSession.setActive(true);
                    }
                } catch (Exception ignored) {
                }
            }
        }.start();
    }

}
