/*
 * Shows a result screen with three parts: a headline, a rate-app block and one native ad. The
 * headline comes from the launching intent's "message" extra, or is built from a random value of
 * 30 to 35. The rate-app block is hidden once the user has rated. loadNativeAd configures
 * NativeAdEventListener from AdConfigPrefs, and the network that delivers calls back into its
 * matching show method. That method fills the same shared icon, title, body, call-to-action, media
 * and choice views inside layoutAd, and layoutAd is made visible only in onSuccess. A scroll
 * listener raises the toolbar's elevation while the content is scrolled away from the top.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import ad.sama.adlibrary.nativead.NativeAdMediaView;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.Arrays;
import java.util.Random;

import unnamed.AdConfigPrefs;
import unnamed.AdOptions;
import unnamed.AdImageLoader;
import unnamed.AdResult;
import unnamed.LinkUtils;
import unnamed.BaseActivity;
import unnamed.NativeAdLoader;
import unnamed.NativeAdTracker;
import unnamed.PreferenceHelper;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.items)
    LinearLayout mItems;
    @BindView(R.id.tittle_result)
    TextView mTittleResult;
    @BindView(R.id.rs_layout_rate)
    LinearLayout mLayoutRate;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.layout_ad_container)
    ViewGroup layoutAdContainer;
    @BindView(R.id.layout_ad)
    ViewGroup layoutAd;

    /**
     * Set in loadNativeAd; it supplies the per-network enable flags, unit ids and priority.
     */
    private AdConfigPrefs adConfig;

    /**
     * Assigned in onCreate, before any click can reach doRateApp.
     */
    private PreferenceHelper preferences;

    @BindView(R.id.native_ad_icon)
    ImageView nativeAdIcon;
    @BindView(R.id.native_ad_title)
    TextView nativeAdTitle;
    @BindView(R.id.native_ad_body)
    TextView nativeAdBody;
    @BindView(R.id.native_ad_call_to_action)
    TextView nativeAdCallToAction;
    @BindView(R.id.native_ad_media_view)
    NativeAdMediaView nativeAdMediaView;
    @BindView(R.id.native_ad_choice_view)
    ViewGroup nativeAdChoiceView;

    /**
     * Fills the shared ad views from a CTAdvanceNative; any exception is printed and may leave the
     * views partly filled.
     */
    private void showCtNativeAd(CTAdvanceNative ctan) {
        try {
            nativeAdCallToAction.setText(ctan.getButtonStr());
            nativeAdTitle.setText(ctan.getTitle());
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(ctan.getDesc());

            Glide.with(this).load(ctan.getIconUrl())
                    .placeholder(R.drawable.splash_placeholder_icon)
                    .centerCrop()
                    .crossFade()
                    .into(nativeAdIcon);

            nativeAdMediaView.bindCtAdvanceNative(ctan, new AdImageLoader(this));

            // A new ImageView is built for the ad-choice icon and replaces whatever an earlier ad
            // left in nativeAdChoiceView.
            ImageView adChoiceImage = new ImageView(this);
            adChoiceImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(ctan.getAdChoiceIconUrl())
                    .into(adChoiceImage);
            nativeAdChoiceView.removeAllViews();
            nativeAdChoiceView.addView(adChoiceImage);

            // Registers the whole layoutAd as the click area, so a tap anywhere in the ad is
            // reported to this network.
            ctan.registeADClickArea(layoutAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a com.facebook.ads NativeAd into the shared views and swaps in that network's own
     * AdChoicesView.
     */
    private void showFacebookAd(NativeAd fanNative) {
        try {
            NativeAd.downloadAndDisplayImage(fanNative.getAdIcon(), nativeAdIcon);
            nativeAdTitle.setText(fanNative.getAdTitle());
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(fanNative.getAdBody());
            nativeAdCallToAction.setText(fanNative.getAdCallToAction());
            nativeAdMediaView.bindFacebookAdWithMedia(fanNative, true, new AdImageLoader(this));

            nativeAdChoiceView.removeAllViews();
            nativeAdChoiceView.addView(new AdChoicesView(this, fanNative));

            // Only the five listed views respond to clicks for this ad; the choice view is not
            // among them.
            fanNative.registerViewForInteraction(layoutAd, Arrays.<View>asList(nativeAdIcon, nativeAdTitle, nativeAdBody,
                    nativeAdCallToAction, nativeAdMediaView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the Google Mobile Ads native formats; an ad that is neither an app-install ad nor a
     * content ad leaves the views untouched.
     */
    private void showAdMobNativeAd(com.google.android.gms.ads.formats.NativeAd admobNative) {
        try {

            if (admobNative instanceof NativeAppInstallAd) {
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) admobNative;
                NativeAppInstallAdView nativeAppInstallAdView = new NativeAppInstallAdView(this);
                nativeAppInstallAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                nativeAdTitle.setText(nativeAppInstallAd.getHeadline());
                nativeAdBody.setText(nativeAppInstallAd.getBody());
                nativeAdCallToAction.setText(nativeAppInstallAd.getCallToAction());
                nativeAdIcon.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
                nativeAdTitle.setSelected(true);

                // layoutAd is moved inside the new NativeAppInstallAdView, which takes its place
                // in layoutAdContainer; it must be removed first because a View can have only one
                // parent.
                layoutAdContainer.removeView(layoutAd);
                layoutAdContainer.addView(nativeAppInstallAdView);
                nativeAppInstallAdView.addView(layoutAd);

                // The asset views are registered before setNativeAd, which runs last so that it
                // sees every asset view.
                nativeAppInstallAdView.setHeadlineView(nativeAdTitle);
                nativeAppInstallAdView.setBodyView(nativeAdBody);
                nativeAppInstallAdView.setCallToActionView(nativeAdCallToAction);
                nativeAppInstallAdView.setIconView(nativeAdIcon);

                nativeAdMediaView.bindAdmobNativeAd(admobNative, nativeAppInstallAdView, true, true, new AdImageLoader(this));
                nativeAppInstallAdView.setNativeAd(admobNative);

            } else if (admobNative instanceof NativeContentAd) {
                NativeContentAd nativeContentAd = (NativeContentAd) admobNative;
                NativeContentAdView nativeContentAdView = new NativeContentAdView(this);
                nativeContentAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                nativeAdTitle.setText(nativeContentAd.getHeadline());
                nativeAdBody.setText(nativeContentAd.getBody());
                nativeAdCallToAction.setText(nativeContentAd.getCallToAction());
                // Content ads may have no logo; in that case the icon slot is hidden rather than
                // left showing an earlier image.
                if (nativeContentAd.getLogo() != null) {
                    nativeAdIcon.setVisibility(View.VISIBLE);
                    nativeAdIcon.setImageDrawable(nativeContentAd.getLogo().getDrawable());
                } else {
                    nativeAdIcon.setVisibility(View.GONE);
                }
                nativeAdTitle.setSelected(true);

                layoutAdContainer.removeView(layoutAd);
                layoutAdContainer.addView(nativeContentAdView);
                nativeContentAdView.addView(layoutAd);

                nativeContentAdView.setHeadlineView(nativeAdTitle);
                nativeContentAdView.setBodyView(nativeAdBody);
                nativeContentAdView.setCallToActionView(nativeAdCallToAction);
                nativeContentAdView.setLogoView(nativeAdIcon);

                nativeAdMediaView.bindAdmobNativeAd(admobNative, nativeContentAdView, true, true, new AdImageLoader(this));
                nativeContentAdView.setNativeAd(admobNative);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a Mobvista Campaign; the handler delivered with it registers the clickable views, and
     * the title is left out of that list.
     */
    private void showMobvistaAd(final Campaign campaign, MvNativeHandler mvNativeHandler) {
        try {
            nativeAdCallToAction.setText(campaign.getAdCall());
            nativeAdTitle.setText(campaign.getAppName());
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(campaign.getAppDesc());

            Glide.with(this).load(campaign.getIconUrl())
                    .placeholder(R.drawable.splash_placeholder_icon)
                    .into(nativeAdIcon);

            nativeAdMediaView.bindMobvistaCampaign(campaign, new AdImageLoader(this));

            mvNativeHandler.registerView(layoutAd, Arrays.<View>asList(nativeAdIcon, nativeAdBody, nativeAdMediaView, nativeAdCallToAction), campaign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading one native ad: the "nt_result_live" flags switch the Facebook and Google
     * networks on, and the other values from AdConfigPrefs supply unit ids and priority.
     */
    private void loadNativeAd() {
        adConfig = AdConfigPrefs.getInstance(this);
        new NativeAdLoader.Builder(this)
                .setFanEnabled(adConfig.getFanBoolean("nt_result_live"))
                .setGadEnabled(adConfig.getGadBoolean("nt_result_live"))
                .setFanPlacementId(adConfig.getFanString("nt_result", "YOUR_FACEBOOK_PLACEMENT_ID"))
                .setGadUnitId(adConfig.getGadString("nt_result"))
                .setMvtUnitId(adConfig.getMvtNativeId())
                .setCustomUnitId(adConfig.getCustomNativeId())
                .setOptions(AdOptions.get())
                .setAdnPriority(adConfig.getAdnPriority())
                .setListener(new NativeAdTracker(this, "result") {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        try {
                            // The only place layoutAd is made visible; after an error it keeps the
                            // visibility it has in the layout.
                            layoutAd.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(AdResult result, String errorMessage, int errorCode) {
                        super.onError(result, errorMessage, errorCode);
                    }

                    @Override
                    public void onCtNativeLoaded(CTAdvanceNative ctan) {
                        super.onCtNativeLoaded(ctan);
                        showCtNativeAd(ctan);
                    }

                    @Override
                    public void onFacebookLoaded(NativeAd fanNative) {
                        super.onFacebookLoaded(fanNative);
                        showFacebookAd(fanNative);
                    }

                    @Override
                    public void onAdMobLoaded(com.google.android.gms.ads.formats.NativeAd admobNative) {
                        super.onAdMobLoaded(admobNative);
                        showAdMobNativeAd(admobNative);
                    }

                    @Override
                    public void onMobvistaLoaded(Campaign campaign, MvNativeHandler mvNativeHandler) {
                        super.onMobvistaLoaded(campaign, mvNativeHandler);
                        showMobvistaAd(campaign, mvNativeHandler);
                    }
                }).build().load();
    }


    @Override
    protected void initViews() {
        // Makes the toolbar the action bar and shows the up arrow, which relies on
        // getSupportActionBar being non-null right after setSupportActionBar.
        mToolbar.setTitle(R.string.app_name);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_result;
    }

    @OnClick(R.id.action_open_visualizer)
    void openVisualizer() {
        // Finishing after opening the visualizer means Back from there does not return to this
        // screen.
        openActivity(VisualizerActivity.class);
        finish();
    }

    @OnClick(R.id.btn_rate_app)
    void doRateApp() {
        // Stores the flag that onCreate reads to hide mLayoutRate on later visits, then opens this
        // package's store page.
        preferences.putBoolean("key_rate_app", true);
        LinkUtils.openStorePage(this, this.getPackageName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceHelper.getInstance(this);
        // Bound views are used right after super.onCreate, so they must already be bound by then.
        mLayoutRate.setVisibility(preferences.getBoolean("key_rate_app", false) ? View.GONE : View.VISIBLE);


        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("message"))) {
            mTittleResult.setText(getIntent().getStringExtra("message"));
        } else {
            // Pick a random value between 30 and 35
            Random random = new Random();
            int step;
            do {
                // nextInt(36) returns 0 to 35 and any draw below 30 is drawn again; for example 12
                // is rejected and 33 is kept. The kept value is put into sum_rate_rs, and the
                // result is parsed as HTML.
                step = random.nextInt(36);
            } while (step < 30);
            mTittleResult.setText(Html.fromHtml(getString(R.string.sum_rate_rs, String.valueOf(step))));
        }

        setupScrollListener();
        loadNativeAd();
    }

    /**
     * True while the toolbar has zero elevation, so the elevation is raised only once per scroll
     * away from the top.
     */
    private boolean toolbarFlat = true;

    private void setupScrollListener() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // View elevation exists only from API 21, so older devices keep a flat toolbar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Example: scrolling from 0 to 40 sets elevation 9, scrolling back to 15 keeps
                    // it, and only reaching 0 flattens the toolbar again.
                    if (scrollY > oldScrollY && toolbarFlat) {
                        mToolbar.setElevation(9f);
                        toolbarFlat = false;
                    }

                    if (scrollY == 0) {
                        mToolbar.setElevation(0f);
                        toolbarFlat = true;
                    }
                }
            }
        });
    }
}
