/*
 * Shows an update prompt whose two buttons, wired by the generated binding, both log a tracking
 * event and close the screen; only the update button first opens the store page for this app's own
 * package name.
 */
package musicplayer.equalizer.volumebooster.bassbooster.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import musicplayer.equalizer.volumebooster.bassbooster.R;

import unnamed.BaseActivity2;
import unnamed.LinkUtils;

public class UpdateDialog extends BaseActivity2 {

    @Override
    protected Object getContentLayout() {
        return R.layout.layout_dl_update;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.bt_update)
    void update() {
        LinkUtils.openStorePage(this, getPackageName());
        onTrackEvent("CLICKED UPDATE APP", null);
        finish();
    }

    @OnClick(R.id.text_later)
    void later() {
        onTrackEvent("CLICKED UPDATE LATER", null);
        finish();
    }
}
