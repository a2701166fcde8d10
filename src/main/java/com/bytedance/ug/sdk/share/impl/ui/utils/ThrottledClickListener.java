/*
 * Lets at most one click through per delay window. onClick hands a click to the subclass's
 * onThrottledClick only while the clickable flag is set, clears the flag, and posts a reset task
 * that sets it again after delayMillis. When the Robust patch proxy returns a result, the click is
 * handled by the patch instead.
 */
package com.bytedance.ug.sdk.share.impl.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * a click listener for prevent duplicate clicks
 *
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One handler on the main looper is shared by every instance, so each instance's reset task
     * runs on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long delayMillis;
    private static final long DEFAULT_DELAY_MS = 500L;
    private boolean clickable = true;
    private final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            clickable = true;
        }
    };

    public ThrottledClickListener() {
        this(DEFAULT_DELAY_MS);
    }

    public ThrottledClickListener(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "b8e1266a970ed8a2ca74cee578586d7e") != null) {
            return;
        }
        if (clickable) {
            clickable = false;
            // The reset is posted before the subclass callback runs, so the listener unlocks even
            // if that callback throws. For example, with 500 ms and clicks at 0, 200 and 600 ms,
            // only the first and last go through.
            mainHandler.postDelayed(resetTask, delayMillis);
            onThrottledClick(v);
        }

    }

    public abstract void onThrottledClick(View v);

    public long getDelayMillis() {
        return delayMillis;
    }

    /**
     * The new value applies from the next accepted click; a reset that is already posted keeps its
     * old delay.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
