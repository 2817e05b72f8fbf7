/*
 * Requests update info and shows it through a dialog or notification that the caller supplies.
 * update() and forceUpdate() both go through requestUpdate, which creates the default HTTP manager
 * once, saves the request time in shared preferences and starts the fetch. The manager's listener
 * stores the result and calls processUpdate. processUpdate configures the display for the chosen
 * type, then shows it unless dontShowIfNoUpdates was set and no update was found. The display
 * given to withDisplay must match the display type, because it is cast to the class for that type.
 */
package com.norvarix.market;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norvarix.display.ViewDisplay;
import com.norvarix.display.ViewDisplayType;
import com.norvarix.display.dialog.AbstractDialog;
import com.norvarix.display.notification.UpdateAppNotification;
import com.norvarix.http.AsyncHttpManager;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.http.DefaultAsynHttpManager;
import com.norvarix.model.UpdateAppInfo;

import java.util.Date;
import java.util.Random;

import unnamed.HttpClient;

public class AppUpdater extends AbstractUpdateAppManager {

    private ViewDisplay display;
    /**
     * Defaults to ALERT_DIALOG in the constructor and becomes null only through
     * withDisplayType(null).
     */
    private ViewDisplayType displayType;

    private UpdateAppInfo updateInfo;
    private SharedPreferences prefs;

    /**
     * This shadows the httpManager of the base class; setAsyncHttpManager copies it there, so
     * getHttpManager() returns the manager used here.
     */
    private AsyncHttpManager httpManager;

    // Whether the latest request may be dismissed, read by the reused default listener.
    private boolean cancelable;


    @Nullable
    private String devKey = "";

    private static final String prefsName = "playup-app-updater";

    private static final String notifyIdKey = "update_notify_id";
    /**
     * Zero means no id has been chosen yet, so processUpdateWithNotification loads or creates a
     * saved one.
     */
    private int notificationId;

    private static final String lastRequestKey = "last_request";

    private boolean hideIfNoUpdates = false;

