/*
 * Stand-in for the CloudTech ads SDK's CTImageRatioType (the SDK is not served here).
 */
package com.cloudtech.ads.core;

public enum CTImageRatioType {
  RATIO_19_TO_10
}
