/*
 * Runs the volume boost screen: a click on the boost image either shows a preloaded interstitial
 * ad or goes straight to boosting. When an ad is shown, pendingBoost records it, and the next
 * onResume, reached as the user returns from the ad, clears the flag and continues the boost. Each
 * onResume also builds and loads a new interstitial, so one is ready for the next click. Boosting
 * opens a result screen when volume is already maxed, or pauses playback and opens the boost
 * activity otherwise.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import musicplayer.equalizer.volumebooster.bassbooster.BoostActivity;
import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.ResultActivity;
import musicplayer.equalizer.volumebooster.bassbooster.game.GColorStartActivity;

import unnamed.AdConfigPrefs;
import unnamed.AdOptions;
import unnamed.BaseFragment;
import unnamed.InterstitialAd2;
import unnamed.InterstitialAdTracker;
import unnamed.MusicController;
import unnamed.PreferenceHelper;

public class FragmentAutoBooster extends BaseFragment {
    private static final String TAG = FragmentAutoBooster.class.getName();
    @BindView(R.id.anim_background)
    ImageView mBackground;
    @BindView(R.id.boost_iv)
    ImageView mBoost;
    private PreferenceHelper prefs;
    private AudioManager audioManager;
    private AdConfigPrefs adConfig;
    private InterstitialAd2 interstitialAd;
    // Set once an interstitial is shown, so the boost continues when the user returns.
    private boolean pendingBoost = false;

    private void loadInterstitialAd() {
        adConfig = AdConfigPrefs.getInstance(getContext());

        // autoShow is off, so the loaded ad waits for showAdOrBoost; the fan and gad switches, the
        // placement id and the unit id all come from AdConfigPrefs under the it_boost_volume keys.
        interstitialAd = new InterstitialAd2.InterstitialAdBuilder(getContext())
                .setFanEnabled(adConfig.getFanBoolean("it_boost_volume_live"))
                .setGadEnabled(adConfig.getGadBoolean("it_boost_volume_live"))
                .setShowOnLoad(false)
                .setFanPlacementId(adConfig.getFanString("it_boost_volume", "YOUR_FB_INTERSTITIAL_PLACEMENT_ID"))
                .setGadUnitId(adConfig.getGadString("it_boost_volume"))
                .setOptions(AdOptions.get())
                .setTracker(new InterstitialAdTracker(getContext(), "boost_volume") {
                })
                .build();

        interstitialAd.load();
    }

    private void showAdOrBoost() {
        try {
            // The ad is null before the first onResume and not loaded while loading; in either
            // case the boost starts at once instead of waiting for an ad.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // Set after show so that the return to this fragment, which runs onResume,
                // continues the boost; if show throws, the flag stays false and the catch only
                // prints the trace.
                pendingBoost = true;
            } else {
                startBoostOrResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startBoostOrResult() {
        try {
            // Already-maxed volume skips the boost and passes the boost_already text to
            // ResultActivity as its message extra.
            if (this.isVolumeMaxed()) {
                startActivity(new Intent(context, ResultActivity.class).putExtra("message", context.getString(R.string.boost_already)));
            } else {
                MusicController.pause();
                openActivity(BoostActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True when this is not the first run and every checked stream is already at its maximum.
    private boolean isVolumeMaxed() {
        // The voice call, system, ring, music, alarm, notification and DTMF streams are compared
        // one by one, and the chain stops at the first stream below its maximum. While the
        // KEY_IS_FIRTS preference is missing or true the result is always false, so the first run
        // always boosts.
        return !this.prefs.getBoolean("KEY_IS_FIRTS", true) && this.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == this.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) && this.audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) == this.audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) && this.audioManager.getStreamVolume(AudioManager.STREAM_RING) == this.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) && this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && this.audioManager.getStreamVolume(AudioManager.STREAM_ALARM) == this.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) && this.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == this.audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) && this.audioManager.getStreamVolume(AudioManager.STREAM_DTMF) == this.audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_auto_booster;
    }

    @Override
    protected void initViews(View view) {
        this.prefs = PreferenceHelper.getInstance(getContext());
        // Both helpers are kept in fields because isVolumeMaxed reads them on every boost.
        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Starts the background animation after 300 ms; the image's drawable must be an
        // AnimationDrawable or the cast throws.
        this.mBackground.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) FragmentAutoBooster.this.mBackground.getDrawable()).start();
            }
        }, 300L);
    }

    @OnClick(R.id.boost_iv)
    void doBoost() {
        showAdOrBoost();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Reloads on every resume, replacing the previous interstitial, including the one just
            // shown.
            loadInterstitialAd();
            if (pendingBoost) {
                pendingBoost = false;
                startBoostOrResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.suggest_button)
    void playSuggestGame() {
        eventLogger.logEvent("BOOST_SCREEN_CLICK_GAME");
        startActivity(new Intent(getContext(), GColorStartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
