/*
 * Handles the page-end message: it tells the callback first, then takes an optional log array from
 * params and sends it, or null, to the ThreadManager singleton under message code 6.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;
import com.bytedance.bdturing.TuringLogger;
import com.bytedance.bdturing.ThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageEndMethod implements JsMethod {
    public static ChangeQuickRedirect patchRedirect;
    private String name;

    public PageEndMethod() {
        this.name = PAGE_END;
    }

    @Override
    public String handle(TuringCallback callback, JsMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, message}, this, patchRedirect, false, "3ace013f8a01fc69811f6dca1c7ccbaa");
        if (result != null) {
            return (String) result.result;
        }
        // Called before parsing, so the page end is reported even when params are malformed.
        callback.onPageEnd();
        JSONArray log = null;
        try {
            JSONObject json = new JSONObject(message.params);
            JSONObject logJson = json.optJSONObject("log");
            // optJSONObject returns null when "log" is missing, so this line throws the
            // NullPointerException caught below; a "log" with no "data" just gives null. From
            // {"log":{"data":[1,2]}} the array [1,2] is taken.
            log = logJson.optJSONArray("data");
        } catch (JSONException e) {
            TuringLogger.logException(e);
        } catch (NullPointerException e) {
            // "log" may be missing from the message
            TuringLogger.logException(e);
        }
        ThreadManager.getInstance().sendMessage(6, log);
        return null;
    }

    @Override
    public String getName() {
        return name;
    }


}
