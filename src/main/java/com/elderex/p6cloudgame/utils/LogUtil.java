/*
 * Each message goes to two sinks: when a LogAgent instance exists it gets the text prefixed with
 * "[tag]" and a numeric level, and Logger always gets the tag and message.
 */
package com.elderex.p6cloudgame.utils;

import com.lannorio.Logger.Logger;
import com.lannorio.log.LogAgent;

public class LogUtil {
    public static void d(String tag, String message) {
        if (null != LogAgent.getInstance()) {
            // Debug and info both use level 4 for LogAgent; warnings use 0 and errors 1.
            LogAgent.getInstance().Log(4, String.format("[%s] %s", tag, message));
        }
        Logger.d(tag, message);
    }

    public static void i(String tag, String message) {
        if (null != LogAgent.getInstance()) {
            LogAgent.getInstance().Log(4, String.format("[%s] %s", tag, message));
        }
        Logger.i(tag, message);
    }

    public static void w(String tag, String message) {
        if (null != LogAgent.getInstance()) {
            LogAgent.getInstance().Log(0, String.format("[%s] %s", tag, message));
        }
        Logger.w(tag, message);
    }

    public static void e(String tag, String message) {
        if (null != LogAgent.getInstance()) {
            LogAgent.getInstance().Log(1, String.format("[%s] %s", tag, message));
        }
        Logger.e(tag, message);
    }
}
