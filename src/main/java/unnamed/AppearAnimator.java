/*
 * Builds a half-second fade-in from transparent to opaque. The caller must start it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Makes a view visible and fades it in.
 */
public class AppearAnimator {
    public static Animator of(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible only when the fade starts, so a delayed animator leaves
                // it hidden until then.
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }
}
