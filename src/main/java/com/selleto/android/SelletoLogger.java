/*
 * Writes SDK messages to Logcat at info or error level under one fixed tag. printRequestError
 * writes a RequestError as its code followed by its message.
 */
package com.selleto.android;

import android.util.Log;

import unnamed.RequestError;

/**
 * Logcat output of the SDK under the tag "Selleto".
 */
public final class SelletoLogger {

    private static final String TAG = "Selleto";

    private SelletoLogger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * This overload passes the throwable on, so Logcat prints its stack trace below the message.
     */
    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void printRequestError(RequestError error) {
        Log.e(TAG, "Request failed: " + error.getErrorCode() + " " + error.getErrorMessage());
    }
}
