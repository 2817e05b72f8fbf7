/*
 * Loads one interstitial slot from up to two networks, Facebook and AdMob. Each network is
 * requested only when it is enabled and has a non-empty id. Every network event goes to the
 * tracker. show puts the Facebook ad first and the AdMob ad second, and it runs only if it can
 * claim the shared AdDisplayManager. Dismissal releases that claim and can reload both networks.
 * With showOnLoad, each network's load calls show, but a second load finds the slot taken while
 * the first ad is up.
 */
package unnamed;

import android.content.Context;

import com.cloudtech.ads.core.CTNative;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.mobvista.msdk.out.MVInterstitialHandler;

/**
 * An interstitial from Facebook and AdMob, each loaded when it is on and has an id. show() shows
 * the Facebook ad when it is loaded, else the AdMob one, while no other interstitial is showing.
 */
public class InterstitialAd2 {
    private final InterstitialAdBuilder builder;
    private InterstitialAd fanAd;
    private com.google.android.gms.ads.InterstitialAd gadAd;

    private InterstitialAd2(InterstitialAdBuilder builder) {
        this.builder = builder;
    }

    /**
     * Each call makes fresh ad objects for the enabled networks, replacing earlier ones. That is
     * how reloadOnClose gets new ads.
     */
    public void load() {
        final AdEventListener tracker = builder.tracker;
        if (builder.fanEnabled && builder.fanPlacementId != null && !builder.fanPlacementId.isEmpty()) {
            // Errors are reported with an AdResult that names the network and id, with reporting
            // on, so the tracker can tell which network failed.
            final AdResult<AdEventListener> network = new AdResult<>(AdResult.AdNetwork.FAN,
                    builder.context, builder.fanPlacementId, true, tracker);
            fanAd = new InterstitialAd(builder.context, builder.fanPlacementId);
            fanAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    tracker.onAdImpression(fanAd);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // closed runs after the tracker hears of the dismissal, so the display slot is
                    // free before any reload.
                    tracker.onAdDismissed(fanAd);
                    closed();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // A load error only goes to the tracker. Nothing was shown, so the display
                    // slot was never taken and needs no release.
                    tracker.onAdError(network, error.getErrorMessage(), error.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    tracker.onAdLoaded(fanAd);
                    // Either network may trigger show. show checks isLoaded and the display slot
                    // itself, so the second load does nothing while the first ad is on screen.
                    if (builder.showOnLoad) show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    tracker.onAdClicked(fanAd);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            fanAd.loadAd();
        }
        if (builder.gadEnabled && builder.gadUnitId != null && !builder.gadUnitId.isEmpty()) {
            final AdResult<AdEventListener> network = new AdResult<>(AdResult.AdNetwork.ADMOB,
                    builder.context, builder.gadUnitId, true, tracker);
            gadAd = new com.google.android.gms.ads.InterstitialAd(builder.context);
            gadAd.setAdUnitId(builder.gadUnitId);
            gadAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    tracker.onAdLoaded(gadAd);
                    if (builder.showOnLoad) show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    tracker.onAdError(network, "AdMob error " + errorCode, errorCode);
                }

                @Override
                public void onAdImpression() {
                    tracker.onAdImpression(gadAd);
                }

                @Override
                public void onAdClicked() {
                    tracker.onAdClicked(gadAd);
                }

                @Override
                public void onAdClosed() {
                    tracker.onAdDismissed(gadAd);
                    closed();
                }
            });
            // AdMob loads with the request in the builder's options, which is built when the
            // builder is made unless setOptions replaced it.
            gadAd.loadAd(builder.options.getRequest());
        }
    }

    public boolean isLoaded() {
        // The slot counts as loaded if either network has a ready ad.
        return (fanAd != null && fanAd.isAdLoaded()) || (gadAd != null && gadAd.isLoaded());
    }

    public void show() {
        // isLoaded is checked before startShowing, so the shared slot is claimed only when there
        // is something to show. The slot is released only in closed.
        if (!isLoaded() || !builder.displayManager.startShowing())
            return;
        // Facebook wins when both are loaded. Otherwise AdMob must be the loaded one, which the
        // isLoaded check guarantees.
        if (fanAd != null && fanAd.isAdLoaded())
            fanAd.show();
        else
            gadAd.show();
    }

    private void closed() {
        // The slot is released before reloading, so a reload with showOnLoad can claim it again.
        builder.displayManager.stopShowing();
        if (builder.reloadOnClose) load();
    }

    /**
     * Each network's interstitial events, with that network's own ad object.
     */
    public interface AdEventListener {
        void onAdImpression(InterstitialAd ad);
        void onAdImpression(com.google.android.gms.ads.InterstitialAd interstitialAd);
        void onAdLoaded(MVInterstitialHandler handler);
        void onAdClicked(MVInterstitialHandler handler);
        void onAdDismissed(MVInterstitialHandler handler);
        void onAdLoaded(InterstitialAd ad);
        void onAdClicked(InterstitialAd ad);
        void onAdDismissed(InterstitialAd ad);
        void onAdLoaded(com.google.android.gms.ads.InterstitialAd interstitialAd);
        void onAdClicked(com.google.android.gms.ads.InterstitialAd interstitialAd);
        void onAdDismissed(com.google.android.gms.ads.InterstitialAd interstitialAd);
        void onAdLoaded(CTNative ads);
        void onAdClicked(CTNative ads);
        void onAdDismissed(CTNative ads);
        void onAdError(AdResult result, String errorMessage, int errorCode);
    }

    public static class InterstitialAdBuilder {
        private final Context context;
        private boolean fanEnabled;
        private boolean gadEnabled;
        private boolean showOnLoad;
        private boolean reloadOnClose;
        private String fanPlacementId;
        private String gadUnitId;
        /**
         * By default the options and the display manager come from shared sources, so
         * interstitials from separate builders still show one at a time.
         */
        private AdOptions options = AdOptions.get();
        private AdDisplayManager displayManager = AdDisplayManager.getInstance();
        private AdEventListener tracker;

        public InterstitialAdBuilder(Context context) {
            this.context = context;
        }

        public InterstitialAdBuilder setFanEnabled(boolean fanEnabled) {
            this.fanEnabled = fanEnabled;
            return this;
        }

        public InterstitialAdBuilder setGadEnabled(boolean gadEnabled) {
            this.gadEnabled = gadEnabled;
            return this;
        }

        public InterstitialAdBuilder setShowOnLoad(boolean showOnLoad) {
            this.showOnLoad = showOnLoad;
            return this;
        }

        public InterstitialAdBuilder setReloadOnClose(boolean reloadOnClose) {
            this.reloadOnClose = reloadOnClose;
            return this;
        }

        public InterstitialAdBuilder setFanPlacementId(String fanPlacementId) {
            this.fanPlacementId = fanPlacementId;
            return this;
        }

        public InterstitialAdBuilder setGadUnitId(String gadUnitId) {
            this.gadUnitId = gadUnitId;
            return this;
        }

        public InterstitialAdBuilder setOptions(AdOptions options) {
            this.options = options;
            return this;
        }

        public InterstitialAdBuilder setDisplayManager(AdDisplayManager displayManager) {
            this.displayManager = displayManager;
            return this;
        }

        public InterstitialAdBuilder setTracker(AdEventListener tracker) {
            this.tracker = tracker;
            return this;
        }

        public InterstitialAd2 build() {
            return new InterstitialAd2(this);
        }
    }
}
