// Stand-in for the passport SDK's platform layer (outside code, not served): the one-key (carrier)
// login by its obfuscated name: a() the SIM's carrier ("mobile", "unicom", "telecom" or ""),
// a(callback) the masked phone number, b(callback) a carrier token to sign in with, c() drops
// what is pending.
package com.bytedance.sdk.account.platform.api;

import com.bytedance.sdk.account.platform.base.AuthCallback;

public interface g extends PlatformApi {
    String a();

    void a(AuthCallback callback);

    void b(AuthCallback callback);

    void c();
}
