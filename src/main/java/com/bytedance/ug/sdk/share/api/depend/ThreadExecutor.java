package com.bytedance.ug.sdk.share.api.depend;



public interface ThreadExecutor {
    void execute(Runnable task);

    void executeBackground(Runnable task);
}
