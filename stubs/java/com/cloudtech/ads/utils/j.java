/*
 * Stand-in for the CloudTech ads SDK's obfuscated utils.j (the SDK is not served here): the HTTP
 * request method, named as the app's code calls it.
 */
package com.cloudtech.ads.utils;

public enum j {
  GET, POST
}
