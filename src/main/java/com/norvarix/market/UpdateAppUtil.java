package com.norvarix.market;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norvarix.model.UpdateAppInfo;

/**
 * Version and label lookups of the running app.
 */
public final class UpdateAppUtil {

    private UpdateAppUtil() {
    }

    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Version name of the app, or "" when it can't be read.
     */
    public static String getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Version code of the app, or 0 when it can't be read.
     */
    public static int getClientVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isUpdateAvailable(Context context, UpdateAppInfo info) {
        return info != null && getClientVersionCode(context) < info.getVersion();
    }
}
