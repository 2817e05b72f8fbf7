/*
 * Fetches update info through the shared HTTP client and hands the parsed result to the listener
 * given at construction. fetchUpdateInfo sends a GET request, and the client answers through
 * onResponse or onError. onResponse turns a 200 into onFetched with a has-update flag and turns
 * any other code into onError.
 */
package com.norvarix.http;

import android.content.Context;

import com.norvarix.market.UpdateAppUtil;
import com.norvarix.model.UpdateAppInfo;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.RequestError;
import unnamed.RequestPriority;
import unnamed.ResponseCallback;

/**
 * Default Handler.
 */

public class DefaultAsynHttpManager extends AsyncHttpManager implements ResponseCallback<UpdateAppInfo> {

    public static final String REQUEST_TAG = "REQ_UPDATE_APP_INFO";

    public DefaultAsynHttpManager(Context context, AsyncUpdateRequestListener<UpdateAppInfo> listener){
        super(context,listener);
        // Initialization errors are printed and ignored, so construction still succeeds.
        try { HttpClient.initialize(context); }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void fetchUpdateInfo(String endPoint) {
        // The tag lets AppUpdater.cancelRequests cancel this request; low priority keeps it behind
        // other traffic.
        HttpClient.get(endPoint).addHeader("User-Agent", System.getProperty("http.agent")).setPriority(RequestPriority.LOW).setTag(REQUEST_TAG).build().getAsObject(UpdateAppInfo.class, this);
    }

    @Override
    public void onError(RequestError error) {
        listener.onError(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onResponse(HttpResponse httpResponse, UpdateAppInfo updateAppInfo) {
        // Get Response Code
        int responseCode = httpResponse.code();

        // Only exactly 200 counts as success; any other code, including other 2xx codes, is passed
        // to onError with that code.
        if(responseCode == 200) {

            // compare version.
            boolean hasUpdate = UpdateAppUtil.getClientVersionCode(context) < updateAppInfo.getVersion();

            // call listener.
            listener.onFetched(updateAppInfo, hasUpdate);

        } else {
            listener.onError(responseCode, "Can't fetch update info.");
        }
    }
}
