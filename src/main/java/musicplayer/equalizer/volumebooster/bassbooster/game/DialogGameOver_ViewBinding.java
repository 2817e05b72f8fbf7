/*
 * Binds DialogGameOver's three view fields and wires its start, close and share buttons to
 * restartGame, closeGame and shareGameResult. The constructor keeps each button so that unbind can
 * remove the click listeners it set. unbind may be called only once, after which the target and
 * all button references are null.
 */
package musicplayer.equalizer.volumebooster.bassbooster.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class DialogGameOver_ViewBinding implements Unbinder {
  private DialogGameOver target;

  /**
   * Kept only so that unbind can clear this button's listener; the same holds for closeButton and
   * shareButton.
   */
  private View restartButton;

  private View closeButton;

  private View shareButton;

  @UiThread
  public DialogGameOver_ViewBinding(final DialogGameOver target, View source) {
    this.target = target;

    View view;
    target.gameScore = Utils.findRequiredViewAsType(source, R.id.game_score, "field 'gameScore'", TextView.class);
    target.gameBestScore = Utils.findRequiredViewAsType(source, R.id.game_best_score, "field 'gameBestScore'", TextView.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ads_view, "field 'adsView'", LinearLayout.class);
    // findRequiredView throws if btn_start is missing, and the description string names the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'restartGame'");
    restartButton = view;
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled, so one burst of taps restarts the game only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restartGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeGame'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareGameResult'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareGameResult();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogGameOver target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameScore = null;
    target.gameBestScore = null;
    target.adsView = null;

    // Removing the listeners stops these anonymous classes, which hold target, from calling into
    // the activity after unbind.
    restartButton.setOnClickListener(null);
    restartButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
