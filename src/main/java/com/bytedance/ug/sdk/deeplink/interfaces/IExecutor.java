/*
 * Executor contract for asynchronous work, whose DEFAULT hands each non-null Runnable to
 * DeeplinkThreadPool.execute and silently drops a null one.
 */
package com.bytedance.ug.sdk.deeplink.interfaces;

import com.bytedance.ug.sdk.deeplink.threadpool.DeeplinkThreadPool;

import java.util.concurrent.Executor;

/**
 * @ClassName: IExecutor
 * @Description: 线程池接口，用于触发异步执行，默认实现由zlink使用自建线程池运行.
 */
public interface IExecutor extends Executor {

    IExecutor DEFAULT = new IExecutor() {

        @Override public void execute(Runnable runnable) {
            if (runnable != null) {
                DeeplinkThreadPool.execute(runnable);
            }
        }
    };
}
