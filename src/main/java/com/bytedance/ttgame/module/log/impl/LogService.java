package com.bytedance.ttgame.module.log.impl;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's log: a line goes to the SDK's file log (GLog) at its level; the external log files
 * and folders are handed to LogManager, which adds them to the files sent with a crash.
 */
public class LogService implements ILogService {
    private static final String TAG = "gsdk_game_log";
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /** 0 once the line is written, 1 while the SDK's log is not there. */
    @Override
    public int log(LogLevel logLevel, String log) {
        IGLogService glog = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (glog == null) {
            return 1;
        }
        switch (logLevel) {
            case Warn:
                glog.w(TAG, log);
                break;
            case ProcessInfo:
                glog.i(TAG, log);
                break;
            default:
                glog.e(TAG, logLevel.name() + ": " + log);
                break;
        }
        return 0;
    }

    @Override
    public void setExternalLogFileDirPathList(List<String> paths) {
        if (paths != null) {
            LogManager.INSTANCE.setExternalLogFileDirPathList(new ArrayList<>(paths));
        }
    }

    @Override
    public void setExternalLogFilePathList(List<String> filePaths) {
        if (filePaths != null) {
            LogManager.INSTANCE.setExternalLogFilePathList(new ArrayList<>(filePaths));
        }
    }
}
