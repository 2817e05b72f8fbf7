/*
 * Serves two roles. Built through Builder, load() turns the priority list into a queue of
 * per-network attempts (FAN, AdMob, Mobvista and the CloudTech ym unit), each an anonymous
 * AdResult whose loadNativeAd asks that SDK for one native ad and reports loads, clicks and
 * impressions to the builder's NativeAdEventListener. A failure goes through fail, which reports
 * onError and starts the next queued network, so networks are tried one at a time and a success
 * ends the chain. Created through the public constructor, the loader instead requests a single
 * CloudTech advance native and reports to its NativeAdListener; the ym attempt uses this path.
 */
package unnamed;

import android.content.Context;

import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.ads.vo.AdsNativeVO;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends AdResult<NativeAdLoader.NativeAdListener> {

    private Builder builder;
    /**
     * Networks still to try in the current load(); each is removed before it starts, so each runs
     * at most once per load.
     */
    private List<AdResult<NativeAdEventListener>> queue;

    public NativeAdLoader(Context context, String nativeZoneId, boolean showAd, NativeAdListener adListener) {
        super(context, nativeZoneId, showAd, adListener);
    }

    /**
     * Loaders made by the Builder use the ym unit id as their own id and have no NativeAdListener;
     * their events go through builder.listener instead.
     */
    private NativeAdLoader(Builder builder) {
        this(builder.context, builder.customUnitId, true, null);
        this.builder = builder;
    }

    /**
     * Tries the networks in the order of adnPriority (names fan, gad, mvt, ym separated by commas;
     * empty means that order), skipping any that is off or has no id, and moves on to the next
     * one after an error.
     */
    public void load() {
        // Needs a Builder-made loader, since builder is null otherwise. Names are trimmed and
        // lower-cased, so " GAD , mvt" tries AdMob then Mobvista; unknown names give null and are
        // dropped, and a repeated name is queued and tried twice. mvt and ym have no enabled flag,
        // so only a missing or empty id skips them.
        String priority = builder.adnPriority == null || builder.adnPriority.trim().isEmpty()
                ? "fan,gad,mvt,ym" : builder.adnPriority;
        queue = new ArrayList<>();
        for (String name : priority.split(",")) {
            AdResult<NativeAdEventListener> network = createNetwork(name.trim().toLowerCase());
            if (network != null && network.getAdId() != null && !network.getAdId().isEmpty())
                queue.add(network);
        }
        // Starts only the first network; each later one starts only from fail.
        loadNext();
    }

    private void loadNext() {
        // An empty queue ends the chain with no callback beyond the last onError.
        if (!queue.isEmpty())
            queue.remove(0).loadNativeAd();
    }

    /**
     * Reports before advancing, so the listener sees each network's error in queue order before
     * the next request begins.
     */
    private void fail(AdResult<NativeAdEventListener> network, String message, int code) {
        network.getListener().onError(network, message, code);
        loadNext();
    }

    /**
     * Each network takes its id and listener from the builder when created here; the gad network
     * reads builder.options later, when it loads.
     */
    private AdResult<NativeAdEventListener> createNetwork(String name) {
        final Context context = builder.context;
        final NativeAdEventListener listener = builder.listener;
        switch (name) {
            case "fan":
                if (!builder.fanEnabled) return null;
                return new AdResult<NativeAdEventListener>(AdNetwork.FAN, context, builder.fanPlacementId, true, listener) {
                    @Override
                    public void loadNativeAd() {
                        final AdResult<NativeAdEventListener> network = this;
                        // The callbacks hand over this NativeAd object, not the Ad parameter they
                        // receive.
                        final NativeAd ad = new NativeAd(context, getAdId());
                        ad.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad a, AdError error) {
                                fail(network, error.getErrorMessage(), error.getErrorCode());
                            }

                            @Override
                            public void onAdLoaded(Ad a) {
                                listener.onFacebookLoaded(ad);
                            }

                            @Override
                            public void onAdClicked(Ad a) {
                                listener.onAdClicked(ad);
                            }

                            @Override
                            public void onLoggingImpression(Ad a) {
                                listener.onAdImpression(ad);
                            }
                        });
                        ad.loadAd();
                    }
                };
            case "gad":
                if (!builder.gadEnabled) return null;
                return new AdResult<NativeAdEventListener>(AdNetwork.ADMOB, context, builder.gadUnitId, true, listener) {
                    // Holds the last install or content ad so the click and impression callbacks
                    // can pass it; null until one loads.
                    private com.google.android.gms.ads.formats.NativeAd loaded;

                    @Override
                    public void loadNativeAd() {
                        final AdResult<NativeAdEventListener> network = this;
                        // One AdLoader accepts both app-install and content formats; whichever
                        // arrives is reported through onAdMobLoaded, and the request comes from
                        // the builder's AdOptions.
                        new AdLoader.Builder(context, getAdId())
                                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                                    @Override
                                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                                        loaded = ad;
                                        listener.onAdMobLoaded(ad);
                                    }
                                })
                                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                                    @Override
                                    public void onContentAdLoaded(NativeContentAd ad) {
                                        loaded = ad;
                                        listener.onAdMobLoaded(ad);
                                    }
                                })
                                .withAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        // AdMob gives only a code here, so the message is built
                                        // from it.
                                        fail(network, "AdMob error " + errorCode, errorCode);
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        listener.onAdClicked(loaded);
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        listener.onAdImpression(loaded);
                                    }
                                }).build().loadAd(builder.options.getRequest());
                    }
                };
            case "mvt":
                return new AdResult<NativeAdEventListener>(AdNetwork.MOBVISTA, context, builder.mvtUnitId, true, listener) {
                    @Override
                    public void loadNativeAd() {
                        final AdResult<NativeAdEventListener> network = this;
                        final MvNativeHandler handler = new MvNativeHandler(MvNativeHandler.getNativeProperties(getAdId()), context);
                        handler.setAdListener(new MvNativeHandler.NativeAdListener() {
                            @Override
                            public void onAdLoaded(List<Campaign> campaigns, int template) {
                                // A load with no campaigns counts as a failure with code 0;
                                // otherwise only the first campaign is reported, together with the
                                // handler.
                                if (campaigns == null || campaigns.isEmpty())
                                    fail(network, "No campaign", 0);
                                else
                                    listener.onMobvistaLoaded(campaigns.get(0), handler);
                            }

                            @Override
                            public void onAdLoadError(String message) {
                                fail(network, message, 0);
                            }

                            @Override
                            public void onAdClick(Campaign campaign) {
                                listener.onAdClicked(campaign);
                            }

                            @Override
                            public void onLoggingImpression(int adSourceType) {
                                listener.onAdImpression(handler, adSourceType);
                            }
                        });
                        handler.load();
                    }
                };
            case "ym":
                return new AdResult<NativeAdEventListener>(AdNetwork.YM, context, builder.customUnitId, true, listener) {
                    @Override
                    public void loadNativeAd() {
                        final AdResult<NativeAdEventListener> network = this;
                        // Reuses the CloudTech path through a fresh loader made with the public
                        // constructor, mapping its three callbacks onto the shared listener.
                        new NativeAdLoader(context, getAdId(), true, new NativeAdListener() {
                            @Override
                            public void onAdLoaded(CTAdvanceNative ad) {
                                listener.onCtNativeLoaded(ad);
                            }

                            @Override
                            public void onAdFailed(CTAdvanceNative ad) {
                                // A null failure object still advances the chain, with the message
                                // No ad.
                                fail(network, ad == null ? "No ad" : ad.getErrorsMsg(), 0);
                            }

                            @Override
                            public void onAdClicked(CTAdvanceNative ad) {
                                listener.onAdClicked(ad);
                            }
                        }).loadNativeAd();
                    }
                };
            default:
                return null;
        }
    }

    @Override
    public void loadNativeAd() {
        // Requests one advance native at a 19:10 image ratio; only the got-ad, clicked and failed
        // callbacks report anything, and the others are left empty.
        CTService.getAdvanceNative(getAdId(), getContext(), CTImageRatioType.RATIO_19_TO_10,
                new CTAdEventListener() {
                    @Override
                    public void onAdviewGotAdSucceed(CTNative ctNative) {
                        // A success with a null object reports nothing.
                        if (ctNative != null) {
                            // The casts assume CloudTech delivers a CTAdvanceNative; any other
                            // CTNative subtype throws ClassCastException.
                            getListener().onAdLoaded((CTAdvanceNative) ctNative);
                        }
                    }
                    @Override
                    public void onAdviewClicked(CTNative ctNative) {
                        getListener().onAdClicked((CTAdvanceNative) ctNative);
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
                        getListener().onAdFailed((CTAdvanceNative) ctNative);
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
     * Callbacks of the single CloudTech request made by loadNativeAd.
     */
    public interface NativeAdListener {
        void onAdLoaded(CTAdvanceNative ad);
        void onAdFailed(CTAdvanceNative ad);
        void onAdClicked(CTAdvanceNative ad);
    }

    /**
     * Every network's events, each with that network's own ad object.
     */
    public interface NativeAdEventListener {
        void onError(AdResult result, String errorMessage, int errorCode);
        void onFacebookLoaded(NativeAd ad);
        void onAdClicked(NativeAd ad);
        void onAdImpression(NativeAd ad);
        void onAdMobLoaded(com.google.android.gms.ads.formats.NativeAd nativeAd);
        void onAdClicked(com.google.android.gms.ads.formats.NativeAd nativeAd);
        void onAdImpression(com.google.android.gms.ads.formats.NativeAd nativeAd);
        void onCtNativeLoaded(CTAdvanceNative ads);
        void onAdClicked(CTAdvanceNative ads);
        void onAdClicked(Campaign campaign);
        void onMobvistaLoaded(Campaign campaign, MvNativeHandler handler);
        void onAdImpression(MvNativeHandler handler, int adSourceType);
    }

    /**
     * Collects ids, switches, priority, request options and listener for the network chain;
     * build() returns a loader that still needs load() to start.
     */
    public static class Builder {
        private final Context context;
        /**
         * Both switches default to false, so FAN and AdMob are skipped unless enabled.
         */
        private boolean fanEnabled;
        private boolean gadEnabled;
        private String fanPlacementId;
        private String gadUnitId;
        private String mvtUnitId;
        private String customUnitId;
        /**
         * Comma-separated network names; null or blank falls back to the default order in load().
         */
        private String adnPriority;
        /**
         * Defaults to AdOptions.get(), taken when the builder is created; setOptions replaces it.
         */
        private AdOptions options = AdOptions.get();
        /**
         * Receives every network's events; the network callbacks call it without a null check, so
         * it must be set before load().
         */
        private NativeAdEventListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFanEnabled(boolean fanEnabled) {
            this.fanEnabled = fanEnabled;
            return this;
        }

        public Builder setGadEnabled(boolean gadEnabled) {
            this.gadEnabled = gadEnabled;
            return this;
        }

        public Builder setFanPlacementId(String fanPlacementId) {
            this.fanPlacementId = fanPlacementId;
            return this;
        }

        public Builder setGadUnitId(String gadUnitId) {
            this.gadUnitId = gadUnitId;
            return this;
        }

        public Builder setMvtUnitId(String mvtUnitId) {
            this.mvtUnitId = mvtUnitId;
            return this;
        }

        public Builder setCustomUnitId(String customUnitId) {
            this.customUnitId = customUnitId;
            return this;
        }

        public Builder setAdnPriority(String adnPriority) {
            this.adnPriority = adnPriority;
            return this;
        }

        public Builder setOptions(AdOptions options) {
            this.options = options;
            return this;
        }

        public Builder setListener(NativeAdEventListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
