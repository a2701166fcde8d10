/*
 * Boot task that looks up the push service and builds a sync manager on the calling thread, then
 * queues a job that starts push and, when the manager was built, sync. A missing push service is
 * logged. A missing main internal service or executor means nothing is queued and nothing is
 * logged. Failures in sync setup and in the queued job are caught and logged as warnings, not
 * rethrown.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.gsdksync.GsdkSyncManager;
import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.push.DEFAULT.AppInfo2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PushBootTaskStart extends BootTask {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public PushBootTaskStart(SubModuleContext subModuleContext) {
    super(subModuleContext);
  }
  
  /**
   * Builds and initialises the sync manager from AppInfo2 values, against the sandbox only when the
   * SDK config says so. Any Throwable is caught and null returned, so a sync failure never stops
   * push from starting.
   */
  private GsdkSyncManager initSync() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a40499f7b5654dabbfea6f2dc8761cdf");
    if (patchProxyResult != null)
      return (GsdkSyncManager)patchProxyResult.result; 
    try {
      GsdkSyncManager gsdkSyncManager = GsdkSyncManager.getInstance(this.moduleContext.appContext);
      GsdkSyncManager.InitBuilder initBuilder = new GsdkSyncManager.InitBuilder();
      initBuilder.setDid(AppInfo2.INSTANCE.getDeviceId());
      initBuilder.setIid(AppInfo2.INSTANCE.getInstallId());
      initBuilder.setAppId(AppInfo2.INSTANCE.getAppId());
      initBuilder.setVersionCode(AppInfo2.INSTANCE.getSdkVersion3());
      initBuilder.setEnv(this.moduleContext.sdkConfig.mIsSandBox ? GsdkSyncManager.Env.SANDBOX_CN : GsdkSyncManager.Env.ONLINE_CN);
      initBuilder.setChannel(AppInfo2.INSTANCE.getChannel());
      gsdkSyncManager.init(initBuilder);
      return gsdkSyncManager;
    } catch (Throwable throwable) {
      // The error text is appended with no separator. The null return is checked by the job before
      // it starts sync.
      PushService.Companion.b().w("gsdk_push_service", "PushBootTaskStart initSync" + throwable.getLocalizedMessage());
      return null;
    } 
  }
  
  public void init() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "24c44cdb9f5285db0b33559691154f9c") != null)
      return; 
    // Cast to the concrete PushService because the queued job calls startPush on it.
    final PushService pushService = (PushService)ModuleManager.INSTANCE.getService(IPushService.class);
    if (pushService != null) {
      PushService.Companion.b().v("gsdk_push_service", ProcessUtils.getProcessName(this.moduleContext.appContext) + " startPush ");
      // Sync setup runs before the executor lookup. If no executor turns up, the manager ends up
      // initialised but never started.
      final GsdkSyncManager syncManager = initSync();
      IMainInternalService iMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
      if (iMainInternalService != null) {
        ExecutorService executorService = iMainInternalService.getExecutor(1);
        if (executorService != null)
          executorService.execute(new Runnable() {
                // The anonymous Runnable has its own redirect field, so the job body can be
                // redirected separately from init.
                public static ChangeQuickRedirect changeQuickRedirect;
                
                public void run() {
                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f862953836a11c49cfa0bde8b1de587e") != null)
                    return; 
                  try {
                    // Push starts before sync. If startPush throws, control jumps to the catch and
                    // syncManager.start is skipped.
                    pushService.startPush(PushBootTaskStart.this.moduleContext.appContext);
                    // Null here means initSync already failed and logged a warning, so push runs
                    // without sync.
                    if (syncManager != null)
                      syncManager.start(); 
                    return;
                  } catch (Throwable throwable) {
                    PushService.Companion.b().w("gsdk_push_service", "PushBootTaskStart start Sync & push " + throwable.getLocalizedMessage());
                    return;
                  } 
                }
              }); 
      } 
      return;
    } 
    PushService.Companion.b().v("gsdk_push_service", "can not find push service");
  }
  
  protected List<String> dependOns() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "70f2437ec4f9924469f34b8049032ead");
    // Same single prerequisite as PushBootTaskInitPush.
    return (patchProxyResult != null) ? (List<String>)patchProxyResult.result : Collections.singletonList(Task.class.getName());
  }
  
  public int runOn() {
    return 0;
  }
  
  protected int triggerOn() {
    // Trigger code differs from the 1 used by PushBootTaskInitPush. With no subProcessOns
    // override, the BootTask version applies.
    return 20;
  }
}
