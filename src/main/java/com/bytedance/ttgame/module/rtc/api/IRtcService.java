package com.bytedance.ttgame.module.rtc.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of the optional real-time voice module, as far as speech recognition uses it: muting
 * the voice chat microphone while recording.
 */
public interface IRtcService extends IModuleApi {
    void disableMicrophone(Context context, boolean disable);
}
