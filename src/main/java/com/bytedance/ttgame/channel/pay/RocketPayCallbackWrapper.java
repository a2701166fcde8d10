/*
 * Delivers payment success and failure results to a caller's callback. Each notification goes
 * through an executor taken from the main internal service when that service is available. The
 * callback is captured once at construction, and a null callback makes both notify methods do
 * nothing.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.concurrent.ExecutorService;

public class RocketPayCallbackWrapper {

    private IPayCallback<RocketPayResult> mCallback;
    private ExecutorService mainExecutor;

    public RocketPayCallbackWrapper(IPayCallback<RocketPayResult> callback) {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainService != null) {
            // mainExecutor is set only when the main service exists. Without it the notify methods deliver on the calling thread.
            mainExecutor = mainService.getExecutor(3);
        }
        mCallback = callback;
    }

    public void notifySuccess(RocketPayResult payOrder) {
        // The null check on the callback runs inside the task, so it is evaluated at delivery time
        // rather than when notifySuccess is called.
        execute(() -> {
            if(mCallback != null){
                mCallback.onSuccess(payOrder);
            }
        });
    }

    public void notifyFailed(RocketPayResult payOrder) {
        execute(() -> {
            if(mCallback != null){
                mCallback.onFailed(payOrder);
            }
        });
    }

    private void execute(Runnable task) {
        if (mainExecutor != null) {
            mainExecutor.execute(task);
        } else {
            task.run();
        }
    }
}
