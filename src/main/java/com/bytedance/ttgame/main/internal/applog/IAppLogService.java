/*
 * Module API that adds common parameters to a map and updates custom headers with the emulator
 * status.
 */
package com.bytedance.ttgame.main.internal.applog;

import java.util.Map;

public interface IAppLogService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    void putCommonParams(Map<String, String> params, boolean isApi);

    void updateCustomHeadersEmulator(int isEmulator, String emulatorType);
}
