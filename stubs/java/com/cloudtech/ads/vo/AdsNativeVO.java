/*
 * Stand-in for the CloudTech ads SDK's AdsNativeVO (the SDK is not served here): the raw ad value
 * object of onAdsVoGotAdSucceed, which the stand-in never delivers.
 */
package com.cloudtech.ads.vo;

public class AdsNativeVO {
}
