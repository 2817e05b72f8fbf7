/*
 * Shows the finished round's score and the stored best score, and sends the player's choice back
 * to the running game. GameActivity starts this screen with the score string in the "game_score"
 * extra. The restart and close buttons call the static GameActivity.gameOverListener, which
 * GameActivity sets to itself in onCreate, and then finish this screen. Sharing sends a plain-text
 * message built from the package name.
 */
package musicplayer.equalizer.volumebooster.bassbooster.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import musicplayer.equalizer.volumebooster.bassbooster.R;

import unnamed.BaseActivity2;
import unnamed.ScoreManager;

public class DialogGameOver extends BaseActivity2 {
    /**
     * Implemented by GameActivity: onRestartGame resets its grid and score, and onExit finishes
     * it.
     */
    public interface GameOverListener {
        public void onRestartGame();

        public void onExit();
    }

    @BindView(R.id.game_score)
    TextView gameScore;
    @BindView(R.id.game_best_score)
    TextView gameBestScore;
    @BindView(R.id.ads_view)
    LinearLayout adsView;
    private ScoreManager scoreStore;


    private void setupContentView() {
        // This is the same ScoreManager singleton that GameActivity.endGame adds nonzero scores
        // to.
        this.scoreStore = ScoreManager.getInstance();
        showScores();
    }

    private void showScores() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("game_score")) {
            String score = intent.getStringExtra("game_score");
            // An empty extra shows 0; otherwise the text is the score that GameActivity already
            // trimmed. The leading spaces only pad it into place, so an extra of "5" is displayed
            // as four spaces followed by 5.
            this.gameScore.setText(TextUtils.isEmpty(score) ? "       " + String.valueOf(0) : "    " + intent.getStringExtra("game_score"));
        }
        this.gameBestScore.setText("  " + this.scoreStore.getBestScore());
    }

    @OnClick(R.id.btn_start)
    void restartGame() {
        try {
            // Any exception from the listener is printed and skips finish, so the dialog stays
            // open in that case.
            GameActivity.gameOverListener.onRestartGame();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_close)
    void closeGame() {
        try {
            GameActivity.gameOverListener.onExit();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_share)
    void shareGameResult() {
        try {
            eventLogger.logEvent("GAME_OVER_SCREEN_CLICK_SHARE");
            shareScore(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReady() {
        super.onReady();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.dialog_game_over;
    }


    @Override
    public void onBackPressed() {
        this.eventLogger.logEvent("GAME_OVER_SCREEN_CLICK_BACKPRESS");
        super.onBackPressed();
    }


    public static void shareScore(Context context) {
        // The link in the shared text is built from the application's package name, so it matches
        // whichever package is installed.
        String packName = context.getApplicationContext().getPackageName();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Find the different COLOR. Play now: https://play.google.com/store/apps/details?id=" + packName);
        context.startActivity(sendIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate so that the base class's setup runs before showScores
        // touches the score views.
        setupContentView();
    }
}
