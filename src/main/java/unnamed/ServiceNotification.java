/*
 * Base for an ongoing notification that follows playback. Subclasses supply the small and the
 * expanded RemoteViews. onSongChanged builds a max-priority, non-dismissable notification whose
 * tap opens VisualizerActivity. It then starts it in the foreground if the context is a Service,
 * or posts it otherwise. onPlayingChanged re-posts the last built notification, and
 * onServiceStopped cancels it and leaves the foreground.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.VisualizerActivity;
import musicplayer.equalizer.volumebooster.bassbooster.service.VolumeService;

public abstract class ServiceNotification implements VolumeService.PlaybackListener {

    private NotificationManager manager;
    /**
     * Null until onSongChanged builds one and again after onServiceStopped, so onPlayingChanged
     * posts nothing in those states.
     */
    private Notification notification = null;
    private Context context;
    /**
     * Replaced by every successful onSongChanged.
     */
    private NotificationCompat.Builder builder;

    public ServiceNotification(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Intent createActivityIntent(Context context) {
        return new Intent(context, VisualizerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private PendingIntent createContentIntent() {
        // FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with request code 0. CLEAR_TOP
        // brings an existing VisualizerActivity forward instead of stacking a new one.
        return PendingIntent.getActivity(context, 0,
                createActivityIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The intent targets VolumeService with the given action and a "notification" extra set to
     * true. Flag 0 reuses an existing matching PendingIntent as it is.
     */
    protected PendingIntent createActionIntent(int requestCode, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("notification", true);
        intent.setComponent(new ComponentName(context, VolumeService.class));
        return PendingIntent.getService(context, requestCode, intent, 0);
    }

    protected abstract RemoteViews createContentView();

    protected void setBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onSongChanged(SongInfo song, boolean playing) {
        try {
            // Without a content view nothing is built or posted, and the previous notification is
            // kept.
            if (createContentView() != null) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(getIconResId())
                        .setContentIntent(createContentIntent())
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setAutoCancel(false)
                        .setOnlyAlertOnce(true)
                        .setOngoing(true)
                        .setContent(createContentView());
                setBuilder(builder);
                notification = builder.build();
                // bigContentView exists from Jelly Bean (API 16).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (createBigContentView() != null) {
                        notification.bigContentView = createBigContentView();
                    }
                }
                // A Service context is promoted to the foreground under the notification id; any
                // other context only posts the notification.
                if (context instanceof Service) {
                    ((Service) context).startForeground(getNotificationId(), notification);
                } else {
                    manager.notify(getNotificationId(), notification);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        try {
            if (notification != null && manager != null) {
                manager.notify(getNotificationId(), notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract RemoteViews createBigContentView();

    public Context getContext() {
        return context;
    }

    /**
     * The same id is used to post, start in the foreground and cancel, so repeated songs replace
     * one notification. Subclasses may override it.
     */
    protected int getNotificationId() {
        return 1;
    }

    protected int getIconResId() {
        return R.drawable.ic_icon;
    }

    @Override
    public void onServiceStopped() {
        try {
            // Cancels and clears the notification before the Service cast, so both happen even
            // when a non-Service context makes the cast throw.
            manager.cancel(getNotificationId());
            notification = null;
            ((Service) context).stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Notification getNotification() {
        return notification;
    }
}
