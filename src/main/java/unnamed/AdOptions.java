package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * What the ad builders load with: the AdMob request.
 */
public class AdOptions {
    private final AdRequest request;

    public AdOptions(AdRequest request) {
        this.request = request;
    }

    public static AdOptions get() {
        return new AdOptions(AdRequestFactory.createRequest());
    }

    public AdRequest getRequest() {
        return request;
    }
}
