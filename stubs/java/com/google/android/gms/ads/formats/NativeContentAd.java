/*
 * Stand-in for the Google Mobile Ads SDK's formats.NativeContentAd (the SDK is not served here):
 * the plain ad as a content ad, with a logo.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import standin.PlainAd;

public class NativeContentAd extends NativeAd {

  public interface OnContentAdLoadedListener {
    void onContentAdLoaded(NativeContentAd ad);
  }

  public NativeContentAd(Context context, PlainAd ad, AdListener listener) {
    super(context, ad, listener);
  }

  public Image getLogo() {
    return icon;
  }
}
