/*
 * Entry screen of the color game: its buttons start GameActivity, open the high-score dialog, or
 * leave. An interstitial ad is prepared in onCreate and is shown on leaving only if it has
 * finished loading. The back button takes the same exit path. The static instance field points at
 * the most recently created activity of this class until it is destroyed.
 */
package musicplayer.equalizer.volumebooster.bassbooster.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import musicplayer.equalizer.volumebooster.bassbooster.R;

import unnamed.AdConfigPrefs;
import unnamed.AdMobRequestFactory;
import unnamed.HighscoreDialog;
import unnamed.AdOptions;
import unnamed.InterstitialAd2;
import unnamed.InterstitialAdTracker;

public class GColorStartActivity extends AppCompatActivity {
    public static GColorStartActivity instance;
    private AdConfigPrefs adConfig;
    private InterstitialAd2 interstitialAd;


    /**
     * The live flags and ad ids are read from AdConfigPrefs under the "it_game_close" keys. The ad
     * is neither shown on load nor reloaded after closing, so it serves only this single exit.
     */
    private void initAds() {
        this.adConfig = AdConfigPrefs.getInstance(this);
        this.interstitialAd = new InterstitialAd2.InterstitialAdBuilder(this)
                .setFanEnabled(this.adConfig.getFanBoolean("it_game_close_live"))
                .setGadEnabled(this.adConfig.getGadBoolean("it_game_close_live"))
                .setShowOnLoad(false)
                .setReloadOnClose(false)
                .setFanPlacementId(this.adConfig.getFanString("it_game_close", "YOUR_FAN_PLACEMENT_ID"))
                .setGadUnitId(this.adConfig.getGadString("it_game_close"))
                .setOptions(new AdOptions(AdMobRequestFactory.buildAdRequest(this)))
                .setTracker(new InterstitialAdTracker(this, "game_close") {})
                .build();
        this.interstitialAd.load();
    }

    @OnClick(R.id.btn_start)
    void startGame() {
        startActivity(new Intent(this, GameActivity.class));
    }

    @OnClick(R.id.btn_highscore)
    void goHighScore() {
        new HighscoreDialog(this).showDialog(false);
    }

    @OnClick(R.id.btn_close)
    void closeGame() {
        // Shows the ad only when one exists and is loaded. finish runs either way, so a failed
        // load never blocks leaving.
        if (!(this.interstitialAd == null || !this.interstitialAd.isLoaded())) {
            this.interstitialAd.show();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwritten on every onCreate and cleared in onDestroy.
        instance = this;
        setContentView(R.layout.activity_color_start);
        ButterKnife.bind(this);
        initAds();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Routes the back button through closeGame so that it gets the same ad and finish
        // handling.
        closeGame();
    }
}
