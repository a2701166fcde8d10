/*
 * Static helpers that forward network requests to the AccountApiFactory singleton and turn the
 * getCookies boolean into the 1 or 0 flag the factory takes. Each method first consults
 * PatchProxy, passing booleans boxed as a Byte 1 or 0, and returns early when a patch handles the
 * call.
 */
package com.bytedance.sdk.account.helper;

import android.text.TextUtils;

import com.bytedance.sdk.account.impl.AccountApiFactory;
import com.bytedance.sdk.account.mobile.thread.call.TaskCall;
import com.bytedance.sdk.account.mobile.thread.call.ThreadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class AccountHelper {
    public static ChangeQuickRedirect patchRedirect;

    public static void sendRequest(String url, TaskCall taskCall) {
        if (PatchProxy.proxy(new Object[]{url, taskCall}, null, patchRedirect, true, "a73252dbdfe81104c795cbb86e012b00") != null) {
            return;
        }
        AccountApiFactory.getInstance().request(url, taskCall);
    }

    /**
     * A null or empty params string goes to requestWithFlag, which takes no params argument; any
     * other string goes through requestWithParams.
     */
    public static void sendRequestWithParams(String url, String method, String params, boolean getCookies, ThreadCallback threadCallback) {
        if (PatchProxy.proxy(new Object[]{url, method, params, Byte.valueOf(getCookies ? (byte) 1 : (byte) 0), threadCallback}, null, patchRedirect, true, "be205cf0fedbf02ce3d894798922c1b6") != null) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            AccountApiFactory.getInstance().requestWithFlag(url, method, null, getCookies ? 1 : 0, threadCallback);
        } else {
            AccountApiFactory.getInstance().requestWithParams(url, method, params, null, getCookies ? 1 : 0, threadCallback);
        }
    }

    /**
     * headerStr, extraParams and the body map are passed straight through; only getCookies is
     * converted.
     */
    public static void sendRequestWithMap(String url, String method, boolean getCookies, String headerStr, String extraParams, Map<String, String> requestBody, ThreadCallback threadCallback) {
        if (PatchProxy.proxy(new Object[]{url, method, Byte.valueOf(getCookies ? (byte) 1 : (byte) 0), headerStr, extraParams, requestBody, threadCallback}, null, patchRedirect, true, "a70c839d4bee5b143e81d937e6197e9e") != null) {
            return;
        }
        AccountApiFactory.getInstance().requestWithBody(url, method, null, getCookies ? 1 : 0, headerStr, extraParams, requestBody, threadCallback);
    }
}
