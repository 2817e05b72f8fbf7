/*
 * Stand-in for the CloudTech ads SDK's CTAdvanceNative (the SDK is not served here): the plain ad
 * as a native ad; a registered click area reports clicks.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.view.View;

public class CTAdvanceNative extends CTNative {

  CTAdvanceNative(Context context, String slotId, CTAdEventListener listener) {
    super(context, slotId, listener);
  }

  public String getTitle() {
    return ad.title;
  }

  public String getDesc() {
    return ad.body;
  }

  public String getButtonStr() {
    return ad.callToAction;
  }

  public String getIconUrl() {
    return ad.iconUrl;
  }

  public String getImageUrl() {
    return ad.imageUrl;
  }

  public String getAdChoiceIconUrl() {
    return ad.iconUrl;
  }

  public void registeADClickArea(View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onAdviewClicked(CTAdvanceNative.this);
      }
    });
  }
}
