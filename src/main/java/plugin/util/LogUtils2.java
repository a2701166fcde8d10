/*
 * Static logging front end: the single-level methods forward to delegate, logByLevel writes
 * through a lazily created sink, and nothing is output until enabled is set true.
 */
package plugin.util;

import app.log.android.AndroidLogger;
import app.log.android.LineLogger;
import plugin.util.log.LogLevel;
import app.log.android.Logger2;

public class LogUtils2 {

    /**
     * Replaceable at runtime, and used by each of debug, warn, info and verbose.
     */
    public static Logger2 delegate = new AndroidLogger();

    public static Logger2 sink;

    /**
     * Defaults to false, so every method stays silent until a caller turns it on.
     */
    public static boolean enabled;

    public static void debug(String tag, String msg) {
        if(enabled)delegate.info(tag,msg);
    }

    public static void logByLevel(String tag, String msg) {
        if(!enabled)return;

        LogLevel l = LogLevel.I;
        if (!enabled) return;
        // The sink is created on first use and then reused; assigning one beforehand stops a
        // LineLogger from being created.
        if (sink == null) {
            sink = new LineLogger();
        }
        // 按日志级别的序号分发
        switch (l.ordinal()) {
            case 0:
                sink.verbose(tag, msg);
                return;
            case 1:
                sink.debug(tag, msg);
                return;
            case 2:
                sink.info(tag, msg);
                break;
            case 3:
                sink.warn(tag, msg);
                return;
            case 4:
                sink.error(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if(enabled)delegate.verbose(tag,msg);
    }

    public static void info(String tag, String msg) {
        if(enabled)delegate.warn(tag,msg);
    }

    public static void verbose(String tag, String msg) {
        if(enabled)delegate.debug(tag,msg);
    }

    /**
     * Both arguments are discarded; the only effect is the isFeatureDisabled call.
     */
    public static void logDisabled(String s1, String s2){
        PluginHostUtils.isFeatureDisabled();
    }

    public static void logDisabledAlt(String s1, String s2){
        PluginHostUtils.isFeatureDisabled();
    }
}
