/*
 * Animates a shimmer on a view that also implements Shimmerable. An ObjectAnimator drives the
 * view's "gradientX" property from 0 to its width, or the reverse when direction is 1. By default
 * it repeats forever, lasts 2 s and starts without delay. If the view is not ready, the start
 * waits for its setup callback. The end listener turns shimmering off, redraws and drops the
 * animator, so isAnimating becomes false and a new start can run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public class ShimmerHelper {
    private ObjectAnimator animator;
    /**
     * With infinite repeats, the end listener runs only once the animation is ended or cancelled.
     */
    private int repeatCount = ObjectAnimator.INFINITE;
    private long duration = 2000L;
    private long startDelay = 0L;
    /**
     * 1 sweeps right to left; any other value sweeps left to right.
     */
    private int direction = 0;
    private Animator.AnimatorListener listener;

    public <V extends View & Shimmerable> void startShimmer(final V view) {
        // A running animation makes further calls do nothing.
        if (!isAnimating()) {
            final Runnable shimmer = new Runnable() {
                @Override
                public void run() {
                    view.setShimmering(true);
                    float start = 0.0F;
                    // The width is read when the runnable runs, so a deferred start uses the width
                    // at setup time.
                    float end = view.getWidth();
                    if (direction == 1) {
                        start = end;
                        end = 0.0F;
                    }
                    // ObjectAnimator finds the property by reflection, so the view needs a
                    // setGradientX(float) method.
                    animator = ObjectAnimator.ofFloat(view, "gradientX", new float[]{start, end});
                    ShimmerHelper.this.animator.setRepeatCount(repeatCount);
                    ShimmerHelper.this.animator.setDuration(duration);
                    ShimmerHelper.this.animator.setStartDelay(startDelay);
                    ShimmerHelper.this.animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setShimmering(false);
                            // postInvalidateOnAnimation exists from Jelly Bean; older releases use
                            // postInvalidate.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                view.postInvalidate();
                            } else {
                                view.postInvalidateOnAnimation();
                            }

                            animator = null;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    });
                    // An optional caller listener is added after the internal one.
                    if (listener != null) {
                        animator.addListener(listener);
                    }
                    animator.start();
                }
            };
            // Defer until the view has laid out its gradient
            if (!view.isAnimationReady()) {
                view.setAnimationSetupCallback(new ShimmerDrawer.SetupCallback() {
                    @Override
                    public void onSetup(View rootView) {
                        shimmer.run();
                    }
                });
            } else {
                shimmer.run();
            }
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }
}
