/*
 * Robolectric tests that drive MainActivity's tabs. The equalizer tab covers band seek bars,
 * applying and deleting presets through the preset dialog, and the on/off switch. The volume tab
 * covers the media slider. The boost flow runs through BoostActivity to ResultActivity and on to
 * the visualizer. The setup before each test grants storage and audio recording permissions,
 * stores the is_ask_permission preference and creates MainActivity.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import musicplayer.equalizer.volumebooster.bassbooster.views.VerticalSeekBar;
import unnamed.EqualizerManager;
import unnamed.PreferenceHelper;
import unnamed.Preset;
import unnamed.PresetDatabase;

/** The three audio jobs, driven through MainActivity's own tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
  private ActivityController<MainActivity> controller;
  private MainActivity main;

  @Before
  public void openMain() {
    // Each data source gets an empty MediaInfo, so ShadowMediaPlayer accepts whatever source the
    // app sets instead of rejecting an unknown one.
    ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_ask_permission", true);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    main = controller.get();
    ShadowLooper.idleMainLooper();
  }

  /**
   * Clicks the view and then idles, so that work posted by the click finishes before the test
   * checks anything.
   */
  private void tap(int id) {
    main.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  /**
   * Finds the preset row by name in the latest dialog's list. It builds a fresh row through
   * adapter.getView with no convertView, so a click on the returned child runs the adapter's own
   * listeners. It throws an AssertionError when no preset has that name.
   */
  private View row(String name, int id) {
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_preset);
    ListAdapter adapter = list.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++)
      if (name.equals(((Preset) adapter.getItem(i)).getName()))
        return adapter.getView(i, null, list).findViewById(id);
    throw new AssertionError("no preset row " + name);
  }

  @Test
  public void equalizerBandsPresetsAndSwitch() {
    tap(R.id.layout_equalizer);
    EqualizerManager eq = EqualizerManager.getInstance(main);
    ((VerticalSeekBar) main.findViewById(R.id.eq_band50hz_seekbar)).setProgress(22);
    // The manager reads the band's progress straight from the bar, and its level scales the 0 to
    // 30 bar to percent: 22 * 100 / 30 ≈ 73.33.
    assertEquals(22, eq.get50HzProgress());
    assertEquals(22 * 100f / 30f, eq.getLevels()[0], 0.01f);

    PresetDatabase db = PresetDatabase.getInstance(main);
    Preset rock = null;
    // Rock is matched ignoring case, and its stored name is then used to find its row in the
    // dialog.
    for (Preset p : db.getAll()) if ("Rock".equalsIgnoreCase(p.getName())) rock = p;
    assertNotNull(rock);
    tap(R.id.btn_preset);
    ((View) row(rock.getName(), R.id.preset_title).getParent()).performClick();
    ShadowLooper.idleMainLooper();
    // Choosing a preset makes it current and copies its bands both to the manager and to the
    // visible seek bars, including the 12.5 kHz bar.
    assertEquals(rock.getName(), eq.getPreset());
    assertEquals(rock.getBand50Hz(), eq.get50HzProgress());
    assertEquals(rock.getBand12kHz(), ((SeekBar) main.findViewById(R.id.eq_band12p5khz_seekbar)).getProgress());

    Preset mine = new Preset();
    mine.setName("Mine");
    // Custom set to 1 marks a user preset, and only such a row is expected to show a remove
    // button.
    mine.setCustom(1);
    db.savePreset(mine);
    int before = db.getAll().size();
    tap(R.id.btn_preset);
    View remove = row("Mine", R.id.remove_preset);
    assertEquals(View.VISIBLE, remove.getVisibility());
    remove.performClick();
    ShadowLooper.idleMainLooper();
    // Removing a preset deletes exactly one row, and the current preset stays Rock.
    assertEquals(before - 1, db.getAll().size());
    for (Preset p : db.getAll()) assertNotEquals("Mine", p.getName());
    assertEquals(rock.getName(), eq.getPreset());

    // Works for either starting state: each tap flips enabled, and the toast names the new state.
    // When the equalizer is switched off, the view_clickable overlay becomes visible; when it is
    // switched on, the overlay is gone. The second tap restores the starting state.
    boolean on = eq.isEnabled();
    tap(R.id.image_on_off);
    assertEquals(!on, eq.isEnabled());
    assertEquals(main.getString(on ? R.string.deactive : R.string.active),
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    assertEquals(on ? View.VISIBLE : View.GONE, main.findViewById(R.id.view_clickable).getVisibility());
    tap(R.id.image_on_off);
    assertEquals(on, eq.isEnabled());
  }

  @Test
  public void volumeSliderSetsStreamVolume() {
    tap(R.id.layout_volume);
    SeekBar media = main.findViewById(R.id.sb_media);
    AudioManager am = (AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE);
    int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Starting the volume at 1 makes the drag to maximum a visible change.
    am.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
    long t = SystemClock.uptimeMillis();
    // The touch goes down near the left edge, moves to the last pixel on the right and lifts,
    // which drags the thumb to the end of the bar.
    float y = media.getHeight() / 2f, right = media.getWidth() - 1;
    media.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
    media.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right, y, 0));
    media.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, right, y, 0));
    ShadowLooper.idleMainLooper();
    // The bar's range equals the stream's maximum volume, so a full drag sets both to max.
    assertEquals(max, media.getProgress());
    assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
  }

  @Test
  public void boostRunsToResultScreen() throws Exception {
    tap(R.id.boost_iv);
    Intent next = shadowOf(main).getNextStartedActivity();
    // The boost tap may first open an interstitial. Pausing and resuming acts as coming back from
    // it, after which BoostActivity is started.
    if (!BoostActivity.class.getName().equals(next.getComponent().getClassName())) {
      controller.pause().resume(); // back from the interstitial the tap showed
      ShadowLooper.idleMainLooper();
      next = shadowOf(main).getNextStartedActivity();
    }
    assertEquals(BoostActivity.class.getName(), next.getComponent().getClassName());
    Activity boost = Robolectric.buildActivity(BoostActivity.class, next).setup().get();
    TextView message = boost.findViewById(R.id.text_message);
    Set<String> messages = new LinkedHashSet<>();
    // Sleeps in real time and idles the looper, up to 120 rounds of 100 ms, until the boost screen
    // finishes. The set keeps each distinct message that was visible, in the order it first
    // appeared.
    for (int i = 0; i < 120 && !boost.isFinishing(); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
      if (message.getVisibility() == View.VISIBLE) messages.add(message.getText().toString());
    }
    assertTrue(boost.isFinishing());
    // All eight messages show, the first one first.
    assertEquals(8, messages.size());
    // Because the set keeps insertion order, its first element is the first message shown.
    assertEquals(boost.getString(R.string.boost_mgs1), messages.iterator().next());
    Intent result = AppStartTest.next(boost, ResultActivity.class);

    Activity res = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
    ShadowLooper.idleMainLooper();
    AppStartTest.show(res);
    assertEquals(View.VISIBLE, res.findViewById(R.id.layout_ad).getVisibility());
    assertEquals(View.VISIBLE, res.findViewById(R.id.rs_layout_rate).getVisibility());
    res.findViewById(R.id.btn_rate_app).performClick();
    // The rate button opens a URI that contains the app's package name.
    assertTrue(shadowOf(res).getNextStartedActivity().getDataString().contains(res.getPackageName()));
    ShadowLooper.idleMainLooper();
    res.findViewById(R.id.action_open_visualizer).performClick();
    AppStartTest.next(res, VisualizerActivity.class);
    ShadowLooper.idleMainLooper(); // let butterknife's shared click debounce reset
  }
}
