/*
 * Handles one request per start. sendAction starts the service with an action, onStartCommand acts
 * only on the show action and then stops the service, and showNotification builds the
 * notification, creating its channel first on Android 8 and later.
 */
package musicplayer.equalizer.volumebooster.bassbooster.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.MainActivity;

/**
 * Posts the boost notification when asked with ACTION_SHOW_NOTIFICATION; tapping it opens the
 * main screen, whose Booster tab shows first. One notification id, so each new post replaces the
 * last.
 */
public class NotificationService extends Service {
    public static final String ACTION_SHOW_NOTIFICATION = "com.vb.ACTION_SHOW_NOTIFICATION";
    static final int NOTIFICATION_ID = 2001;
    private static final String CHANNEL_ID = "boost";

    public static void sendAction(Context context, String action) {
        context.startService(new Intent(context, NotificationService.class).setAction(action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action posts nothing, and the service still stops.
        if (intent != null && ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
            showNotification();
        }
        // Stopping with this startId ends the service only when no later start is waiting, so a
        // quick second request is not cut off.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings for it, so this
            // can run before every post. The channel's name is the shortcut string.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.volume_shortcut), NotificationManager.IMPORTANCE_LOW));
        }
        Intent boost = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 12 and later require FLAG_IMMUTABLE here. With request code 0 and
        // UPDATE_CURRENT, every post reuses one pending intent.
        PendingIntent open = PendingIntent.getActivity(this, 0, boost,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.shortcut_icon)
                .setContentTitle(getString(R.string.volume_shortcut))
                .setContentText(getString(R.string.notification_boost_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
