/*
 * Turns media-button and audio-becoming-noisy broadcasts into MusicController calls. Headset-hook
 * presses that fall within a 400 ms window are counted in static fields. Each press cancels the
 * previously posted Runnable and posts a new one, so only the action for the final count runs once
 * the presses stop. Other media keys map straight to the calls of the same names.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import unnamed.MusicController;

public class RemoteControlReceiver extends BroadcastReceiver {
    /**
     * Static so every receiver instance posts to the same Handler; the no-argument constructor
     * binds it to the Looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    private Runnable pendingAction;
    /**
     * Largest gap in milliseconds between two presses for them to count as one sequence; it is
     * also the delay before the counted action runs.
     */
    static long clickWindow = 400;
    static long lastEventTime = 0;
    /**
     * Number of headset presses in the current sequence; the delayed Runnables set it back to 0
     * after they act.
     */
    static int clickCount = 1;

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (TextUtils.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY, intent.getAction())) {
                MusicController.pause();
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_MEDIA_BUTTON)) {
                // If the extra is missing, event is null, and the NullPointerException on the next
                // line is caught and printed below.
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only key-down events are counted, so a press and its release are handled once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    long eventTime = event.getEventTime();

                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            // Count quick successive presses; the action runs once the click window has passed
                            handler.removeCallbacks(pendingAction);
                            // Example: presses at 1000, 1250 and 1500 ms are 250 ms apart, so the
                            // count goes 1, 2, 3; a press 600 ms later starts again at 1.
                            if (eventTime - lastEventTime < clickWindow) {
                                clickCount++;
                            } else {
                                clickCount = 1;
                            }
                            lastEventTime = eventTime;

                            switch (clickCount) {
                                case 1:
                                    scheduleSinglePress(context);
                                    break;
                                case 2:
                                    scheduleDoublePress(context);
                                    break;
                                case 3:
                                    scheduleTriplePress(context);
                                    break;
                                // A fourth quick press acts at once, with no delay, and resets the
                                // count to 0, so a fifth press inside the window counts as 1
                                // again.
                                default:
                                    MusicController.togglePlayback();
                                    clickCount = 0;
                            }
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            MusicController.togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            MusicController.playNext();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            MusicController.playPrevious();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            MusicController.play();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            MusicController.pause();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleSinglePress(final Context context) {
        pendingAction = new Runnable() {
            @Override
            public void run() {
                // The count is checked again, so the action is skipped if the count changed before
                // this Runnable ran.
                if (clickCount == 1) {
                    MusicController.togglePlayback();
                    clickCount = 0;
                }
            }
        };
        handler.postDelayed(pendingAction, clickWindow);
    }

    private void scheduleDoublePress(final Context context) {
        pendingAction = new Runnable() {
            @Override
            public void run() {
                if (clickCount == 2) {
                    MusicController.playNext();
                    clickCount = 0;
                }
            }
        };
        handler.postDelayed(pendingAction, clickWindow);
    }

    private void scheduleTriplePress(final Context context) {
        pendingAction = new Runnable() {
            @Override
            public void run() {
                if (clickCount == 3) {
                    MusicController.playPrevious();
                    clickCount = 0;
                }
            }
        };
        handler.postDelayed(pendingAction, clickWindow);
    }
}
