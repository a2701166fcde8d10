/*
 * Boot task that looks up the registered push service and calls its initPush with the application
 * context, or only logs when no service is found. Its scheduling hooks name one prerequisite task
 * and list two process names, and init, dependOns and subProcessOns each offer the call to the
 * PatchProxy hook first.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PushBootTaskInitPush extends BootTask {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public PushBootTaskInitPush(SubModuleContext subModuleContext) {
    super(subModuleContext);
  }
  
  public void init() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dee12386063bfccfd1de0d82c945a075") != null)
      return; 
    // The service is fetched by interface but cast to the concrete PushService, because initPush
    // is called on it. A null lookup passes the cast and falls through to the log below.
    final PushService pushService = (PushService)ModuleManager.INSTANCE.getService(IPushService.class);
    if (pushService != null) {
      PushService.Companion.b().v("gsdk_push_service", ProcessUtils.getProcessName(this.moduleContext.appContext) + " initPush ");
      pushService.initPush(this.moduleContext.appContext);
      return;
    } 
    PushService.Companion.b().v("gsdk_push_service", "can not find push service");
  }
  
  protected List<String> dependOns() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10471a2e21a22cad1ca4925e1c3b6c8d");
    // The single prerequisite is given as a fully qualified class-name string, that of Task in
    // this package, inside an immutable singleton list.
    return (patchProxyResult != null) ? (List<String>)patchProxyResult.result : Collections.singletonList(Task.class.getName());
  }
  
  public int runOn() {
    return 0;
  }
  
  protected List<String> subProcessOns() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f242cf29810da1d2b8e2a2e6f035f76d");
    // Two process-name strings in a fixed-size list.
    return (patchProxyResult != null) ? (List<String>)patchProxyResult.result : Arrays.<String>asList(new String[] { "push", "pushservice" });
  }
  
  protected int triggerOn() {
    // Constant trigger code. PushBootTaskStart returns 20 here.
    return 1;
  }
}
