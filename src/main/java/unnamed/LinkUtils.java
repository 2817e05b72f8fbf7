package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links: an app's store page (the market app, else the web page) or any url.
 */
public class LinkUtils {
    public static void openStorePage(Context context, String packageName) {
        try {
            openUrl(context, Uri.parse("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            openUrl(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static void openUrl(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
