/*
 * Starts the sync client with device ID, install ID, app ID, SDK version, channel and an
 * environment, all read from BRNManager, and then registers a callback for data updates. Each
 * update triggers a bundle update check through BRNBundleManager. The client gets its settings
 * through init before start is called, and the callback is registered last.
 */
package com.bytedance.react.framework.bytesync;

import android.content.Context;

import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.sync.interfaze.BusinessHandle;
import com.bytedance.sync.interfaze.r;
import com.bytedance.ttgame.gsdksync.GsdkSyncManager;

public class GsdkSyncHandler {

    public static void initSync(Context application) {
        GsdkSyncManager gsdkSyncinstant = GsdkSyncManager.getInstance(application);
        GsdkSyncManager.InitBuilder initBuilder = new GsdkSyncManager.InitBuilder();
        initBuilder.setDid(BRNManager.newInstance().getServerDeviceId());
        initBuilder.setIid(BRNManager.newInstance().getInstallId());
        initBuilder.setAppId(BRNManager.newInstance().getAppID());
        initBuilder.setVersionCode(BRNManager.newInstance().getSDKVersion());

        // Picks the online environment. A CN-flavor build gets ONLINE_CN. Otherwise, region 20
        // gets ONLINE_I18N_VA, and any other region, including 10, gets ONLINE_I18N_SG.
        GsdkSyncManager.Env env =
            BRNManager.newInstance().isCnFlavor() ? GsdkSyncManager.Env.ONLINE_CN : (
                BRNManager.newInstance().getServerRegion() == 10 ? GsdkSyncManager.Env.ONLINE_I18N_SG
                    : (BRNManager.newInstance().getServerRegion() == 20 ? GsdkSyncManager.Env.ONLINE_I18N_VA : GsdkSyncManager.Env.ONLINE_I18N_SG));
        // BOE is checked before sandbox, so it wins: a CN build with both isBoe and isSanbox true
        // ends at BOE_CN, not SANDBOX_CN.
        if (BRNManager.newInstance().isBoe()) {
            env = BRNManager.newInstance().isCnFlavor() ? GsdkSyncManager.Env.BOE_CN : GsdkSyncManager.Env.BOE_I18N;
        } else if (BRNManager.newInstance().isSanbox()) {
            env = BRNManager.newInstance().isCnFlavor() ? GsdkSyncManager.Env.SANDBOX_CN : GsdkSyncManager.Env.SANDBOX_I18N;
        }
        initBuilder.setEnv(env);
        initBuilder.setChannel(BRNManager.newInstance().getChannel());

        gsdkSyncinstant.init(initBuilder);
        gsdkSyncinstant.start();
        // The business ID is 57 when isBoe is true and 8 otherwise, cast to the long the
        // registration takes.
        gsdkSyncinstant.registerBizCallback((long)(BRNManager.newInstance().isBoe() ? 57 : 8), new r() {
            @Override
            public void onDataUpdate(BusinessHandle.DataUpdate dataUpdate) {

                // Every data update, whatever its content, runs the same checkupdate call with a
                // null first argument.
                BRNBundleManager.checkupdate(null, true, false);
            }
        });
    }
}
