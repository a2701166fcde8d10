/*
 * Boot task whose init hands the application context and the flag true to ZlinkApi's Huawei
 * referrer object. It names Task, by class name, as its only dependency.
 */
package com.bytedance.ttgame.module.deeplink;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ug.sdk.deeplink.ZlinkApi;

import java.util.Collections;
import java.util.List;

public class HuaweiReferrerTask extends BootTask {

    private static final String TAG = "gsdk_deeplink_service_HuaweiReferrerTask";

    public HuaweiReferrerTask(SubModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public void init() {
        ZlinkApi.INSTANCE.getHuaweiReferrer().b(moduleContext.appContext, true);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected List<String> dependOns() {
        return Collections.singletonList(Task.class.getName());
    }

    @Override
    protected int triggerOn() {
        // Returned as a fixed value with no logic here.
        return 2;
    }

}
