/*
 * Serializable Gson holder for one has_pwd flag; its toString lets a Robust hot patch replace the
 * result.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PasswordInfoData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("has_pwd")
    public boolean has_pwd;

    @Override
    public String toString() {
        // Hot-patch hook: a loaded patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "422d37fd2d72d4adf0d667d05b969297");
        // A non-null proxy result means a patch handled the call, so its value replaces the built
        // string.
        if (result != null) {
            return (String) result.result;
        }
        // With has_pwd true, this yields PassWordInfoData{has_pwd =true}.
        return "PassWordInfoData{" +
                "has_pwd =" + has_pwd +
                '}';
    }

}
