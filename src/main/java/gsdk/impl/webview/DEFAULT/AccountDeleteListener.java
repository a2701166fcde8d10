/*
 * Passes each command from the web process to the shared CommandsManager, using the context given
 * at construction. Synchronous commands return the command's map as it is. For asynchronous
 * commands, the result or error becomes one onResult call on the caller's WebAidlCallback.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * The command binder of the app's process: a page in the web process sends its commands here
 * (RemoteWebViewBinderPool.BINDER_COMMAND) and they run through CommandsManager.
 */
public class AccountDeleteListener extends WebAidlInterface.Stub {
    private static final String TAG = "AccountDeleteListener";
    private final Context context;

    public AccountDeleteListener(Context context) {
        this.context = context;
    }

    @Override
    public Map request(int type, String name, Map params) {
        return CommandsManager.getInstance().executeSyncCommand(context, type, name, params);
    }

    @Override
    public void requestAsync(int type, String name, Map params, final WebAidlCallback callback) {
        CommandsManager.getInstance().executeAsyncCommand(context, type, name, params, new IWebAidlResultCallback() {
            @Override
            public void onError(String action, GSDKError error) {
                // An error reaches the page as succeeded false with only error_msg in the data; a
                // null error leaves that message null.
                Map<String, Object> data = new HashMap<>();
                data.put("error_msg", error != null ? error.getMessage() : null);
                reply(callback, false, action, data);
            }

            @Override
            public void onResult(String action, Object result) {
                // A result that is not a Map is replaced by an empty map, so a successful reply
                // always carries a map.
                reply(callback, true, action, result instanceof Map ? (Map) result : new HashMap<>());
            }
        });
    }

    private static void reply(WebAidlCallback callback, boolean succeeded, String action, Map data) {
        // Any exception thrown by the callback is logged and dropped, so a failed reply never
        // propagates back into CommandsManager's result path.
        try {
            callback.onResult(succeeded, action, data);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }
}
