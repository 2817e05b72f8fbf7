package unnamed;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that ignores every event, so callers override only the ones
 * they need.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
