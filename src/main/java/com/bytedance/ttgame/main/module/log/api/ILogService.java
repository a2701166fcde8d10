package com.bytedance.ttgame.main.module.log.api;

import java.util.List;

public interface ILogService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    int log(ILogService.LogLevel logLevel, String log);

    void setExternalLogFileDirPathList(List<String> paths);

    void setExternalLogFilePathList(List<String> filePaths);

    /** The host's log levels, in the order of their numbers (0 is Warn). */
    enum LogLevel {
        Warn, Error, Exception, Assert, ProcessInfo
    }
}
