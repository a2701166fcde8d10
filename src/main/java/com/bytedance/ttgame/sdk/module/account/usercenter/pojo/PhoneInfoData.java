/*
 * Serializable Gson holder for one has_bound flag; its toString lets a Robust hot patch replace
 * the result.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PhoneInfoData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("has_bound")
    public boolean has_bound;

    @Override
    public String toString() {
        // Hot-patch hook: a loaded patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "17ac6b1a95afc0daf704b7e0b1866b6b");
        // A non-null proxy result means a patch handled the call, so its value replaces the built
        // string.
        if (result != null) {
            return (String) result.result;
        }
        // With has_bound false, this yields PhoneInfoData{has_bound=false}.
        return "PhoneInfoData{" +
                "has_bound=" + has_bound +
                '}';
    }
}
