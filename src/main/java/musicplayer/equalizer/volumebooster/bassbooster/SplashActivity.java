/*
 * Runs the launch screen: it fades in the app icon and then the app name, loads one splash ad of
 * the type stored in AdConfigPrefs, and then shows that ad or opens MainActivity. On a first
 * launch the policy link and Start button appear after the fade, and the flow waits for a tap.
 * Later launches go on by themselves. continueFromSplash chooses between a loaded interstitial,
 * the bound native ad overlay, or going straight on. The ad listeners and lifecycle methods share
 * flags, so returning from an ad click or a shown interstitial also ends in MainActivity.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import ad.sama.adlibrary.nativead.NativeAdMediaView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import unnamed.AdConfigPrefs;
import unnamed.AdImageLoader;
import unnamed.AdOptions;
import unnamed.AdResult;
import unnamed.AdTypes;
import unnamed.AnimationListenerAdapter;
import unnamed.AppearAnimator;
import unnamed.BaseActivity;
import unnamed.InterstitialAd2;
import unnamed.InterstitialAdTracker;
import unnamed.NativeAdLoader;
import unnamed.NativeAdTracker;
import unnamed.PreferenceHelper;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.btn_start)
    View btnStart;

    @BindView(R.id.layout_splash_ad)
    FrameLayout layoutSplashAd;
    @BindView(R.id.layout_splash)
    RelativeLayout layoutSplash;
    @BindView(R.id.layout_ad_container)
    FrameLayout layoutAdContainer;
    @BindView(R.id.native_ad_media_view)
    NativeAdMediaView nativeAdMediaView;
    @BindView(R.id.native_ad_choice_view)
    FrameLayout nativeAdChoiceView;
    @BindView(R.id.native_ad_icon)
    ImageView nativeAdIcon;
    @BindView(R.id.native_ad_title)
    TextView nativeAdTitle;
    @BindView(R.id.native_ad_body)
    TextView nativeAdBody;
    @BindView(R.id.native_cta)
    ImageView nativeCta;
    @BindView(R.id.tv_native_cta)
    TextView tvNativeCta;
    @BindView(R.id.layout_cta)
    ConstraintLayout layoutCta;
    @BindView(R.id.layout_ad)
    ConstraintLayout layoutAd;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.iv_app_icon)
    ImageView ivAppIcon;
    @BindView(R.id.iv_app_name)
    ImageView ivAppName;

    /**
     * Holds the "user_first" flag, which is set once Start is tapped. onCreate and the end of the
     * name fade both read it to pick the first-run flow or the automatic flow.
     */
    private PreferenceHelper preferences;

    /**
     * Assigned in loadSplashAd, and read by loadNativeAd and loadInterstitialAd, so both of those
     * must run after that assignment.
     */
    private AdConfigPrefs adConfig;
    /**
     * Only one of these two is created per launch, because loadSplashAd takes a single branch.
     * continueFromSplash checks interstitialAd for null.
     */
    private NativeAdLoader nativeAdLoader;
    private InterstitialAd2 interstitialAd;

    /**
     * Set when the native ad is clicked. onResume clears it and opens MainActivity once the user
     * comes back from wherever the click led.
     */
    private boolean navigateOnAdClosed = false;
    /**
     * False between onPause and onResume, so an interstitial is shown only while this screen is in
     * front. It starts true, so a check made before the first onResume is not blocked.
     */
    private boolean resumed = true;
    /**
     * Set only from the loader's onSuccess, whether or not filling the views worked.
     */
    private boolean nativeAdLoaded = false;
    /**
     * Set when show() is called. The next onResume takes it to mean the interstitial has been
     * left, and opens MainActivity.
     */
    private boolean interstitialShown = false;

    /**
     * Copies CTAdvanceNative text, icon and media into the shared ad views. The ad-choice slot is
     * emptied before the new icon is added, so repeat calls replace the icon instead of stacking
     * it. Any exception is printed and swallowed, which leaves the views that were already filled.
     */
    private void bindCtNativeAd(CTAdvanceNative ctan) {
        try {
            tvNativeCta.setText(ctan.getButtonStr());

            nativeAdTitle.setText(ctan.getTitle());
            // Selecting the title lets a marquee ellipsize, if the layout sets one, scroll a long
            // title.
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(ctan.getDesc());

            Glide.with(this).load(ctan.getIconUrl()).placeholder(R.drawable.splash_placeholder_icon).centerCrop().crossFade().into(nativeAdIcon);

            nativeAdMediaView.bindCtAdvanceNative(ctan, new AdImageLoader(this));

            ImageView adChoiceIcon = new ImageView(this);
            adChoiceIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(ctan.getAdChoiceIconUrl()).into(adChoiceIcon);
            nativeAdChoiceView.removeAllViews();
            nativeAdChoiceView.addView(adChoiceIcon);

            ctan.registeADClickArea(layoutCta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a com.facebook.ads.NativeAd and fills the same views as the other bind methods.
     */
    private void bindFacebookAd(NativeAd fbNativeAd) {
        try {
            tvNativeCta.setText(fbNativeAd.getAdCallToAction());

            nativeAdTitle.setText(fbNativeAd.getAdTitle());
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(fbNativeAd.getAdBody());

            // The AdChoicesView is added only while the slot is empty, so a second bind does not
            // add a second one.
            if (nativeAdChoiceView.getChildCount() == 0)
                nativeAdChoiceView.addView(new AdChoicesView(this, fbNativeAd, true));

            NativeAd.downloadAndDisplayImage(fbNativeAd.getAdIcon(), nativeAdIcon);

            nativeAdMediaView.bindFacebookAdWithMedia(fbNativeAd, true, new AdImageLoader(this));

            // layoutCta becomes the view whose taps count as clicks on this ad.
            fbNativeAd.registerViewForInteraction(layoutCta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the two Google native formats; any other subtype is ignored. Each branch builds
     * a full-size ad view of the matching type, puts it in layoutAdContainer, moves layoutAd
     * inside it, and then attaches the call-to-action view and media.
     */
    private void bindAdmobNativeAd(com.google.android.gms.ads.formats.NativeAd nativeAd) {
        try {
            if (nativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;

                NativeAppInstallAdView adView = new NativeAppInstallAdView(this);
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                nativeAdTitle.setText(appInstallAd.getHeadline());
                nativeAdBody.setText(appInstallAd.getBody());
                nativeAdIcon.setImageDrawable(appInstallAd.getIcon().getDrawable());
                tvNativeCta.setText(appInstallAd.getCallToAction());

                nativeAdTitle.setSelected(true);

                // A view can have only one parent. layoutAd therefore has to be free of any
                // earlier parent before adView.addView, and emptying layoutAdContainer does this
                // when layoutAd was its child.
                layoutAdContainer.removeAllViews();
                layoutAdContainer.addView(adView);

                adView.addView(layoutAd);

                adView.setCallToActionView(nativeCta);
                nativeAdMediaView.bindAdmobNativeAd(nativeAd, adView, true, false, new AdImageLoader(this));

                // The ad is assigned last, after its call-to-action and media views are attached
                // to adView.
                adView.setNativeAd(nativeAd);
            } else if (nativeAd instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) nativeAd;

                NativeContentAdView adView = new NativeContentAdView(this);
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                nativeAdTitle.setText(contentAd.getHeadline());
                nativeAdBody.setText(contentAd.getBody());
                // A content ad may have no logo. The icon is then GONE instead of showing a stale
                // or empty image.
                if (contentAd.getLogo() != null) {
                    nativeAdIcon.setVisibility(View.VISIBLE);
                    nativeAdIcon.setImageDrawable(contentAd.getLogo().getDrawable());
                } else {
                    nativeAdIcon.setVisibility(View.GONE);
                }
                tvNativeCta.setText(contentAd.getCallToAction());

                nativeAdTitle.setSelected(true);

                layoutAdContainer.removeAllViews();
                layoutAdContainer.addView(adView);

                adView.addView(layoutAd);

                adView.setCallToActionView(nativeCta);
                nativeAdMediaView.bindAdmobNativeAd(nativeAd, adView, true, false, new AdImageLoader(this));

                adView.setNativeAd(nativeAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared views from the Campaign and registers layoutCta with the handler, so taps
     * on that layout act on this campaign.
     */
    private void bindMobvistaAd(MvNativeHandler nativeHandler, Campaign campaign) {
        try {
            tvNativeCta.setText(campaign.getAdCall());

            nativeAdTitle.setText(campaign.getAppName());
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(campaign.getAppDesc());

            Glide.with(this).load(campaign.getIconUrl()).placeholder(R.drawable.splash_placeholder_icon).centerCrop().crossFade().into(nativeAdIcon);

            nativeAdMediaView.bindMobvistaCampaign(campaign, new AdImageLoader(this));

            nativeHandler.registerView(layoutCta, campaign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the splash after starting MainActivity, so Back from MainActivity does not return
     * here. Every path out of this screen ends here.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
        finish();
    }

    /**
     * INTERSTITIAL loads an interstitial, and TEXT and ICON both load a native ad. Any other type
     * loads nothing, so continueFromSplash goes straight to MainActivity.
     */
    private void loadSplashAd() {
        adConfig = AdConfigPrefs.getInstance(this);
        switch (AdTypes.AdType.fromValue(adConfig.getSplashType())) {
            case INTERSTITIAL:
                loadInterstitialAd();
                break;
            case TEXT:
            case ICON:
                loadNativeAd();
                break;
        }
    }

    /**
     * Builds the loader from adConfig entries under the "nt_splash_text" keys, plus the custom and
     * Mobvista ids and the network priority. The Google "live" flag defaults to true when it is
     * absent. Each per-network callback calls the tracker's super method first and then fills the
     * shared views.
     */
    private void loadNativeAd() {
        nativeAdLoader = new NativeAdLoader.Builder(this)
                .setGadEnabled(adConfig.getGadBoolean("nt_splash_text_live", true))
                .setFanEnabled(adConfig.getFanBoolean("nt_splash_text_live"))
                .setGadUnitId(adConfig.getGadString("nt_splash_text", "ca-app-pub-0000000000000000/0000000000"))
                .setFanPlacementId(adConfig.getFanString("nt_splash_text"))
                .setCustomUnitId(adConfig.getCustomNativeId())
                .setMvtUnitId(adConfig.getMvtNativeId())
                .setAdnPriority(adConfig.getAdnPriority())
                .setOptions(AdOptions.get())
                .setListener(new NativeAdTracker(this, "splash") {
                    @Override
                    public void onSuccess() {
                        // Only marks the ad as ready; the overlay appears when continueFromSplash
                        // runs.
                        nativeAdLoaded = true;
                    }

                    @Override
                    public void onError(AdResult result, String errorMessage, int errorCode) {
                        super.onError(result, errorMessage, errorCode);
                        // nativeAdLoaded stays false, so continueFromSplash falls through to
                        // MainActivity.
                        Log.d("", "Load Ad Error");
                    }

                    @Override
                    public void onCtNativeLoaded(CTAdvanceNative ctNative) {
                        super.onCtNativeLoaded(ctNative);
                        bindCtNativeAd(ctNative);
                    }

                    @Override
                    public void onFacebookLoaded(NativeAd facebookNative) {
                        super.onFacebookLoaded(facebookNative);
                        bindFacebookAd(facebookNative);
                    }

                    @Override
                    public void onAdMobLoaded(com.google.android.gms.ads.formats.NativeAd mNativeAd) {
                        super.onAdMobLoaded(mNativeAd);
                        bindAdmobNativeAd(mNativeAd);
                    }

                    @Override
                    public void onMobvistaLoaded(Campaign campaign, MvNativeHandler mvNativeHandle) {
                        super.onMobvistaLoaded(campaign, mvNativeHandle);
                        bindMobvistaAd(mvNativeHandle, campaign);
                    }

                    @Override
                    public void onClick() {
                        // A click takes the user elsewhere. The flag lets onResume move on when
                        // they return.
                        navigateOnAdClosed = true;
                    }

                }).build();

        nativeAdLoader.load();
    }

    // Load AD
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd2.InterstitialAdBuilder(this)
                .setGadEnabled(adConfig.getGadBoolean("it_splash_live"))
                .setFanEnabled(adConfig.getFanBoolean("it_splash_live"))
                .setOptions(AdOptions.get())
                .setGadUnitId(adConfig.getGadString("it_splash"))
                .setFanPlacementId(adConfig.getFanString("it_splash"))
                .setTracker(new InterstitialAdTracker(this, "splash") {
                }).build();

        // Loading overlaps the intro animation. Whether it finished is checked only when
        // continueFromSplash runs.
        interstitialAd.load();
    }

    /**
     * Decides what follows the splash. A loaded interstitial while resumed is shown, and both
     * layouts are hidden behind it. Otherwise a loaded native ad is revealed as an overlay that
     * waits for skip, Back or a click. Otherwise MainActivity opens at once.
     */
    private void continueFromSplash() {
        // If the screen is paused, this test fails and the flow falls to the native or
        // MainActivity branch instead of showing the interstitial.
        if (interstitialAd != null && interstitialAd.isLoaded() && resumed) {// Ad ready to show
            interstitialAd.show();
            interstitialShown = true;
            layoutSplash.setVisibility(View.GONE);
            layoutSplashAd.setVisibility(View.GONE);
        } else if (nativeAdLoaded) {// Native ready;
            layoutSplash.setVisibility(View.GONE);
            layoutSplashAd.setVisibility(View.VISIBLE);
        } else {
            openMainActivity();
        }
    }

    /**
     * All four views start invisible. The icon fades in over 2000 ms, and its end starts the
     * name's 2000 ms fade, so a returning user reaches continueFromSplash about 4000 ms after
     * onCreate. That is the time the ad has to load.
     */
    private void startIntroAnimation() {
        ivAppName.setVisibility(View.INVISIBLE);
        ivAppIcon.setVisibility(View.INVISIBLE);
        tvPolicy.setVisibility(View.INVISIBLE);
        btnStart.setVisibility(View.INVISIBLE);

        final AlphaAnimation nameFade = new AlphaAnimation(0f, 1f);
        nameFade.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // For a returning user, continueFromSplash is posted to run after this animation
                // callback returns. The flag is read again when the posted task runs.
                if (preferences.getBoolean("user_first", false)) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (preferences.getBoolean("user_first", false))
                                continueFromSplash();
                        }
                    });
                } else {
                    // First run: show the policy link and Start button, then wait for firstStart.
                    tvPolicy.setVisibility(View.VISIBLE);
                    btnStart.setVisibility(View.VISIBLE);
                    AppearAnimator.of(tvPolicy).start();
                    AppearAnimator.of(btnStart).start();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ivAppName.setVisibility(View.VISIBLE);
            }
        });
        nameFade.setDuration(2000);

        AlphaAnimation iconFade = new AlphaAnimation(0f, 1f);
        iconFade.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ivAppName.startAnimation(nameFade);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ivAppIcon.setVisibility(View.VISIBLE);
            }
        });
        iconFade.setDuration(2000);

        ivAppIcon.startAnimation(iconFade);
    }

    /**
     * Empty on purpose; the view setup happens in onCreate.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @OnClick(R.id.tv_policy)
    void openPolicy() {
        startActivity(new Intent(this, PolicyActivity.class));
    }

    /**
     * The flag is saved before continuing, so the next launch takes the automatic path. Whether an
     * ad is ready depends on how long the user waited before tapping.
     */
    @OnClick(R.id.btn_start)
    void firstStart() {
        preferences.putBoolean("user_first", true);
        continueFromSplash();
    }

    /**
     * While the native ad overlay is showing, Back opens MainActivity instead of leaving the app.
     */
    @Override
    public void onBackPressed() {
        if (layoutSplashAd.getVisibility() == View.VISIBLE)
            openMainActivity();
        else
            super.onBackPressed();
    }

    /**
     * Ad loading starts before the animation, so it gets the whole fade time. Returning users
     * never see the policy link or the Start button. On first run the policy string is parsed as
     * HTML.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceHelper.getInstance(this);

        if (preferences.getBoolean("user_first", false)) {
            btnStart.setVisibility(View.GONE);
            tvPolicy.setVisibility(View.GONE);
        } else {
            tvPolicy.setText(Html.fromHtml(getString(R.string.text_policy)));
        }

        loadSplashAd();
        startIntroAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the ad references when the screen is destroyed.
        nativeAdLoader = null;
        interstitialAd = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops continueFromSplash from showing an interstitial while the screen is not in front.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Coming back after a native ad click: clear the flag first, then leave the splash.
        if (navigateOnAdClosed) {
            navigateOnAdClosed = false;
            openMainActivity();
        }

        // Coming back after the interstitial was shown: clear the flag, then leave.
        if (interstitialAd != null && interstitialShown) {
            interstitialShown = false;
            openMainActivity();
        }
    }

    @OnClick(R.id.action_skip)
    void onSkipAd() {// Tap to skip
        openMainActivity();
    }
}
