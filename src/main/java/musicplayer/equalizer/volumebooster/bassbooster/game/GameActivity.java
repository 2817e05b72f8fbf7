/*
 * Runs the find-the-odd-color game. Each round fills a square grid with size × size tiles of one
 * random color, one of which is drawn with an extra alpha prefix, and a 31-second timer restarts
 * with every round. Tapping the odd tile adds a point and rebuilds the grid with one more row and
 * column, up to 7. Tapping any other tile, or the timer reaching its last second, calls endGame,
 * which opens DialogGameOver with the score and stores nonzero scores in ScoreManager. The dialog
 * talks back through the static gameOverListener to restart or exit. Pausing the activity pauses
 * the timer and shows an overlay whose button resumes it.
 */
package musicplayer.equalizer.volumebooster.bassbooster.game;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Random;

import musicplayer.equalizer.volumebooster.bassbooster.R;

import unnamed.BaseActivity;
import unnamed.ScoreEntry;
import unnamed.ScoreManager;
import unnamed.TickTimer;

public class GameActivity extends BaseActivity implements DialogGameOver.GameOverListener {
    /**
     * Base colors as RRGGBB hex without a "#". createTile prepends "#", and for the odd tile also
     * alphaHex, so each entry must stay six hex digits for Color.parseColor to accept it.
     */
    private static final String[] colors = new String[]{"F44336", "B71C1C", "B71C1C", "C2185B", "9C27B0", "673AB7", "3F51B5", "2196F3", "B388FF", "03A9F4", "00BCD4", "009688", "4CAF50", "8BC34A", "CDDC39", "FFEB3B", "FF9800", "FF5722", "795548", "9E9E9E", "E040FB", "607D8B", "EC407A"};
    /**
     * Static so that DialogGameOver, a separate activity, can reach the running game. onCreate
     * sets it, and onDestroy clears it if it still points at the destroyed game.
     */
    public static DialogGameOver.GameOverListener gameOverListener;
    private String colorHex;
    private String alphaHex;
    @BindView(R.id.view_game)
    MLinearLayout mGameView;
    @BindView(R.id.game_time_left)
    TextView mTime;
    @BindView(R.id.layout_pause)
    View mLayoutPause;
    @BindView(R.id.game_score)
    TextView mTextPoint;
    @BindView(R.id.btn_close)
    View closeBtn;

    private TickTimer gameTimer;
    /**
     * Resource id of the theme's selectableItemBackground, read in setupTimer. A value of 0 means
     * none was found, and tiles then get no background.
     */
    private int backgroundRes = 0;
    /**
     * Current grid edge length: it starts at 2, grows by one per correct tap up to a cap of 7, and
     * is reset to 2 by resetGame.
     */
    private int gridSize = 2;
    private Random random = new Random();
    /**
     * Index of the odd tile, compared as a string against each tile's tag when it is clicked.
     */
    private int targetIndex = 0;
    private LinearLayout currentRow = null;
    private int score = 0;


    private void buildGrid(int size) {
        // Cancelling and then starting gives every round a fresh countdown instead of continuing
        // the previous one.
        gameTimer.cancel();
        gameTimer.start();
        // Alpha prefix for the odd tile; the bigger the grid, the closer it gets to the base color.
        switch (size) {
            case 2:
                alphaHex = "B3";
                break;
            case 3:
                alphaHex = "BF";
                break;
            case 4:
                alphaHex = "CC";
                break;
            case 5:
                alphaHex = "D9";
                break;
            case 6:
                alphaHex = "E6";
                break;
            default:
                alphaHex = "F2";
                break;
        }
        this.gridSize = size;
        int tileCount = this.gridSize * this.gridSize;
        // For size 3, tileCount is 9 and the odd tile's index comes from nextInt(9).
        this.targetIndex = this.random.nextInt(tileCount);
        this.colorHex = colors[this.random.nextInt(colors.length)];
        // Clears the previous round's rows so that the container holds only this round's rows.
        this.mGameView.removeAllViews();
        for (int i = 0; i < tileCount; i++) {
            // A new row starts every size tiles: for size 3, rows begin at i = 0, 3 and 6, giving
            // three rows of three.
            if (i % size == 0) {
                this.currentRow = new LinearLayout(this);
                // A zero height with weight 1 shares the square container's height equally among
                // the rows.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParams.weight = 1.0f;
                this.currentRow.setLayoutParams(layoutParams);
                this.currentRow.setOrientation(LinearLayout.HORIZONTAL);
                // The weight sum equals size, so each tile, with weight 1, gets 1/size of the row
                // width.
                this.currentRow.setWeightSum(size);
                this.mGameView.addView(this.currentRow);
            }
            this.currentRow.addView(createTile(i));
        }
    }

