/*
 * Stand-in for the Mobvista SDK's MVInterstitialHandler (the SDK is not served here): preload()
 * loads a plain ad for a non-empty unit id, or reports onInterstitialLoadFail; show() opens the
 * plain stand-in ad screen once and reports onInterstitialClosed when it finishes.
 */
package com.mobvista.msdk.out;

import android.content.Context;
import android.text.TextUtils;

import com.mobvista.msdk.MobVistaConstans;

import java.util.Map;

import standin.AdActivity;
import standin.PlainAd;

public class MVInterstitialHandler {
  private final Context context;
  private final String unitId;
  private InterstitialListener listener;
  private PlainAd ad;

  public MVInterstitialHandler(Context context, Map<String, Object> properties) {
    this.context = context;
    unitId = (String) properties.get(MobVistaConstans.PROPERTIES_UNIT_ID);
  }

  public void setInterstitialListener(InterstitialListener listener) {
    this.listener = listener;
  }

  public void preload() {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) return;
        if (TextUtils.isEmpty(unitId)) {
          listener.onInterstitialLoadFail("unit id is empty");
        } else {
          ad = new PlainAd(context, unitId);
          listener.onInterstitialLoadSuccess();
        }
      }
    });
  }

  public void show() {
    if (ad == null) {
      if (listener != null) listener.onInterstitialShowFail("no ad loaded");
      return;
    }
    AdActivity.open(context, ad, new AdActivity.Callback() {
      @Override
      public void onClicked() {
        if (listener != null) listener.onInterstitialAdClick();
      }

      @Override
      public void onClosed() {
        if (listener != null) listener.onInterstitialClosed();
      }
    });
    ad = null;
    if (listener != null) listener.onInterstitialShowSuccess();
  }
}
