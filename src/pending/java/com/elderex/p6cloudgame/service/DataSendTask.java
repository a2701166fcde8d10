/*
 * Runnable holding one encrypted payload. Its run() is native, and the static block registers the
 * native methods when the class initializes.
 */
package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

final class DataSendTask implements Runnable {
    final byte[] data;

    // 注册本类的native方法
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(163);
    }

    DataSendTask(byte[] cryptData) {
        this.data = cryptData;
    }

    @Override
    public native void run();
}
