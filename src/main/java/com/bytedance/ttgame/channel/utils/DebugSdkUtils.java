/*
 * Loads debug flags into an SdkConfig and switches the BOE environment on or off to match.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

public class DebugSdkUtils {

    public static void setEnvironment(SdkConfig sdkConfig, Context context) {
        // DebugFlagManager is initialised with the context before its flags are read, and the
        // config fields are set before startStopBoe reads mIsBoe.
        DebugFlagManager.get().init(context);
        sdkConfig.mIsBoe = DebugFlagManager.isBoeActive();
        sdkConfig.mIsSandBox = DebugFlagManager.isSandBoxActive();
        startStopBoe(sdkConfig);
    }


    public static void startStopBoe(SdkConfig sdkConfig) {
        if (sdkConfig.mIsBoe) {
            // When the config and DebugFlagManager agree, DebugFlagManager starts or stops BOE
            // itself. When they differ, the call goes by reflection to IDebugService's startBOE or
            // stopBOE.
            if (DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().startBoe();
            } else {
                try {
                    // Any exception, including the class being absent, is swallowed, leaving BOE
                    // as it was.
                    Class clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    clazz.getDeclaredMethod("startBOE").invoke(ModuleManager.INSTANCE.getService(clazz));
                } catch (Exception e) {
                    // 未集成调试模块时忽略
                }
            }
        } else {
            if (DebugFlagManager.isBoeActive()) {
                try {
                    Class clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    clazz.getDeclaredMethod("stopBOE").invoke(ModuleManager.INSTANCE.getService(clazz));
                } catch (Exception e) {
                    // 未集成调试模块时忽略
                }
            } else {
                DebugFlagManager.get().stopBoe();
            }
        }
    }
}
