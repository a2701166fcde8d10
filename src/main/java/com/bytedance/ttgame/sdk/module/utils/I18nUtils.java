package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;

/** The overseas server region of the config. */
public class I18nUtils {
    /** Region code of the America servers in SdkConfig.serverRegion. */
    private static final int REGION_AMERICA = 20;
    private static volatile SdkConfig sdkConfig;

    public static void init(Context context, SdkConfig config) {
        sdkConfig = config;
    }

    public static boolean isAmerica() {
        SdkConfig config = sdkConfig;
        return config != null && config.serverRegion == REGION_AMERICA;
    }
}
