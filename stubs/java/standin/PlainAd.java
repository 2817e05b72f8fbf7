/*
 * Stand-in, shared by the ad SDK stand-ins in stubs/ (those SDKs are not served here): the plain
 * ad they deliver for a non-empty unit id, with a title, body, call to action and image urls that
 * point at framework drawables, so image loaders show them without a network.
 */
package standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PlainAd {
  public static final int IMAGE_RES = android.R.drawable.ic_menu_gallery;
  public static final int ICON_RES = android.R.drawable.ic_dialog_info;

  public final String unitId;
  public final String title;
  public final String body;
  public final String callToAction;
  public final String imageUrl;
  public final String iconUrl;

  public PlainAd(Context context, String unitId) {
    this.unitId = unitId;
    title = "Sample ad";
    body = "A plain ad for unit " + unitId;
    callToAction = "Open";
    imageUrl = resourceUrl(context, IMAGE_RES);
    iconUrl = resourceUrl(context, ICON_RES);
  }

  public static String resourceUrl(Context context, int resId) {
    return "android.resource://" + context.getPackageName() + "/" + resId;
  }

  /** Delivers on the main looper, later, as the SDKs deliver their callbacks. */
  public static void post(Runnable delivery) {
    new Handler(Looper.getMainLooper()).post(delivery);
  }
}
