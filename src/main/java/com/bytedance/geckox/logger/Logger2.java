/*
 * Sink for GeckoLogger output, with tag-first debug, warning and error calls.
 */
package com.bytedance.geckox.logger;

public interface Logger2 {
    void warn(String tag, String msg, Throwable tr);

    void warn(String tag, String msg);

    void debug(String tag, Object... msgs);

    void error(String tag, String msg, Throwable tr);
}
