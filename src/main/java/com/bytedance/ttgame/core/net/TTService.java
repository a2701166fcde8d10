/*
 * Stores the Application passed to init and returns it from getTTContext, which throws until init
 * has run. init first asks MelveRenInit whether a depend is already set. Only if none is set, or
 * that check throws, does it flag the main process, install DefaultNetDepend, register Cronet
 * adapters when Cronet is enabled, select the DEBUG environment with x86 support, and force Cronet
 * on or off by API level. Each method first hands the call to PatchProxy and returns early when it
 * yields a non-null result.
 */
package com.bytedance.ttgame.core.net;

import android.app.Application;
import android.os.Build;

import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.CronetDependAdapter;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ttnet.MelveRenInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.debug.DebugSetting;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.core.DEFAULT.DefaultNetDepend;

/**
 * Holds the Application for the net layer and, when MelveRen has no depend yet, installs a default
 * MelveRen setup.
 */
public class TTService {
    private static Application mApplication;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application application){
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "ea37ac69b7d5f892015317abd99d4b9f") != null) {
            return;
        }
        if(application == null){
            throw new RuntimeException("parameters of application should not be null ");
        }
        mApplication = application;
        boolean configured = false;
        try{
            // Any Throwable from this check is swallowed, leaving configured false, so the default
            // setup below is then installed.
            configured = MelveRenInit.getMelveRenDepend() != null;
        } catch (Throwable e){
        }
        if(!configured){
            if(ProcessUtils.isInMainProcess(mApplication)){
                MelveRenInit.setProcessFlag(1);
            }
            MelveRenInit.setMelveRenDepend(new DefaultNetDepend());
            // Adapters are registered before the environment and AppConfig flags are set.
            if (SdkCoreData.getInstance().isEnableCronet()) {
                CronetDependAdapter.registerAdapters();
            }
            MelveRenInit.setEnv(MelveRenInit.ENV.DEBUG);
            DebugSetting.x86Support(application.getApplicationContext(), true);
            if (SdkCoreData.getInstance().isEnableCronet()) {
                // Below Lollipop (API 21) Cronet is forced off; on API 21 and above it is forced
                // on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    AppConfig.getInstance(application).setForceNotUseCronet(true);
                } else {
                    AppConfig.getInstance(application).setForceUseCronet(true);
                }
            }
        }
    }

    public static Application getTTContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fbf55b6b0a1818bfb240b8f6a7bc4269");
        if (result != null) {
            return (Application) result.result;
        }
        // Throws a RuntimeException when init has not yet stored an Application.
        throwIfNotInitialized();
        return mApplication;
    }

    private static void throwIfNotInitialized(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e84499d0dceba52da6ff04f45dd0b530") != null) {
            return;
        }
        if(mApplication == null){
            throw new RuntimeException("had you called init（）");
        }
    }
}
