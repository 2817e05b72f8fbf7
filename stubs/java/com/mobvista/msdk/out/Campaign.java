/*
 * Stand-in for the Mobvista SDK's Campaign (the SDK is not served here): the plain ad as a native
 * campaign.
 */
package com.mobvista.msdk.out;

import standin.PlainAd;

public class Campaign {
  private final PlainAd ad;

  Campaign(PlainAd ad) {
    this.ad = ad;
  }

  public String getAppName() {
    return ad.title;
  }

  public String getAppDesc() {
    return ad.body;
  }

  public String getAdCall() {
    return ad.callToAction;
  }

  public String getIconUrl() {
    return ad.iconUrl;
  }

  public String getImageUrl() {
    return ad.imageUrl;
  }
}
