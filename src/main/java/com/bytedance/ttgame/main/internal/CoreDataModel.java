package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;

/**
 * What the splash screen and the start need from the config: the launch and main activities and
 * the splash settings.
 */
public class CoreDataModel {
    public String mainActivityName;
    public String launchActivityName;
    public boolean hasSplash;
    /** The channel splash's length, in milliseconds. */
    public int splashLength;
    /** The global splash's length, in milliseconds. */
    public int globalSplashInterval;

    /** The SDK's current core data; empty while the SDK is not there. */
    public static CoreDataModel getInstance(Context context) {
        IRocketCnApi api = ModuleManager.INSTANCE.getPublicService(IRocketCnApi.class);
        CoreDataModel model = api == null ? null : api.getCoreData();
        return model == null ? new CoreDataModel() : model;
    }
}
