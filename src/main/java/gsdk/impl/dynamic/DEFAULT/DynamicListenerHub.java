/*
 * Keeps one process-wide map from string keys to dynamic listeners and routes messages to them. A
 * caller registers a listener under a key. dispatchMessage then wraps an action, params and
 * message text in a UnityMessage and hands it to the listener for that key, and unregisterListener
 * removes the entry. Every method first offers the call to the patch proxy, and if the proxy
 * returns a result, that result is used instead of running the body.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.text.TextUtils;

import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class DynamicListenerHub {
    public static ChangeQuickRedirect patchRedirect;
    private static DynamicListenerHub instance;
    /**
     * Keyed by the registration key, so registering again with the same key replaces the earlier
     * listener.
     */
    private HashMap<String, IDynamicListener> listeners;

    private DynamicListenerHub() {
        this.listeners = new HashMap<>();
    }

    /**
     * Creates the hub lazily on the first call, and every later call returns that same object.
     */
    public static DynamicListenerHub getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "3c59561614667b9381a5e7c2df4e193e");
        if (result != null) {
            return (DynamicListenerHub) result.result;
        }
        if (instance == null) {
            instance = new DynamicListenerHub();
        }

        return instance;
    }

    public void registerListener(String key, IDynamicListener listener) {
        if (PatchProxy.proxy(new Object[]{key, listener}, this, patchRedirect, false, "6449f53e6c2aed666fa4291689306f00") != null) {
            return;
        }
        // A null or empty key, or a null listener, is ignored and leaves the map unchanged.
        if (!TextUtils.isEmpty(key) && listener != null) {
            this.listeners.put(key, listener);
        }
    }

    public boolean dispatchMessage(String key, String action, HashMap params, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, action, params, message}, this, patchRedirect, false,
                "97c8f754a121e69e6adcb8af7a85ab5d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns true only when a non-null listener is found for the key. An unknown key returns
        // false without building a message, which lets the caller tell whether anyone received it.
        if (this.listeners.containsKey(key)) {
            IDynamicListener listener = this.listeners.get(key);
            if (listener != null) {
                UnityMessage unityMessage = new UnityMessage();
                unityMessage.setAction(action);
                unityMessage.setParams(params);
                unityMessage.setMessage(message);
                listener.onMessage(unityMessage);
                return true;
            }
        }

        return false;
    }

    public void unregisterListener(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "0e0fc22ba0df22a31ef098569d52b782") != null) {
            return;
        }
        // Removing a key that was never registered does nothing.
        this.listeners.remove(key);
    }
}
