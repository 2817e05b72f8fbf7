/*
 * Exercises the main screen, the screens it leads to and the app's update checks under
 * Robolectric. Update tests start a separate Java process that serves a JSON file mapping package
 * names to a version code, point the update URL system property at it, and wait with idleUntil,
 * because the HTTP replies arrive off the main thread. stopServer restores that property and kills
 * the process after each test. Other tests walk permissions, the fragment tiles, back-to-exit, the
 * gift ad, settings, tips, about and the policy page.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import com.norvarix.display.ViewDisplayType;
import com.norvarix.display.notification.UpdateAppNotification;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.market.AppUpdater;
import com.norvarix.market.CustomAppUpdater;
import com.norvarix.service.UpdateAppService;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import musicplayer.equalizer.volumebooster.bassbooster.dialog.GiftDialog;
import musicplayer.equalizer.volumebooster.bassbooster.dialog.UpdateDialog;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentAutoBooster;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentEqualizer;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentVolumeControl;
import musicplayer.equalizer.volumebooster.bassbooster.setting.SettingsActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.PreferenceHelper;

/** Main screen, its update check against stubs/server/UpdateServer.java, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The current test's server process, or null when the test started none; stopServer destroys it.
   */
  private Process server;
  /**
   * Read once per test instance, so stopServer can put it back after startServer overwrote it.
   */
  private final String updateUrl = System.getProperty("norvarix.update.url"); // the build's loopback address

  @After
  public void stopServer() {
    // Restored first, so the next test sees the build's address even if this one pointed it at its
    // own server.
    System.setProperty("norvarix.update.url", updateUrl);
    if (server != null) server.destroy();
  }

  /** Starts the stand-in update server, answering this app with the given version code. */
  private void startServer(int version) throws Exception {
    // The file maps this app's package name to version, version_name and update_url; e.g. version
    // 2 against the app's own 1 makes an update available.
    File info = File.createTempFile("updates", ".json");
    Files.write(info.toPath(), ("{\"" + app.getPackageName() + "\": {\"version\": " + version
        + ", \"version_name\": \"9\", \"update_url\": \"market://details\"}}").getBytes(StandardCharsets.UTF_8));
    // Stderr is merged into stdout, so the first line read may be an error report as well as the
    // address.
    server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/UpdateServer.java",
        "0", info.getPath()).redirectErrorStream(true).start();
    // Blocks until the server prints its first line; everything from its first "http" is taken as
    // the base URL, so that line must contain one.
    String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    System.setProperty("norvarix.update.url", line.substring(line.indexOf("http")));
  }

  private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
    // Calls done, then sleeps 50 ms and idles the main looper, up to 100 times, about five seconds
    // at most; on timeout it returns silently, leaving the check to the caller's next assertion.
    for (int i = 0; i < 100 && !done.call(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
  }

  private void click(MainActivity main, int id) {
    // Idles after the click so work the click posted has run before the caller checks.
    main.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  private Fragment shown(MainActivity main) {
    // The fragment now in the content frame, which the tile clicks swap.
    return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
  }

  @Test
  public void permissionDialogsTilesMenuAndBackTwice() throws Exception {
    PreferenceHelper.getInstance(app).putBoolean("is_ask_permission", false); // the helper outlives a test
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Without storage and audio permission both are asked for; a refusal brings the rationale
    // dialog, and its Close leaves the grant box.
    String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
    // Both permissions go in one request, storage first; the denial below answers with the same
    // array.
    assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO }, asked);
    // Request code 0 with both denied; the rationale dialog is then the latest dialog shown.
    main.onRequestPermissionsResult(0, asked, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
    Dialog rationale = ShadowDialog.getLatestDialog();
    rationale.findViewById(R.id.negative_btn).performClick();
    // After Close, the grant box shows and the main content stays hidden.
    assertEquals(View.VISIBLE, main.findViewById(R.id.main_perm_box).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.content_main).getVisibility());

    // Granting in the shadow first lets the grant button's check pass; it then shows a new dialog,
    // not the rationale again.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    click(main, R.id.main_grant_permission);
    Dialog ask = ShadowDialog.getLatestDialog();
    assertNotSame(rationale, ask);
    // Its positive button unhides the content, stores is_ask_permission as true and shows the
    // auto-booster fragment.
    ask.findViewById(R.id.positive_btn).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(View.VISIBLE, main.findViewById(R.id.content_main).getVisibility());
    assertTrue(PreferenceHelper.getInstance(main).getBoolean("is_ask_permission", false));
    assertTrue(shown(main) instanceof FragmentAutoBooster);
    android.widget.ImageView gift = main.findViewById(R.id.img_ads);
    idleUntil(() -> gift.getDrawable() != null); // Glide decodes off the main thread
    assertNotNull(gift.getDrawable());
    click(main, R.id.layout_ads); // the gift button opens the app wall
    // The app wall's intent must be the next started activity.
    Intent wall = AppStartTest.next(main, com.mobvista.msdk.shell.MVActivity.class);
    assertNotNull(wall.resolveActivityInfo(app.getPackageManager(), 0)); // declared in the manifest

    // Each tile replaces the fragment in the frame; the booster tile brings back the first
    // fragment.
    click(main, R.id.layout_equalizer);
    assertTrue(shown(main) instanceof FragmentEqualizer);
    click(main, R.id.layout_volume);
    assertTrue(shown(main) instanceof FragmentVolumeControl);
    click(main, R.id.layout_booster);
    assertTrue(shown(main) instanceof FragmentAutoBooster);

    shadowOf(main).clickMenuItem(R.id.item_setting);
    AppStartTest.next(main, SettingsActivity.class);

    // The first back press only shows the exit toast; the second finishes the activity.
    main.onBackPressed();
    assertEquals(main.getString(R.string.press_to_exit), ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void updateCheckOpensUpdateDialogWhenServerHasNewerVersion() throws Exception {
    // Version 2 exceeds the app's own 1, so the check finds a newer version.
    startServer(2);
    // Granted up front, so the system's permission request is not the screen started next.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The check answers off the main thread, so this polls until any activity is started, then
    // requires it to be UpdateDialog.
    idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
    AppStartTest.next(main, UpdateDialog.class);
  }

  @Test
  public void updateCheckOutcomes() throws Exception {
    startServer(1); // the app's own version code
    final List<String> results = new ArrayList<>();
    AsyncUpdateRequestListener listener = new AsyncUpdateRequestListener() {
      @Override public void onFetched(Object info, boolean isNew) { results.add("fetched " + isNew); }
      @Override public void onError(int code, String msg) { results.add("error " + code); }
    };
    // With equal versions the result is fetched with isNew false.
    new CustomAppUpdater(app).withListener(listener).update();
    idleUntil(() -> results.size() == 1);
    assertEquals("fetched false", results.get(0));

    // The server knows no such app: 404.
    new CustomAppUpdater(new android.content.ContextWrapper(app) {
      @Override public String getPackageName() { return "other.app"; }
    }).withListener(listener).update();
    idleUntil(() -> results.size() == 2);
    assertEquals("error 404", results.get(1));

    // Nothing listens any more.
    server.destroy();
    // waitFor makes sure the process is gone before the third request, so it fails to connect;
    // only the "error" prefix is checked, as the code is not fixed here.
    server.waitFor();
    new CustomAppUpdater(app).withListener(listener).update();
    idleUntil(() -> results.size() == 3);
    assertTrue(results.get(2).startsWith("error"));
  }

  @Test
  public void updateServicePostsUpdateNotification() throws Exception {
    // Version 3 is newer, so the service has an update to announce.
    startServer(3);
    UpdateAppService.startService(app, "");
    Intent start = shadowOf(app).getNextStartedService(); // the app's own VolumeService comes first
    while (!start.getComponent().getClassName().equals(UpdateAppService.class.getName()))
      start = shadowOf(app).getNextStartedService();
    // create and startCommand(0, 1) run the service's lifecycle on the found intent; its check
    // then posts the notification asynchronously.
    UpdateAppService service = Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1).get();
    NotificationManager manager = service.getSystemService(NotificationManager.class);
    idleUntil(() -> manager.getActiveNotifications().length > 0);
    // The title must be the library's notification_title string.
    assertEquals(app.getString(com.norvarix.R.string.notification_title),
        manager.getActiveNotifications()[0].getNotification().extras.getString("android.title"));
  }

  @Test
  public void updaterReusedForForcedUpdatePostsItOngoing() throws Exception {
    startServer(3);
    // One updater instance serves both calls, with a notification as its display.
    AppUpdater updater = new AppUpdater(app).withDisplayType(ViewDisplayType.NOTIFICATION)
        .withDisplay(new UpdateAppNotification(app));
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    updater.update();
    idleUntil(() -> manager.getActiveNotifications().length > 0);
    // Clearing the first notification lets the next wait see only what forceUpdate posts.
    manager.cancelAll();
    updater.forceUpdate();
    idleUntil(() -> manager.getActiveNotifications().length > 0);
    // A forced update's notification carries FLAG_ONGOING_EVENT, so the masked flags are non-zero.
    assertNotEquals(0, manager.getActiveNotifications()[0].getNotification().flags & Notification.FLAG_ONGOING_EVENT);
  }

  @Test
  public void giftDialogShowsAdAndCloses() {
    GiftDialog gift = Robolectric.buildActivity(GiftDialog.class).setup().get();
    // One second of looper time lets the ad result posted to the main looper arrive before the
    // views are checked.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    AppStartTest.show(gift);
    assertEquals(View.VISIBLE, gift.findViewById(R.id.layout_ads).getVisibility());
    // A non-empty title shows the loaded ad was bound to the views.
    assertTrue(((android.widget.TextView) gift.findViewById(R.id.native_ad_title)).getText().length() > 0);
    gift.findViewById(R.id.cancel_btn).performClick();
    ShadowLooper.idleMainLooper(); // ButterKnife's click debounce re-enables clicks through the looper
    assertTrue(gift.isFinishing());
  }

  @Test
  public void settingsTipsAboutAndPolicyScreens() throws Exception {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    ((SwitchCompat) settings.findViewById(R.id.switch_notification_alert)).setChecked(false);
    // Unchecking the switch writes notification_alert as false at once.
    assertFalse(PreferenceHelper.getInstance(settings).getBoolean("notification_alert", true));
    ((SwitchCompat) settings.findViewById(R.id.switch_notification_alert)).setChecked(true);
    // The switch was turned back on above, since the preferences outlive a test; tips and about
    // each start their own screen.
    settings.findViewById(R.id.setting_tips).performClick();
    AppStartTest.next(settings, UserTipActivity.class);
    settings.findViewById(R.id.setting_about).performClick();
    AppStartTest.next(settings, AboutActivity.class);

    // Started with first set to true, the tips screen hides its start button until page index 4,
    // the fifth, is reached.
    UserTipActivity tips = Robolectric.buildActivity(UserTipActivity.class,
        new Intent(app, UserTipActivity.class).putExtra("first", true)).setup().get();
    assertEquals(View.GONE, tips.findViewById(R.id.btn_start).getVisibility());
    ((android.support.v4.view.ViewPager) tips.findViewById(R.id.scroll)).setCurrentItem(4, false);
    assertEquals(View.VISIBLE, tips.findViewById(R.id.btn_start).getVisibility());
    // Start opens the main screen and finishes the tips screen.
    tips.findViewById(R.id.btn_start).performClick();
    ShadowLooper.idleMainLooper();
    AppStartTest.next(tips, MainActivity.class);
    assertTrue(tips.isFinishing());

    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    AppStartTest.show(about);
    // The label is the version string, a space and 1.0.
    assertEquals(about.getString(R.string.version) + " 1.0",
        ((android.widget.TextView) about.findViewById(R.id.text_verstion)).getText().toString());
    about.findViewById(R.id.rate_btn).performClick();
    ShadowLooper.idleMainLooper();
    // Rate opens a dialog rather than a new screen.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    about.findViewById(R.id.policy).performClick();
    ShadowLooper.idleMainLooper();
    Intent policy = AppStartTest.next(about, PolicyActivity.class);

    PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
    // The policy page loads the bundled policy.html asset, which must also be non-empty.
    assertEquals("file:///android_asset/policy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    assertTrue(app.getAssets().open("policy.html").available() > 0);
  }
}
