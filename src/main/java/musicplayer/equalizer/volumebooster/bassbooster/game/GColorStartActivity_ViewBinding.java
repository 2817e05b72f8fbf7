/*
 * Wires GColorStartActivity's start, high-score and close buttons to startGame, goHighScore and
 * closeGame; ButterKnife.bind in onCreate creates this binder. It binds no fields, only click
 * listeners, and keeps each button so that unbind can detach them. unbind works once, and a second
 * call throws.
 */
package musicplayer.equalizer.volumebooster.bassbooster.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class GColorStartActivity_ViewBinding implements Unbinder {
  private GColorStartActivity target;

  private View highscoreButton;

  private View closeButton;

  private View startButton;

  @UiThread
  public GColorStartActivity_ViewBinding(final GColorStartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'startGame'");
    startButton = view;
    // Debouncing means two quick taps on start launch GameActivity once, instead of stacking two
    // game screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_highscore, "method 'goHighScore'");
    highscoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHighScore();
      }
    });
    // Debouncing here keeps a double tap from running closeGame, with its ad check and finish,
    // twice.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeGame'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeGame();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GColorStartActivity target = this.target;
    // target is nulled first so that the check above catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startButton.setOnClickListener(null);
    startButton = null;
    highscoreButton.setOnClickListener(null);
    highscoreButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
