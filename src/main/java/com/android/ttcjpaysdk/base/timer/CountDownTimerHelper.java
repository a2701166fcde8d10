/*
 * Forwards Android CountDownTimer tick and finish callbacks to an optional CountDownListener, so
 * callers can watch the countdown without subclassing the timer; with no listener set, both
 * callbacks do nothing.
 */
package com.android.ttcjpaysdk.base.timer;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountDownTimerHelper extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setListener is called. Each callback reads it fresh, so it can be swapped or
     * cleared while the timer runs.
     */
    private CountDownListener listener;

    public interface CountDownListener {
        void onTick2(long millisUntilFinished);

        void onFinish2();
    }

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownListener getListener() {
        return listener;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // When the Robust PatchProxy returns a non-null result, the patched code has handled the
        // tick and the listener is not called.
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "97960dcd94d6eead4f79a9500895d47f") != null) {
            return;
        }
        if (this.listener != null) {
            this.listener.onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d73a1063dc54370e623f2b81c1aeae8c") != null) {
            return;
        }
        if (this.listener != null) {
            this.listener.onFinish2();
        }
    }
}
