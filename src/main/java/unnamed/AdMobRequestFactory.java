/*
 * Builds an AdMob AdRequest and registers as test devices any ids listed under the "admob" key of
 * devices.properties.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class AdMobRequestFactory {
    private static final String TAG = AdMobRequestFactory.class.getName();

    public static AdRequest buildAdRequest(Context context) {
        String testDeviceString = PropertyFileReader.readProperty(context, "devices.properties", "admob");

        // A null result means the property was not found, so a plain request is returned.
        if (testDeviceString == null) {
            return new AdRequest.Builder().build();

        } else {
            // Ids are separated by semicolons: "A;B" adds two test devices, and a value with no
            // semicolon adds one.
            String[] deviceIds = testDeviceString.split(";");
            AdRequest.Builder builder = new AdRequest.Builder();
            for (String deviceId : deviceIds) {
                Log.d(TAG, "getAdMobRequest: device=" + deviceId);
                builder.addTestDevice(deviceId);
            }
            return builder.build();
        }
    }
}
