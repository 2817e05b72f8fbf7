/*
 * Stand-in for the Google Mobile Ads SDK's formats.NativeAdView (the SDK is not served here): the
 * frame that holds a native ad's asset views; setNativeAd makes them report clicks to the ad's
 * AdListener and reports the impression.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import standin.PlainAd;

public class NativeAdView extends FrameLayout {
  private final Map<String, View> assets = new HashMap<String, View>();

  public NativeAdView(Context context) {
    super(context);
  }

  void setAsset(String name, View view) {
    assets.put(name, view);
  }

  public void setHeadlineView(View view) {
    setAsset("headline", view);
  }

  public void setBodyView(View view) {
    setAsset("body", view);
  }

  public void setCallToActionView(View view) {
    setAsset("call_to_action", view);
  }

  public void setImageView(View view) {
    setAsset("image", view);
  }

  public void setNativeAd(final NativeAd ad) {
    for (View view : assets.values()) {
      if (view == null) continue;
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          ad.listener.onAdClicked();
        }
      });
    }
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        ad.listener.onAdImpression();
      }
    });
  }
}
