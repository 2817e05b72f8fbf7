/*
 * Stand-in for Firebase Remote Config (not served here): the values are strings kept in its own
 * SharedPreferences file "firebase_remote_config", under the parameter keys. There is no server, so
 * fetch completes at once and what is stored is what is fetched; b() (activateFetched) tells
 * whether there is anything to activate. The obfuscated names a() and b() are the ones the app's
 * code calls. A key that is not stored reads as 0 or false, as in the SDK without defaults.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;
  private final SharedPreferences prefs;
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

  private FirebaseRemoteConfig(Context context) {
    prefs = context.getSharedPreferences("firebase_remote_config", Context.MODE_PRIVATE);
  }

  /** Uses the application of this process, as the SDK does through its FirebaseApp. */
  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      try {
        Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        instance = new FirebaseRemoteConfig(app);
      } catch (Exception e) {
        throw new IllegalStateException("No application in this process", e);
      }
    }
    return instance;
  }

  public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
  }

  public FirebaseRemoteConfigInfo getInfo() {
    return new FirebaseRemoteConfigInfo() {
      @Override
      public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
      }
    };
  }

  public Task<Void> fetch(long cacheExpirationSeconds) {
    return new Task<Void>(true);
  }

  /** activateFetched */
  public boolean b() {
    return !prefs.getAll().isEmpty();
  }

  /** getLong */
  public long a(String key) {
    try {
      return Long.parseLong(prefs.getString(key, "0").trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public boolean getBoolean(String key) {
    String value = prefs.getString(key, "false").trim();
    return value.equalsIgnoreCase("true") || value.equals("1");
  }
}
