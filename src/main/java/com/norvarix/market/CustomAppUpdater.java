/*
 * Requests update info and passes it straight to a listener the caller supplies, without showing
 * any UI. update() needs a listener and builds the default HTTP manager for it when none is held.
 * It records the request time in its own preferences file and then fetches the endpoint with the
 * dev key appended.
 */
package com.norvarix.market;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvarix.http.AsyncHttpManager;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.http.DefaultAsynHttpManager;
import com.norvarix.model.UpdateAppInfo;

/**
 * AppUpdater for Custom Display.
 */

public class CustomAppUpdater extends AbstractUpdateAppManager {

    private SharedPreferences prefs;
    private AsyncUpdateRequestListener<UpdateAppInfo> listener;
    private String devKey = "";

    /**
     * Kept separately from the base class field and copied there by update(), so getHttpManager()
     * returns the manager in use.
     */
    private AsyncHttpManager httpManager;

    public CustomAppUpdater(Context context){
        super(context);
        this.prefs = context.getSharedPreferences("custom-app-updater", Context.MODE_PRIVATE);

    }
    private static final String lastRequestKey = "last_request";
    private void saveLastRequest(long timestamp){
        prefs.edit().putLong(lastRequestKey,timestamp).commit();
    }

    @Override
    protected String buildApiEndPoint() {
        String endPoint = super.buildApiEndPoint();

        // An empty dev key still adds "&devkey=" with no value.
        endPoint += "&devkey=" + devKey;

        return endPoint;
    }

    public CustomAppUpdater disableTestingMode() {
        this.disableTestingMode = true;
        return this;
    }

    public long getLastRequest(){
        return prefs.getLong(lastRequestKey,0);
    }

    @Override
    public void update() {

        // Throws when withListener has not been called before update().
        if(this.listener==null)
            throw new RuntimeException("Listener must be specified.");

        // The manager is built only once per listener, because withListener resets this field.
        if(httpManager==null)
            this.httpManager = new DefaultAsynHttpManager(context, listener);

        setAsyncHttpManager(httpManager);

        // Saved before the fetch, so it records attempts whether or not they succeed.
        saveLastRequest(System.currentTimeMillis());
        httpManager.fetchUpdateInfo(buildApiEndPoint());
    }

    public CustomAppUpdater withDevKey(String devkey) {
        this.devKey = devkey;
        prefs.edit().putString("dev_key", devkey).commit();
        return this;
    }

    public CustomAppUpdater withListener(AsyncUpdateRequestListener<UpdateAppInfo> listener) {
        this.listener = listener;
        // The manager holds the listener it was made with; update() makes one for the new listener.
        this.httpManager = null;
        return this;
    }
}
