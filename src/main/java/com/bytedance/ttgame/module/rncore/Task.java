/*
 * Boot task that starts the React Native engine service: init looks up IRNEngineService from
 * ModuleManager and, if the registered instance is the concrete RNEngineService, calls its onInit
 * with the module context's app context and SDK config. A missing service or any other
 * implementation only logs an error.
 */
package com.bytedance.ttgame.module.rncore;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import timber.log.Timber;

public class Task extends BootTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "RNCOREBoostTask";

    public Task(SubModuleContext subModuleContext) {
        super(subModuleContext);
    }

    @Override
    public void init() {
        // A non-null patch result skips all initialization.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1c30385567e182bda4949507e61cd9b4")
                != null) {
            return;
        }
        IRNEngineService rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        // The instanceof check guards the downcast needed to call onInit.
        if (rnEngineService != null && rnEngineService instanceof RNEngineService) {
            ((RNEngineService)rnEngineService).onInit(moduleContext.appContext, moduleContext.sdkConfig);
        } else {
            Timber.tag(TAG).e("get rn service error");
        }
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public int triggerOn() {
        return 1;
    }
}
