/*
 * Forwards log calls to ThanosLog under the fixed tag "hunter", and each method fixes which
 * ThanosLog method receives the text. The Pair variants join their two arguments as
 * "statName->osStatus" before logging.
 */
package com.bytedance.thanos.hunter.util;

import com.bytedance.thanos.common.util.ThanosLog;

public class HunterLogger {

    private static final String TAG = "hunter";

    public static void info(String msg){
        ThanosLog.debug(TAG, msg);
    }

    public static void infoPair(String statName, String osStatus){
        ThanosLog.debug(TAG, statName + "->" + osStatus);
    }

    public static void warn(String msg){
        ThanosLog.info(TAG, msg);
    }

    public static void warnPair(String statName, String osStatus){
        ThanosLog.info(TAG, statName + "->" + osStatus);
    }

    public static void debug(String msg){
        ThanosLog.verbose(TAG, msg);
    }

    public static void debugPair(String statName, String osStatus){
        ThanosLog.verbose(TAG, statName + "->" + osStatus);
    }

    public static void verbose(String msg){
        ThanosLog.error(TAG, msg, null, false);
    }

    public static void verbosePair(String statName, String osStatus){
        ThanosLog.error(TAG, statName + "->" + osStatus, null, false);
    }

    /**
     * Every four-argument ThanosLog call here passes false as the last flag except logWithFlag,
     * which forwards the caller's isDebug. Only error and errorPair pass a throwable.
     */
    public static void error(String msg, Throwable throwable){
        ThanosLog.error(TAG, msg, throwable, false);
    }

    public static void logWithFlag(String msg, boolean isDebug){
        ThanosLog.error(TAG, msg, null, isDebug);
    }

    public static void errorPair(String statName, String osStatus, Throwable throwable){
        ThanosLog.error(TAG, statName + "->" + osStatus, throwable, false);
    }
}
