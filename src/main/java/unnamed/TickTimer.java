package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown timer with pause and resume, driven by "what" 1 messages on a Handler.
 */
public abstract class TickTimer {


    /**
     * Elapsed-realtime millis at which the countdown should stop.
     */
    private long stopTimeMillis;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    private boolean cancelled = false;

    private long millisRemaining;

    private boolean paused = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private final long millisInFuture;

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // Removes any queued message, and the flag stops a running tick from queuing another one.
        handler.removeMessages(1);
        cancelled = true;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Start the countdown.
     */
    public synchronized final TickTimer start() {
        // A non-positive duration calls onFinish right away, on the calling thread.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
            cancelled = false;
            paused = false;
        }
        return this;
    }

    public long pause() {
        // The remaining time is measured from the deadline, for example 5000 ms left if paused 5 s
        // before the stop time.
        millisRemaining = stopTimeMillis - SystemClock.elapsedRealtime();
        paused = true;
        return millisRemaining;
    }

    public long resume() {
        // Uses the value saved by pause(). Before any pause it is 0, so the next message finishes
        // the timer. A message still queued from before the pause is dropped, so one chain runs.
        stopTimeMillis = (millisRemaining + SystemClock.elapsedRealtime());
        paused = false;
        handler.removeMessages(1);
        handler.sendMessage(handler.obtainMessage(1));
        return millisRemaining;
    }

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (TickTimer.this) {
                // Messages that arrive while paused are dropped. resume() posts a fresh one.
                if (paused) return;
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };
}
