/*
 * Sends the hardware media buttons to a receiver component through the deprecated AudioManager
 * calls. Callers pass the same component to unregister that they registered.
 */
package unnamed;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Routes the hardware media buttons to a receiver component through AudioManager.
 */
public final class MediaButtonHelper {

    private MediaButtonHelper() {
    }

    /**
     * The API is deprecated; the warning is silenced on purpose.
     */
    @SuppressWarnings("deprecation")
    public static void registerMediaButtonReceiver(AudioManager audioManager, ComponentName receiver) {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }

    @SuppressWarnings("deprecation")
    public static void unregisterMediaButtonReceiver(AudioManager audioManager, ComponentName receiver) {
        audioManager.unregisterMediaButtonEventReceiver(receiver);
    }
}
