package com.elderex.p6cloudgame.service;

import com.eldanex.gamesdk.WLCGConfig;
import com.illusion.light.EffectUtil;

/**
 * Runnable carrying a string key and a byte payload, both fixed at construction.
 */
final class SendKeyedDataRunnable implements Runnable {
    final String key;
    final byte[] cryptData;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(156);
    }

    SendKeyedDataRunnable(final String key, final byte[] cryptData) {
        this.key = key;
        this.cryptData = cryptData;
    }

    @Override
    public void run() {
        WLCGConfig.sendDataToGameWithKey(key, cryptData, 0);
    }
}
