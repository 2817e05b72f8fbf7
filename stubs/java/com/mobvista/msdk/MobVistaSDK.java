/*
 * Stand-in for the Mobvista SDK's MobVistaSDK (the SDK is not served here): init takes the
 * configuration map and logs the app id.
 */
package com.mobvista.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {

  public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
    Map<String, String> config = new HashMap<String, String>();
    config.put("appId", appId);
    config.put("appKey", appKey);
    return config;
  }

  public void init(Map<String, String> config, Context context) {
    Log.i("MobVistaSDK", "init app " + config.get("appId"));
  }
}
