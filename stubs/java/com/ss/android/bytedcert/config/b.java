// Stand-in for the identity-verification SDK (host service, not served): its configuration, of
// which the SDK overrides c().
package com.ss.android.bytedcert.config;

public abstract class b {
    public boolean c() {
        return false;
    }
}
