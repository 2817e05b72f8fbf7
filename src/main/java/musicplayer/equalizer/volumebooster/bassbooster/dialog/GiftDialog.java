/*
 * Shows a dialog-style screen holding one native ad and a close button. When the base class
 * reports it ready, onReady creates the ad, attaches a listener and starts loading. The ad views
 * stay as laid out until onAdLoaded fills them, makes the container visible and registers them for
 * clicks. Clicking the ad or the close button finishes the screen, and every listener callback
 * logs an event through the inherited eventLogger. The generated binding fills the view fields
 * before onReady reads them.
 */
package musicplayer.equalizer.volumebooster.bassbooster.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.Arrays;

import musicplayer.equalizer.volumebooster.bassbooster.R;

import unnamed.BaseActivity2;
import unnamed.LinkUtils;

public class GiftDialog extends BaseActivity2 {
    @BindView(R.id.native_ad_icon)
    ImageView mNativeAdIcon;
    @BindView(R.id.native_ad_title)
    TextView mNativeAdTitle;
    @BindView(R.id.native_ad_body)
    TextView mNativeAdBody;
    @BindView(R.id.native_ad_media)
    MediaView mNativeAdMedia;
    @BindView(R.id.native_ad_call_to_action)
    TextView mNativeAdCallToAction;
    @BindView(R.id.layout_ads)
    View mAdView;
    @BindView(R.id.ad_choices_container)
    LinearLayout mNativeAdChoice;
    @BindView(R.id.native_ad_logo)
    ImageView mNativeLogo;

    /**
     * Created in onReady and read later by the ad listener and by the logo click handler, so both
     * rely on onReady having run first.
     */
    private NativeAd nativeAd;

    @Override
    protected void onReady() {
        super.onReady();

        nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                eventLogger.logEvent("FB_NT_DIALOG_MAIN_ERROR_AD");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                eventLogger.logEvent("FB_NT_DIALOG_MAIN_LOADED_AD");
                mAdView.setVisibility(View.VISIBLE);
                mNativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                mNativeAdTitle.setText(nativeAd.getAdTitle());
                mNativeAdTitle.setSelected(true);
                mNativeAdBody.setText(nativeAd.getAdBody());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), mNativeAdIcon);

                mNativeAdMedia.setVisibility(View.VISIBLE);
                mNativeAdMedia.setNativeAd(nativeAd);
                // Sizes the media view to two sevenths of the inherited screen height, multiplying
                // before dividing so integer division loses less: a 1920-pixel screen gives 3840 /
                // 7 = 548.
                mNativeAdMedia.getLayoutParams().height = screenSize.y * 2 / 7;

                // Registers mAdView for the ad with the listed views as its click targets, so a
                // click on any of them is reported to onAdClicked.
                nativeAd.registerViewForInteraction(mAdView, Arrays.asList(new View[]{mNativeAdTitle, mNativeAdBody, mNativeAdIcon, mNativeAdCallToAction, mNativeAdMedia}));

                // Adds the AdChoices badge only while the container is empty, so a repeated load
                // does not stack a second badge.
                if (mNativeAdChoice.getChildCount() == 0) {
                    AdChoicesView adChoicesView = new AdChoicesView(GiftDialog.this, nativeAd, true);
                    mNativeAdChoice.addView(adChoicesView);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                eventLogger.logEvent("FB_NT_DIALOG_GIFT_CLICK_AD");
                finish();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                eventLogger.logEvent("FB_NT_DIALOG_MAIN_LOG_IMPRESSION");
            }
        });

        nativeAd.loadAd();

        mNativeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ad's AdChoices link, reading the nativeAd that onReady assigned before
                // it set this listener.
                LinkUtils.openUrl(GiftDialog.this, Uri.parse(nativeAd.getAdChoicesLinkUrl()));
            }
        });
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.dl_gift;
    }

    @OnClick(R.id.cancel_btn)
    void doClose() {
        eventLogger.logEvent("DIALOG_MAIN_CLICK_CLOSE");
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
