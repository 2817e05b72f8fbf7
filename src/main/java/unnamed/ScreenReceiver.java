package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import musicplayer.equalizer.volumebooster.bassbooster.LockScreenActivity;

/**
 * Screen on and off. The service's receiver opens the lock screen when the screen goes off and
 * remote config enables it; the lock screen's own receiver tells its handler that the screen is on.
 */
public class ScreenReceiver extends BroadcastReceiver {
    private final Handler lockScreenHandler;

    public ScreenReceiver() {
        this(null);
    }

    public ScreenReceiver(Handler lockScreenHandler) {
        this.lockScreenHandler = lockScreenHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (lockScreenHandler != null) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                lockScreenHandler.sendEmptyMessage(0);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && RemoteConfigManager.getInstance(context).isLockScreenEnabled()) {
            context.startActivity(new Intent(context, LockScreenActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
