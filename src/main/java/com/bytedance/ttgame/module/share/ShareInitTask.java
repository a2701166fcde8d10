/*
 * Boot task that looks up the registered IShareService and initializes it. It does so only when
 * the service is the concrete ShareService, the boot context's appContext is an Application, and
 * the process is the main one. Each failed condition logs an error under TAG and leaves the
 * service uninitialized. dependOns returns Task's class name as the only dependency and getName
 * returns TAG. A Robust PatchProxy hook can replace init or the dependency list.
 */
package com.bytedance.ttgame.module.share;

import android.app.Application;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

public class ShareInitTask extends BootTask {

    private static final String TAG = "gsdk_share_service";

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareInitTask(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1525b62fc602916e404a9711c4cd5e9c") != null) {
            return;
        }
        IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);

        // The instanceof check guards the cast below; a different implementation and a null lookup
        // result both fall to the last else branch and are logged.
        if (shareService instanceof ShareService) {
            if (moduleContext.appContext instanceof Application) {
                //只在主进程初始化,如果其他进程，暂不初始化
                if (ProcessUtils.isInMainProcess(moduleContext.appContext)) {
                    ((ShareService) shareService).init((Application) moduleContext.appContext, moduleContext.sdkConfig);
                } else {
                    // Outside the main process init is skipped, and the log records the context
                    // and its process name.
                    ShareService.logService.e(TAG,
                            "ShareInitTask Canceled: " + "Not in Main Process or WebView Process，context is: " + moduleContext.appContext
                                    + "process is: " + ProcessUtils.getProcessName(moduleContext.appContext));
                }
            } else {
                ShareService.logService.e(TAG, "ShareInitTask Failed: " +
                        "context.appContext is not instanceof Application" + ", appContext is " + moduleContext.appContext);
            }
        } else {
            ShareService.logService.e(TAG, "ShareInitTask Failed: " +
                    "IShareService is not instanceof ShareService" + ", IShareService is " + shareService);
        }
    }

    @Override
    protected List<String> dependOns() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8020e84838434e1a794632c073fdf955");
        if (patchProxyResult != null) {
            return (List<String>) patchProxyResult.result;
        }
        // singletonList returns an immutable one-element list, so callers cannot add further
        // entries to it.
        return Collections.<String>singletonList(Task.class.getName());
    }

    @Override
    protected String getName() {
        return TAG;
    }

}
