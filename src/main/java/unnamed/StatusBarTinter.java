package unnamed;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Tints the status and navigation bars of an activity.
 */
public class StatusBarTinter extends SystemBarTintManager {
    public StatusBarTinter(Activity activity) {
        super(activity);
    }

    public void setTintEnabled(boolean enabled) {
        setStatusBarTintEnabled(enabled);
        setNavigationBarTintEnabled(enabled);
    }
}
