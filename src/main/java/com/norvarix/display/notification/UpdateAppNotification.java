/*
 * Builds and posts a system notification that announces an app update, then logs the display as an
 * analytics event. Callers chain the with... setters and forceUpdate to store text, icons, the
 * notification id and the update info, then call display(). display() first runs
 * onInitNotification, which fills the shared builder from those fields only when update info is
 * set and records whether the app is behind it. Only then does display() create the channel on
 * Android 8 and later and post the notification. Setters take effect only if they are called
 * before display(), because the builder is filled at display time.
 */
package com.norvarix.display.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.norvarix.R;
import com.norvarix.display.ViewDisplay;
import com.norvarix.market.FirebaseAnalytics;
import com.norvarix.market.UpdateAppUtil;
import com.norvarix.model.UpdateAppInfo;

import java.lang.ref.WeakReference;

/**
 * Wrap Notification Basic Info for control.
 */
public final class UpdateAppNotification implements ViewDisplay {

    private WeakReference<Context> contextWeakReference;
    /**
     * Strong reference taken from the weak one at construction; every later call in this class
     * uses it.
     */
    private Context context;
    /**
     * Default id of the posted notification, replaced by withNotifyId; posting again with the same
     * id replaces the earlier notification.
     */
    private int notifyId = 200917;
    /**
     * Zero means no icon was given, so onInitNotification falls back to the app's own icon.
     */
    private int largeIconRes;
    private int smallIconRes;
    /**
     * Zero means no accent color is applied.
     */
    private int colorRes = 0;
    private String title;
    private String description;
    private String tickerText;
    private UpdateAppInfo updateInfo;
    private NotificationCompat.Builder builder;

    private boolean forced = false;
    private boolean updateAvailable = false;

    private FirebaseAnalytics analytics;

    public UpdateAppNotification(Context context){
        contextWeakReference = new WeakReference<>(context);
        this.context = contextWeakReference.get();
        // The channel id matches the one display() creates on Android 8 and later, so the
        // notification can be posted there.
        this.builder = new NotificationCompat.Builder(context, "CHANNEL_UPDATE");
        analytics = FirebaseAnalytics.get(context);
    }

    @Override
    public void display() {

        onInitNotification();

        // This stays false when no update info was set or when the app is not behind it, so
        // nothing is posted or logged.
        if(updateAvailable) {

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android 8 a notification is only posted on an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                manager.createNotificationChannel(new NotificationChannel("CHANNEL_UPDATE",
                        context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_HIGH));

            Notification notification = builder.build();

            manager.notify(notifyId, notification);

            //Log firebase
            try {
                Bundle params = new Bundle();
                params.putBoolean("need_update", UpdateAppUtil.isUpdateAvailable(context, updateInfo));
                params.putBoolean("force_update", forced);
                // An analytics failure is swallowed, so it never reaches the caller once the
                // notification has been posted.
                analytics.logEvent("UPDATE_NOTIFICATION_onShow", params);
            }catch (Exception ex){
                // avoid exception
            }
        }
    }

    /**
     * Only stored here; at the next display() it makes the notification ongoing and is logged as
     * force_update.
     */
    public UpdateAppNotification forceUpdate(boolean force){
        forced = force;
        return this;
    }

    /**
     * Every builder setting below happens only when update info is present; without it the builder
     * is left untouched and updateAvailable keeps its previous value.
     */
    protected void onInitNotification() {

        if(updateInfo!=null) {

            //Check update info, then compare to current app.
            updateAvailable = UpdateAppUtil.isUpdateAvailable(context, updateInfo);

            // Open the update URL if the user clicks on the notification
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUpdateUrl()));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates a matching pending
            // intent, so repeated displays do not pile up new ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntent);

            // Color in SDK Lolipop
            if (colorRes != 0) {
                builder.setColor(ContextCompat.getColor(context, colorRes));
            }


            // Set Ticker Text

            if(TextUtils.isEmpty(tickerText))
                builder.setTicker(context.getString(R.string.notification_ticker, UpdateAppUtil.getAppLabel(context)));
            else
                builder.setTicker(tickerText);

            // Set Small Icon
            if (smallIconRes != 0){
                builder.setSmallIcon(smallIconRes);
            } else {
                builder.setSmallIcon(R.drawable.ic_def_update_small_icon);
            }

            // With no icon given, the installed app's icon id is read from its ApplicationInfo; if
            // the lookup throws, the value stays 0.
            if (largeIconRes == 0) {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    largeIconRes = info.icon;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));

            // A null or empty title or description falls back to the library's string resources.
            builder.setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.notification_title) : title);
            builder.setContentText(TextUtils.isEmpty(description) ? context.getString(R.string.notification_description) : description);
            builder.setPriority(Notification.PRIORITY_MAX);

            if (forced) builder.setOngoing(true);

            // Auto-cancel removes the notification once the user taps it.
            builder.setAutoCancel(true);
        }
    }

    public UpdateAppNotification withDescription(String description) {
        this.description = description;
        return this;
    }

    public UpdateAppNotification withLargeIcon(int largeIconRes) {
        this.largeIconRes = largeIconRes;
        return this;
    }

    /**
     * The id decides which earlier notification a new post replaces, so it must be set before
     * display().
     */
    public UpdateAppNotification withNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public UpdateAppNotification withSmallIcon(int smallIconRes) {
        this.smallIconRes = smallIconRes;
        return this;
    }

    public UpdateAppNotification withTickerText(String ticerText) {
        this.tickerText = ticerText;
        return this;
    }

    public UpdateAppNotification withTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppNotification withUpdateInfo(UpdateAppInfo info) {
        this.updateInfo = info;
        return this;
    }
}
