/*
 * Implements every CTAdEventListener callback as a no-op. A subclass overrides only the ad events
 * it reacts to and silently ignores the rest, such as clicks, closes and landing-page events.
 */
package unnamed;

import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.vo.AdsNativeVO;

/**
 * A CTAdEventListener that ignores every event, so callers override only the ones they need.
 */
public class SimpleAdEventListener implements CTAdEventListener {
    @Override
    public void onAdviewGotAdSucceed(CTNative ctNative) {
    }

    @Override
    public void onAdviewClicked(CTNative ctNative) {
    }

    @Override
    public void onAdviewClosed(CTNative ctNative) {
    }

    @Override
    public void onAdviewDestroyed(CTNative ctNative) {
    }

    @Override
    public void onAdviewDismissedLandpage(CTNative ctNative) {
    }

    @Override
    public void onAdviewGotAdFail(CTNative ctNative) {
    }

    @Override
    public void onAdviewIntoLandpage(CTNative ctNative) {
    }

    /**
     * This is the one callback that takes an AdsNativeVO instead of a CTNative, and it is empty
     * like the others.
     */
    @Override
    public void onAdsVoGotAdSucceed(AdsNativeVO adsVo) {
    }

    @Override
    public void onInterstitialLoadSucceed(CTNative ctNative) {
    }

    @Override
    public void onStartLandingPageFail(CTNative ctNative) {
    }
}
