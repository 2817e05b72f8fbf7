/*
 * Stand-in for the CloudTech ads SDK's CTNative (the SDK is not served here): one requested ad,
 * holding the plain ad for a non-empty slot id, or else an error message.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.text.TextUtils;

import standin.PlainAd;

public class CTNative {
  final Context context;
  final CTAdEventListener listener;
  final PlainAd ad;

  CTNative(Context context, String slotId, CTAdEventListener listener) {
    this.context = context;
    this.listener = listener;
    ad = TextUtils.isEmpty(slotId) ? null : new PlainAd(context, slotId);
  }

  public String getErrorsMsg() {
    return ad == null ? "slot id is empty" : null;
  }
}
