/*
 * Stand-in for the CloudTech ads SDK's CTAdEventListener (the SDK is not served here): the events
 * of a native or interstitial request; the stand-in reports load, failure, click and close.
 */
package com.cloudtech.ads.core;

import com.cloudtech.ads.vo.AdsNativeVO;

public interface CTAdEventListener {
  void onAdviewGotAdSucceed(CTNative ctNative);

  void onAdviewGotAdFail(CTNative ctNative);

  void onAdviewClicked(CTNative ctNative);

  void onAdviewClosed(CTNative ctNative);

  void onAdviewDestroyed(CTNative ctNative);

  void onAdviewIntoLandpage(CTNative ctNative);

  void onAdviewDismissedLandpage(CTNative ctNative);

  void onStartLandingPageFail(CTNative ctNative);

  void onAdsVoGotAdSucceed(AdsNativeVO adsVo);

  void onInterstitialLoadSucceed(CTNative ctNative);
}
