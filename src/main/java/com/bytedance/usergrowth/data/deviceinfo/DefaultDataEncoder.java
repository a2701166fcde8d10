/*
 * Default DataEncoder: the payload bytes are the JSON text in the platform default charset, with
 * nothing else applied, and the JSON flag is a fixed query suffix.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public final class DefaultDataEncoder implements DataEncoder {
    // Hot-fix hook: every method asks PatchProxy first and returns its result when patched.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is package-private, so only code in this package can create an encoder.
     */
    DefaultDataEncoder() {}

    @Override
    public byte[] toBytes(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false,
                "b80f151227636b645b1e52e0810beb63");
        if (result != null) {
            return (byte[]) result.result;
        }
        // A null json throws NullPointerException.
        return json.toString().getBytes();
    }
    @Override
    public String withJsonFlag(String baseString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseString}, this, changeQuickRedirect, false,
                "44741d3b564d1a57901bfa4aa3990d80");
        if (result != null) {
            return (String) result.result;
        }
        // The suffix is appended unconditionally, e.g. "/device" becomes "/device?is_json=1", and
        // a null baseString gives "null?is_json=1".
        return baseString + "?is_json=1";
    }
}
