/*
 * Passes a named event from the web page to EventDispatcher, together with the whole parsed params
 * object.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.EventDispatcher;
import com.bytedance.bdturing.TuringCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class EventToNativeMethod implements JsMethod {
    public static ChangeQuickRedirect patchRedirect;
    private String name;

    public EventToNativeMethod() {
        this.name = EVENT_TO_NATIVE;
    }

    @Override
    public String handle(TuringCallback callback, JsMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, message}, this, patchRedirect, false, "7313781e9ae05ea903c0837de5e2abc1");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // 解析{"event":"eventName", ...}
            JSONObject jsonObject = new JSONObject(message.params);
            // optString gives an empty string when "event" is missing, so the event is still
            // dispatched under "" rather than dropped; the "event" key also stays inside the
            // object passed along.
            String event = jsonObject.optString("event");
            EventDispatcher.onEvent(event, jsonObject);
        } catch (JSONException e) {
            // Params that cannot be parsed only print a stack trace, and no event is dispatched.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}
