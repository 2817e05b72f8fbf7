/*
 * Stand-in for the Facebook Audience Network SDK's AdChoicesView (the SDK is not served here): a
 * plain "AdChoices" label.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

  public AdChoicesView(Context context, NativeAd nativeAd) {
    this(context, nativeAd, false);
  }

  public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
    super(context);
    setText("AdChoices");
  }
}
