package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import musicplayer.equalizer.volumebooster.bassbooster.R;

/**
 * The playback notification of VolumeService: the song's title and artist with previous,
 * play/pause, next and close buttons that start the service with its actions. It is rebuilt on
 * every song and play-state change, so the button shows the next available action.
 */
public class ServicePlaybackListener extends ServiceNotification {
    private static final String CHANNEL_ID = "playback";
    private SongInfo song;
    private boolean playing;

    public ServicePlaybackListener(Context context) {
        super(context);
    }

    @Override
    public void onSongChanged(SongInfo song, boolean playing) {
        this.song = song;
        this.playing = playing;
        super.onSongChanged(song, playing);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        this.playing = playing;
        if (song != null) super.onSongChanged(song, playing);
        else super.onPlayingChanged(playing);
    }

    @Override
    public void onServiceStopped() {
        song = null;
        super.onServiceStopped();
    }

    @Override
    protected RemoteViews createContentView() {
        RemoteViews views = new RemoteViews(getContext().getPackageName(), R.layout.notification_player);
        if (song != null) {
            views.setTextViewText(R.id.text_name_song, song.getTitle());
            views.setTextViewText(R.id.text_singer, song.getArtist());
        }
        views.setImageViewResource(R.id.play_or_pause, playing ? R.drawable.ic_pause : R.drawable.ic_play_media);
        views.setOnClickPendingIntent(R.id.previous, createActionIntent(1, "com.equalizer.volumebooster.service.ACTION_PREV"));
        views.setOnClickPendingIntent(R.id.play_or_pause, createActionIntent(2, "com.equalizer.volumebooster.service.ACTION_TOGGLE"));
        views.setOnClickPendingIntent(R.id.next, createActionIntent(3, "com.equalizer.volumebooster.service.ACTION_NEXT"));
        views.setOnClickPendingIntent(R.id.btn_close, createActionIntent(4, "com.equalizer.volumebooster.service.ACTION_STOP"));
        return views;
    }

    /** The one content view fits the controls; there is no separate expanded view. */
    @Override
    protected RemoteViews createBigContentView() {
        return null;
    }

    /** From Android 8 a notification shows only on a channel, made here on first use. */
    @Override
    protected void setBuilder(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL_ID);
        }
        super.setBuilder(builder);
    }
}
