// The SDK's configuration under the callers' obfuscated name; the caller overrides c(), the
// offline mode (the third of BytedCertConfig's switches).
package com.ss.android.bytedcert.config;

public abstract class b extends DefaultBytedCertConfig {
    public boolean c() {
        return false;
    }

    @Override
    public boolean isOfflineMode() {
        return c();
    }
}
