/*
 * Routes raw JSON messages from the web page to JsMethod handlers, looked up by method name. The
 * constructor fills the table with one handler for each JsMethod constant, and register and
 * unregister change it afterwards. dispatch parses a message with the stored bridge and runs the
 * handler that matches. clear empties the table and drops the bridge.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class MethodRegistry {
    public static ChangeQuickRedirect patchRedirect;
    private TuringBridge bridge;
    /**
     * Keyed by the method name a message carries; a later put under the same name replaces the
     * earlier handler.
     */
    private HashMap<String, JsMethod> handlers = new HashMap<>();

    public MethodRegistry(TuringBridge bridge) {
        this.bridge = bridge;
        handlers.put(JsMethod.DIALOG_SIZE, new DialogSizeMethod());
        handlers.put(JsMethod.PAGE_END, new PageEndMethod());
        handlers.put(JsMethod.GET_DATA, new GetDataMethod());
        handlers.put(JsMethod.GET_TOUCH, new GetTouchMethod());
        handlers.put(JsMethod.VERIFY_RESULT, new VerifyResultMethod());
        handlers.put(JsMethod.H5_STATE_CHANGED, new H5StateChangedMethod());
        handlers.put(JsMethod.EVENT_TO_NATIVE, new EventToNativeMethod());
        handlers.put(JsMethod.NETWORK_REQUEST, new NetworkRequestMethod());
    }

    public void register(String method, JsMethod jsMethod) {
        if (PatchProxy.proxy(new Object[]{method, jsMethod}, this, patchRedirect, false, "1e64e1fd7d1b50a6cd7fa4bf51bf4b5a") != null) {
            return;
        }
        // Replaces any handler already under this name, the preloaded ones included.
        handlers.put(method, jsMethod);
    }

    public void unregister(String method) {
        if (PatchProxy.proxy(new Object[]{method}, this, patchRedirect, false, "d241a9a09ca46314dac7e3334fc607b0") != null) {
            return;
        }
        handlers.remove(method);
    }

    public boolean dispatch(TuringCallback callback, String jsMessageJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, jsMessageJson}, this, patchRedirect, false, "719e99b2bed489744613c8062868e65b");
        if (result != null) {
            return (Boolean) result.result;
        }
        // 解析message
        JsMessage message = new JsMessage(bridge, jsMessageJson);
        // A message with no method name, or with a name that has no handler, returns false so the
        // caller knows it was not handled.
        if (message.methodName == null) {
            return false;
        }
        // 得到方法名
        String methodName = message.methodName;
        final JsMethod method = handlers.get(methodName);
        if (method == null) {
            return false;
        }
        // The handler's String result is dropped; true only means a handler was found and called.
        method.handle(callback, message);
        return true;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "742b7996dd1b037954864c2398fe09b7") != null) {
            return;
        }
        handlers.clear();
        // After this, every lookup misses until register is called again, and later JsMessage
        // objects get a null bridge.
        bridge = null;
    }
}
