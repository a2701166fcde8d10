/*
 * Exposes three boolean settings; defaultInstance is one shared DefaultBytedCertConfig, created
 * when the interface is first initialized.
 */
package com.ss.android.bytedcert.config;

public interface BytedCertConfig {

    /**
     * 默认配置
     */
    BytedCertConfig defaultInstance = new DefaultBytedCertConfig();

    boolean isDebugMode();

    boolean isLogEnabled();

    boolean isOfflineMode();
}
