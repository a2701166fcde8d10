/*
 * Holds one process-wide configuration and uses it to set up the update machinery, then runs
 * upgrade tasks either through HunterService or on a background queue in this process. init stores
 * the config in a static field and applies the domains to HotUpdateConfig. It then starts
 * monitoring, pre-starts HunterService, registers a HunterAppInfo that reads back from the stored
 * config, and initialises Deximage. start may only be called after init; it checks readiness and
 * then routes the task by its taskType. ThanosConfig.Builder checks required values and fills in a
 * default did before a config can reach init.
 */
package com.bytedance.thanos.v2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.profilesdk.deximage.Deximage;
import com.bytedance.common.profilesdk.deximage.DeximageConfig;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.hotupdate.helper.SDKMonitorHelper;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hunter.HunterAppInfo;
import com.bytedance.thanos.hunter.HunterGlobals;
import com.bytedance.thanos.hunter.HunterService;
import com.bytedance.thanos.hunter.constant.HotUpdateConfig;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.Task;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.task.UpgradeRequestAndHandleTask;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;

public class ThanosV2 {
    private static final String TAG = "thanos-v2";
    /**
     * Set by init and never cleared. A non-null value is the only sign that init has run, and the
     * HunterAppInfo getters read aid, did and channel from it on each call.
     */
    private static ThanosConfig sGlobalThanosConfig;

