package musicplayer.equalizer.volumebooster.bassbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.android.Selleto;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.PreferenceHelper;

/** The README's start command: the launcher as a user meets it, printing each screen and its texts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void splashThenMainScreen() {
    // The app start set up analytics and the remote-config SDK.
    assertNotNull(Selleto.getInstance());
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("user_first", false);
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    show(splash);
    View start = splash.findViewById(R.id.btn_start);
    assertEquals(View.VISIBLE, start.getVisibility());
    start.performClick();
    ShadowLooper.idleMainLooper();
    // The splash's native ad (its default ad type) covers the screen until Skip.
    show(splash);
    splash.findViewById(R.id.action_skip).performClick();

    Activity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    show(main);
    assertTrue(splash.isFinishing());
  }

  @Test
  public void laterLaunchGoesOnByItself() {
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("user_first", true);
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertTrue(splash.findViewById(R.id.btn_start).getVisibility() != View.VISIBLE);
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    // No tap: the native ad overlay comes up after the intro, and Back goes on to MainActivity.
    assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_splash_ad).getVisibility());
    splash.onBackPressed();
    next(splash, MainActivity.class);
  }

  /** The activity started next, asserted to be the expected one. */
  static Intent next(Activity activity, Class<?> expected) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(expected.getName(), next.getComponent().getClassName());
    return next;
  }

  static void show(Activity activity) {
    StringBuilder texts = new StringBuilder();
    collect(activity.getWindow().getDecorView(), texts);
    System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
  }

  private static void collect(View view, StringBuilder texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      texts.append("\n  ").append(((TextView) view).getText());
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
  }
}
