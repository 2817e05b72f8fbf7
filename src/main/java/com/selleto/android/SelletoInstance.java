/*
 * Builds two JSON objects about this install. uuid() gives a random id that is created once and
 * kept in its own preference file, with the Android ID added only when that option is applied.
 * instance() gives the package, versions, OS level, model, locale and first-install time.
 */
package com.selleto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.selleto.android.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * Who this install is: a stored random id (plus the device id when the options allow it) and
 * facts about the app and device.
 */
public final class SelletoInstance {

    private final Context context;
    private final SharedPreferences prefs;

    private SelletoInstance(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("selleto_instance", Context.MODE_PRIVATE);
    }

    public static SelletoInstance with(Context context) {
        return new SelletoInstance(context.getApplicationContext());
    }

    public JSONObject uuid() throws JSONException {
        // The first call makes and stores the id, and later calls reuse it, so the id stays the
        // same until the app's data is cleared.
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        JSONObject json = new JSONObject().put("uuid", uuid);
        // This reads the option map applied by SelletoOptions. Before initialize applies the
        // options, or when the option is unset, the default false leaves the device id out.
        if ((Boolean) SelletoOptions.getProperty(SelletoOptions.RETRIEVE_DEVICE_ID, false)) {
            json.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return json;
    }

    public JSONObject instance() throws JSONException {
        return new JSONObject()
                .put("app_id", context.getPackageName())
                .put("version_name", AppUtil.getVersionName(context))
                .put("version_code", AppUtil.getVersionCode(context))
                .put("os_version", Build.VERSION.SDK_INT)
                .put("model", Build.MODEL)
                .put("locale", Locale.getDefault().toString())
                .put("install_time", SelletoProperties.with(context).getInstallTimeStamp());
    }
}
