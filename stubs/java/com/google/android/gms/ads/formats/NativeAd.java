/*
 * Stand-in for the Google Mobile Ads SDK's formats.NativeAd (the SDK is not served here): the
 * plain ad's assets shared by the two native formats; its images are framework drawables.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

public abstract class NativeAd {
  final PlainAd ad;
  final AdListener listener;
  final Image icon;
  private final Image image;

  NativeAd(Context context, PlainAd ad, AdListener listener) {
    this.ad = ad;
    this.listener = listener;
    icon = new Image(context, PlainAd.ICON_RES);
    image = new Image(context, PlainAd.IMAGE_RES);
  }

  public CharSequence getHeadline() {
    return ad.title;
  }

  public CharSequence getBody() {
    return ad.body;
  }

  public CharSequence getCallToAction() {
    return ad.callToAction;
  }

  public List<Image> getImages() {
    return Collections.singletonList(image);
  }

  public static class Image {
    private final Drawable drawable;
    private final Uri uri;

    Image(Context context, int resId) {
      drawable = context.getResources().getDrawable(resId);
      uri = Uri.parse(PlainAd.resourceUrl(context, resId));
    }

    public Drawable getDrawable() {
      return drawable;
    }

    public Uri getUri() {
      return uri;
    }
  }
}
