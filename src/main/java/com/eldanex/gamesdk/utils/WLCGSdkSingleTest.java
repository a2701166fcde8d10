package com.eldanex.gamesdk.utils;

import lombok.Getter;
import lombok.Setter;

/**
 * Switches for testing the SDK against a test backend; all off in a normal run.
 */
@Getter
@Setter
public class WLCGSdkSingleTest {
    private static final WLCGSdkSingleTest INSTANCE = new WLCGSdkSingleTest();

    public String testTenantKey;
    public boolean openImportantLog;
    public boolean reportPluginUpdateCheckProgressEvent;
    public boolean urlProtocolTest;

    public static WLCGSdkSingleTest getInstance() {
        return INSTANCE;
    }
}
