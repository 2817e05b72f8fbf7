/*
 * Keeps the SDK's own state (dev key, identify flag, location, toggles, message topics) in one
 * preference file, and the remote config in one file per group. processConfig writes a JSON
 * object's entries into a group's file, each with a type that matches its value. Topics go with a
 * synced flag: setTopics clears the flag when the set changes, and a sync sets it again. Each
 * setter writes with apply(), so the change reaches disk in the background.
 */
package com.selleto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The SDK's stored state and the remote config, kept in preference groups: one preference file
 * per group ("selleto_group_" + name), filled by processConfig.
 */
public final class SelletoProperties {

    private static final String PREFS = "selleto_properties";
    private static final String GROUP_PREFIX = "selleto_group_";
    private static final String GROUP_EXTRA = "extra";
    private static final String GROUP_GAD = "gad";
    private static final String GROUP_FAN = "fan";
    private static final String GROUP_MVT = "mvt";
    /**
     * isDefaultKey tests group names against these four built-in groups.
     */
    private static final Set<String> DEFAULT_KEYS =
            new HashSet<>(Arrays.asList(GROUP_EXTRA, GROUP_GAD, GROUP_FAN, GROUP_MVT));

    private final Context context;
    private final SharedPreferences prefs;

    private SelletoProperties(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SelletoProperties with(Context context) {
        return new SelletoProperties(context.getApplicationContext());
    }

    public SharedPreferences getCustomGroupPreferences(String group) {
        // Any group name works. The file is created on its first write, so an unknown group reads
        // as empty.
        return context.getSharedPreferences(GROUP_PREFIX + group, Context.MODE_PRIVATE);
    }

    public SharedPreferences getExtraPreferences() {
        return getCustomGroupPreferences(GROUP_EXTRA);
    }

    public SharedPreferences getGADPreferences() {
        return getCustomGroupPreferences(GROUP_GAD);
    }

    public SharedPreferences getFANPreferences() {
        return getCustomGroupPreferences(GROUP_FAN);
    }

    public SharedPreferences getMVTPreferences() {
        return getCustomGroupPreferences(GROUP_MVT);
    }

    public boolean isDefaultKey(String key) {
        return DEFAULT_KEYS.contains(key);
    }

    /**
     * Stores every entry of config in the group's preferences, typed as it came.
     */
    public void processConfig(JSONObject config, String group) {
        // A null config leaves the group unchanged.
        if (config == null) return;
        SharedPreferences.Editor editor = getCustomGroupPreferences(group).edit();
        // Entries are added to what the file already holds. Keys missing from config keep their
        // old values.
        for (Iterator<String> it = config.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = config.opt(key);
            // The order of checks matters. Integer and Long are tested before the general Number,
            // so only other numbers such as Double become floats: 1.5 is stored with putFloat,
            // while 3 stays an int. Anything else, including nested objects, arrays and
            // JSONObject.NULL, is stored as its string form.
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Number) editor.putFloat(key, ((Number) value).floatValue());
            else editor.putString(key, String.valueOf(value));
        }
        // A single apply after the loop writes all entries together.
        editor.apply();
    }

    public String getDevKey() {
        return prefs.getString("dev_key", "");
    }

    void setDevKey(String devKey) {
        // Selleto.initialize stores this value. Until then getDevKey reads an empty string.
        prefs.edit().putString("dev_key", devKey).apply();
    }

    /**
     * When the app was first installed, or 0 when that can't be read.
     */
    public long getInstallTimeStamp() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean isIdentifyTracked() {
        return prefs.getBoolean("identify_tracked", false);
    }

    public void setIdentifyState(boolean tracked) {
        prefs.edit().putBoolean("identify_tracked", tracked).apply();
    }

    public String getLocation() {
        return prefs.getString("location", "");
    }

    public void setLocation(String location) {
        prefs.edit().putString("location", location).apply();
    }

    public void setConfigMode(String mode) {
        prefs.edit().putString("config_mode", mode).apply();
    }

    public void setRestrictedInt(int value) {
        prefs.edit().putInt("restricted", value).apply();
    }

    /**
     * The ad network order, read by the app as the extra group's "adn_priority".
     */
    public void setNetWPriority(String priority) {
        // Unlike the other setters, this one writes into the extra group's file, next to the
        // config that processConfig stores there.
        getExtraPreferences().edit().putString("adn_priority", priority).apply();
    }

    public void setCl(boolean value) {
        prefs.edit().putBoolean("cl", value).apply();
    }

    public void allowNotify(boolean allow) {
        prefs.edit().putBoolean("allow_notify", allow).apply();
    }

    public void allowFcm(boolean allow) {
        prefs.edit().putBoolean("allow_fcm", allow).apply();
    }

    public void allowDeepLink(boolean allow) {
        prefs.edit().putBoolean("allow_deep_link", allow).apply();
    }

    public void allowBga(boolean allow) {
        prefs.edit().putBoolean("allow_bga", allow).apply();
    }

    public void setBlipState(boolean state) {
        prefs.edit().putBoolean("blip", state).apply();
    }

    public void setEmd(boolean value) {
        prefs.edit().putBoolean("emd", value).apply();
    }

    public void setTT(boolean value) {
        prefs.edit().putBoolean("tt", value).apply();
    }

    Set<String> getTopics() {
        // Returns a copy, because callers must not change the set that getStringSet returns.
        return new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
    }

    /**
     * Stores the topics; a changed list is marked as not yet synced.
     */
    void setTopics(List<String> topics) {
        // The list's order and duplicates are dropped. For example, [a, b, a] and then [b, a] give
        // equal sets, so the second call writes nothing and the synced flag keeps its value.
        Set<String> set = new HashSet<>(topics);
        if (!set.equals(getTopics())) prefs.edit().putStringSet("topics", set).putBoolean("topics_synced", false).apply();
    }

    boolean isTopicsSynced() {
        // The flag is false on a fresh install, so the first sync runs even when it is not forced.
        return prefs.getBoolean("topics_synced", false);
    }

    void setTopicsSynced(boolean synced) {
        prefs.edit().putBoolean("topics_synced", synced).apply();
    }
}
