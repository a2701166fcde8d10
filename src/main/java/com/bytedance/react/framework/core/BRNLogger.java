/*
 * Static log helpers that pass tag and message to BRNManager's logger. When no logger is set,
 * messages are dropped without error.
 */
package com.bytedance.react.framework.core;

/**
 *
 * 模块日志中间层
 */
public class BRNLogger {

    public static void e(String tag, String msg) {

        // The logger is looked up again on each call, so a logger set later is used from then on.
        BRNManager.LoggerHelper logger = BRNManager.newInstance().getLogger();
        if (logger == null) {
            return;
        }
        logger.e(tag, msg);
    }

    public static void d(String tag, String msg) {

        BRNManager.LoggerHelper logger = BRNManager.newInstance().getLogger();
        if (logger == null) {
            return;
        }
        logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {

        BRNManager.LoggerHelper logger = BRNManager.newInstance().getLogger();
        if (logger == null) {
            return;
        }
        logger.i(tag, msg);
    }
}
