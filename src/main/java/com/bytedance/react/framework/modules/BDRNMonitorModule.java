package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The monitor module of a page, registered under "BDRNMonitor"; it holds the page's own UI and JS
 * frame-rate switches (both off until set).
 */
public class BDRNMonitorModule extends ReactContextBaseJavaModule {
    private static int uiFps;
    private static int jsFps;

    public BDRNMonitorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static int[] getFPSflag() {
        return new int[]{uiFps, jsFps};
    }

    @Override
    public String getName() {
        return "BDRNMonitor";
    }
}
