/*
 * Stand-in for the Google Mobile Ads SDK's formats.NativeContentAdView (the SDK is not served
 * here): a NativeAdView with a logo asset view.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

  public NativeContentAdView(Context context) {
    super(context);
  }

  public void setLogoView(View view) {
    setAsset("logo", view);
  }
}
