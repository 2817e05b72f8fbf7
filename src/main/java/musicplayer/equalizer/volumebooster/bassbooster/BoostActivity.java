/*
 * Runs a timed boost screen in which two background tasks drive a progress counter and a sequence
 * of messages. Both post their UI updates to the main thread through a handler. The message task's
 * last step calls onBoostFinished, which sets seven audio streams to their maximum volume, plays a
 * sound, opens the result screen and finishes this one. Back is ignored, and onDestroy shuts down
 * the two-thread executor.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import musicplayer.equalizer.volumebooster.bassbooster.views.BoostProgressView;

import unnamed.BaseActivity;
import unnamed.PreferenceHelper;

public class BoostActivity extends BaseActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_boost;
    }

    @BindView(R.id.text_message)
    TextView mTextMessage;
    @BindView(R.id.percent)
    TextView mTextPercent;
    @BindView(R.id.boost_progress)
    BoostProgressView mBoostProgressView;
    private AudioManager audioManager;
    private PreferenceHelper preferences;

    /**
     * Created in a field initializer on the main thread, so runnables posted from the worker
     * threads run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Written only by the message worker; each posted runnable copies the value first and never
     * reads this field.
     */
    private int messageIndex = 0;
    /**
     * Two threads let the message loop and the progress loop run at the same time rather than one
     * after the other.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private final int maxProgress = 100;
    /**
     * Frees a one-shot sound's player once it has played; ShortcutActivity's boost sound uses it too.
     */
    static final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    /**
     * Advanced by the progress worker; each posted runnable reads it when it runs on the UI
     * thread, not when it was posted.
     */
    private int progress = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startBoost();
    }

    /**
     * Called once from onCreate: it sizes the progress view from the screen width, then submits
     * both loops to the executor.
     */
    private void startBoost() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Example: with a 1080 px wide screen and 80 px of padding, the view becomes a 1000 px
        // square.
        final int size = displaymetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.padding_boost);
        mBoostProgressView.setMaxProgress(maxProgress);
        // Runs after the view is attached, when its FrameLayout params exist, and sets both sides
        // to size.
        mBoostProgressView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBoostProgressView.getLayoutParams();
                params.width = size;
                params.height = size;
            }
        });

        preferences = PreferenceHelper.getInstance(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                messageIndex = 0;
                // 8 messages × 800 ms ≈ 6.4 s, then a ninth step finishes the boost.
                while (messageIndex <= 8) {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Read now: the runnable may run before or after the increment below.
                    final int shownIndex = messageIndex;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mTextMessage.setVisibility(View.VISIBLE);
                            // The handler runs posts in order, so indices 0 to 7 show the eight
                            // messages in sequence before index 8 ends the boost.
                            if (shownIndex == 0) {
                                mTextMessage.setText(getString(R.string.boost_mgs1));
                            } else if (shownIndex == 1) {
                                mTextMessage.setText(getString(R.string.boost_mgs2));
                            } else if (shownIndex == 2) {
                                mTextMessage.setText(getString(R.string.boost_mgs3));
                            } else if (shownIndex == 3) {
                                mTextMessage.setText(getString(R.string.boost_mgs4));
                            } else if (shownIndex == 4) {
                                mTextMessage.setText(getString(R.string.boost_mgs5));
                            } else if (shownIndex == 5) {
                                mTextMessage.setText(getString(R.string.boost_mgs6));
                            } else if (shownIndex == 6) {
                                mTextMessage.setText(getString(R.string.boost_mgs7));
                            } else if (shownIndex == 7) {
                                mTextMessage.setText(getString(R.string.boost_mgs8));
                            } else if (shownIndex == 8) {
                                // finished
                                onBoostFinished();
                                // Runs after onBoostFinished has already opened the result screen
                                // and called finish.
                                mTextMessage.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    messageIndex++;
                }
            }
        });

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Posts 100 updates, one every 64 ms, so the bar fills in about 6.4 s, before the
                // message loop ends after nine 800 ms sleeps (7.2 s).
                while (progress < maxProgress) {
                    try {
                        Thread.sleep(64);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Because progress is read at run time, the last update shows 99 or
                            // 100, depending on whether the final increment happened first.
                            mBoostProgressView.setProgress(progress);
                            mTextPercent.setText(progress + "");
                        }
                    });
                    progress++;
                }
            }
        });
    }

    /**
     * Runs on the UI thread from the message task's last step. It clears the first-run flag,
     * raises each stream to its maximum, plays the congratulation sound, then opens ResultActivity
     * and finishes.
     */
    private void onBoostFinished() {
        // Stores false under this exact key string, and any reader must use the same spelling.
        preferences.putBoolean("KEY_IS_FIRTS", false);
        // Flag 0 sets each volume without showing the system volume panel or playing a feedback
        // sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        // A failure to play the sound is swallowed; the result screen opens either way. The
        // player frees itself when the sound ends.
        try {
            // MediaPlayer.create returns null when it fails, and the NullPointerException that
            // follows is caught by the empty catch below.
            MediaPlayer player = MediaPlayer.create(this, R.raw.congrats);
            player.setOnCompletionListener(releaseOnCompletion);
            player.start();
        } catch (Exception e) {
        }
        openActivity(ResultActivity.class);
        finish();
    }

    /**
     * Back does nothing here; the normal way out is the finish call in onBoostFinished.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onDestroy() {
        // shutdown refuses new tasks but does not interrupt the two running loops, which continue
        // until they reach their end.
        executor.shutdown();
        super.onDestroy();
    }
}
