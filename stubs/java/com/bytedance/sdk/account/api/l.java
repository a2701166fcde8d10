// Stand-in for the passport SDK (outside code, not served): its API for the platforms linked to
// the signed-in user; a(platform name, callback) unbinds one.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.call.a_2;

public interface l {
    void a(String platformName, a_2 callback);
}
