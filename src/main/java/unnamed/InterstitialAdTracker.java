/*
 * Turns interstitial ad callbacks from four ad SDKs into analytics event names, passes them to
 * EventTracker and writes each one to the debug log. Each name is a network prefix, then the
 * placement id, then an event suffix: with logId "home", a load through MVInterstitialHandler
 * gives "mvt_it_home_success". Subclasses override the empty onSuccess, onClick and onDismiss
 * hooks to react. These hooks run before the event is logged. Impressions and errors have no hook.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.util.Log;

import com.cloudtech.ads.core.CTNative;
import com.facebook.ads.InterstitialAd;
import com.mobvista.msdk.out.MVInterstitialHandler;

public abstract class InterstitialAdTracker implements InterstitialAd2.AdEventListener {
    private EventTracker logger;
    private String placementId;
    /**
     * The prefix is chosen by callback type: com.facebook.ads.InterstitialAd maps to fan, the gms
     * InterstitialAd to gad, MVInterstitialHandler to mvt and CTNative to ym. The "it" part keeps
     * these names apart from NativeAdTracker's "nt" events.
     */
    private final String fanPrefix = "fan_it_";
    private final String gadPrefix = "gad_it_";
    private final String mvtPrefix = "mvt_it_";
    private final String ymPrefix = "ym_it_";
    private final String successSuffix = "_success";
    private final String impressSuffix = "_impress";
    private final String clickSuffix = "_click";
    private final String dismissSuffix = "_dismiss";
    private final String errorSuffix = "_error";

    /**
     * EventTracker is initialised with the context before its instance is read, so a tracker can
     * be created first. With logId limited to 1–25 characters, the longest name is 7 + 25 + 8 = 40
     * characters, as in "fan_it_" plus a 25-character id plus "_success".
     */
    public InterstitialAdTracker(@NonNull Context context, @NonNull @Size(max = 25, min = 1) String logId) {
        EventTracker.init(context);
        logger = EventTracker.getInstance();
        placementId = logId;
    }

    @Override
    public void onAdImpression(InterstitialAd ad) {
        Log.d("AdManager", fanPrefix + placementId + impressSuffix);
        logger.logEvent(fanPrefix + placementId + impressSuffix);
    }

    @Override
    public void onAdImpression(com.google.android.gms.ads.InterstitialAd interstitialAd) {
        Log.d("AdManager", gadPrefix + placementId + impressSuffix);
        logger.logEvent(gadPrefix + placementId + impressSuffix);
    }

    @Override
    public void onAdLoaded(MVInterstitialHandler handler) {
        onSuccess();
        Log.d("AdManager", mvtPrefix + placementId + successSuffix);
        logger.logEvent(mvtPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdClicked(MVInterstitialHandler handler) {
        onClick();
        Log.d("AdManager", mvtPrefix + placementId + clickSuffix);
        logger.logEvent(mvtPrefix + placementId + clickSuffix);
    }

    @Override
    public void onAdDismissed(MVInterstitialHandler handler) {
        onDismiss();
        Log.d("AdManager", mvtPrefix + placementId + dismissSuffix);
        logger.logEvent(mvtPrefix + placementId + dismissSuffix);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        onSuccess();
        Log.d("AdManager", fanPrefix + placementId + successSuffix);
        logger.logEvent(fanPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdClicked(InterstitialAd ad) {
        onClick();
        Log.d("AdManager", fanPrefix + placementId + clickSuffix);
        logger.logEvent(fanPrefix + placementId + clickSuffix);
    }

    @Override
    public void onAdDismissed(InterstitialAd ad) {
        onDismiss();
        Log.d("AdManager", fanPrefix + placementId + dismissSuffix);
        logger.logEvent(fanPrefix + placementId + dismissSuffix);
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.InterstitialAd interstitialAd) {
        onSuccess();
        Log.d("AdManager", gadPrefix + placementId + successSuffix);
        logger.logEvent(gadPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdClicked(com.google.android.gms.ads.InterstitialAd interstitialAd) {
        onClick();
        Log.d("AdManager", gadPrefix + placementId + clickSuffix);
        logger.logEvent(gadPrefix + placementId + clickSuffix);
    }

    @Override
    public void onAdDismissed(com.google.android.gms.ads.InterstitialAd interstitialAd) {
        onDismiss();
        Log.d("AdManager", gadPrefix + placementId + dismissSuffix);
        logger.logEvent(gadPrefix + placementId + dismissSuffix);
    }

    @Override
    public void onAdLoaded(CTNative ads) {
        onSuccess();
        Log.d("AdManager", ymPrefix + placementId + successSuffix);
        logger.logEvent(ymPrefix + placementId + successSuffix);
    }

    @Override
    public void onAdClicked(CTNative ads) {
        onClick();
        Log.d("AdManager", ymPrefix + placementId + clickSuffix);
        logger.logEvent(ymPrefix + placementId + clickSuffix);
    }

    @Override
    public void onAdDismissed(CTNative ads) {
        onDismiss();
        Log.d("AdManager", ymPrefix + placementId + dismissSuffix);
        logger.logEvent(ymPrefix + placementId + dismissSuffix);
    }

    @Override
    public void onAdError(AdResult result, String errorMessage, int errorCode) {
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

    /**
     * Runs for a load on every network, before the success event is logged. It does nothing by
     * default.
     */
    public void onSuccess() {
    }

    /**
     * Runs before the click event is logged.
     */
    public void onClick() {
    }

    /**
     * Runs before the dismiss event is logged.
     */
    public void onDismiss() {
    }
}
