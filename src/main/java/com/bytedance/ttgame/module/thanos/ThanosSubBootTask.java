/*
 * Starts the thanos service during SDK boot, but only in processes other than the main one. It
 * looks the service up through ModuleManager and reads the "thanos" object from the raw SDK
 * config. It passes that object's saveSubChannel flag, or false, to the service's init.
 */
package com.bytedance.ttgame.module.thanos;

import android.app.Application;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.impl.ThanosService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import timber.log.Timber;

public class ThanosSubBootTask extends BootTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThanosSubBootTask(SubModuleContext context) {
        super(context);
    }

    @Override
    protected int triggerOn() {
        return 1;
    }

    @Override
    protected String getName() {
        return "ThanosSubBootTask";
    }

    @Override
    public void init() {
        // A non-null PatchProxy result means another implementation handled init, so the normal
        // path is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f14d06567ebb5865220d79acf9c1a63d") != null) {
            return;
        }
        // Main-process calls return without doing anything.
        if (!ProcessUtils.isInMainProcess(this.moduleContext.appContext)) {
            ThanosService thanos = (ThanosService) ModuleManager.INSTANCE.getService(IThanosService.class);
            // Without a registered service, it logs and stops, and nothing is initialized.
            if (thanos == null) {
                Timber.tag("gsdk_thanos").v("can not find thanos service", new Object[0]);
                return;
            }
            Timber.tag("gsdk_thanos").v(ProcessUtils.getProcessName(this.moduleContext.appContext) + "thanos init", new Object[0]);
            // optJSONObject returns null when "thanos" is missing or not an object, which sends
            // control to the else branch.
            JSONObject thanosConfig = this.moduleContext.sdkConfig.rawConfig.optJSONObject("thanos");
            if (thanosConfig != null) {
                // optBoolean yields false when the key is missing, so both branches default to not
                // saving the sub channel.
                thanos.init((Application) this.moduleContext.appContext, this.moduleContext.sdkConfig, thanosConfig.optBoolean("saveSubChannel", false));
            } else {
                thanos.init((Application) this.moduleContext.appContext, this.moduleContext.sdkConfig, false);
            }
        }
    }
}
