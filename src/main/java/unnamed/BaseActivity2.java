/*
 * A base activity that hides the title bar and measures the display into displayMetrics and
 * screenSize. It then sets the content view from getContentLayout, binds ButterKnife views and
 * calls onReady, in that order. It also applies custom transition animations on finish and on
 * every activity start.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public abstract class BaseActivity2 extends AppCompatActivity {
    public EventTracker eventLogger;
    public Point screenSize;
    protected DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Must return an Integer layout id or a View; any other object fails in setupContentView.
     */
    protected abstract Object getContentLayout();//return @layout or View

    /**
     * Runs after setContentView and binding, so bound views are available.
     */
    protected void onReady() {
    }

    protected void onTrackEvent(String eventLabel, Bundle bundle){}

    private void setupContentView() {

        Object layout = getContentLayout();
        try {
            if (layout instanceof Integer) {
                setContentView((Integer) layout);
            } else {
                setContentView((View) layout);
            }
        } catch (Exception e) {
            // Any failure, including a ClassCastException for an object that is not a View, is
            // rethrown naming the concrete class, and the original exception is not attached.
            throw new UnsupportedOperationException("Unsupported: " + getClass().getName());
        }
        // Binding happens after setContentView, because the views must exist first.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.skin_in, R.anim.skin_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventLogger = EventTracker.getInstance();
        //remove title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // If measuring fails, the error is only printed and screenSize may stay null.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);

            screenSize = new Point();
            display.getSize(screenSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The content is set after the title-bar removal above, which must be requested before
        // setContentView.
        setupContentView();
        onReady();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.expand_in, R.anim.skin_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.expand_in, R.anim.skin_out);
    }
}
