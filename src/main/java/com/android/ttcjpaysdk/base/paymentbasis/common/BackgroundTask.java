package com.android.ttcjpaysdk.base.paymentbasis.common;

/**
 * Runs a wallet call off the main thread; start() runs run() on a new thread.
 */
public abstract class BackgroundTask implements Runnable {
    public void start() {
        new Thread(this, "cj_pay_background_task").start();
    }
}