    /**
     * The config is stored before the rest of setup, so a Throwable thrown later is only printed
     * and hasInited still returns true. A null argument stores null and then fails on the first
     * field access, which is caught, so the process stays uninitialised.
     */
    public static void init(ThanosConfig thanosConfig) {
        try {
            // 已初始化过了不用再初始化
            if (hasInited()) {
                Log.i(TAG, "don't init ThanosV2 multi times in the same process");
                return;
            }
            sGlobalThanosConfig = thanosConfig;

            // A null or empty domain leaves the matching base URL in HotUpdateConfig unchanged, so
            // either domain can be set without the other.
            if (!TextUtils.isEmpty(thanosConfig.boeDomain)) {
                HotUpdateConfig.setBoeBaseUrl(thanosConfig.boeDomain);
            }
            if (!TextUtils.isEmpty(thanosConfig.onlineDomain)) {
                HotUpdateConfig.setBaseUrl(thanosConfig.onlineDomain);
            }

            SDKMonitorHelper.initSDKMonitor(AppEnvironment.context, thanosConfig.aid, thanosConfig.channel, thanosConfig.did);

            // Unlike the HotUpdateConfig calls above, both domains are passed here as they are,
            // even when they are empty.
            HunterService.preStartHunterService(
                    thanosConfig.aid,
                    thanosConfig.did,
                    thanosConfig.channel,
                    thanosConfig.boeDomain,
                    thanosConfig.onlineDomain,
                    thanosConfig.migrateChannelInfo);

            // Each getter reads sGlobalThanosConfig when it is called instead of copying the
            // values now.
            HunterGlobals.init(new HunterAppInfo() {
                @Override
                public Application getApplication() {
                    return AppEnvironment.application;
                }

                @Override
                public String getAid() {
                    return sGlobalThanosConfig.aid;
                }

                @Override
                public String getDid() {
                    return sGlobalThanosConfig.did;
                }

                @Override
                public String getChannel() {
                    return sGlobalThanosConfig.channel;
                }
            }, "2.0.1-alpha.129-game-mlbb", false);

            final Context context = AppEnvironment.context;
            // The native library directory is read once, before Deximage.init, and the config
            // returns this captured path. isDebugMode instead tests the FLAG_DEBUGGABLE bit of the
            // application flags each time it is called, so flags with that bit set give a non-zero
            // AND and return true.
            final String installLibrarySearchPath = HotUpdatePackageUtils.getInstalledPackageInfo().applicationInfo.nativeLibraryDir;
            Deximage.init(context, new DeximageConfig() {
                @Override
                public boolean isDebugMode() {
                    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }

                @Override
                public String getInstallNativeLibrarySearchPath() {
                    return installLibrarySearchPath;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean hasInited() {
        return sGlobalThanosConfig != null;
    }

    public static ThanosConfig getGlobalThanosConfig() {
        return sGlobalThanosConfig;
    }

    /**
     * Throws if init has not stored a config. It returns silently, without calling the callback,
     * when a system OTA is detected or Hunter is disabled. A taskType other than 0, 1 or 2 starts
     * nothing, although on the in-process path the callback still receives onTaskStart.
     */
    public static void start(final Task task, final ThanosTaskLifecycleCallbacks callback) {
        if (!hasInited()) {
            throw new RuntimeException("must init ThanosV2 before invoke ThanosV2.start");
        }

        if (!isThanosReadyToStartATask()) {
            return;
        }

        // 任务类型：0 请求并处理升级，1 只处理升级信息，2 处理单个升级信息
        if (task.executeInSubProcess) {
            // The subprocess path builds its wrapper with false as a second argument and does not
            // call onTaskStart itself.
            ThanosTaskLifecycleCallbacksWrapper callbackWrapper = new ThanosTaskLifecycleCallbacksWrapper(callback, false);
            // Each cast must match taskType; for example, a task with taskType 1 that is not an
            // UpgradeHandleTask throws ClassCastException on the caller's thread.
            if (task.taskType == 0) {
                HunterService.startUpgradeRequestAndHandleTask((UpgradeRequestAndHandleTask) task, callbackWrapper);
            } else if (task.taskType == 1) {
                HunterService.startUpgradeHandleTask((UpgradeHandleTask) task, callbackWrapper);
            } else if (task.taskType == 2) {
                HunterService.startHandleSingleUpgradeInfoTask((HandleSingleUpgradeInfoTask) task, callbackWrapper);
            }
            return;
        }

        // 先杀Hunter进程
        ThanosCommonApi.killHunterProcess(AppEnvironment.context, false);
        ThreadUtils.executeSerial(TAG, new Runnable() {
            @Override
            public void run() {
                // wrap一层
                ThanosTaskLifecycleCallbacksWrapper callbackWrapper = new ThanosTaskLifecycleCallbacksWrapper(callback);
                // 任务开始
                callbackWrapper.onTaskStart();
                if (task.taskType == 0) {
                    ThanosTaskExecuteUtils.startUpgradeRequestAndHandleTask((UpgradeRequestAndHandleTask) task, callbackWrapper);
                } else if (task.taskType == 1) {
                    ThanosTaskExecuteUtils.startUpgradeHandleTask((UpgradeHandleTask) task, callbackWrapper);
                } else if (task.taskType == 2) {
                    ThanosTaskExecuteUtils.startHandleSingleUpgradeInfo((HandleSingleUpgradeInfoTask) task, callbackWrapper);
                }
            }
        });
    }

    /**
     * Both checks run again on every start call, and a task is allowed only when neither condition
     * holds.
     */
    private static boolean isThanosReadyToStartATask() {
        boolean isSystemOta = HotUpdateManager.isSystemOta(AppEnvironment.context);
        boolean isHunterDisabled = HunterGlobals.isDisabled();
        return !isSystemOta && !isHunterDisabled;
    }

    /**
     * Immutable once built. Because the constructor is private, instances can only come from
     * Builder.build.
     */
    public static final class ThanosConfig {
        public final String aid;
        public final String did;
        public final String channel;

        public final String boeDomain;
        public final String onlineDomain;

        public final boolean migrateChannelInfo;

        private ThanosConfig(
                String aid,
                String did,
                String channel,
                String boeDomain,
                String onlineDomain,
                boolean migrateChannelInfo
        ) {
            this.aid = aid;
            this.did = did;
            this.channel = channel;
            this.boeDomain = boeDomain;
            this.onlineDomain = onlineDomain;
            this.migrateChannelInfo = migrateChannelInfo;
        }

        /**
         * Setters can be called in any order and more than once, and the last value wins. Each
         * build call returns a new config.
         */
        public static final class Builder {
            private String aid;
            private String did;
            private String channel;
            private String boeDomain;
            private String onlineDomain;
            private boolean migrateChannelInfo;

            public Builder migrateChannelInfo(boolean migrateChannelInfo) {
                this.migrateChannelInfo = migrateChannelInfo;
                return this;
            }

            public Builder aid(String aid) {
                this.aid = aid;
                return this;
            }

            public Builder did(String did) {
                this.did = did;
                return this;
            }

            public Builder channel(String channel) {
                this.channel = channel;
                return this;
            }

            public Builder boeDomain(String boeDomain) {
                this.boeDomain = boeDomain;
                return this;
            }

            public Builder onlineDomain(String onlineDomain) {
                this.onlineDomain = onlineDomain;
                return this;
            }

            /**
             * Validation runs before the did default is applied. A missing aid or channel throws
             * IllegalArgumentException, while a null or empty did is set to "empty_did", so
             * did("") produces a config with that placeholder. The placeholder is also written
             * back into the builder field.
             */
            public ThanosConfig build() {
                ensureFieldValid();

                if (TextUtils.isEmpty(did)) {
                    did = "empty_did";
                }
                return new ThanosConfig(aid, did, channel, boeDomain, onlineDomain, migrateChannelInfo);
            }

            /**
             * Only aid and channel are required here; the domains may stay null and
             * migrateChannelInfo may stay false.
             */
            private void ensureFieldValid() {
                if (TextUtils.isEmpty(aid)) {
                    throw new IllegalArgumentException("ThanosConfig.aid must not be empty");
                }
                if (TextUtils.isEmpty(channel)) {
                    throw new IllegalArgumentException("ThanosConfig.channel must not be empty");
                }
            }
        }
    }
}
