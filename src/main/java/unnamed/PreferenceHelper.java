/*
 * Reads and writes boolean flags in the default shared preferences through one shared instance.
 * Writes are committed through PrefsUtils.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's flags, kept in the default preferences that the settings screen writes too.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceHelper(context.getApplicationContext());
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // The write is applied in the background; a read right after still sees the new value.
        PrefsUtils.save(prefs.edit().putBoolean(key, value));
    }
}
