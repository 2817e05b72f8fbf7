/*
 * Stand-in for the Google Mobile Ads SDK's VideoController (the SDK is not served here): the
 * plain stand-in ads carry no video.
 */
package com.google.android.gms.ads;

public final class VideoController {
  public boolean hasVideoContent() {
    return false;
  }
}
