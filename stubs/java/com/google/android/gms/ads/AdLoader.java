/*
 * Stand-in for the Google Mobile Ads SDK's AdLoader (the SDK is not served here): loads one plain
 * native ad for a correct unit id (see AdRequest), as an app install ad when that format is asked
 * for, else as a content ad; another unit id reports ERROR_CODE_INVALID_REQUEST to the AdListener.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import standin.PlainAd;

public final class AdLoader {
  private final Builder builder;

  private AdLoader(Builder builder) {
    this.builder = builder;
  }

  public void loadAd(AdRequest request) {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (!AdRequest.isCorrectAdUnitId(builder.adUnitId)) {
          builder.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
          return;
        }
        PlainAd ad = new PlainAd(builder.context, builder.adUnitId);
        if (builder.appInstallListener != null) {
          builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(builder.context, ad, builder.listener));
        } else if (builder.contentListener != null) {
          builder.contentListener.onContentAdLoaded(new NativeContentAd(builder.context, ad, builder.listener));
        }
      }
    });
  }

  public static final class Builder {
    private final Context context;
    private final String adUnitId;
    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener listener = new AdListener() {
    };

    public Builder(Context context, String adUnitId) {
      this.context = context;
      this.adUnitId = adUnitId;
    }

    public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
      appInstallListener = listener;
      return this;
    }

    public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
      contentListener = listener;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      this.listener = listener;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