    public AppUpdater(@NonNull Context context){
        super(context);

        httpManager = null;
        displayType = ViewDisplayType.ALERT_DIALOG;
        notificationId = 0;

        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private void saveLastRequest(long timestamp){
        prefs.edit().putLong(lastRequestKey, timestamp).commit();
    }

    private void requestUpdate(final boolean cancelable){

        if(displayType==null) {
            Log.e("AppUpdater", "View Display must be specified.");
            return;
        }


        this.cancelable = cancelable;

        // The default manager is created once and reused; its listener reads the cancelable flag
        // of the latest request.
        if(httpManager==null)
            this.httpManager = new DefaultAsynHttpManager(context, new AsyncUpdateRequestListener<UpdateAppInfo>() {
                @Override
                public void onError(int statusCode, String reason) {
                    logError("Error Co3de: " + statusCode + " - Error: " + reason);
                }

                @Override
                public void onFetched(UpdateAppInfo result, boolean hasUpdates) {
                    // Save
                    log("updateAppInfo = " + result);
                    updateInfo = result;

                    processUpdate(AppUpdater.this.cancelable, hasUpdates);
                }
            });
        setAsyncHttpManager(httpManager);

        // The time is saved before the fetch, so getLastRequest reflects attempts, including ones
        // that later fail.
        saveLastRequest((new Date()).getTime());

        httpManager.fetchUpdateInfo(buildApiEndPoint());
    }

    private void processUpdate(boolean cancelable, boolean hasUpdates) {
        // With no display set, the fetched result is kept in updateInfo, but nothing is configured
        // or shown.
        if(updateInfo!=null && display!=null && context!=null) {

            // Process UI If Has Update.
            if (displayType == ViewDisplayType.ALERT_DIALOG) processUpdateWithDialog(cancelable, updateInfo);
            else if (displayType == ViewDisplayType.NOTIFICATION) processUpdateWithNotification(cancelable, updateInfo);

            boolean updateFound = false;
            // Show UI
            if(hideIfNoUpdates) updateFound = hasUpdates;

            // Shown when hiding is off, or when hiding is on and the fetch reported an update.
            if(!hideIfNoUpdates||updateFound) {

                // Call Base Display From Activity, else for notify.
                if (context instanceof Activity) {
                    // Prior to Activity Is Finished!
                    if (((Activity) context).isFinishing()) cancelRequests(context);
                    else display.display();
                } else {
                    // Without an Activity only a notification can be shown; if showing it throws,
                    // the tagged requests are cancelled.
                    if (displayType == ViewDisplayType.NOTIFICATION)
                        try {
                            display.display();
                        } catch (Exception e) {
                            cancelRequests(context);
                        }
                    else Log.e("AppUpdater", "Not Activity, only support Context");
                }
            }

        }
    }

    public static void cancelRequests(Context ctx){
        Log.i("AppUpdater", "Canceling requests....");
        // Only requests tagged by DefaultAsynHttpManager are cancelled; ctx is not used.
        HttpClient.cancel(DefaultAsynHttpManager.REQUEST_TAG);
    }

    @Override
    public String buildApiEndPoint(){

        String endPoint = super.buildApiEndPoint();

        // For example, the key "abc" makes the endpoint end in "&ts=<millis>&devkey=abc".
        endPoint += "&devkey=" + devKey;

        return endPoint;
    }

    public AppUpdater disableTestingMode() {
        this.disableTestingMode = true;
        return this;
    }

    /**
     * Don't Display Alert/Notification IF there's no an update.
     */
    public AppUpdater dontShowIfNoUpdates(){
        hideIfNoUpdates = true;
        return this;
    }

    /**
     * Requests update info and shows it as a non-cancelable update.
     */
    public void forceUpdate(){ requestUpdate(false); }

    protected int generateAppNotificationId() {
        // nextInt(9900) returns 0 to 9899, so the ids fall in the range 100 to 9999.
        return new Random().nextInt(9900) + 100;
    }

    public long getLastRequest(){
        return prefs.getLong(lastRequestKey,0);
    }

    protected void processUpdateWithDialog(boolean cancelable, UpdateAppInfo updateInfo) {
        AbstractDialog adialog = (AbstractDialog)display;

        adialog.setCancelable(cancelable);
        adialog.withUpdateInfo(updateInfo);
    }

    protected void processUpdateWithNotification(boolean cancelable, UpdateAppInfo updateInfo) {
        UpdateAppNotification display = (UpdateAppNotification) this.display;

        // A request that may not be dismissed (forceUpdate) posts an ongoing notification.
        display.forceUpdate(!cancelable);

        display.withUpdateInfo(updateInfo);

        if(notificationId==0) {
            if(prefs.contains(notifyIdKey)){
                // The default is never used because contains() was checked first; the saved id
                // lets later runs reuse it, so a new post replaces the earlier notification.
                notificationId = prefs.getInt(notifyIdKey, generateAppNotificationId());
            } else {
                notificationId = generateAppNotificationId();
                // Saved on first use, so the random id stays the same across app restarts.
                prefs.edit().putInt(notifyIdKey, notificationId).commit();
            }
        }

        display.withNotifyId(notificationId);
    }

    @Override
    public void update() {
        requestUpdate(true);
    }

    /**
     * Inject Async Manager Handler
     */
    public AppUpdater withAsyncHttpManager(@Nullable AsyncHttpManager handler){
        // Passing null makes the next request create the default manager again.
        this.httpManager = handler;
        setAsyncHttpManager(handler);
        return this;
    }

    public AppUpdater withDevKey(@NonNull String devkey) {
        this.devKey = devkey;
        // The key is also stored in preferences under dev_key, and commit() writes it
        // synchronously.
        prefs.edit().putString("dev_key", devkey).commit();
        return this;
    }

    public AppUpdater withDisplay(ViewDisplay display) {
        this.display = display;
        return this;
    }

    public AppUpdater withDisplayType(ViewDisplayType type) {
        this.displayType = type;
        return this;
    }

    public AppUpdater withNotificationId(int notificationId) {

        // Call withDisplayType(NOTIFICATION) first; the constructor's default is ALERT_DIALOG, so
        // an earlier call throws.
        if(this.displayType!=ViewDisplayType.NOTIFICATION)
            throw new RuntimeException("Only set if AlertType is Notification");

        // Values below 1 get a random id from 100 to 9999, which, unlike the id made in
        // processUpdateWithNotification, is not saved to preferences.
        if(notificationId<1)
            this.notificationId = generateAppNotificationId();
        else
            this.notificationId = notificationId;

        return this;
    }
}
