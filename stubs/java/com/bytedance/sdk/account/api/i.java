// Stand-in for the passport SDK (outside code, not served): its mobile account API in the
// obfuscated form - a(code, type, unbindExist, scene, extra, callback) checks an SMS code sent to
// the signed-in user's mobile.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.mobile.thread.call.aa;

import java.util.Map;

public interface i {
    void a(String code, int type, boolean unbindExist, int scene, Map<String, String> extra, aa callback);
}
