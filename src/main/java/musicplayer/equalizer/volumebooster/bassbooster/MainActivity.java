/*
 * Runs the app's main screen: it gates the content behind a storage and audio permission check,
 * then switches a single fragment container between booster, equalizer and volume-control tabs.
 * onCreate stores the live instance, loads preferences, starts the permission flow, schedules the
 * notification alarm and checks for an app update. The permission flow ends in
 * onPermissionGranted, which reveals the content, shows the booster tab and runs one-time
 * first-run work; after a refusal a grant-permission box shows instead. Each onResume builds and
 * preloads an interstitial that must be ready before the visualizer can open, and back must be
 * pressed twice within two seconds to leave.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selleto.android.Selleto;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.market.CustomAppUpdater;
import com.norvarix.model.UpdateAppInfo;

import musicplayer.equalizer.volumebooster.bassbooster.dialog.UpdateDialog;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentAutoBooster;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentEqualizer;
import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentVolumeControl;
import musicplayer.equalizer.volumebooster.bassbooster.setting.SettingsActivity;

import unnamed.InterstitialAd2;
import unnamed.AlarmReceiver;
import unnamed.BaseActivity;
import unnamed.AdConfigPrefs;
import unnamed.AdDisplayManager;
import unnamed.InterstitialAdTracker;
import unnamed.AppSettingsHelper;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;

public class MainActivity extends BaseActivity {

  /**
   * Static handle to the current activity, set in onCreate; it stays null while no MainActivity
   * has been created.
   */
  public static MainActivity instance;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.layout_ads) View mLayoutAds;
  @BindView(R.id.img_ads) ImageView mIconAds;
  @BindView(R.id.content_main) View mContentMain;
  @BindView(R.id.main_perm_box) View mMainGrantPer;
  @BindView(R.id.boost_image) ImageView mBoostImage;
  @BindView(R.id.equalizer_image) ImageView mEqualizerImage;
  @BindView(R.id.image_volume_control) ImageView mVolumeControl;
  private PreferenceHelper prefs;
  private AdConfigPrefs adConfig;
  /**
   * -1 means no tab is recorded; only syncSelectedTab reads it.
   */
  private int selectedTab = -1;
  /**
   * Rebuilt on every onResume, so each return to the screen replaces the previous ad object with a
   * freshly loading one.
   */
  private InterstitialAd2 visualizerAds;
  /**
   * Set just before the interstitial is shown, so the visualizer opens on the next resume rather
   * than straight away.
   */
  private boolean openVisualizerOnResume = false;
  /**
   * True for two seconds after a first back press; a second press inside that window exits.
   */
  boolean exitPending = false;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_main;
  }

  /**
   * Lets the user restart the permission flow from the grant box shown after a refusal or a
   * declined dialog.
   */
  @OnClick(R.id.main_grant_permission) void doAskPermisson() {
    checkPermissions();
  }

  @OnClick(R.id.layout_ads) void doOpenGift() {
    try {
      // The wall activity is resolved by name at run time, so if that class is not in the app the
      // exception is caught below and the tap does nothing. adConfig is first assigned in
      // initVisualizerAds, so this relies on onResume having run.
      Class<?> clazz = Class.forName("com.mobvista.msdk.shell.MVActivity");
      Intent it = new Intent(this, clazz);
      it.putExtra("unit_id", adConfig.getAppwallId());
      it.putExtra("wall_status_color", R.color.colorPrimaryDark); //状态栏颜色
      it.putExtra("wall_navigation_color", R.color.colorPrimary); //底部导航颜色
      it.putExtra("wall_title_background_color", R.color.colorPrimary); //头部背景颜色
      it.putExtra("wall_tab_background_id", R.color.white); //tab背景颜色
      it.putExtra("wall_button_background_id", R.color.colorAccent); //button背景颜色
      it.putExtra("wall_tab_line_background_id", R.color.colorAccent); //text下方的线条背景颜色
      // The two text colours are passed as hex strings, while the other extras are colour resource
      // ids.
      it.putExtra("wall_tab_selected_text_color", "#35BDE5"); //选中text颜色
      it.putExtra("wall_tab_unselected_text_color", "#999999"); //未选中text颜色
      startActivity(it);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void syncSelectedTab() {
    if (selectedTab != -1) {

    }
  }

  @Override public void onBackPressed() {
    // The first press only arms the flag and shows a hint, and the posted runnable disarms it
    // after 2000 ms. A second press 1.5 s later exits; one 2.5 s later only shows the hint again.
    if (exitPending) {
      super.onBackPressed();
    } else {
      exitPending = true;
      Toast.makeText(this, getString(R.string.press_to_exit), Toast.LENGTH_SHORT).show();
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          exitPending = false;
        }
      }, 2000);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
    Selleto.getInstance().syncSubcribedMessageTopics(false);
    // prefs must be assigned before checkPermissions and loadNotificationSettings, because both
    // read it.
    prefs = PreferenceHelper.getInstance(this);
    checkPermissions();
    loadNotificationSettings();
    checkForUpdates();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent == null) return;
    try {
      intent.getBooleanExtra("is_call_equalize", false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    // Only the settings item is handled here; any other item falls through to the superclass, and
    // its result is returned.
    if (item.getItemId() == R.id.item_setting) {
      openActivity(SettingsActivity.class);
      handled = true;
    }
    if (!handled) {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    // A later MainActivity may already have taken the field.
    if (instance == this) {
      instance = null;
    }
    super.onDestroy();
  }

  @Override protected void onResume() {
    syncSelectedTab();
    super.onResume();
    // The flag is cleared before opening, so the visualizer opens once per call to show().
    if (openVisualizerOnResume) {
      openVisualizerOnResume = false;
      openActivity(VisualizerActivity.class);
    }
    initVisualizerAds();
  }

  private void initVisualizerAds() {
    adConfig = AdConfigPrefs.getInstance(this);
    // The ad is set neither to show on load nor to reload on close. It therefore appears only
    // through openVisualizer, and a used ad stays spent until the next onResume builds another.
    // Each network's enable flag and id come from the "it_visualizer" keys in the ad config.
    visualizerAds = new InterstitialAd2.InterstitialAdBuilder(this).setFanEnabled(adConfig.getFanBoolean("it_visualizer_live"))
        .setGadEnabled(adConfig.getGadBoolean("it_visualizer_live"))
        .setShowOnLoad(false)
        .setReloadOnClose(false)
        .setFanPlacementId(adConfig.getFanString("it_visualizer", "YOUR_FAN_PLACEMENT_ID"))
        .setGadUnitId(adConfig.getGadString("it_visualizer"))
        .setDisplayManager(AdDisplayManager.getInstance())
        .setTracker(new InterstitialAdTracker(this, "visualizer") {
        })
        .build();
    visualizerAds.load();
  }

  private void checkPermissions() {
    // Below Android 6.0 there are no runtime permissions; both are granted at install, so the
    // content shows at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int res = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
      int audio = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
      // Becomes true only when the user accepts the in-app dialog, so that dialog appears on each
      // launch until it is accepted once.
      boolean is_ask_permission = prefs.getBoolean("is_ask_permission", false);

      // If either permission is missing, both are requested; a refusal shows the rationale dialog,
      // which points to app settings. The in-app dialog appears only when both are granted but not
      // yet acknowledged.
      if (res != PackageManager.PERMISSION_GRANTED || audio != PackageManager.PERMISSION_GRANTED) {
        // The outcome arrives in onRequestPermissionsResult, which does not check this request
        // code.
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO }, 0);
      } else {
        // permission was granted.
        if (!is_ask_permission) {
          showPermissionDialog();
        } else {
          onPermissionGranted();
        }
      }
    } else {
      onPermissionGranted();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Starts true only for a non-empty result, then ANDs in every entry. [GRANTED, GRANTED] stays
    // true, [GRANTED, DENIED] becomes false, and an empty array, as when the request is
    // interrupted, counts as a refusal.
    boolean granted = grantResults.length > 0;
    for (int result : grantResults) {
      granted &= result == PackageManager.PERMISSION_GRANTED;
    }
    if (granted) {
      // On success checkPermissions runs again and now takes its granted branch, showing either
      // the in-app dialog or the content.
      checkPermissions();
    } else {
      showRationaleDialog();
    }
  }

  private void showPermissionDialog() {
    View dialog_view = View.inflate(this, R.layout.dialog_permission, null);
    final TextView dlg_msg = dialog_view.findViewById(R.id.dlg_msg);
    TextView negative_btn = dialog_view.findViewById(R.id.negative_btn);
    TextView positive_btn = dialog_view.findViewById(R.id.positive_btn);

    // Neither back nor an outside tap closes it, so the user must pick one of the two buttons.
    final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialog_view).create();
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();

    // The message string is HTML, with the app name formatted into it.
    dlg_msg.setText(Html.fromHtml(getString(R.string.read_external_permission, getString(R.string.app_name))));

    negative_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Declining hides the main content behind the grant box, from which doAskPermisson
        // restarts the flow.
        mMainGrantPer.setVisibility(View.VISIBLE);
        mContentMain.setVisibility(View.GONE);
        dialog.dismiss();
      }
    });

    positive_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        // Persisting the flag makes later launches skip this dialog and go straight to the
        // content.
        prefs.putBoolean("is_ask_permission", true);
        onPermissionGranted();
      }
    });
  }

  private void showRationaleDialog() {
    View dialog_view = View.inflate(this, R.layout.dialog_permission, null);
    final TextView dlg_msg = dialog_view.findViewById(R.id.dlg_msg);
    TextView negative_btn = dialog_view.findViewById(R.id.negative_btn);
    TextView positive_btn = dialog_view.findViewById(R.id.positive_btn);
    View dlg_icon = dialog_view.findViewById(R.id.dlg_icon);

    final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialog_view).create();
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();

    // Reuses the permission layout, hiding its icon and relabelling both buttons for the refusal
    // case.
    dlg_icon.setVisibility(View.GONE);
    dlg_msg.setText(getString(R.string.read_external_permission_rationale));

    negative_btn.setText(getString(R.string.close));
    positive_btn.setText(getString(R.string.setting_btn));

    negative_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mMainGrantPer.setVisibility(View.VISIBLE);
        mContentMain.setVisibility(View.GONE);
        dialog.dismiss();
      }
    });

    positive_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the system settings page for this app; this button does not dismiss the dialog.
        AppSettingsHelper.openAppSettings(MainActivity.this);
      }
    });
  }

  private void onPermissionGranted() {
    mMainGrantPer.setVisibility(View.GONE);
    mContentMain.setVisibility(View.VISIBLE);
    // The booster tab is the default view once the content is revealed.
    openVolumeBooster();

    Glide.with(this).load(R.drawable.ic_ad).dontAnimate().into(mIconAds);

    // "is_first_run" defaults to false and is set to true right after createShortcut, so the
    // shortcut is created only while the stored preferences lack the flag.
    if (!prefs.getBoolean("is_first_run", false)) {
      createShortcut();
      prefs.putBoolean("is_first_run", true);
    }
  }

  private void checkForUpdates() {

    // The check is skipped entirely when there is no network. With a network, a new update opens
    // UpdateDialog as an activity, and a failure is only logged.
    if (NetworkUtils.isNetworkAvailable(this)) {
      new CustomAppUpdater(this).withDevKey("YOUR_DEV_KEY").withListener(new AsyncUpdateRequestListener() {
        public void handleUpdateInfo(UpdateAppInfo update, boolean isNewUpdate) {
          if (isNewUpdate) {
            startActivity(new Intent(MainActivity.this, UpdateDialog.class));
          }
        }

        @Override public void onFetched(Object info, boolean _new_update) {
          // The fetched info is cast to UpdateAppInfo; any other type would throw a
          // ClassCastException here.
          handleUpdateInfo((UpdateAppInfo) info, _new_update);
        }

        @Override public void onError(int code, String msg) {
          Log.w("MainActivity", "Update check failed: " + code + " " + msg);
        }
      }).update();
    }
  }

  private void loadNotificationSettings() {
    // Defaults to true, so the alarm is scheduled unless the user has turned this setting off.
    if (prefs.getBoolean("notification_alert", true)) {
      AlarmReceiver.scheduleAlarm(this);
    }

    boolean is_call_equalize = prefs.getBoolean("equalizer_service", false);
    if (is_call_equalize) {
    }
  }

  @Override protected void initViews() {
    // The toolbar becomes the action bar with its title and up arrow hidden; the null check covers
    // a missing action bar.
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
    }
  }

  @OnClick(R.id.layout_equalizer) void openEqualizer() {
    // Each tab handler sets all three icons, so exactly one shows its pressed drawable. It then
    // replaces the fragment in frame_container without adding to the back stack, so back presses
    // reach onBackPressed instead of undoing tab switches.
    mBoostImage.setImageResource(R.drawable.menu_boost);
    mVolumeControl.setImageResource(R.drawable.menu_action_volume);
    mEqualizerImage.setImageResource(R.drawable.menu_equalizer_pressed);

    // A new fragment instance is created on every tap, even if that tab is already showing.
    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new FragmentEqualizer()).commit();
  }

  @OnClick(R.id.layout_booster) void openVolumeBooster() {
    showBoosterFragment(false);
  }

  /**
   * fromNotify reaches the fragment as "from_notify". The only caller passes false.
   */
  private void showBoosterFragment(boolean fromNotify) {
    // Insert the fragment by replacing any existing fragment
    mBoostImage.setImageResource(R.drawable.menu_boost_pressed);
    mVolumeControl.setImageResource(R.drawable.menu_action_volume);
    mEqualizerImage.setImageResource(R.drawable.menu_equalizer);
    FragmentAutoBooster fragBooster = new FragmentAutoBooster();
    Bundle data = new Bundle();
    data.putBoolean("from_notify", fromNotify);
    fragBooster.setArguments(data);
    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragBooster).commit();
  }

  @OnClick(R.id.layout_visualizer) void openVisualizer() {
    // Does nothing unless the preloaded interstitial is ready. When it is, the visualizer is
    // opened by onResume through the flag, not here.
    if (this.visualizerAds != null && visualizerAds.isLoaded()) {
      openVisualizerOnResume = true;
      this.visualizerAds.show();
    }
  }

  @OnClick(R.id.layout_volume) void openControlVolume() {
    mBoostImage.setImageResource(R.drawable.menu_boost);
    mVolumeControl.setImageResource(R.drawable.menu_action_volume_pressed);
    mEqualizerImage.setImageResource(R.drawable.menu_equalizer);

    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new FragmentVolumeControl()).commit();
  }
}
