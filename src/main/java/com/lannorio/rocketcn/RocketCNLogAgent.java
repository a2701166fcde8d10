/*
 * Sends log messages to the ILogService component, fetched on first use and cached; a null lookup
 * is retried on the next call.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.log.LogAgent;

public class RocketCNLogAgent extends LogAgent {
    private ILogService logService;

    @Override
    public void Log(int logLv, String message) {
        if (logService == null) {
            logService = RocketCn.getInstance().getComponent(ILogService.class);
        }
        if (logService != null) {
            // logLv is a LogLevel ordinal, so 0 picks the first constant; a value outside the
            // enum's range throws.
            logService.log(ILogService.LogLevel.values()[logLv], message);
        }
    }
}
