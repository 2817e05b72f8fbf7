/*
 * Uses the same naming scheme as the interstitial tracker for native ad callbacks, with "nt"
 * prefixes. It tracks success, impression, click and error events, and has no dismiss event.
 * com.facebook.ads.NativeAd maps to fan, the gms formats NativeAd to gad, CTAdvanceNative to ym,
 * and the Campaign and MvNativeHandler callbacks to mvt. Only loads and clicks call the
 * overridable hooks, and each hook runs before its event is logged.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.util.Log;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.NativeAd;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

public abstract class NativeAdTracker implements NativeAdLoader.NativeAdEventListener {

    private EventTracker logger;
    private String placementId;

    private final String fanPrefix = "fan_nt_";
    private final String gadPrefix = "gad_nt_";
    private final String mvtPrefix = "mvt_nt_";
    private final String ymPrefix = "ym_nt_";
    private final String successSuffix = "_success";
    private final String impressSuffix = "_impress";
    private final String clickSuffix = "_click";
    private final String errorSuffix = "_error";

    /**
     * EventTracker is initialised before its instance is read. With logId at most 25 characters,
     * names stay within 7 + 25 + 8 = 40 characters, for example "gad_nt_home_impress".
     */
    public NativeAdTracker(@NonNull Context context, @NonNull @Size(max = 25, min = 1) String logId) {
        EventTracker.init(context);
        logger = EventTracker.getInstance();
        placementId = logId;
    }

    @Override
    public void onError(AdResult result, String errorMessage, int errorCode) {
        if (!result.shouldReport()) {
            return;
        }

        switch (result.getAdNetwork()) {
            case FAN:
                Log.d("AdManager", fanPrefix + placementId + errorSuffix + " - errorMessage: " + errorMessage + " - errorCode: " + errorCode);
                logger.logEvent(fanPrefix + placementId + errorSuffix);
                break;
            case MOBVISTA:
                Log.d("AdManager", mvtPrefix + placementId + errorSuffix + " - errorMessage: " + errorMessage + " - errorCode: " + errorCode);
                logger.logEvent(mvtPrefix + placementId + errorSuffix);
                break;
            case YM:
                Log.d("AdManager", ymPrefix + placementId + errorSuffix + " - errorMessage: " + errorMessage + " - errorCode: " + errorCode);
                logger.logEvent(ymPrefix + placementId + errorSuffix);
                break;
            case ADMOB:
                Log.d("AdManager", gadPrefix + placementId + errorSuffix + " - errorMessage: " + errorMessage + " - errorCode: " + errorCode);
                logger.logEvent(gadPrefix + placementId + errorSuffix);
        }
    }

    @Override
    public void onFacebookLoaded(NativeAd ad) {
        onSuccess();
        Log.d("AdManager", fanPrefix + placementId + successSuffix);
        logger.logEvent(fanPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdClicked(NativeAd ad) {
        onClick();
        Log.d("AdManager", fanPrefix + placementId + clickSuffix);
        logger.logEvent(fanPrefix + placementId + clickSuffix);
    }

    @Override
    public void onAdImpression(NativeAd ad) {
        Log.d("AdManager", fanPrefix + placementId + impressSuffix);
        logger.logEvent(fanPrefix + placementId + impressSuffix);
    }

    @Override
    public void onAdMobLoaded(com.google.android.gms.ads.formats.NativeAd nativeAd) {
        onSuccess();
        Log.d("AdManager", gadPrefix + placementId + successSuffix);
        logger.logEvent(gadPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdClicked(com.google.android.gms.ads.formats.NativeAd nativeAd) {
        onClick();
        Log.d("AdManager", gadPrefix + placementId + clickSuffix);
        logger.logEvent(gadPrefix + placementId + clickSuffix);
    }

    @Override
    public void onAdImpression(com.google.android.gms.ads.formats.NativeAd nativeAd) {
        Log.d("AdManager", gadPrefix + placementId + impressSuffix);
        logger.logEvent(gadPrefix + placementId + impressSuffix);
    }

    @Override
    public void onCtNativeLoaded(CTAdvanceNative ads) {
        onSuccess();
        Log.d("AdManager", ymPrefix + placementId + successSuffix);
        logger.logEvent(ymPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdClicked(CTAdvanceNative ads) {
        onClick();
        Log.d("AdManager", ymPrefix + placementId + clickSuffix);
        logger.logEvent(ymPrefix + placementId + clickSuffix);
    }

    /**
     * The mvt click arrives with a Campaign, while the mvt load receives both the Campaign and the
     * handler.
     */
    @Override
    public void onAdClicked(Campaign campaign) {
        onClick();
        Log.d("AdManager", mvtPrefix + placementId + clickSuffix);
        logger.logEvent(mvtPrefix + placementId + clickSuffix);
    }

    @Override
    public void onMobvistaLoaded(Campaign campaign, MvNativeHandler handler) {
        onSuccess();
        Log.d("AdManager", mvtPrefix + placementId + successSuffix);
        logger.logEvent(mvtPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdImpression(MvNativeHandler handler, int adSourceType) {
        Log.d("AdManager", mvtPrefix + placementId + impressSuffix);
        logger.logEvent(mvtPrefix + placementId + impressSuffix);
    }

    /**
     * Runs before the success event for any network; it does nothing by default.
     */
    public void onSuccess() {
    }

    /**
     * Runs before the click event for any network.
     */
    public void onClick() {
    }
}
