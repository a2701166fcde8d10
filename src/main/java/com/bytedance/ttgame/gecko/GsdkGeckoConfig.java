package com.bytedance.ttgame.gecko;

import android.content.Context;
import java.io.File;

/** Where offline web packages come from and where they are kept, chosen by region and environment. */
public class GsdkGeckoConfig {
    public static int region;
    public static int serverRegion;
    private static boolean isBoe;
    private static boolean isSandbox;

    public static void init(int region, int serverRegion, boolean isBoe, boolean isSandbox) {
        GsdkGeckoConfig.region = region;
        GsdkGeckoConfig.serverRegion = serverRegion;
        GsdkGeckoConfig.isBoe = isBoe;
        GsdkGeckoConfig.isSandbox = isSandbox;
    }

    /** The package server; a placeholder host, as every backend url in this code base. */
    public static String host() {
        return isBoe ? "gecko-boe.gamesvc.example" : "gecko.gamesvc.example";
    }

    /** The deployment the SDK's packages are published under: test (BOE or sandbox) or online. */
    public static String getGeckoAdAccessKey() {
        return isBoe || isSandbox ? "gsdk_offline_test" : "gsdk_offline_online";
    }

    /** The game's app id, which the package server knows the app by. */
    public static long aid() {
        com.bytedance.ttgame.main.internal.ICoreInternalService core =
                com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE.getService(com.bytedance.ttgame.main.internal.ICoreInternalService.class);
        return core == null || core.getSdkConfig() == null ? 0
                : com.bytedance.ttgame.sdk.module.utils.NumberUtils.getInteger(core.getSdkConfig().appId, 0);
    }

    public static String offlineRootDir(Context context) {
        return new File(context.getFilesDir(), "gsdk_gecko_offline").getAbsolutePath();
    }
}
