/*
 * Stand-in for the Google Mobile Ads SDK's formats.NativeAppInstallAd (the SDK is not served
 * here): the plain ad as an app install ad, with an icon and no video.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import standin.PlainAd;

public class NativeAppInstallAd extends NativeAd {

  public interface OnAppInstallAdLoadedListener {
    void onAppInstallAdLoaded(NativeAppInstallAd ad);
  }

  public NativeAppInstallAd(Context context, PlainAd ad, AdListener listener) {
    super(context, ad, listener);
  }

  public Image getIcon() {
    return icon;
  }

  public VideoController getVideoController() {
    return new VideoController();
  }
}
