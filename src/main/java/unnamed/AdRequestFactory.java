/*
 * Builds a fresh AdMob AdRequest on each call, registering the same ten fixed device ids as test
 * devices before build().
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    /**
     * No targeting or extras are added, so callers get an otherwise default request.
     */
    public static AdRequest createRequest() {
        return new AdRequest.Builder().addTestDevice("A3453E9A4447E7496E7BFB7D4F19CE44")
                .addTestDevice("92D8678C80BAF3A826ED9B496B5C1891")
                .addTestDevice("DB9C22FF8C9DBF2AD148879784E80050")
                .addTestDevice("1F562AAB540CE3C8FCF856792FBE2F2D")
                .addTestDevice("18368CE61D6FEBE1D47A29040DD7047E")
                .addTestDevice("B6FC28D33DD3FFB404A077878D1D3645")
                .addTestDevice("49798651e363f1bff37db379d609b470")
                .addTestDevice("CFFCEE4878F81FCCCD08EBD0A086A5FA")
                .addTestDevice("F341D031651DFD3E37D517F3413C7862")
                .addTestDevice("F2930050C54147A34C52CC8CA58A5664").build();
    }
}
