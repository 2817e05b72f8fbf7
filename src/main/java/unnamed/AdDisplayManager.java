package unnamed;

/**
 * Lets one interstitial show at a time across the app.
 */
public class AdDisplayManager {
    private static final AdDisplayManager instance = new AdDisplayManager();
    private boolean showing;

    public static AdDisplayManager getInstance() {
        return instance;
    }

    public synchronized boolean startShowing() {
        if (showing)
            return false;
        showing = true;
        return true;
    }

    public synchronized void stopShowing() {
        showing = false;
    }
}
