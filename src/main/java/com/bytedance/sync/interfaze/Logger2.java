package com.bytedance.sync.interfaze;

/** Where the sync log goes. */
public interface Logger2 {
    void verbose(String msg);

    void debug(String msg);

    void info(String msg);

    void error(String msg);
}
