/*
 * Shows a full-screen boost effect when launched from a launcher shortcut, then raises the
 * device's stream volumes and shows a native ad. onCreate starts an ad load through
 * NativeAdLoader, whose listener passes the loaded ad to the bind method for its network, and then
 * calls playBoostAnimation. That method places the animation layer over the shortcut's on-screen
 * bounds. After a 500 ms delay it runs a grow, spin and shrink sequence; the end of that sequence
 * reveals the result layout and either maximizes the volumes or reports that there is nothing to
 * boost. The bind methods and the animation work on the same bound views, and playBoostAnimation
 * sets preferences and audioManager before the animation end reads them.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import ad.sama.adlibrary.nativead.NativeAdMediaView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.AdConfigPrefs;
import unnamed.AdImageLoader;
import unnamed.AdOptions;
import unnamed.AdResult;
import unnamed.BaseActivity;
import unnamed.EventTracker;
import unnamed.MusicController;
import unnamed.NativeAdLoader;
import unnamed.NativeAdTracker;
import unnamed.PreferenceHelper;

public class ShortcutActivity extends BaseActivity {


    @BindView(R.id.native_ad_icon) ImageView nativeAdIcon;
    @BindView(R.id.native_ad_title) TextView nativeAdTitle;
    @BindView(R.id.native_ad_body) TextView nativeAdBody;
    @BindView(R.id.native_ad_media_view) NativeAdMediaView nativeAdMediaView;
    @BindView(R.id.native_ad_call_to_action) TextView nativeAdCallToAction;
    @BindView(R.id.layout_ads) ViewGroup layoutAd;
    @BindView(R.id.native_ad_choice_view) ViewGroup nativeAdChoiceView;
    @BindView(R.id.layout_root) ViewGroup layoutRoot;
    @BindView(R.id.layout_anim) ViewGroup layoutAnim;
    @BindView(R.id.mRelativeLayout) ViewGroup mRelativeLayout;

    @BindView(R.id.boost_iv) ImageView mBoost;
    @BindView(R.id.boost_iv_btn) ImageView mViewBorder;
    @BindView(R.id.boost_light_iv) ImageView mBoostLight;
    @BindView(R.id.text_boost_success) View mTextBoostSuccess;
    @BindView(R.id.text_no_boost) TextView mTextNoBoost;
    private boolean boostFinished = false;
    /**
     * Holds the flag that isVolumeMaxed reads and maximizeVolume clears; it is assigned in
     * playBoostAnimation.
     */
    private PreferenceHelper preferences;
    private AdConfigPrefs adConfig;
    private Handler handler;
    /**
     * Screen rectangle of the launcher icon, taken from the launching intent; it is null when the
     * launcher supplied none.
     */
    private Rect sourceBounds;
    private AnimatorSet boostAnimator;
    private AudioManager audioManager;

    /**
     * Fills the shared ad views from a CloudTech ad: the text fields, the icon loaded by URL with
     * a placeholder, the media view and a newly built AdChoices icon. It then registers the whole
     * ad container as the click area. Any exception is printed and swallowed, so a failure stops
     * the binding without closing the screen.
     */
    private void bindCtanAd(CTAdvanceNative ad){
        try{
            nativeAdCallToAction.setText(ad.getButtonStr());
            nativeAdTitle.setText(ad.getTitle());
            // The selected state lets the title scroll as a marquee if its layout enables that.
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(ad.getDesc());
            Glide.with(this)
                    .load(ad.getIconUrl())
                    .placeholder(R.drawable.splash_placeholder_icon)
                    .centerCrop()
                    .dontAnimate()
                    .into(nativeAdIcon);
            nativeAdMediaView.bindCtAdvanceNative(ad,new AdImageLoader(this));

            ImageView adchoiceIcon = new ImageView(this);
            adchoiceIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this)
                    .load(ad.getAdChoiceIconUrl())
                    .into(adchoiceIcon);
            // Clears any earlier icon so repeated binds keep only one.
            nativeAdChoiceView.removeAllViews();
            nativeAdChoiceView.addView(adchoiceIcon);
            ad.registeADClickArea(layoutAd);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same binding for a Facebook ad, with the icon downloaded by the SDK's own helper.
     */
    private void bindFacebookAd(NativeAd ad){
        try{
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            nativeAdTitle.setText(ad.getAdTitle());
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(ad.getAdBody());
            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);

            nativeAdMediaView.bindFacebookAd(ad,new AdImageLoader(this));

            // Only these four views react to clicks for the ad, not the whole container.
            ad.registerViewForInteraction(layoutAd, Arrays.asList(new View[]{nativeAdIcon,nativeAdBody,
                    nativeAdMediaView,nativeAdCallToAction}));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * AdMob needs its asset views inside its own native ad view, so each branch builds one, moves
     * layoutAd into it and registers the views. Ads that are neither install ads nor content ads
     * are ignored.
     */
    private void bindAdmobAd(com.google.android.gms.ads.formats.NativeAd ad){
        try {
            if (ad instanceof NativeAppInstallAd) {
                NativeAppInstallAd installAd = (NativeAppInstallAd) ad;
                NativeAppInstallAdView adView = new NativeAppInstallAdView(this);
                adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                nativeAdTitle.setText(installAd.getHeadline());
                nativeAdBody.setText(installAd.getBody());
                nativeAdCallToAction.setText(installAd.getCallToAction());
                nativeAdIcon.setImageDrawable(installAd.getIcon().getDrawable());
                nativeAdTitle.setSelected(true);

                // layoutAd has to leave layoutRoot before it can join adView, because a view can
                // have only one parent; adView takes its place in layoutRoot.
                layoutRoot.removeView(layoutAd);
                layoutRoot.addView(adView);
                adView.addView(layoutAd);
                adView.setHeadlineView(nativeAdTitle);
                adView.setBodyView(nativeAdBody);
                adView.setCallToActionView(nativeAdCallToAction);
                adView.setIconView(nativeAdIcon);

                nativeAdMediaView.bindAdmobNativeAd(ad,adView,true,true,new AdImageLoader(this));
                // The ad is attached last, after every asset view is registered.
                adView.setNativeAd(ad);
            } else if (ad instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) ad;
                NativeContentAdView adView = new NativeContentAdView(this);
                adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                nativeAdTitle.setText(contentAd.getHeadline());
                nativeAdBody.setText(contentAd.getBody());
                nativeAdCallToAction.setText(contentAd.getCallToAction());
                // Content ads provide a logo rather than an app icon, so the logo goes into the
                // icon view and is registered as the logo view.
                nativeAdIcon.setImageDrawable(contentAd.getLogo().getDrawable());
                nativeAdTitle.setSelected(true);

                layoutRoot.removeView(layoutAd);
                layoutRoot.addView(adView);
                adView.addView(layoutAd);
                adView.setHeadlineView(nativeAdTitle);
                adView.setBodyView(nativeAdBody);
                adView.setCallToActionView(nativeAdCallToAction);
                adView.setLogoView(nativeAdIcon);

                nativeAdMediaView.bindAdmobNativeAd(ad,adView,true,true,new AdImageLoader(this));

                adView.setNativeAd(ad);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Both arguments may be null; a null campaign or handler throws inside the try, and the
     * exception is only printed.
     */
    private void bindMobvistaAd(@Nullable Campaign campaign, @Nullable MvNativeHandler mvNativeHandler){
        try{
            nativeAdCallToAction.setText(campaign.getAdCall());
            nativeAdTitle.setText(campaign.getAppName());
            nativeAdTitle.setSelected(true);
            nativeAdBody.setText(campaign.getAppDesc());

            Glide.with(this)
                    .load(campaign.getIconUrl())
                    .placeholder(R.drawable.splash_placeholder_icon)
                    .into(nativeAdIcon);

            nativeAdMediaView.bindMobvistaCampaign(campaign,new AdImageLoader(this));

            // Registers the same four click views as the Facebook path, tied to this campaign.
            mvNativeHandler.registerView(layoutAd,
                    Arrays.asList(new View[]{nativeAdIcon,nativeAdBody,nativeAdMediaView,nativeAdCallToAction}),
                    campaign);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_shortcut;
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.btn_close)
    void doClose() {
        finish();
    }

    /**
     * Stops the delayed start and the animation, e.g. when no bounds came and the screen closed at
     * once. A cancel during the shrink still ends it, and so raises the volumes.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        boostAnimator.cancel();
        super.onDestroy();
    }

    /**
     * Builds a loader from the shortcut placement's config entries. Its listener shows the ad
     * container on success, sends each network's ad to the matching bind method, and closes the
     * activity when the ad is clicked.
     */
    protected void loadNativeAd() {
        adConfig = AdConfigPrefs.getInstance(this);
        new NativeAdLoader.Builder(this)

                .setFanEnabled(adConfig.getFanBoolean("nt_shortcut_live"))
                .setGadEnabled(adConfig.getGadBoolean("nt_shortcut_live"))
                .setFanPlacementId(adConfig.getFanString("nt_shortcut"))
                .setGadUnitId(adConfig.getGadString("nt_shortcut"))

                .setMvtUnitId(adConfig.getMvtNativeId())
                .setCustomUnitId(adConfig.getCustomNativeId())

                .setOptions(AdOptions.get())
                .setAdnPriority(adConfig.getAdnPriority())
                .setListener(new NativeAdTracker(this,"shortcut") {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        try{
                            // The ad container becomes visible only after a load succeeds.
                            layoutAd.setVisibility(View.VISIBLE);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(AdResult result, String errorMessage, int errorCode) {
                        super.onError(result,errorMessage,errorCode);
                    }

                    @Override
                    public void onCtNativeLoaded(@Nullable CTAdvanceNative ad) {
                        super.onCtNativeLoaded(ad);
                        bindCtanAd(ad);
                    }

                    @Override
                    public void onFacebookLoaded(@Nullable NativeAd nativeAd) {
                        super.onFacebookLoaded(nativeAd);
                        bindFacebookAd(nativeAd);
                    }
                    @Override
                    public void onAdMobLoaded(@Nullable com.google.android.gms.ads.formats.NativeAd ad) {
                        super.onAdMobLoaded(ad);
                        bindAdmobAd(ad);
                    }

                    @Override
                    public void onMobvistaLoaded(@Nullable Campaign campaign, @Nullable MvNativeHandler mvNativeHandler) {
                        super.onMobvistaLoaded(campaign,mvNativeHandler);
                        bindMobvistaAd(campaign,mvNativeHandler);
                    }

                    // Closes the screen once the user has acted on the ad.
                    @Override
                    public void onClick() {
                        super.onClick();
                        finish();
                    }
                }).build().load();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing zero for both resources turns off the enter animation, so the overlay appears at
        // once.
        super.overridePendingTransition(0, 0);
        // Created before playBoostAnimation, which posts its delayed start to this handler.
        handler = new Handler();
        EventTracker.getInstance().logEvent("SHORTCUT_CALL_BOOST");
        // The ad load starts first, so it runs while the animation plays.
        loadNativeAd();
        playBoostAnimation();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Timeline after the 500 ms post: a 1000 ms grow of the three images from scale 0 to 1.25,
     * then a 4000 ms spin of the light, then a 1000 ms shrink, about 6.5 s in total.
     */
    private void playBoostAnimation() {
        MusicController.pause();
        preferences = PreferenceHelper.getInstance(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Runs before the post so the layer already sits over the icon when it becomes visible.
        positionAnimLayout();
        boostAnimator = new AnimatorSet();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator scaleXimg = ObjectAnimator.ofFloat(mBoost, "scaleX", 0f, 1f, 1.25f);
                scaleXimg.setDuration(1000);

                ObjectAnimator scaleYimg = ObjectAnimator.ofFloat(mBoost, "scaleY", 0f, 1f, 1.25f);
                scaleYimg.setDuration(1000);

                ObjectAnimator scaleXimgBtn = ObjectAnimator.ofFloat(mViewBorder, "scaleX", 0f, 1f, 1.25f).setDuration(1000);
                ObjectAnimator scaleYimgBtn = ObjectAnimator.ofFloat(mViewBorder, "scaleY", 0f, 1f, 1.25f).setDuration(1000);

                ObjectAnimator scaleXLightImgS = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 0f, 1f, 1.25f).setDuration(1000);
                ObjectAnimator scaleYLightImgS = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 0f, 1f, 1.25f).setDuration(1000);
                // 3600 degrees is ten turns in each 2000 ms run; a repeat count of 1 plays it
                // twice, for 4000 ms.
                ObjectAnimator rotationImg = ObjectAnimator.ofFloat(mBoostLight, "rotation", 0f, 3600f);
                rotationImg.setDuration(2000);
                rotationImg.setRepeatCount(1);
                rotationImg.setRepeatMode(ObjectAnimator.RESTART);

                ObjectAnimator scaleXimgHide = ObjectAnimator.ofFloat(mBoost, "scaleX", 1.25f, 1f, 0f).setDuration(1000);
                ObjectAnimator scaleYimgHide = ObjectAnimator.ofFloat(mBoost, "scaleY", 1.25f, 1f, 0f).setDuration(1000);
                ObjectAnimator scaleXLightImgSHide = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1.25f, 1f, 0f).setDuration(1000);
                ObjectAnimator scaleYLightImgSHide = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1.25f, 1f, 0f).setDuration(1000);

                ObjectAnimator scaleXimgBtnHide = ObjectAnimator.ofFloat(mViewBorder, "scaleX", 1.25f, 1f, 0f).setDuration(1000);
                ObjectAnimator scaleYimgBtnHide = ObjectAnimator.ofFloat(mViewBorder, "scaleY", 1.25f, 1f, 0f).setDuration(1000);

                // layoutAnim appears only when the grow starts, so it is not seen at full size
                // during the delay.
                scaleXimg.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        layoutAnim.setVisibility(View.VISIBLE);
                    }
                });

                // Listens on one of the shrink animators; all six share the same start and the
                // 1000 ms duration, so its end marks the end of the sequence.
                scaleYimgBtnHide.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        layoutAnim.setVisibility(View.GONE);
                        layoutRoot.setVisibility(View.VISIBLE);
                        boostFinished = true;
                        mBoost.setImageResource(R.drawable.boost_btn_selector);
                        // If the volumes are already at maximum, the success text is replaced with
                        // the no-boost text; otherwise the volumes are raised and the success text
                        // stays.
                        if (isVolumeMaxed()) {
                            mTextBoostSuccess.setVisibility(View.GONE);
                            mTextNoBoost.setVisibility(View.VISIBLE);
                        } else {
                            maximizeVolume();
                        }
                    }
                });
                // Each playTogether ties a group to its first animator. playSequentially then
                // chains scaleXimg, rotationImg and scaleXimgHide, so the grow group runs, then
                // the spin, then the shrink group.
                boostAnimator.playTogether(scaleXimg, scaleYimg, scaleXLightImgS, scaleYLightImgS, scaleXimgBtn, scaleYimgBtn);
                boostAnimator.playTogether(scaleXimgHide, scaleYimgHide, scaleXLightImgSHide, scaleYLightImgSHide, scaleXimgBtnHide, scaleYimgBtnHide);
                boostAnimator.playSequentially(scaleXimg, rotationImg, scaleXimgHide);
                boostAnimator.start();
            }
        }, 500);
    }

    /**
     * Sets layoutAnim's margins so that its center matches the center of the launcher icon; if the
     * intent carries no bounds, the activity is finished.
     */
    private void positionAnimLayout() {
        sourceBounds = getIntent().getSourceBounds();

        if (sourceBounds == null) {
            finish();
        } else if (sourceBounds != null) {

            int sbh = 0;
            // status bar height read from the internal dimension resource
            try {
                // Reflection reads the resource id of the platform's status bar height; on any
                // failure sbh stays 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                sbh = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Measured here because no layout pass has run yet and the size is needed to center
            // the layer.
            layoutAnim.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int animLayoutHeight = layoutAnim.getMeasuredHeight();
            int animLayoutWidth = layoutAnim.getMeasuredWidth();

            // center the animation over the launcher shortcut that started the activity
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutAnim.getLayoutParams();
            // Example: left 100, width 200 and a layer width of 120 give 100 + 100 - 60 = 140.
            params.leftMargin = sourceBounds.left + (sourceBounds.width() / 2) - (animLayoutWidth / 2);

            // On KitKat and later the status bar is made translucent, so content starts at the top
            // of the screen, matching the screen coordinates of sourceBounds. Earlier versions
            // place content below the bar, so its height is subtracted. Example: top 300, height
            // 200 and a layer height of 160 give 320, or 270 when sbh is 50.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setTintResource(R.color.transparent);
                params.topMargin = sourceBounds.top + (sourceBounds.height() / 2) - (animLayoutHeight / 2);
            } else {
                params.topMargin = sourceBounds.top + (sourceBounds.height() / 2) - (animLayoutHeight / 2) - sbh;
            }

            // The new margins take effect on the next layout pass.
            mRelativeLayout.updateViewLayout(layoutAnim, params);
        }
    }

    /**
     * Clears the first-run flag so that later isVolumeMaxed calls do the real check. It then sets
     * DTMF and streams 0 to 5 to their maximum with flags 0, so no volume UI appears, and plays
     * the congrats sound.
     */
    private void maximizeVolume() {
        preferences.putBoolean("KEY_IS_FIRTS", false);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        // streams 0..5: voice call, system, ring, music, alarm, notification
        for (int i = 0; i < 6; i++) {
            audioManager.setStreamVolume(i, audioManager.getStreamMaxVolume(i), 0);
        }
        try {
            // MediaPlayer.create returns null on failure; the resulting exception, like any
            // playback error, is ignored. The player frees itself when the sound ends.
            MediaPlayer player = MediaPlayer.create(this, R.raw.congrats);
            player.setOnCompletionListener(BoostActivity.releaseOnCompletion);
            player.start();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only if an earlier maximizeVolume cleared the flag and every stream from 0 to
     * 5, plus DTMF, is at its maximum. On the first run the default of true makes it return false,
     * so the first boost always raises the volumes.
     */
    private boolean isVolumeMaxed() {
        boolean check = false;
        if (!preferences.getBoolean("KEY_IS_FIRTS", true)) {
            for (int i = 0; i < 6; i++) {
                // The first stream below its maximum ends the check with false.
                if (audioManager.getStreamVolume(i) != audioManager.getStreamMaxVolume(i)) {
                    return check;
                }
            }
            if (audioManager.getStreamVolume(AudioManager.STREAM_DTMF) == audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF)) {
                check = true;
            }
        }
        return check;
    }
}
