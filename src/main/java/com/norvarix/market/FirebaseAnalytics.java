/*
 * Wraps the Firebase Analytics instance for a context so updater code logs events through one
 * small type; each get call builds a new wrapper, and logEvent passes the name and parameters
 * straight through.
 */
package com.norvarix.market;

import android.content.Context;
import android.os.Bundle;

/**
 * The updater's event logger; hands events to the app's Firebase Analytics.
 */
public final class FirebaseAnalytics {

    private final com.google.firebase.analytics.FirebaseAnalytics analytics;

    private FirebaseAnalytics(Context context) {
        analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context);
    }

    public static FirebaseAnalytics get(Context context) {
        return new FirebaseAnalytics(context);
    }

    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }
}
