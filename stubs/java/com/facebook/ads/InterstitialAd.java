/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd (the SDK is not served here):
 * loadAd loads a plain ad for a non-empty placement id, or reports onError; show() opens the plain
 * stand-in ad screen once and reports onInterstitialDismissed when it finishes.
 */
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

import standin.AdActivity;
import standin.PlainAd;

public class InterstitialAd implements Ad {
  private final Context context;
  private final String placementId;
  private InterstitialAdListener listener;
  private PlainAd ad;

  public InterstitialAd(Context context, String placementId) {
    this.context = context;
    this.placementId = placementId;
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) return;
        if (TextUtils.isEmpty(placementId)) {
          listener.onError(InterstitialAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No placement id"));
        } else {
          ad = new PlainAd(context, placementId);
          listener.onAdLoaded(InterstitialAd.this);
        }
      }
    });
  }

  public boolean isAdLoaded() {
    return ad != null;
  }

  /** Returns false, showing nothing, unless an ad is loaded; a loaded ad is shown once. */
  public boolean show() {
    if (ad == null) return false;
    AdActivity.open(context, ad, new AdActivity.Callback() {
      @Override
      public void onClicked() {
        if (listener != null) listener.onAdClicked(InterstitialAd.this);
      }

      @Override
      public void onClosed() {
        if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
      }
    });
    ad = null;
    if (listener != null) {
      listener.onInterstitialDisplayed(this);
      listener.onLoggingImpression(this);
    }
    return true;
  }
}
