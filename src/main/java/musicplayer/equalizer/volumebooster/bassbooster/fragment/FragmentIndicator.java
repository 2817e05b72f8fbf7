/*
 * Draws a centred row of page dots with a second circle that slides between them according to a
 * fractional position. Sizes and colours come from XML attributes with dp-based defaults, and the
 * page count starts at two. Dot centres are recomputed whenever the size or page count changes,
 * and each frame draws the dots then the sliding circle into an offscreen layer. There, SRC_ATOP
 * compositing keeps only the overlap of the sliding circle with the dots.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class FragmentIndicator extends View {

    /**
     * Cached across all instances; 0 means not yet measured.
     */
    private static float density = 0;
    private Paint indicatorPaint;
    private Paint dotPaint;
    private float indicatorPosition;
    private PointF[] dotCenters;
    private PorterDuffXfermode srcAtopMode;
    private int pageCount;
    private int totalWidth;
    private int startX;
    private float centerY;
    private int centerX;
    private int indicatorColor;
    private int dotColor;
    private int dotRadius;
    private int dotSpacing;
    private int dotStep;
    private int viewWidth;
    private int viewHeight;

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public static float getDensity(Context context) {
        if (density == 0) {
            try {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
                density = displaymetrics.density;
            } catch (Exception e) {
                // Falls back to 1, so dp values are then used as raw pixels.
                density = 1;
            }
        }
        return density;
    }

    public static int dpToPx(Context ctx, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 = 8
        // px.
        return (int) (dp * getDensity(ctx) + 0.5f);
    }

    /**
     * Worked example: radius 10, spacing 20 gives step 40; with 2 pages the row spans 40, so in a
     * 200 px view startX = 100 - 20 = 80 and the centres land at 80 and 120, symmetric about 100.
     * A single page puts its dot at the centre.
     */
    private void layoutDots(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        dotStep = dotRadius * 2 + dotSpacing;
        totalWidth = dotStep * (pageCount - 1);
        // Integer division, so an odd row width shifts the row half a pixel left.
        startX = centerX - totalWidth / 2;
        dotCenters = new PointF[pageCount];
        for (int i = 0; i < dotCenters.length; i++) {
            dotCenters[i] = new PointF(startX + dotStep * i, centerY);
        }
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Renders in software, where the offscreen layer and SRC_ATOP compositing in drawSelected
        // are applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        readAttributes(context, attributeSet);
        initPaints(context);
    }

    private void drawIndicator(Canvas canvas) {
        // The layer holds only the dots, so SRC_ATOP composites the indicator against them rather
        // than against whatever lies behind the view.
        final int count = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        drawDots(canvas);
        drawSelected(canvas);
        canvas.restoreToCount(count);
    }

    private void initPaints(Context context) {
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.FragmentIndicator);
        // Defaults are 10 dp spacing and 5 dp radius, converted to pixels.
        this.dotSpacing = styles.getDimensionPixelOffset(R.styleable.FragmentIndicator_dotSpacing, dpToPx(context, 10));
        this.dotRadius = styles.getDimensionPixelOffset(R.styleable.FragmentIndicator_dotRadius, dpToPx(context, 5));
        this.indicatorColor = styles.getColor(R.styleable.FragmentIndicator_indicatorColor, Color.WHITE);
        this.dotColor = styles.getColor(R.styleable.FragmentIndicator_dotColor, ContextCompat.getColor(context, R.color.colorAccent));
        this.pageCount = 2;
        // Must be recycled after reading so the TypedArray goes back to the system.
        styles.recycle();
    }

    private void drawDots(Canvas canvas) {
        for (PointF center : this.dotCenters) {
            canvas.drawCircle(center.x, center.y, this.dotRadius, this.dotPaint);
        }
    }

    private void drawSelected(Canvas canvas) {
        // SRC_ATOP keeps the moving indicator clipped to the dots already drawn
        indicatorPaint.setXfermode(srcAtopMode);
        // Position 0 sits on the first dot and 1 on the second; 0.5 lands halfway (startX + 0.5 *
        // dotStep), where only the parts overlapping each dot show.
        canvas.drawCircle(startX + indicatorPosition * dotStep, centerY, dotRadius, indicatorPaint);
        indicatorPaint.setXfermode(null);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDots(w, h);
    }

    /**
     * postInvalidate schedules a redraw and may be called from a non-UI thread, for example from a
     * page-scroll callback.
     */
    public void setIndicatorPosition(float indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
        postInvalidate();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Before the first size change the stored size is 0, so centres are placed around 0 until
        // onSizeChanged lays them out again.
        layoutDots(viewWidth, viewHeight);
    }
}
