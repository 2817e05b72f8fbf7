package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's one event logger: each event goes to Firebase Analytics and the debug log. init keeps
 * the first application context; getInstance before init returns null.
 */
public class EventTracker {
    private static EventTracker instance;
    private final FirebaseAnalytics analytics;

    private EventTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null)
            instance = new EventTracker(context.getApplicationContext());
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void logEvent(String name) {
        Log.d("EventTracker", name);
        analytics.logEvent(name, new Bundle());
    }
}
