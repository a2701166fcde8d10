/*
 * Turns the top-level fields of a page state message into a map of strings and reports it through
 * EventDispatcher.onStateChanged; params that cannot be parsed only print a stack trace.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.EventDispatcher;
import com.bytedance.bdturing.TuringCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5StateChangedMethod implements JsMethod {
    public static ChangeQuickRedirect patchRedirect;
    private String name;

    public H5StateChangedMethod() {
        this.name = H5_STATE_CHANGED;
    }

    @Override
    public String handle(TuringCallback callback, JsMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, message}, this, patchRedirect, false, "c93a2ea5200cd09fb97d4e8f56141294");
        if (result != null) {
            return (String) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(message.params);
            // keys() walks only the top level, so nested objects and arrays are stored as their
            // JSON text: {"step":2,"info":{"a":1}} becomes step to "2" and info to "{\"a\":1}".
            Iterator<String> iterator = jsonObject.keys();
            // A HashMap, so the receiver can rely on no particular key order.
            Map<String, String> transferData = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.opt(key);
                if (value != null) {
                    transferData.put(key, value.toString());
                } else {
                    // A null from opt is kept as an explicit null entry, so the key still shows up
                    // in the map.
                    transferData.put(key, null);
                }
            }
            EventDispatcher.onStateChanged(transferData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

}
