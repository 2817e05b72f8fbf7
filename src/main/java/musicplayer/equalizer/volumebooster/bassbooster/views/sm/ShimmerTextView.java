/*
 * Shows text with a moving highlight: a ShimmerDrawer built over this view's text paint does the
 * drawing, and setGradientX moves the highlight across. The drawer starts once the view has a
 * size, and each frame refreshes its shader before the text is drawn. The animation counts as
 * ready only after that start.
 */
package musicplayer.equalizer.volumebooster.bassbooster.views.sm;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.ShimmerDrawer;
import unnamed.Shimmerable;

/**
 * A text view whose text a highlight sweeps across, drawn by ShimmerDrawer and moved by
 * ShimmerHelper through setGradientX.
 */
public class ShimmerTextView extends AppCompatTextView implements Shimmerable {
    private final ShimmerDrawer drawer;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drawer gets the view's own text paint, and the current text colour becomes its base
        // colour.
        drawer = new ShimmerDrawer(this, getPaint(), attrs);
        drawer.setBaseColor(getCurrentTextColor());
    }

    public void setGradientX(float gradientX) {
        drawer.setTranslateX(gradientX);
    }

    @Override
    public boolean isAnimationReady() {
        return drawer.isStarted();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerDrawer.SetupCallback callback) {
        drawer.setCallback(callback);
    }

    @Override
    public void setShimmering(boolean isShimmering) {
        drawer.setEnabled(isShimmering);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawer starts here, once the view has a size, so isAnimationReady stays false until
        // the first layout.
        drawer.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is updated before super.onDraw, so the text drawn with the shared paint uses
        // the current gradient position.
        if (drawer.isStarted()) {
            drawer.updateShader();
        }
        super.onDraw(canvas);
    }
}
