/*
 * Stand-in for the Facebook Audience Network SDK's MediaView (the SDK is not served here): shows
 * the native ad's cover image.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNativeAd(NativeAd nativeAd) {
    removeAllViews();
    ImageView cover = new ImageView(getContext());
    cover.setImageURI(Uri.parse(nativeAd.getAdCoverImage().getUrl()));
    addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }
}
