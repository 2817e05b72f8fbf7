package unnamed;

import android.content.Context;

import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.vo.AdsNativeVO;

/**
 * Loads one native ad through CTService and passes results to the NativeAdListener held by
 * AdResult.
 */
public class NativeAdLoader extends AdResult<NativeAdLoader.NativeAdListener> {

    public NativeAdLoader(Context context, String nativeZoneId, boolean showAd, NativeAdListener adListener) {
        super(context, nativeZoneId, showAd, adListener);
    }

    @Override
    public void loadNativeAd() {
        // The ad is requested with a 19:10 image ratio; every callback arrives on the anonymous
        // listener below.
        CTService.getAdvanceNative(getContext(), getAdId(), CTImageRatioType.RATIO_19_TO_10,
                new CTAdEventListener() {
                    @Override
                    public void onAdviewGotAdSucceed(CTNative ctNative) {
                        // A null native on success is dropped silently, so the listener then never
                        // hears about this request.
                        if (ctNative != null) {
                            CTAdvanceNative mCTAdvanceNative = (CTAdvanceNative) ctNative;
                            getListener().onAdLoaded(mCTAdvanceNative);
                        }
                    }
                    @Override
                    public void onAdviewClicked(CTNative ctNative) {
                        // Click and fail casts run without a null check, so a null native is
                        // passed on as null.
                        CTAdvanceNative mCTAdvanceNative = (CTAdvanceNative) ctNative;
                        getListener().onAdClicked(mCTAdvanceNative);
                    }

                    // The close, destroy, landing page, VO and interstitial events are taken and
                    // ignored.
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
                        CTAdvanceNative mCTAdvanceNative = (CTAdvanceNative) ctNative;
                        getListener().onAdFailed(mCTAdvanceNative);
                    }

                    @Override
                    public void onAdviewIntoLandpage(CTNative ctNative) {
                    }

                    @Override
                    public void onAdsVoGotAdSucceed(AdsNativeVO adsVo) {
                    }

                    @Override
                    public void onInterstitialLoadSucceed(CTNative ctNative) {
                    }

                    @Override
                    public void onStartLandingPageFail(CTNative ctNative) {
                    }
                });
    }

    /**
     * Callbacks the caller gets for load, failure and click, each with the native cast to
     * CTAdvanceNative.
     */
    public interface NativeAdListener {
        void onAdLoaded(CTAdvanceNative mCTAdvanceNative);
        void onAdFailed(CTAdvanceNative mCTAdvanceNative);
        void onAdClicked(CTAdvanceNative mCTAdvanceNative);
    }
}
