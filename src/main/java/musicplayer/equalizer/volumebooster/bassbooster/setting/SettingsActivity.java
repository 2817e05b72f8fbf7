/*
 * BaseActivity builds this screen from the settings layout. initViews wires a switch that stores
 * the boost-notification preference and two rows that open the tips and about screens through
 * openActivity.
 */
package musicplayer.equalizer.volumebooster.bassbooster.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import musicplayer.equalizer.volumebooster.bassbooster.AboutActivity;
import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.UserTipActivity;

import unnamed.AlarmReceiver;
import unnamed.BaseActivity;
import unnamed.PreferenceHelper;

/**
 * Settings: the boost notification (kept as "notification_alert", where AlarmReceiver and
 * MainActivity read it), and the tips and about screens.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initViews() {
        // Declared final so the anonymous listener can capture it.
        final PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        SwitchCompat notificationAlert = findViewById(R.id.switch_notification_alert);
        // With nothing stored yet, the switch starts checked, because the default here is true.
        notificationAlert.setChecked(prefs.getBoolean("notification_alert", true));
        // The saved state is set before the listener is attached, so restoring it neither writes
        // it back nor schedules an alarm.
        notificationAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.putBoolean("notification_alert", checked);
                // Only switching on calls AlarmReceiver.scheduleAlarm. Switching off stores false
                // and cancels nothing here.
                if (checked) {
                    AlarmReceiver.scheduleAlarm(SettingsActivity.this);
                }
            }
        });
        findViewById(R.id.setting_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(UserTipActivity.class);
            }
        });
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AboutActivity.class);
            }
        });
    }
}
