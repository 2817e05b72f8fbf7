/*
 * Stand-in for the Mobvista SDK's InterstitialListener (the SDK is not served here).
 */
package com.mobvista.msdk.out;

public interface InterstitialListener {
  void onInterstitialLoadSuccess();

  void onInterstitialLoadFail(String message);

  void onInterstitialShowSuccess();

  void onInterstitialShowFail(String message);

  void onInterstitialAdClick();

  void onInterstitialClosed();
}
