/*
 * Stand-in for the CloudTech ads SDK's CTService (the SDK is not served here): requests deliver a
 * plain ad for a non-empty slot id, or onAdviewGotAdFail, on the main looper; showInterstitial
 * opens the plain stand-in ad screen and reports onAdviewClosed when it finishes.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.util.Log;

import standin.AdActivity;
import standin.PlainAd;

public final class CTService {

  public static void init(Context context, String slotId) {
    Log.i("CTService", "init " + slotId);
  }

  public static void getAdvanceNative(String slotId, Context context, CTImageRatioType ratio,
                                      final CTAdEventListener listener) {
    final CTAdvanceNative ctNative = new CTAdvanceNative(context, slotId, listener);
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (ctNative.ad == null) listener.onAdviewGotAdFail(ctNative);
        else listener.onAdviewGotAdSucceed(ctNative);
      }
    });
  }

  public static void preloadInterstitial(String slotId, Context context, final CTAdEventListener listener) {
    final CTNative ctNative = new CTNative(context, slotId, listener);
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (ctNative.ad == null) listener.onAdviewGotAdFail(ctNative);
        else listener.onInterstitialLoadSucceed(ctNative);
      }
    });
  }

  public static void showInterstitial(final CTNative ctNative) {
    AdActivity.open(ctNative.context, ctNative.ad, new AdActivity.Callback() {
      @Override
      public void onClicked() {
        ctNative.listener.onAdviewClicked(ctNative);
      }

      @Override
      public void onClosed() {
        ctNative.listener.onAdviewClosed(ctNative);
      }
    });
  }
}
