/*
 * Wraps one send of the stored bytes through WLCGConfig.sendDataToGame as a task that can be
 * queued and run later.
 */
package com.elderex.p6cloudgame.service;

import com.eldanex.gamesdk.WLCGConfig;
import com.illusion.light.EffectUtil;

/**
 * Runnable carrying one byte payload fixed at construction.
 */
final class SendDataRunnable implements Runnable {
    final byte[] data;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(155);
    }

    SendDataRunnable(final byte[] data) {
        this.data = data;
    }

    @Override
    public void run() {
        // The second argument is always 0 from this class.
        WLCGConfig.sendDataToGame(data, 0);
    }
}
