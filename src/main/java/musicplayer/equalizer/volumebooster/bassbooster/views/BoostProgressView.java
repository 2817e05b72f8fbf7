/*
 * Draws a ring. setMaxProgress and setProgress store their value and invalidate, and onDraw draws
 * the full track oval, then an arc running clockwise from the top for the share progress / max.
 */
package musicplayer.equalizer.volumebooster.bassbooster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The booster's ring: a grey track and a coloured arc for the share of the progress done.
 */
public class BoostProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maxProgress = 100;
    private int progress;

    public BoostProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(24f);
        track.setColor(Color.DKGRAY);
        // Copying the track paint gives the arc the same stroke style and width, so only the
        // colour differs.
        arc.set(track);
        arc.setColor(Color.rgb(255, 152, 0));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the thick stroke inside the view's edges.
        float inset = track.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // -90 degrees is the top of the ring; for example, progress 25 of 100 sweeps 90 degrees. A
        // max of 0 or less counts as 1, so the division stays defined.
        canvas.drawArc(bounds, -90, 360f * progress / Math.max(1, maxProgress), false, arc);
    }
}
