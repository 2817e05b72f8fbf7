/*
 * Stand-in for the Google Mobile Ads SDK's formats.NativeAppInstallAdView (the SDK is not served
 * here): a NativeAdView with icon and media asset views.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

  public NativeAppInstallAdView(Context context) {
    super(context);
  }

  public void setIconView(View view) {
    setAsset("icon", view);
  }

  public void setMediaView(MediaView view) {
    setAsset("media", view);
  }
}
