/*
 * Tagged log output at five levels, verbose through error, each taking a tag and a message.
 */
package com.bytedance.push.interfaze;

public interface MessageSink {

    void logDebug(String tag, String msg);

    void logInfo(String tag, String msg);

    void logWarn(String tag, String msg);

    void logError(String tag, String msg);

    void logVerbose(String tag, String msg);
}
