/*
 * Reads a width and height from the web page's message and asks the callback to resize the dialog;
 * bad or incomplete input is logged and the dialog is left as it is.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;
import com.bytedance.bdturing.TuringLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogSizeMethod implements JsMethod {
    public static ChangeQuickRedirect patchRedirect;
    private String name;

    public DialogSizeMethod() {
        this.name = DIALOG_SIZE;
    }

    @Override
    public String handle(TuringCallback callback, JsMessage message) {
        // A non-null proxy result takes the place of the whole body, and its value is returned as
        // is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, message}, this, patchRedirect, false, "e2990fdc80e43cbfaad8f88073712cf9");
        if (result != null) {
            return (String) result.result;
        }
        int width, height;
        try {
            // 解析{"w":400,"h":300}
            JSONObject json = new JSONObject(message.params);
            // getInt throws when "w" or "h" is missing or not a number, so resizeDialog runs only
            // when both parse; {"w":400} alone resizes nothing.
            width = json.getInt("w");
            height = json.getInt("h");
            callback.resizeDialog(width, height);
        } catch (JSONException e) {
            TuringLogger.logException(e);
        }
        return null;
    }

    @Override
    public String getName() {
        return name;
    }


}
