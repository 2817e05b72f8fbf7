/*
 * Commits preference edits with apply, which writes to disk in the background.
 */
package unnamed;

import android.content.SharedPreferences;

public class PrefsUtils {
    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
