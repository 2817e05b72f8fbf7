/*
 * Binds GameActivity's grid container, time and score texts, pause overlay and close button. It
 * sends clicks on btn_close to closeGame and clicks on btn_pause to playGame. The grid is looked
 * up as MLinearLayout, so the layout must declare that class for view_game. unbind works once and
 * clears every field and listener it set.
 */
package musicplayer.equalizer.volumebooster.bassbooster.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View pauseButton;

  private View closeButton;

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    target.mGameView = Utils.findRequiredViewAsType(source, R.id.view_game, "field 'mGameView'", MLinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.game_time_left, "field 'mTime'", TextView.class);
    target.mTextPoint = Utils.findRequiredViewAsType(source, R.id.game_score, "field 'mTextPoint'", TextView.class);
    target.mLayoutPause = Utils.findRequiredView(source, R.id.layout_pause, "field 'mLayoutPause'");
    // One lookup serves both the closeBtn field, which endGame hides and resetGame shows, and the
    // closeGame click handler.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'closeGame'");
    target.closeBtn = view;
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeGame();
      }
    });
    // btn_pause has no field; it is reached only through pauseButton, which is kept so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_pause, "method 'playGame'");
    pauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playGame();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // A repeated unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameView = null;
    target.mTime = null;
    target.mTextPoint = null;
    target.mLayoutPause = null;
    target.closeBtn = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    pauseButton.setOnClickListener(null);
    pauseButton = null;
  }
}
