/*
 * Boot task that starts the cloud-game service. It enables Logger2, looks the service up through
 * ModuleManager, and calls init with the app context, the MD5 of the device id and the raw device
 * id. A missing service, or any exception during init, is logged and swallowed, so startup carries
 * on.
 */
package com.bytedance.ttgame.module.cloudgame;

import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;
import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.zennorio.DEFAULT.ZennoRioLogger;
import gsdk.impl.zennorio.DEFAULT.Md5Util;

public class Task extends BootTask {
  public static ChangeQuickRedirect changeQuickRedirect;

  public Task(SubModuleContext moduleContext) {
    super(moduleContext);
  }

  @Override
  public void init() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "605a19126f02241ce8c9de97a323a7b0")
        != null) {
      return;
    }
    // Runs before the service lookup, so it takes effect even when init returns early.
    Logger2.setEnabled(true);
    ICloudGameService service = ModuleManager.INSTANCE.getService(ICloudGameService.class);
    if (service == null) {
      ZennoRioLogger.logError("service is null");
      return;
    }
    try {
      // If the main internal service lookup yields null, this throws NullPointerException, which
      // the catch below absorbs like any other failure.
      String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
      String md5 = Md5Util.md5(deviceId);
      service.init(
          moduleContext.appContext,
          md5,
          deviceId
          );

    } catch (Exception e) {
      ZennoRioLogger.logError("init exception ");
      ZennoRioLogger.logError(e.getMessage());
    }
  }

  @Override
  protected int triggerOn() {
    return 2;
  }
}
