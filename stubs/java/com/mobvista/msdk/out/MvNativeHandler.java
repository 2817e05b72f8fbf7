/*
 * Stand-in for the Mobvista SDK's MvNativeHandler (the SDK is not served here): load() delivers
 * one plain campaign for a non-empty unit id, or onAdLoadError, on the main looper; registered
 * views report clicks, and registering reports the impression. The stand-in has one template and
 * one ad source, both 0.
 */
package com.mobvista.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mobvista.msdk.MobVistaConstans;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PlainAd;

public class MvNativeHandler {

  public interface NativeAdListener {
    void onAdLoaded(List<Campaign> campaigns, int template);

    void onAdLoadError(String message);

    void onAdClick(Campaign campaign);

    void onLoggingImpression(int adSourceType);
  }

  private final Context context;
  private final String unitId;
  private NativeAdListener listener;

  public static Map<String, Object> getNativeProperties(String unitId) {
    Map<String, Object> properties = new HashMap<String, Object>();
    properties.put(MobVistaConstans.PROPERTIES_UNIT_ID, unitId);
    return properties;
  }

  public MvNativeHandler(Map<String, Object> properties, Context context) {
    this.context = context;
    unitId = (String) properties.get(MobVistaConstans.PROPERTIES_UNIT_ID);
  }

  public void setAdListener(NativeAdListener listener) {
    this.listener = listener;
  }

  public void load() {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) return;
        if (TextUtils.isEmpty(unitId)) listener.onAdLoadError("unit id is empty");
        else listener.onAdLoaded(Collections.singletonList(new Campaign(new PlainAd(context, unitId))), 0);
      }
    });
  }

  public void registerView(View view, Campaign campaign) {
    registerView(view, Collections.singletonList(view), campaign);
  }

  public void registerView(View view, List<View> views, final Campaign campaign) {
    for (View clickable : views) {
      clickable.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) listener.onAdClick(campaign);
        }
      });
    }
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onLoggingImpression(0);
      }
    });
  }
}
