/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served here): a request
 * that keeps the test device ids added to it. An ad unit id is correct in the form
 * ca-app-pub-<publisher digits>/<unit digits>; a request for another is invalid.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
  public static final int ERROR_CODE_INVALID_REQUEST = 1;

  private final List<String> testDevices;

  static boolean isCorrectAdUnitId(String adUnitId) {
    return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
  }

  private AdRequest(Builder builder) {
    testDevices = new ArrayList<String>(builder.testDevices);
  }

  public static final class Builder {
    private final List<String> testDevices = new ArrayList<String>();

    public Builder addTestDevice(String deviceId) {
      testDevices.add(deviceId);
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
