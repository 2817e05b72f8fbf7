/*
 * Stand-in for the Google Mobile Ads SDK's formats.MediaView (the SDK is not served here): the
 * frame a native ad's video would play in; the plain stand-in ads have none.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
