/*
 * Runnable pairing a message key with its encrypted payload. Its run() is native and is bound when
 * the static initializer registers this class's native methods.
 */
package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

final class KeyedDataSendTask implements Runnable {
    final String key;
    final byte[] finalCryptData;

    // 注册本类的native方法
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(164);
    }

    KeyedDataSendTask(String key, byte[] cryptData) {
        this.key = key;
        this.finalCryptData = cryptData;
    }

    @Override
    public native void run();
}
