package com.ss.android.bytedcert.config;

/**
 * The configuration used until the host sets its own: no debug mode, no log, online.
 */
public class DefaultBytedCertConfig implements BytedCertConfig {

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isLogEnabled() {
        return false;
    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }
}
