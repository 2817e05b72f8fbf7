/*
 * Repeats a check every five seconds for as long as the "notification_alert" or "floating_service"
 * preference is on. scheduleAlarm sets a one-shot RTC alarm that delivers a broadcast back to this
 * receiver five seconds later. onReceive re-arms that alarm, and while the screen is interactive
 * and "notification_alert" is on, it sends the show-notification action to NotificationService.
 * The loop stops only when a broadcast finds both preferences off.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import musicplayer.equalizer.volumebooster.bassbooster.service.NotificationService;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Assigned in onReceive, so showNotification depends on onReceive having run first.
     */
    private PreferenceHelper settings;

    public static void scheduleAlarm(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        // The request code and intent are the same on every call, so each call replaces the
        // pending alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, 0);
        long futureInMillis = System.currentTimeMillis() + 5000;
        // From KitKat on, set() may be batched and delayed, so setExact keeps the five-second
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC, futureInMillis, pendingIntent);
        } else {
            manager.set(AlarmManager.RTC, futureInMillis, pendingIntent);
        }
    }

    private void showNotification(Context context) {
        if (settings.getBoolean("notification_alert", true)) {
            NotificationService.sendAction(context, "com.vb.ACTION_SHOW_NOTIFICATION");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        settings = PreferenceHelper.getInstance(context);
        // Both preferences default to true, so the loop also keeps running when neither value has
        // been stored.
        if (settings.getBoolean("notification_alert", true) || settings.getBoolean("floating_service", true)) {
            // Re-arm the alarm so this check runs again in five seconds
            scheduleAlarm(context);
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // isInteractive exists from API 20; older releases fall back to isScreenOn.
            boolean isScreenOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
            if (isScreenOn) {
                showNotification(context);
            }
        }
    }
}
