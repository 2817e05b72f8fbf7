/*
 * Callers take the shared instance and read string and boolean values from the GAD, FAN, MVT, ym
 * and extra groups. The one-argument getters default to an empty string or false, and the MVT and
 * ym id getters return placeholder text when a key is absent. Each getter reads SharedPreferences
 * at call time, so values stored later show up without rebuilding the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selleto.android.SelletoProperties;

/**
 * Lazily built singleton giving typed reads over the ad preference groups from
 * SelletoProperties.
 */
public final class AdConfigPrefs implements AdTypes {
    private final String TAG = AdConfigPrefs.class.getName();

    private final SharedPreferences gadPrefs;
    private final SharedPreferences fanPrefs;
    private final SharedPreferences extraPrefs;
    private final SharedPreferences mvtPrefs;
    private final SharedPreferences customGroupPrefs;

    private SelletoProperties properties;

    /**
     * volatile so that a thread seeing a non-null instance in the unlocked check also sees its
     * assigned fields.
     */
    private static volatile AdConfigPrefs instance;

    private AdConfigPrefs(Context context) {
        properties = SelletoProperties.with(context);
        extraPrefs = properties.getExtraPreferences();
        gadPrefs = properties.getGADPreferences();
        fanPrefs = properties.getFANPreferences();
        mvtPrefs = properties.getMVTPreferences();
        customGroupPrefs = properties.getCustomGroupPreferences("ym");
        // Logs every entry of the extra, GAD, FAN and MVT groups once, when the instance is built;
        // the ym group is not logged.
        Log.d(TAG, "====> AdConfig: extraPref=" + extraPrefs.getAll() + " | amPref=" + gadPrefs.getAll() + " | fbPref=" + fanPrefs.getAll() + " | mvtPref=" + mvtPrefs.getAll());
    }

    /**
     * The unlocked check skips the lock once the instance is built, and the locked check stops two
     * racing threads from both constructing it; only the first context is used.
     */
    public static AdConfigPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigPrefs.class) {
                if (instance == null) {
                    instance = new AdConfigPrefs(context);
                }
            }
        }
        return instance;
    }

    public String getMvtNativeId() {
        return mvtPrefs.getString("native_id", "YOUR_MVT_NATIVE_ID");
    }

    public String getGadString(String key, String defValue) {
        return gadPrefs.getString(key, defValue);
    }

    public boolean getGadBoolean(String key) {
        return getGadBoolean(key, false);
    }

    public boolean getGadBoolean(String key, boolean defValue) {
        return gadPrefs.getBoolean(key, defValue);
    }

    public String getAppwallId() {
        return mvtPrefs.getString("appwall_id", "YOUR_MVT_APPWALL_ID");
    }

    public String getFanString(String key, String defValue) {
        return fanPrefs.getString(key, defValue);
    }

    public boolean getFanBoolean(String key) {
        return getFanBoolean(key, false);
    }

    public boolean getFanBoolean(String key, boolean defValue) {
        return fanPrefs.getBoolean(key, defValue);
    }

    public String getCustomNativeId() {
        return customGroupPrefs.getString("native_id", "YOUR_YM_NATIVE_ID");
    }

    public String getGadString(String key) {
        return getGadString(key, "");
    }

    /**
     * Passes the stored type, or TEXT's value when unset, through AdType.fromValue and returns
     * that type's value, so the result comes from AdType and not straight from the raw stored
     * text.
     */
    public String getSplashType() {
        return AdType.fromValue(extraPrefs.getString("ad_splash_type", AdType.TEXT.getValue())).getValue();
    }

    public String getFanString(String key) {
        return getFanString(key, "");
    }

    public String getAdnPriority() {
        return extraPrefs.getString("adn_priority", "");
    }
}
