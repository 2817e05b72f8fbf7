/*
 * Builds one shared holder of the four ad preference groups from SelletoProperties and reads the
 * MVT app id from it; later calls reuse the same holder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selleto.android.SelletoProperties;

public class AdConfigBasic implements AdTypes {
    private final String TAG = AdConfigBasic.class.getName();

    private SharedPreferences gadPrefs;
    private SharedPreferences fanPrefs;
    private SharedPreferences extraPrefs;
    private SharedPreferences mvtPrefs;

    private static AdConfigBasic instance;

    private AdConfigBasic(Context context) {
        SelletoProperties properties = SelletoProperties.with(context);
        extraPrefs = properties.getExtraPreferences();
        gadPrefs = properties.getGADPreferences();
        fanPrefs = properties.getFANPreferences();
        mvtPrefs = properties.getMVTPreferences();
    }

    /**
     * The first caller's context builds the instance; the context passed on any later call is
     * ignored.
     */
    public static AdConfigBasic getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigBasic(context);
        }
        return instance;
    }
    /**
     * Returns the placeholder default when the MVT group has no app_id entry.
     */
    public String getAppId() {
       return mvtPrefs.getString("app_id", "YOUR_MVT_APP_ID");
    }
}
