/*
 * Base for updaters that request the latest update info for the running app. It builds the request
 * URL from the package name, the installed version code and name, the default language and the
 * current time. It holds the HTTP manager that subclasses inject, and it writes log lines only
 * when the app's generated BuildConfig reports DEBUG. Subclasses implement update() and set the
 * manager before they fetch.
 */
package com.norvarix.market;

import android.content.Context;
import android.util.Log;

import com.norvarix.http.AsyncHttpManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Abstraction for executing requests to the update API.
 */
public abstract class AbstractUpdateAppManager {

    public static final String TAG = "AppUpdate";

    protected WeakReference<Context> contextWeakReference;
    /**
     * Strong reference obtained from the weak one at construction and used for all lookups below.
     */
    protected Context context;

    private AsyncHttpManager httpManager;
    protected boolean disableTestingMode = false;


    public AbstractUpdateAppManager(Context context){
        this.contextWeakReference = new WeakReference<>(context);
        this.context = contextWeakReference.get();
    }

    /**
     * Loads <package>.BuildConfig by reflection and reads one static field; it returns null if the
     * class or field is absent or not accessible.
     */
    private Object getBuildConfigField(Context context, String fieldName) {
        Object value = null;

        try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            value = field.get(null);
        } catch(ClassNotFoundException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        return value;
    }

    private boolean isDebugMode () {
        boolean debug = false;

        try {
            // A null result fails when it is unboxed, and that exception is caught here, so a
            // missing BuildConfig or DEBUG field counts as not debug.
            debug = (Boolean) getBuildConfigField(context, "DEBUG");
        } catch (Exception ex) { }

        return debug;
    }


    /**
     * Example result:
     * .../latest?app_id=<package>&client_version=12&client_version_name=1.2&hl=en&ts=<millis>. The
     * timestamp makes every URL differ. The base URL is the system property "norvarix.update.url"
     * when set (e.g. http://127.0.0.1:8765/ for the stand-in server in stubs/server).
     */
    protected String buildApiEndPoint() {
        StringBuilder sb = new StringBuilder();

        // The base must end with a slash, because "latest" is appended to it directly.
        sb.append(System.getProperty("norvarix.update.url", "https://market.appupdates.example/"));
        sb.append("latest");

        // Add Params.

        sb.append("?app_id=").append(getPackageName());
        sb.append("&client_version=").append(getCurrentAppVersion());
        sb.append("&client_version_name=").append(getCurrentAppVersionName());
        sb.append("&hl=").append(Locale.getDefault().getLanguage());
        sb.append("&ts=").append(System.currentTimeMillis());

        return sb.toString();
    }

    protected int getCurrentAppVersion() {
        return UpdateAppUtil.getClientVersionCode(context);
    }

    protected String getCurrentAppVersionName() {
        return UpdateAppUtil.getClientVersion(context);
    }

    public AsyncHttpManager getHttpManager() {
        return httpManager;
    }

    protected String getPackageName() {
        return context.getPackageName();
    }

    protected void log(String text) {
        // BuildConfig is read again by reflection on each log call.
        if (isDebugMode()) {
            Log.d(TAG, text);
        }
    }

    protected void logError(String error) {
        if (isDebugMode()) {
            Log.e(TAG, error);
        }
    }

    /**
     * Execute The Update.
     */
    public abstract void update();

    /**
     * inject a handler.
     * @param manager connection handler.
     */
    public void setAsyncHttpManager(AsyncHttpManager manager){  this.httpManager = manager;  }
}
