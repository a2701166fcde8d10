/*
 * Hands payment outcomes to a caller-supplied callback on a background executor instead of the
 * calling thread. The constructor takes that executor from the main internal service. Each
 * dispatch method queues a task that, when it runs, builds or forwards a PayResult and calls
 * onSuccess or onFailed. Every delivery skips the callback when it is null, so a null callback
 * simply drops results.
 */
package gsdk.impl.pay.toutiao;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.pay.api.PayResult;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class AsyncPayCallback {

    private ICallback<PayResult> callback;
    /**
     * Set once in the constructor from service.getExecutor(3) and never replaced.
     */
    private ExecutorService executor;

    public AsyncPayCallback(ICallback<PayResult> callback) {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            executor = service.getExecutor(3);
        }
        this.callback = callback;
    }

    void dispatchSuccess(PayResult result) {
        executor.execute(() -> deliverSuccess(result));
    }

    private void deliverSuccess(PayResult result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * The PayResult is built from code and msg inside the queued task, so it is created on the
     * executor thread and not the caller's.
     */
    void dispatchError(int code, String msg) {
        executor.execute(() -> deliverError(code, msg));
    }

    private void deliverError(int code, String msg) {
        PayResult result = new PayResult(code, msg);
        if (callback != null) {
            callback.onFailed(result);
        }
    }

    void dispatchErrorWithExtras(int code, String msg, HashMap<String, String> extras) {
        executor.execute(() -> deliverErrorWithExtras(code, msg, extras));
    }

    /**
     * Builds the failure result from code and message and attaches the extras before the callback
     * sees it.
     */
    private void deliverErrorWithExtras(int code, String msg, HashMap<String, String> extras) {
        PayResult result = new PayResult(code, msg);
        result.setExtraInfo(extras);
        if (callback != null) {
            callback.onFailed(result);
        }
    }

}
