/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK is not served here): loadAd
 * loads a plain ad for a correct unit id (see AdRequest), or reports ERROR_CODE_INVALID_REQUEST;
 * show() opens the plain stand-in ad screen once and reports closed when it finishes.
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdActivity;
import standin.PlainAd;

public final class InterstitialAd {
  private final Context context;
  private String adUnitId;
  private AdListener listener = new AdListener() {
  };
  private PlainAd ad;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (!AdRequest.isCorrectAdUnitId(adUnitId)) {
          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
          ad = new PlainAd(context, adUnitId);
          listener.onAdLoaded();
        }
      }
    });
  }

  public boolean isLoaded() {
    return ad != null;
  }

  /** Does nothing unless an ad is loaded; a loaded ad is shown once. */
  public void show() {
    if (ad == null) return;
    AdActivity.open(context, ad, new AdActivity.Callback() {
      @Override
      public void onClicked() {
        listener.onAdClicked();
      }

      @Override
      public void onClosed() {
        listener.onAdClosed();
      }
    });
    ad = null;
    listener.onAdOpened();
    listener.onAdImpression();
  }
}
