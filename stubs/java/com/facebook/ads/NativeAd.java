/*
 * Stand-in for the Facebook Audience Network SDK's NativeAd (the SDK is not served here): loadAd
 * loads a plain ad for a non-empty placement id and reports onAdLoaded, or reports onError;
 * registered views report clicks, and registering reports the impression.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

/**
 * Any non-empty placement id loads the plain ad, while the Facebook SDK can fail a valid one with
 * no fill; registering views reports the impression at once, where the SDK waits until the ad
 * shows on screen.
 */
public class NativeAd implements Ad {
  private final Context context;
  private final String placementId;
  private AdListener listener;
  private PlainAd ad;

  public NativeAd(Context context, String placementId) {
    this.context = context;
    this.placementId = placementId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) return;
        if (TextUtils.isEmpty(placementId)) {
          listener.onError(NativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No placement id"));
        } else {
          ad = new PlainAd(context, placementId);
          listener.onAdLoaded(NativeAd.this);
        }
      }
    });
  }

  public String getAdTitle() {
    return ad.title;
  }

  public String getAdBody() {
    return ad.body;
  }

  public String getAdCallToAction() {
    return ad.callToAction;
  }

  public Image getAdIcon() {
    return new Image(ad.iconUrl);
  }

  public Image getAdCoverImage() {
    return new Image(ad.imageUrl);
  }

  public String getAdChoicesLinkUrl() {
    return "https://m.facebook.com/ads/ad_choices";
  }

  public void registerViewForInteraction(View view) {
    registerViewForInteraction(view, Collections.singletonList(view));
  }

  public void registerViewForInteraction(View view, List<View> clickableViews) {
    for (View clickable : clickableViews) {
      clickable.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) listener.onAdClicked(NativeAd.this);
        }
      });
    }
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onLoggingImpression(NativeAd.this);
      }
    });
  }

  public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    if (image != null) imageView.setImageURI(Uri.parse(image.getUrl()));
  }

  public static class Image {
    private final String url;

    Image(String url) {
      this.url = url;
    }

    public String getUrl() {
      return url;
    }
  }
}
