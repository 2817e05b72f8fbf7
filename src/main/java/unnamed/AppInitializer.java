package unnamed;

import android.content.Context;

/**
 * Starts the app's own stores that are reached later without a context.
 */
public enum AppInitializer {
    INSTANCE;

    public void init(Context context) {
        ScoreManager.init(context.getApplicationContext());
    }
}
