package com.bytedance.ug.sdk.share.api.depend;

/** The host's threads for the share SDK's work. */
public interface ThreadExecutor {
    void execute(Runnable task);

    void executeBackground(Runnable task);
}
