/*
 * Counts down on the main thread. start fixes a stop time on the elapsedRealtime clock and posts a
 * message. The handler for that message calls onTick with the time remaining and posts itself
 * again, until the time runs out and it calls onFinish. cancel, start, addMillis and the handler
 * all lock this timer, so running, cancelled and stopTimeMillis change together, and onTick and
 * onFinish run while that lock is held.
 */
package gsdk.impl.main.DEFAULT;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CountDownTimer2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeMillis;
    /**
     * cancelled ends the handler loop; running is true from start until finish or cancel.
     */
    private boolean cancelled = false;
    private boolean running = false;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "27b681e81d44c20cd508d2dca6952fe4") != null) {
            return;
        }
        this.cancelled = true;
        this.running = false;
        // Setting the flag under the lock also stops a message already being handled, because the
        // handler checks cancelled after taking the same lock.
        this.handler.removeMessages(MSG);
    }

    public final synchronized CountDownTimer2 start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba7568c613a52c18caf6f1bec0062ae4");
        if (result != null) {
            return (CountDownTimer2) result.result;
        }
        this.cancelled = false;
        running = true;
        // A zero or negative duration calls onFinish right inside start, on the calling thread,
        // with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            running = false;
        } else {
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            // The first tick is sent at once, not after the first interval.
            handler.sendMessage(handler.obtainMessage(MSG));
        }

        return this;
    }

    /**
     * Moves the stop time to millis from now rather than adding to the time left: with 2000 ms
     * remaining, addMillis(5000) leaves 5000 ms. Ignored when the timer is not running.
     */
    public synchronized void addMillis(long millis) {
        if (PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "6e91c8cf433f49f5124c99ce2f294475") != null) {
            return;
        }
        if (running) {
            stopTimeMillis = SystemClock.elapsedRealtime() + millis;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private static final int MSG = 1;


    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "333143d5a511ababd0d8ebc6ba811ad3") != null) {
                return;
            }

            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }

                // The time left is measured against the clock on every message, so errors in the
                // delays do not build up.
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                    running = false;
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    // For example, an interval of 1000 ms and an onTick that takes 2300 ms give
                    // -1300, which is raised by whole intervals to 700.
                    long delay;

                    // Last partial interval: with 300 ms left and a 20 ms tick, the delay is 280,
                    // and the next message finishes the timer.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - tickDuration;
                        delay = delay < 0 ? 0 : delay;
                    } else {
                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        delay = countDownInterval - tickDuration;
                        while (delay < 0) delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
