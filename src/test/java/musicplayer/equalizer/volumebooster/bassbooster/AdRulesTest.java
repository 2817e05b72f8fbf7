/*
 * Robolectric tests of three ad rules. NativeAdLoader tries the networks in the order of the
 * priority string and reports results through NativeAdTracker callbacks. Config values stored
 * through SelletoProperties decide whether Back on the game start screen opens an ad activity. The
 * lock screen hides its ad once today's show count reaches RemoteConfigManager's daily limit.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.NativeAd;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;
import com.selleto.android.SelletoProperties;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import musicplayer.equalizer.volumebooster.bassbooster.game.GColorStartActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AdConfigPrefs;
import unnamed.AdResult;
import unnamed.NativeAdLoader;
import unnamed.NativeAdTracker;
import unnamed.RemoteConfigManager;

/** The ad rules: native mediation order, ad config switching interstitials on, the lock screen's daily limit. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Builds a loader with the given priority, fan switch, fan id and AdMob id, and records each
   * callback as a short label. It idles the main looper and returns the labels joined by commas,
   * for example "failed ADMOB,mvt".
   */
  private String loadedNetwork(String priority, boolean fanOn, String fanId, String gadId) {
    final List<String> loaded = new ArrayList<>();
    new NativeAdLoader.Builder(app).setAdnPriority(priority)
        .setFanEnabled(fanOn).setFanPlacementId(fanId)
        .setGadEnabled(true).setGadUnitId(gadId)
        .setMvtUnitId("mvt-unit").setCustomUnitId("")
        .setListener(new NativeAdTracker(app, "rules") {
          @Override public void onError(AdResult result, String message, int code) { loaded.add("failed " + result.getAdNetwork()); }
          @Override public void onFacebookLoaded(NativeAd ad) { loaded.add("fan"); }
          @Override public void onAdMobLoaded(com.google.android.gms.ads.formats.NativeAd ad) { loaded.add("gad"); }
          @Override public void onMobvistaLoaded(Campaign campaign, MvNativeHandler handler) { loaded.add("mvt"); }
          @Override public void onCtNativeLoaded(CTAdvanceNative ad) { loaded.add("ym"); }
        }).build().load();
    // Idling runs whatever the load posted to the main looper before the labels are read.
    ShadowLooper.idleMainLooper();
    return String.join(",", loaded);
  }

  @Test
  public void nativeMediationFollowsPriorityAndSkipsNetworksOffOrWithoutId() {
    String gad = "ca-app-pub-1/2";
    // An empty priority string still produces a result, and that result is fan.
    assertEquals("fan", loadedNetwork("", true, "fan-id", gad)); // empty priority: fan first
    assertEquals("gad", loadedNetwork("gad,fan", true, "fan-id", gad));
    // With fan switched off, the loader skips it even though it is listed first, so gad loads.
    assertEquals("gad", loadedNetwork("fan,gad", false, "fan-id", gad));
    // Spaces and upper case in the priority string are accepted. ym has no custom id and fan has
    // an empty id, so both are passed over and mvt is the first network to load.
    assertEquals("mvt", loadedNetwork("ym, fan ,MVT", true, "", gad)); // no custom id, no fan id
    // AdMob refuses an incorrect unit id; the next network is tried.
    assertEquals("failed ADMOB,mvt", loadedNetwork("gad,mvt", true, "fan-id", "gad-unit"));
  }

  @Test
  public void adConfigLiveFlagTurnsOnTheGameInterstitial() throws Exception {
    // AdConfigPrefs is made once per process; drop the one an earlier test's app made.
    Field instance = AdConfigPrefs.class.getDeclaredField("instance");
    instance.setAccessible(true);
    // Clearing the static instance makes the next GColorStartActivity build AdConfigPrefs again
    // from the preferences as they are now.
    instance.set(null, null);

    GColorStartActivity off = Robolectric.buildActivity(GColorStartActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    off.onBackPressed();
    // Without the live flag, Back starts no activity and simply finishes the screen.
    assertNull(shadowOf(off).getNextStartedActivity());
    assertTrue(off.isFinishing());

    // What the config fetch stores for the fan group.
    SelletoProperties.with(app).processConfig(
        new JSONObject("{\"it_game_close_live\": true, \"it_game_close\": \"fan-game\"}"), "fan");
    // The instance is cleared again so that the flag stored just above is read.
    instance.set(null, null);
    GColorStartActivity on = Robolectric.buildActivity(GColorStartActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    on.onBackPressed();
    Intent ad = shadowOf(on).getNextStartedActivity();
    // With the live flag set, Back starts the ad activity and also finishes the game screen.
    assertEquals("standin.AdActivity", ad.getComponent().getClassName());
    // A non-null resolve result means the manifest declares the ad activity.
    assertNotNull(ad.resolveActivityInfo(app.getPackageManager(), 0)); // declared in the manifest
    assertTrue(on.isFinishing());
    // The instance is cleared once more so that this config does not carry over into other tests.
    instance.set(null, null);
  }

  @Test
  public void lockScreenAdStopsAtTheRemoteDailyLimit() {
    RemoteConfigManager config = RemoteConfigManager.getInstance(app);
    // A limit of 1, a count of 0 and today's day of month as the last open day set up a day on
    // which one lock screen ad is still allowed.
    config.setLimitOfDay(1); // as the remote config fetch stores it
    config.setLastOpenDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    config.setCountShow(0);
    LockScreenActivity first = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    assertEquals(View.VISIBLE, first.findViewById(R.id.layout_ads).getVisibility());
    // A tap on the ad's Open button reaches the ad's click area, which closes the lock screen.
    View open = first.findViewById(R.id.native_ad_call_to_action);
    // The button's centre in window coordinates is found, and a down and an up event are sent
    // through the decor view. The tap therefore goes through real hit testing to whatever view
    // handles it, rather than through performClick on the button.
    int[] at = new int[2];
    open.getLocationInWindow(at);
    long t = SystemClock.uptimeMillis();
    float x = at[0] + open.getWidth() / 2f, y = at[1] + open.getHeight() / 2f;
    first.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    first.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    ShadowLooper.idleMainLooper();
    assertTrue(first.isFinishing());

    LockScreenActivity second = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    // The second lock screen hides its ad because one show has already reached the limit of 1.
    assertNotEquals(View.VISIBLE, second.findViewById(R.id.layout_ads).getVisibility());
    // The count stays at 1, so the hidden ad was not counted as a show.
    assertEquals(1, config.getCountShow());
  }
}
