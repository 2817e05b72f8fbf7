/*
 * Drives the colour-tile game under Robolectric in three tests. The first walks one whole game:
 * from the start screen into a 2x2 grid, two right taps growing it to 3x3 and 4x4, a wrong tap
 * that opens the game-over screen with score 2, then share, restart, the high-score list and
 * close. The second lets the round clock run out and checks that a zero score is not stored.
 * ScoreManager is reached through getInstance, so the second test compares against a snapshot
 * taken first rather than an empty list. The third checks a tick timer that is paused and at once
 * resumed.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import musicplayer.equalizer.volumebooster.bassbooster.game.DialogGameOver;
import musicplayer.equalizer.volumebooster.bassbooster.game.GColorStartActivity;
import musicplayer.equalizer.volumebooster.bassbooster.game.GameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ScoreEntry;
import unnamed.ScoreManager;
import unnamed.TickTimer;

/** The colour game: start screen, rounds, game over, high scores and share. */
@RunWith(RobolectricTestRunner.class)
public class ColorGameTest {

  /**
   * Collects tiles row by row: the grid's children are rows and each row's children are the tiles,
   * so an n x n round yields n*n views, e.g. 3 rows of 3 give 9.
   */
  private static List<ImageView> tiles(GameActivity game) {
    List<ImageView> tiles = new ArrayList<>();
    ViewGroup grid = game.findViewById(R.id.view_game);
    for (int r = 0; r < grid.getChildCount(); r++)
      for (int c = 0; c < ((ViewGroup) grid.getChildAt(r)).getChildCount(); c++)
        tiles.add((ImageView) ((ViewGroup) grid.getChildAt(r)).getChildAt(c));
    return tiles;
  }

  /** The tile drawn with the extra alpha: the one to find. */
  private static ImageView oddTile(GameActivity game, boolean odd) {
    // With odd true it returns the first tile whose colour's alpha byte (the top 8 bits) is not
    // 0xFF; with odd false it returns the first fully opaque one, which is a wrong tap. Every tile
    // must hold a ColorDrawable, or the cast fails.
    for (ImageView tile : tiles(game))
      if ((((ColorDrawable) tile.getDrawable()).getColor() >>> 24 != 0xFF) == odd) return tile;
    // Reached when no tile matches, e.g. every tile is opaque, so the test fails here instead of
    // clicking nothing.
    throw new AssertionError("no such tile");
  }

  @Test
  public void rightTapsScoreWrongTapEndsAndScoreIsKeptListedAndShared() {
    GColorStartActivity start = Robolectric.buildActivity(GColorStartActivity.class).setup().get();
    start.findViewById(R.id.btn_start).performClick();
    // The click only queues the launch; idling the main looper runs it before the started intent
    // is read.
    ShadowLooper.idleMainLooper();
    // The game is built from the intent the start screen started, so whatever that intent carries
    // reaches the game.
    GameActivity game = Robolectric.buildActivity(GameActivity.class, AppStartTest.next(start, GameActivity.class)).setup().get();
    // A round starts as a 2x2 grid; each right tap adds a row and a column, 4 then 9 then 16
    // tiles, and raises the score by one.
    assertEquals(4, tiles(game).size());

    oddTile(game, true).performClick();
    assertEquals(9, tiles(game).size());
    oddTile(game, true).performClick();
    assertEquals(16, tiles(game).size());
    assertEquals("2", ((TextView) game.findViewById(R.id.game_score)).getText().toString().trim());

    // Tapping an opaque tile is the wrong tap that ends the game and starts the game-over screen
    // with the score in the string extra game_score.
    oddTile(game, false).performClick();
    Intent over = AppStartTest.next(game, DialogGameOver.class);
    assertEquals("2", over.getStringExtra("game_score"));
    // Compared with >= rather than ==, because getInstance returns one shared manager whose best
    // may already exceed 2.
    assertTrue(ScoreManager.getInstance().getBestScore() >= 2);

    DialogGameOver dialog = Robolectric.buildActivity(DialogGameOver.class, over).setup().get();
    AppStartTest.show(dialog);
    assertEquals("2", ((TextView) dialog.findViewById(R.id.game_score)).getText().toString().trim());
    dialog.findViewById(R.id.btn_share).performClick();
    ShadowLooper.idleMainLooper();
    // The share intent must be a plain ACTION_SEND whose text carries the package name.
    Intent share = shadowOf(dialog).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dialog.getPackageName()));
    // Restart reaches the game through its listener: a fresh 2x2 round at score 0.
    dialog.findViewById(R.id.btn_start).performClick();
    ShadowLooper.idleMainLooper();
    // The dialog finishes itself, while the restart acts on the game activity built earlier, whose
    // grid and score are read again.
    assertTrue(dialog.isFinishing());
    assertEquals(4, tiles(game).size());
    assertEquals("0", ((TextView) game.findViewById(R.id.game_score)).getText().toString().trim());

    // The high score list holds the round's score, padded to nine rows.
    start.findViewById(R.id.btn_highscore).performClick();
    ShadowLooper.idleMainLooper();
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.points);
    assertEquals(9, list.getAdapter().getCount());
    boolean listed = false;
    // Any of the nine rows may hold it, since the order and any earlier scores are not fixed here;
    // elapsedTime is compared with the round's score of 2.
    for (int i = 0; i < 9; i++) listed |= ((ScoreEntry) list.getAdapter().getItem(i)).elapsedTime == 2;
    assertTrue(listed);

    // Closing the game logs its event through the analytics stand-in.
    game.findViewById(R.id.btn_close).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(game.isFinishing());
    boolean logged = false;
    // The event is read back from the log output captured by ShadowLog under the FirebaseAnalytics
    // tag.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
      logged |= item.msg.contains("GAME_SCREEN_CLOSE");
    assertTrue(logged);
  }

  @Test
  public void timeUpEndsRoundWithoutKeepingAZeroScore() {
    List<ScoreEntry> before = ScoreManager.getInstance().getScores();
    // Built without an intent, so the round and its clock start at setup.
    GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    // 27 seconds of clock leave the round open with no screen started; 3 more, 30 in all, end it.
    ShadowLooper.idleMainLooper(27, TimeUnit.SECONDS);
    assertNull(shadowOf(game).getNextStartedActivity());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the round ends as the clock shows 1
    DialogGameOver over = Robolectric.buildActivity(DialogGameOver.class, AppStartTest.next(game, DialogGameOver.class)).setup().get();
    assertEquals("0", ((TextView) over.findViewById(R.id.game_score)).getText().toString().trim());
    // Once time runs out the close button is hidden.
    assertEquals(View.GONE, game.findViewById(R.id.btn_close).getVisibility());
    // The stored list keeps its earlier length, so the score of 0 was not added.
    assertEquals(before.size(), ScoreManager.getInstance().getScores().size());
  }

  @Test
  public void pauseAndResumeBeforeTheNextTickKeepOneTickASecond() {
    final int[] ticks = {0};
    // Runs for 31 seconds with one tick per second; only ticks are counted.
    TickTimer timer = new TickTimer(31000L, 1000L) {
      @Override public void onTick(long msecond) { ticks[0]++; }
      @Override public void onFinish() {}
    }.start();
    ShadowLooper.idleMainLooper();
    timer.pause(); // as the game screen pauses, then its Resume button at once
    timer.resume();
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    // The count must be exactly five after three seconds, so a pause and resume that left extra
    // ticks scheduled fails here.
    assertEquals(5, ticks[0]);
  }
}
