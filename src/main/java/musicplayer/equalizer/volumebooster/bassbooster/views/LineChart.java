/*
 * Draws values as a line across the full width. setChartData copies the array and invalidates, and
 * onDraw maps each value to a height and joins the points left to right.
 */
package musicplayer.equalizer.volumebooster.bassbooster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The equalizer curve: one point per band, each value 0..100 from the bottom to the top.
 */
public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float[] data = new float[0];

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.CYAN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setChartData(float[] data) {
        // Because of the clone, later changes to the caller's array show only after another
        // setChartData call.
        this.data = data.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.length == 0) {
            return;
        }
        // Points are spread evenly from the left edge to the right; for example, 5 values on a 400
        // px view give a step of 100. A single value gets step 0, and the path holds only its
        // start point.
        float step = data.length > 1 ? getWidth() / (float) (data.length - 1) : 0f;
        path.reset();
        for (int i = 0; i < data.length; i++) {
            // 0 maps to the bottom edge and 100 to the top; for example, 25 on a 200 px view gives
            // y = 150. Values outside 0..100 land outside the view.
            float y = getHeight() - getHeight() * data[i] / 100f;
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * step, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
