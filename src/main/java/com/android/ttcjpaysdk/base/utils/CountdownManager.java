/*
 * Keeps countdown timers in one shared instance, keyed by string, so a timer started in one place
 * can later be given a new callback or cancelled by key. startTimer creates and registers a timer
 * and passes its ticks to a TimerCallback. attachCallback changes which callback a registered
 * timer reports to. cancelTimer stops a timer and unregisters it. A timer that finishes removes
 * its own key from the map, so a key stays present only until its timer finishes or is cancelled.
 */
package com.android.ttcjpaysdk.base.utils;

import com.android.ttcjpaysdk.base.timer.CountDownTimerHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CountdownManager {

    /**
     * PatchProxy.proxy reads this redirect field. When proxy returns a non-null result, each
     * method returns that result, or simply returns, and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CountdownManager instance = new CountdownManager();

    /**
     * Holds at most one timer per key; a later put under the same key replaces the earlier entry.
     */
    private Map<String, CountDownTimerHelper> timerMap;

    private CountdownManager() {
        timerMap = new HashMap<>();
    }

    public static CountdownManager getInstance() {
        return instance;
    }

    public CountDownTimerHelper startTimer(final String key, long millisInFuture, long countDownInterval, final TimerCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(millisInFuture), new Long(countDownInterval), callback}, this, patchRedirect, false, "54b2092a626456deadb4cdea441d99a7");
        if (proxyResult != null) {
            return (CountDownTimerHelper) proxyResult.result;
        }
        // A fresh timer is always created. Any timer already registered under the key is cancelled
        // and replaced, never reused.
        CountDownTimerHelper timer = new CountDownTimerHelper(millisInFuture, countDownInterval);
        CountDownTimerHelper oldTimer = timerMap.get(key);
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        timerMap.put(key, timer);
        timer.start();
        // The forwarding listener is attached after start. On finish the key is removed before
        // callback.onFinish runs, so onFinish can call startTimer with the same key and the new
        // timer stays registered.
        timer.setListener(new CountDownTimerHelper.CountDownListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTick2(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, "6e065ccfeb1bd0cc29370e01f651c3a5") != null) {
                    return;
                }
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish2() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0d12d05358c58bd42464d16a1621935f") != null) {
                    return;
                }
                timerMap.remove(key);
                callback.onFinish();
            }
        });

        return timer;
    }

    /**
     * Returns true whenever a timer is registered for the key, even if callback is null. If no
     * timer is registered, a non-null callback gets onStart and the result is false. For example,
     * after the timer for "a" finished, attachCallback("a", cb) calls cb.onStart() and returns
     * false.
     */
    public boolean attachCallback(final String key, final TimerCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, callback}, this, patchRedirect, false, "e361b6474346afdbcf69c13c0bca4940");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        boolean canAttach = false;
        if (timerMap.containsKey(key)) {
            if (callback != null) {
                // setListener replaces the previous forwarder, so the callback given to startTimer
                // or to an earlier attach stops receiving ticks and onFinish.
                timerMap.get(key).setListener(new CountDownTimerHelper.CountDownListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onTick2(long millisUntilFinished) {
                        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, "5d3392220cadec9b9816cb0ecb5c264b") != null) {
                            return;
                        }
                        callback.onTick(millisUntilFinished);
                    }

                    @Override
                    public void onFinish2() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "2c3e29e7b60dc50056dfb09d64a2d026") != null) {
                            return;
                        }
                        timerMap.remove(key);
                        callback.onFinish();
                    }
                });
            }
            canAttach = true;
        } else if (callback != null) {
            callback.onStart();
        }
        return canAttach;
    }

    /**
     * A missing key is a no-op. Removing the key means a later attachCallback for it reports false
     * and calls onStart.
     */
    public void cancelTimer(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "31fd8a34438ffe870d122c594c09da0e") != null) {
            return;
        }
        if (timerMap.containsKey(key)) {
            timerMap.get(key).cancel();
            timerMap.remove(key);
        }
    }

    /**
     * In this class onStart is called only from attachCallback, when no timer is registered for
     * the key; startTimer never calls it.
     */
    public interface TimerCallback {
        void onStart();
        void onTick(long millisUntilFinished);
        void onFinish();
    }
}
