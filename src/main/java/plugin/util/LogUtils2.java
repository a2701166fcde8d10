package plugin.util;

import app.log.android.AndroidLogger;
import app.log.android.LineLogger;
import plugin.util.log.LogLevel;
import app.log.android.Logger2;

public class LogUtils2 {

    public static Logger2 delegate = new AndroidLogger();

    public static Logger2 sink;

    public static boolean enabled;

    public static void debug(String arg0, String arg1) {
        if(enabled)delegate.info(arg0,arg1);
    }

    public static void logByLevel(String arg0, String arg1) {
        if(!enabled)return;

        LogLevel l = LogLevel.I;
        if (!enabled) return;
        if (sink == null) {
            sink = new LineLogger();
        }
        // 按日志级别的序号分发
        switch (l.ordinal()) {
            case 0:
                sink.verbose(arg0, arg1);
                return;
            case 1:
                sink.debug(arg0, arg1);
                return;
            case 2:
                sink.info(arg0, arg1);
                break;
            case 3:
                sink.warn(arg0, arg1);
                return;
            case 4:
                sink.error(arg0, arg1);
        }
    }

    public static void warn(String arg0, String arg1) {
        if(enabled)delegate.verbose(arg0,arg1);
    }

    public static void info(String arg0, String arg1) {
        if(enabled)delegate.warn(arg0,arg1);
    }

    public static void verbose(String arg0, String arg1) {
        if(enabled)delegate.debug(arg0,arg1);
    }

    public static void logDisabled(String s1, String s2){
        PluginHostUtils.isFeatureDisabled();
    }

    public static void logDisabledAlt(String s1, String s2){
        PluginHostUtils.isFeatureDisabled();
    }
}
