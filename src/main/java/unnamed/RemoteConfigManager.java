/*
 * Keeps lock-screen settings in one private SharedPreferences file and fills two of them from
 * Firebase Remote Config. Building the single instance starts an asynchronous fetch, and its
 * completion listener writes the daily limit and the enabled flag through the same setters that
 * callers use. Until that listener has run, the getters return their defaults (3 and true). The
 * show count and last open day are only stored and read back for callers; nothing here resets
 * them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {
    /**
     * Created lazily by getInstance; calls after the first one ignore their context argument.
     */
    private static RemoteConfigManager instance;
    private FirebaseRemoteConfig remoteConfig;
    private Context context;
    private SharedPreferences prefs;

    private RemoteConfigManager(Context context) {
        this.context = context;
        // Every value below lives in this file, and the limit and enabled-flag entries share their
        // key names with the remote parameters they are copied from.
        prefs = this.context.getSharedPreferences("yeah_mobi_config", Context.MODE_PRIVATE);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // no cache in developer mode, otherwise two hours
        remoteConfig.fetch(remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 7200).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // remoteConfig.b() is called only after a successful fetch, but the two writes
                // below run either way, so a failed fetch still stores whatever remoteConfig
                // reports at that moment.
                if (task.isSuccessful()) {
                    remoteConfig.b();
                }
                // The remote value is cast to int before it is stored, so getLimitOfDay returns it
                // from then on instead of the default 3.
                setLimitOfDay((int) remoteConfig.a("lock_screen_yeah_mobi_limit_of_day"));
                setLockScreenEnabled(remoteConfig.getBoolean("lock_screen_func_enable"));
            }
        });
    }

    /**
     * The first caller's context is the one kept for preferences.
     */
    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context);
        }
        return instance;
    }

    public int getLimitOfDay() {
        // Returns 3 until the remote fetch has completed and stored a value.
        return prefs.getInt("lock_screen_yeah_mobi_limit_of_day", 3);
    }

    public void setLimitOfDay(int limit) {
        prefs.edit().putInt("lock_screen_yeah_mobi_limit_of_day", limit).apply();
    }

    public void setLockScreenEnabled(boolean enabled) {
        prefs.edit().putBoolean("lock_screen_func_enable", enabled).apply();
    }

    public void setCountShow(int count) {
        prefs.edit().putInt("lock_screen_yeah_mobi_count_show", count).apply();
    }

    public boolean isLockScreenEnabled() {
        // Returns enabled when nothing has been stored yet.
        return prefs.getBoolean("lock_screen_func_enable", true);
    }

    public int getCountShow() {
        return prefs.getInt("lock_screen_yeah_mobi_count_show", 0);
    }

    public void setLastOpenDay(int lastDay) {
        prefs.edit().putInt("lock_ad_last_open_day", lastDay).apply();
    }

    public int getLastOpenDay() {
        // -1 means no day has been stored yet.
        return prefs.getInt("lock_ad_last_open_day", -1);
    }
}
