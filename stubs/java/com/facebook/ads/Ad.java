/*
 * Stand-in for the Facebook Audience Network SDK's Ad (the SDK is not served here): what its
 * listeners are told about.
 */
package com.facebook.ads;

public interface Ad {
}
