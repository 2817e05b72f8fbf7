package com.norvarix.http;

import android.content.Context;

import com.norvarix.model.UpdateAppInfo;

/**
 * Fetches update info from an end point and hands the result to the listener.
 */
public abstract class AsyncHttpManager {

    protected Context context;
    protected AsyncUpdateRequestListener<UpdateAppInfo> listener;

    public AsyncHttpManager(Context context, AsyncUpdateRequestListener<UpdateAppInfo> listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract void fetchUpdateInfo(String endPoint);
}
