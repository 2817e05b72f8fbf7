/*
 * Subclasses supply a layout id and an initViews hook. onCreate runs a fixed order of tracker
 * lookup, display measurement and then inflateLayout, which sets the content view, binds
 * ButterKnife fields and finally calls initViews. Helpers open an activity in a new task, show a
 * short toast, broadcast a launcher shortcut request, and close the screen on the home button.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import musicplayer.equalizer.volumebooster.bassbooster.R;

/**
 * Base activity that gets the event tracker and screen size, then inflates the subclass layout
 * and binds views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public EventTracker eventLogger;
    public Point screenSize;
    protected DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * The returned id goes straight to setContentView; a failure there is rethrown as
     * UnsupportedOperationException.
     */
    protected abstract Integer getLayoutId();

    protected abstract void initViews();

    protected void inflateLayout() {
        try {
            setContentView(getLayoutId());
        } catch (Exception e) {
            throw new UnsupportedOperationException("Unsupported: " + getLayoutId().getClass().getName());
        }
        // Binding must follow setContentView so the annotated views exist, and initViews runs last
        // so it can use the bound fields.
        ButterKnife.bind(BaseActivity.this);
        initViews();
    }

    /**
     * Broadcasts the launcher INSTALL_SHORTCUT intent whose target is the app's shortcut action,
     * then records create_shortcut as true in PreferenceHelper. Any exception is printed and
     * swallowed, and the toast after the try still shows in that case.
     */
    protected void createShortcut() {
        try {
            Intent shortcutIntent = new Intent();
            shortcutIntent.setAction("com.equalizer.volumebooster.shortcut");
            shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.volume_shortcut));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortcut_icon));
            addIntent.putExtra("duplicate", false);
            addIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            addIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
            PreferenceHelper.getInstance(this).putBoolean("create_shortcut", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showToast(getResources().getString(R.string.notification_created_shortcut));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure here is only logged, leaving eventLogger null for subclasses.
            eventLogger = EventTracker.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Metrics and screen size are filled before inflateLayout so that subclass initViews code
        // can read displayMetrics and screenSize.
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenSize = new Point();
        display.getSize(screenSize);
        inflateLayout();
    }

    protected void openActivity(Class<?> newActivity) {
        // Every launch made through this helper adds FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(this, newActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button finishes this activity instead of navigating to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
