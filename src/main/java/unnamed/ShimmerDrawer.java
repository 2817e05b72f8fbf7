/*
 * Paints a moving highlight across a view by installing a LinearGradient on the view's Paint. The
 * gradient runs base, highlight, base across one view width placed just left of the view.
 * updateShader shifts it by twice translateX through a matrix, so a changing translateX sweeps the
 * band across. start must run, after the view has a width, before updateShader runs with enabled
 * set, because start builds the gradient; it also fires the setup callback once. Color setters
 * rebuild the gradient only once started.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class ShimmerDrawer {

    private LinearGradient gradient;
    private Matrix matrix;
    /**
     * Stays 0 until setBaseColor is called.
     */
    private int baseColor;
    private int highlightColor;
    private boolean enabled;
    private boolean started;
    private View view;
    private Paint paint;
    private float translateX;
    private SetupCallback callback;

    public ShimmerDrawer(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        this.readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Used when no attribute overrides it.
        this.highlightColor = Color.WHITE;
        if (attrs != null) {
            // A reflectionColor attribute overrides the white default, and the finally block
            // recycles the TypedArray even when reading fails.
            TypedArray array = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
            if (array != null) {
                try {
                    this.highlightColor = array.getColor(R.styleable.ShimmerView_reflectionColor, Color.WHITE);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    array.recycle();
                }
            }
        }

        this.matrix = new Matrix();
    }

    private void updateGradient() {
        // The view width is read at call time. With width 200, the gradient spans x = -200 to 0
        // with the highlight at -100, and CLAMP paints the base color beyond it, so at translateX
        // 0 the band sits off the left edge.
        this.gradient = new LinearGradient(-this.view.getWidth(), 0.0F, 0.0F, 0.0F, new int[]{this.baseColor, this.highlightColor, this.baseColor}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP);
        this.paint.setShader(this.gradient);
    }

    public float getTranslateX() {
        return this.translateX;
    }

    public void setTranslateX(float value) {
        this.translateX = value;
        // Invalidating makes the view redraw with the new offset.
        this.view.invalidate();
    }

    public void setBaseColor(int color) {
        this.baseColor = color;
        if (this.started) {
            this.updateGradient();
        }
    }

    public void setCallback(SetupCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        if (this.started) {
            this.updateGradient();
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public int getBaseColor() {
        return this.baseColor;
    }

    public int getHighlightColor() {
        return this.highlightColor;
    }

    public void start() {
        // The gradient is rebuilt on every call, but the callback fires only on the first.
        this.updateGradient();
        if (!this.started) {
            this.started = true;
            if (this.callback != null) {
                this.callback.onSetup(this.view);
            }
        }

    }

    public void updateShader() {
        if (this.enabled) {
            // Puts the gradient back if the shader was cleared while the drawer was disabled.
            if (this.paint.getShader() == null) {
                this.paint.setShader(this.gradient);
            }

            // Doubling the offset moves the band from off-screen to the centre at half the width.
            // With width 200 and translateX 100, the shift is 200 and the highlight lands at x =
            // 100.
            this.matrix.setTranslate(2.0F * this.translateX, 0.0F);
            this.gradient.setLocalMatrix(this.matrix);
        } else {
            // When disabled, the Paint draws without any gradient.
            this.paint.setShader(null);
        }

    }

    public interface SetupCallback {
        void onSetup(View view);
    }
}
