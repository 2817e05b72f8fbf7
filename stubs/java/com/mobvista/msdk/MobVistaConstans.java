/*
 * Stand-in for the Mobvista SDK's MobVistaConstans (the SDK is not served here): the property key
 * of an ad unit id.
 */
package com.mobvista.msdk;

public final class MobVistaConstans {
  public static final String PROPERTIES_UNIT_ID = "unit_id";
}
