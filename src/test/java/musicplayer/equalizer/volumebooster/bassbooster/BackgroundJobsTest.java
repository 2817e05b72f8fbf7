/*
 * Robolectric tests of work that runs outside the main screens. They cover VolumeService playback
 * with its foreground notification and media button, the service releasing its listeners when
 * destroyed, FragmentVisualizer listing songs from MediaStore and holding a single wake lock, the
 * screen-off lock screen, the alarm that posts the boost notification, and the shortcut boost.
 * playSong is shared setup: it leaves the service playing one song.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentVisualizer;
import musicplayer.equalizer.volumebooster.bassbooster.service.NotificationService;
import musicplayer.equalizer.volumebooster.bassbooster.service.VolumeService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import unnamed.AlarmReceiver;
import unnamed.MusicController;
import unnamed.RemoteConfigManager;
import unnamed.SongInfo;

/** Background jobs: player service + notification, visualizer, lock screen, alarm notification, shortcut boost. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Starts the service with the COMMAND action and gives the shadow player 180 s of media for one
   * path. It sets a one-song playlist, starts song 0 the way a tap on a row does, then waits up to
   * 50 rounds of 50 ms for playback before returning the service.
   */
  private VolumeService playSong() throws Exception {
    VolumeService service = Robolectric.buildService(VolumeService.class,
        new Intent().setAction("com.equalizer.volumebooster.COMMAND")).create().startCommand(0, 1).get();
    String path = "/sdcard/Music/song.mp3";
    // MediaInfo(180000, 0) gives a duration of 180000 ms and no preparation delay, so the player
    // prepares at once.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
    SongInfo song = new SongInfo();
    song.setPath(path);
    song.setTitle("My Song");
    song.setArtist("Singer");
    song.setDuration(180000);
    MusicController.setPlaylist(Collections.singletonList(song));
    MusicController.startPlayback(0); // what a tap on a song row does
    for (int i = 0; i < 50 && !service.isPlaying(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    assertTrue(service.isPlaying());
    return service;
  }

  @Test
  public void playerServicePlaysPausesAndTakesMediaButtons() throws Exception {
    VolumeService service = playSong();
    // While playing, the foreground notification shows the song's title.
    assertEquals("My Song", shownTitle(shadowOf(service).getLastForegroundNotification()));

    service.pause();
    assertFalse(service.isPlaying());
    Notification paused = shadowOf(service).getLastForegroundNotification();
    assertEquals("My Song", shownTitle(paused));

    // A headset play/pause key reaches the player through RemoteControlReceiver.
    Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
    // The receiver is called directly with a play/pause key down event, which resumes the paused
    // service.
    new RemoteControlReceiver().onReceive(app, button);
    assertTrue(service.isPlaying());
    // Resuming posts a new foreground notification object rather than keeping the paused one.
    assertNotSame(paused, shadowOf(service).getLastForegroundNotification());
  }

  @Test
  public void playerServiceReleasesItsListenersWhenDestroyed() {
    ServiceController<VolumeService> controller = Robolectric.buildService(VolumeService.class).create();
    Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
    // Creating the service registers a screen-off receiver. Destroying it unregisters that
    // receiver and leaves the phone state listener at LISTEN_NONE.
    assertTrue(shadowOf(app).hasReceiverForIntent(screenOff));
    controller.destroy();
    assertFalse(shadowOf(app).hasReceiverForIntent(screenOff));
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
  }

  /**
   * Hosts the fragment in the content area of a plain FragmentActivity. commitNow makes sure its
   * view exists when the method returns.
   */
  private FragmentVisualizer showVisualizer() {
    FragmentVisualizer fragment = new FragmentVisualizer();
    Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
        .beginTransaction().add(android.R.id.content, fragment).commitNow();
    return fragment;
  }

  @Test
  public void visualizerListsEverySongAndShowsProgress() throws Exception {
    // The first row has a null duration and the second has 200000. The provider returns this same
    // cursor for any MediaStore query.
    MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID});
    rows.addRow(new Object[] {"/sdcard/Music/a.mp3", "a.mp3", "A", null, "Album", 1});
    rows.addRow(new Object[] {"/sdcard/Music/b.mp3", "b.mp3", "B", 200000, "Album", 1});
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
      @Override public boolean onCreate() { return true; }
      @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
      @Override public String getType(Uri uri) { return null; }
      @Override public Uri insert(Uri uri, ContentValues v) { return null; }
      @Override public int delete(Uri uri, String s, String[] a) { return 0; }
      @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    });
    playSong();
    FragmentVisualizer fragment = showVisualizer();
    RecyclerView list = fragment.getView().findViewById(R.id.recycle_view);
    // Waits up to 50 rounds of 50 ms for the list to be filled from the cursor.
    for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    assertEquals(2, list.getAdapter().getItemCount()); // a song with no duration keeps the later ones

    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the elapsed time follows the song
    // After three seconds of looper time the progress bar is at least 1000 and the start time no
    // longer reads 0:00.
    assertTrue(((SeekBar) fragment.getView().findViewById(R.id.sb_media)).getProgress() >= 1000);
    assertNotEquals("0:00", ((TextView) fragment.getView().findViewById(R.id.time_start)).getText().toString());
    // Removing the fragment ends its lifecycle before the test returns.
    fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
  }

  @Test
  public void visualizerViewBuiltAgainHoldsOneWakeLock() {
    FragmentVisualizer fragment = showVisualizer();
    // Detaching and attaching rebuilds the fragment's view. After removal, neither the first wake
    // lock nor the latest one is still held.
    PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
    FragmentManager fragments = fragment.getFragmentManager();
    fragments.beginTransaction().detach(fragment).commitNow(); // as a tab switch does
    fragments.beginTransaction().attach(fragment).commitNow();
    fragments.beginTransaction().remove(fragment).commitNow();
    assertFalse(first.isHeld());
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  /**
   * Inflates the notification's RemoteViews into a throwaway parent and reads the song title text
   * from it.
   */
  private String shownTitle(Notification n) {
    FrameLayout parent = new FrameLayout(app);
    return ((TextView) n.contentView.apply(app, parent).findViewById(R.id.text_name_song)).getText().toString();
  }

  @Test
  public void screenOffOpensLockScreenOnlyWhenEnabled() throws Exception {
    // Creating the service registers its screen receiver. With the lock screen disabled,
    // screen-off starts no activity.
    VolumeService service = Robolectric.buildService(VolumeService.class).create().get();
    RemoteConfigManager.getInstance(app).setLockScreenEnabled(false);
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    ShadowLooper.idleMainLooper();
    assertNull(shadowOf(app).getNextStartedActivity());

    RemoteConfigManager.getInstance(app).setLockScreenEnabled(true);
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    ShadowLooper.idleMainLooper();
    Intent lock = shadowOf(app).getNextStartedActivity();
    assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
    // One lock screen is reused, not stacked on each screen-off.
    assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE,
        lock.resolveActivityInfo(app.getPackageManager(), 0).launchMode);

    // The lock screen is built from the intent the receiver started, so it gets the same extras
    // and flags.
    ActivityController<LockScreenActivity> lockScreen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
    LockScreenActivity activity = lockScreen.get();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    AppStartTest.show(activity);
    String time = ((TextView) activity.findViewById(R.id.tv_time_of_day)).getText().toString();
    // The clock reads two-digit hours and minutes, for example 09:05.
    assertTrue(time, time.matches("\\d\\d:\\d\\d"));
    assertTrue(((TextView) activity.findViewById(R.id.tv_day)).getText().length() > 0);
    // Closing the lock screen stops its clock.
    Field clock = LockScreenActivity.class.getDeclaredField("clockTimer");
    // The private clockTimer field is read so that the shadow can show the timer is no longer
    // running after destroy.
    clock.setAccessible(true);
    lockScreen.destroy();
    assertFalse(shadowOf((CountDownTimer) clock.get(activity)).hasStarted());
  }

  @Test
  public void alarmPostsBoostNotificationOpeningMainScreen() {
    shadowOf(app).clearStartedServices(); // drop the app start's VolumeService command
    // The receiver only asks to start NotificationService. Robolectric records the request, so the
    // test builds and starts that service itself.
    new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
    Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);

    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The notification the service posted is the first one the manager holds.
    Notification n = shadowOf(nm).getAllNotifications().get(0);
    assertEquals(app.getString(R.string.volume_shortcut), shadowOf(n).getContentTitle().toString());
    // A tap on the notification opens MainActivity.
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
  }

  @Test
  public void shortcutBoostRaisesVolumesAndShowsResult() {
    Intent launch = new Intent("com.equalizer.volumebooster.shortcut");
    // Source bounds are set on the launch intent the way a launcher sets them for a shortcut icon.
    launch.setSourceBounds(new Rect(100, 300, 300, 500));
    ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class, launch).setup().get();
    assertFalse(activity.isFinishing());
    // Eight seconds of looper time let the boost run to its success screen.
    ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
    AppStartTest.show(activity);
    assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layout_root).getVisibility());
    assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.text_boost_success).getVisibility());
    android.media.AudioManager am = (android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    int music = android.media.AudioManager.STREAM_MUSIC;
    // The boost leaves the music stream at its maximum volume.
    assertEquals(am.getStreamMaxVolume(music), am.getStreamVolume(music));
  }
}
