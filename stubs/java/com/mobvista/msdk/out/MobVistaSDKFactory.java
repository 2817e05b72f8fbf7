/*
 * Stand-in for the Mobvista SDK's MobVistaSDKFactory (the SDK is not served here).
 */
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public final class MobVistaSDKFactory {
  private static final MobVistaSDK sdk = new MobVistaSDK();

  public static MobVistaSDK getMobVistaSDK() {
    return sdk;
  }
}