    private View createTile(final int id) {
        ImageView imageView = new ImageView(this);
        if (this.backgroundRes != 0) {
            imageView.setBackgroundResource(this.backgroundRes);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        imageView.setLayoutParams(layoutParams);
        // The tag carries the tile's index so that the shared click logic can tell which tile was
        // tapped.
        imageView.setTag(String.valueOf(id));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag().equals(String.valueOf(GameActivity.this.targetIndex))) {
                    // On a correct tap the grid grows by one, capped at 7, so from then on the
                    // grid stays 7×7 and alphaHex stays at the default branch.
                    GameActivity.this.gridSize = GameActivity.this.gridSize + 1;
                    if (GameActivity.this.gridSize > 7) {
                        GameActivity.this.gridSize = 7;
                    }
                    GameActivity.this.score = GameActivity.this.score + 1;
                    // The leading spaces position the number in the layout; openGameOver trims
                    // them off before passing the score on.
                    GameActivity.this.mTextPoint.setText("                  " + String.valueOf(GameActivity.this.score));
                    GameActivity.this.buildGrid(GameActivity.this.gridSize);
                    return;
                }
                GameActivity.this.endGame();
            }
        });
        int pad = 2;
        imageView.setPadding(pad, pad, pad, pad);
        // Only the tile whose index equals targetIndex gets the alpha prefix. With alphaHex "B3"
        // and colorHex "F44336", that tile is drawn with "#B3F44336" and the others with
        // "#F44336".
        if (this.targetIndex == id) {
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor("#" + this.alphaHex + this.colorHex)));
        } else {
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor("#" + this.colorHex)));
        }
        return imageView;
    }

    private void setupTimer() {
        // The background is read before the first grid is built, so every tile from createTile
        // gets it.
        TypedArray attrs = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        this.backgroundRes = attrs.getResourceId(0, 0);
        attrs.recycle();
        this.gameTimer = new TickTimer(31000L, 1000L) {
            @Override
            public void onTick(long msecond) {
                // msecond is treated as milliseconds, so a value of 30000 shows 30.
                GameActivity.this.mTime.setText("                       " + String.valueOf(((int) msecond) / 1000));
                // For example, 1500 gives 1 and ends the round. onFinish is empty, so endGame is
                // reached only from here or from a wrong tap.
                if (((int) (msecond / 1000)) == 1) {
                    GameActivity.this.endGame();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        // buildGrid uses gameTimer, so the timer must exist before the first grid is built.
        buildGrid(this.gridSize);
    }

    private void endGame() {
        this.closeBtn.setVisibility(View.GONE);
        // The timer is cancelled before the dialog opens, so a later tick cannot start a second
        // end of game.
        this.gameTimer.cancel();
        openGameOver();
        // A score of zero is not recorded.
        if (this.score != 0) {
            ScoreEntry gameScore = new ScoreEntry();
            gameScore.timestamp = System.currentTimeMillis();
            gameScore.elapsedTime = this.score;
            ScoreManager.getInstance().addScore(gameScore);
        }
    }

    private void openGameOver() {
        // The score is read back from the displayed text and trimmed of its padding, so "   3"
        // becomes "3".
        startActivity(new Intent(this, DialogGameOver.class).putExtra("game_score", ((String) this.mTextPoint.getText()).trim()));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected Integer getLayoutId() {
        return Integer.valueOf(R.layout.activity_game_color);
    }

    @OnClick(R.id.btn_close)
    void closeGame() {
        this.eventLogger.logEvent("GAME_SCREEN_CLOSE");
        finish();
    }

    @OnClick(R.id.btn_pause)
    void playGame() {
        this.eventLogger.logEvent("GAME_SCREEN_PAUSE_GAME");
        // Undoes what onPause did: it hides the overlay and resumes the countdown.
        mLayoutPause.setVisibility(View.GONE);
        gameTimer.resume();
    }

    public void resetGame() {
        // Restores the close button that endGame hid, then starts again from a 2×2 grid, which
        // also restarts the timer.
        this.closeBtn.setVisibility(View.VISIBLE);
        this.score = 0;
        this.gridSize = 2;
        buildGrid(this.gridSize);
        this.mTextPoint.setText("                  " + String.valueOf(this.score));
    }

    @Override
    public void onRestartGame() {
        resetGame();
        // The overlay may still be showing, because opening the game-over dialog paused this
        // activity.
        mLayoutPause.setVisibility(View.GONE);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        this.eventLogger.logEvent("GAME_SCREEN_CLICK_BACKPRESS");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance for DialogGameOver before the first round starts.
        gameOverListener = this;
        setupTimer();
    }

    @Override
    protected void onDestroy() {
        this.gameTimer.cancel();
        if (gameOverListener == this) gameOverListener = null;
        this.eventLogger.logEvent("GAME_SCREEN_ONDESTROY");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.eventLogger.logEvent("GAME_SCREEN_ONPAUSE");
        super.onPause();
        // Leaving the screen pauses the countdown instead of letting the clock run out; playGame
        // reverses both steps.
        this.gameTimer.pause();
        mLayoutPause.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        this.eventLogger.logEvent("GAME_SCREEN_ONRESUME");
        super.onResume();
    }
}
