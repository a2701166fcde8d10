/*
 * Process-wide singleton that configures an offline resource update client and runs channel sync
 * requests through it. getInstance records the application context, initBeforeDid only validates
 * the builder and fills GsdkGeckoConfig, and init does the same and then builds the client once.
 * syncGeckoChannels does nothing until init has succeeded. It then adapts the library's progress
 * callbacks onto a GsdkGeckoSyncListener, wrapping each UpdatePackage in GsdkGeckoUpdatePackage.
 * Statistic uploads from the client fan out to every registered StatisticMonitorCallback, and
 * getChannelPath resolves channel directories under the configured access key.
 */
package com.bytedance.ttgame.gecko;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.d;
import com.bytedance.geckox.f;
import com.bytedance.geckox.logger.b;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.statistic.a_2;
import com.bytedance.geckox.utils.n;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 游戏SDK接入Gecko离线更新
 */
public class GsdkGeckoManager {
    /**
     * Each method that calls PatchProxy.proxy with this field returns the proxy's result and skips
     * its own body whenever that call gives back a non-null value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag shared by every Log call in this class.
     */
    public static String T = "gsdk_gecko";
    /**
     * Overwritten on every getInstance call, so init builds the client with whichever context was
     * passed most recently.
     */
    public static Context appContext;
    /**
     * 单例实例
     */
    private static GsdkGeckoManager instance;
    /**
     * 离线更新Manager
     */
    private d geckoClient;

    /**
     * Copy-on-write lets callbacks be added while upload is iterating on another thread; each loop
     * walks a snapshot. The same callback added twice is called twice.
     */
    private List<StatisticMonitorCallback> statisticMonitorCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Handed to the client builder in init, so statistic events reach callbacks only after init
     * has succeeded; it calls them in registration order.
     */
    private a_2 statisticMonitor = new a_2() {
        @Override
        public void upload(String name, JSONObject json) {
            if (PatchProxy.proxy(new Object[]{name, json}, this, changeQuickRedirect, false, "4047bf56b25cfb61a3bb4aef67b2520e") != null) {
                return;
            }
            for (StatisticMonitorCallback callback : statisticMonitorCallbacks) {
                callback.upload(name, json);
            }
        }
    };

    private GsdkGeckoManager() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return
     * that instance but still replace appContext.
     */
    public synchronized static GsdkGeckoManager getInstance(Context ctx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, "e9848676172432e20a562f13cb298af1");
        if (proxy != null) {
            return (GsdkGeckoManager) proxy.result;
        }
        appContext = ctx;

        if (instance == null)
            instance = new GsdkGeckoManager();
        return instance;
    }

    public void addStatisticMonitorCallback(StatisticMonitorCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "7cf2d462434ccc9f850a47b0e6fe4c9d") != null) {
            return;
        }
        statisticMonitorCallbacks.add(callback);
    }

    /**
     * 确保在did未获取时，处理gecko所需的基本数据
     */
    public void initBeforeDid(InitBuilder builder) {
        // Verifies before touching GsdkGeckoConfig, so a builder missing a required field throws
        // IllegalArgumentException and leaves the config as it was; did is not checked here.
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, "574fa34a50fd390979d0cab2c53c9827") != null) {
            return;
        }
        builder.verify();
        GsdkGeckoConfig.init(builder.region, builder.serverRegion, builder.isBoe, builder.isSandbox);
    }

    /**
     * 初始化离线更新所需数据
     */
    public synchronized boolean init(InitBuilder builder) {
        // Synchronized together with the null check below, so racing callers build at most one
        // client. Once one exists, any later call returns true without verifying or applying the
        // new builder's settings.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, "13beebd47d20f3f092116352db4b2f1e");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (geckoClient != null)
            return true;

        // Called outside the try block, so a missing field propagates IllegalArgumentException to
        // the caller instead of making init return false.
        builder.verify();

        // Must run before the builder chain, which reads the access key, aid, host and offline
        // root directory back from GsdkGeckoConfig.
        GsdkGeckoConfig.init(builder.region, builder.serverRegion, builder.isBoe, builder.isSandbox);

        try {
            // parseGeckoAppVersion runs inside the try. A version such as "1.2" throws there, init
            // returns false, and geckoClient stays null.
            f.a_2 builder2 = new f.a_2(appContext)
                    .b(new String[]{GsdkGeckoConfig.getGeckoAdAccessKey()})
                    .a(GsdkGeckoConfig.aid())
                    .b(builder.did)
                    .c(GsdkGeckoConfig.host())
                    .a(parseGeckoAppVersion(builder.gsdkVersion))
                    .a(new String[]{GsdkGeckoConfig.getGeckoAdAccessKey()})
                    .a(new File(GsdkGeckoConfig.offlineRootDir(appContext)))
                    .a(false)
                    .c(true)
                    .d(false)
                    .a(statisticMonitor);
            // Devices below API 21 (Lollipop) get the KitKat-compatible network layer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Log.d(T, "kk new network stack");
                builder2.a(new KKGeckoNetWork());
            }
            // Checked after the SDK check, so on an old device in BOE both network objects are
            // passed and the BOE one is passed last.
            if (builder.isBoe) {
                Log.d(T, "boe network stack");
                builder2.a(new BoeNetWork());
            }
            // Assigned only after the build returns, so a failure leaves geckoClient null and a
            // later init call tries again.
            geckoClient = d.a(builder2.a());

        } catch (Exception e) {
            Log.e(T, "Fail to init gecko client. Check following log.");
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 进行离线资源同步。
     *
     * @param channels          需要更新的离线资源channel列表
     * @param customParams      自定义参数
     * @param downloadListener  同步离线资源监听
     */
    public void syncGeckoChannels(List<String> channels, Map<String, Map<String, Object>> customParams, GsdkGeckoSyncListener downloadListener, SyncOptions options) {
        if (PatchProxy.proxy(new Object[]{channels, customParams, downloadListener, options}, this, changeQuickRedirect, false, "c1ba594a2bd56542c2117e65b7806818") != null) {
            return;
        }
        // Before a successful init the call only logs; downloadListener is never notified.
        if (geckoClient == null) {
            Log.e(T, "gecko manager not inited, please call init method at first.");
            return;
        }

        // All requested channels go under the single configured access key. channels must be
        // non-null, and downloadListener must be non-null because every adapter callback calls it.
        HashMap<String, List<CheckRequestBodyModel.TargetChannel>> geckoTaskList = new HashMap<>();

        List<CheckRequestBodyModel.TargetChannel> channelList = new ArrayList<>(channels.size());
        for (String channel : channels) {
            channelList.add(new CheckRequestBodyModel.TargetChannel(channel));
        }

        geckoTaskList.put(GsdkGeckoConfig.getGeckoAdAccessKey(), channelList);

        com.bytedance.geckox.listener.a_2 progressListener = new com.bytedance.geckox.listener.a_2() {
            @Override
            public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> allChannelRes, Map<String, List<UpdatePackage>> updatePackages) {
                if (PatchProxy.proxy(new Object[]{allChannelRes, updatePackages}, this, changeQuickRedirect, false, "2bfa8d08e0cd500dc479087d02bfda18") != null) {
                    return;
                }
                // Rebuilt per sync result: a key whose package list is null is left out, and when
                // allChannelRes is null the listener receives an empty map.
                Map<String, List<GsdkGeckoUpdatePackage>> wrapperPackages = new HashMap<>();
                if (allChannelRes != null) {
                    for (Map.Entry<String, List<UpdatePackage>> entry : updatePackages.entrySet()) {
                        String key = entry.getKey();
                        List<UpdatePackage> value = entry.getValue();
                        if (value != null) {
                            List<GsdkGeckoUpdatePackage> tmp = new ArrayList<>();
                            for (UpdatePackage updatePackage : value) {
                                tmp.add(new GsdkGeckoUpdatePackage(updatePackage));
                            }
                            wrapperPackages.put(key, tmp);
                        }
                    }
                }
                downloadListener.onCheckServerVersionSuccess(allChannelRes, wrapperPackages);
            }

            @Override
            public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> allChannelRes, Throwable e) {
                if (PatchProxy.proxy(new Object[]{allChannelRes, e}, this, changeQuickRedirect, false, "ff171ab94297bc698c568839b736b691") != null) {
                    return;
                }
                downloadListener.onCheckServerVersionFail(allChannelRes, e);
            }

            @Override
            public void onUpdateStart(UpdatePackage pkg) {
                if (PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, "89a36df28540a9910ad11b357e221cca") != null) {
                    return;
                }
                downloadListener.onUpdateStart(new GsdkGeckoUpdatePackage(pkg));
            }

            @Override
            public void onUpdateSuccess(String accessKey, long oldVersion) {
                if (PatchProxy.proxy(new Object[]{accessKey, new Long(oldVersion)}, this, changeQuickRedirect, false, "eb30a7cfc11322d3d1b3e787478a13ce") != null) {
                    return;
                }
                downloadListener.onUpdateSuccess(accessKey, oldVersion);
            }

            @Override
            public void onActivateSuccess(UpdatePackage pkg) {
                if (PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, "73969c7ce30f1a100734b14b47b8e495") != null) {
                    return;
                }
                downloadListener.onActivateSuccess(new GsdkGeckoUpdatePackage(pkg));
            }

            @Override
            public void onActivateFail(UpdatePackage pkg, Throwable e) {
                if (PatchProxy.proxy(new Object[]{pkg, e}, this, changeQuickRedirect, false, "714f8af4a327f5162fac55d92c7a9b7b") != null) {
                    return;
                }
                downloadListener.onActivateFail(new GsdkGeckoUpdatePackage(pkg), e);
            }

            @Override
            public void onDownloadSuccess(UpdatePackage pkg) {
                if (PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, "58409bbfb944409a73380218c28b5d9a") != null) {
                    return;
                }
                downloadListener.onDownloadSuccess(new GsdkGeckoUpdatePackage(pkg));
            }

            @Override
            public void onDownloadFail(UpdatePackage pkg, Throwable e) {
                if (PatchProxy.proxy(new Object[]{pkg, e}, this, changeQuickRedirect, false, "515247aff1803cb0b17178e8fe1ea6c7") != null) {
                    return;
                }
                downloadListener.onDownloadFail(new GsdkGeckoUpdatePackage(pkg), e);
            }

            @Override
            public void onUpdateFailed(UpdatePackage pkg, Throwable e) {
                if (PatchProxy.proxy(new Object[]{pkg, e}, this, changeQuickRedirect, false, "2933a514d9060841b8815b672455745c") != null) {
                    return;
                }
                downloadListener.onUpdateFailed(new GsdkGeckoUpdatePackage(pkg), e);
            }
        };
        // Null options take the same call as options whose disableThrottle is false.
        if (options == null) {
            geckoClient.a("default", customParams, geckoTaskList, new com.bytedance.geckox.listener.d(progressListener));
            return;
        }

        // With throttling disabled, the custom params and the unwrapped progress listener travel
        // inside an OptionCheckUpdateParams instead of as separate arguments.
        if (options.disableThrottle) {
            OptionCheckUpdateParams param = new OptionCheckUpdateParams();
            param.setCustomParam(customParams);
            param.setEnableThrottle(false);
            param.setListener(progressListener);
            geckoClient.a("default", geckoTaskList, param);
        } else {
            geckoClient.a("default", customParams, geckoTaskList, new com.bytedance.geckox.listener.d(progressListener));
        }
    }

    /**
     * 获取Gecko Root的路径，该路径还未生效
     */
    public String getChannelPath(File root, String channel, long version) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root, channel, new Long(version)}, this, changeQuickRedirect, false, "ef5f837c65141e02cc0052a9b556dfef");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Path built from the version-specific form and the access key read from GsdkGeckoConfig
        // at call time.
        return n.a(root, GsdkGeckoConfig.getGeckoAdAccessKey(), channel, version);
    }

    /**
     * 获取Gecko Root的路径，该路径已经生效
     */
    public String getChannelPath(File root, String channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root, channel}, this, changeQuickRedirect, false, "fe216c1fe3a722ccc047b39ba255e1bf");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Same root and access key as the versioned overload, but without a version number.
        return n.b(root, GsdkGeckoConfig.getGeckoAdAccessKey(), channel);
    }

    /**
     * 打开Gecko日志开关。需要自己控制打开时机
     */
    public void enableGeckoLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3d62aa5b2484f4bea4a799600114a885") != null) {
            return;
        }
        b.a();
    }

    /**
     * 将4位版本号转换为gecko要求的3位版本号，3位版本号原样返回。
     */
    private static String parseGeckoAppVersion(String originVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originVersion}, null, changeQuickRedirect, true, "9286709444df279f3a30421a0aac30fa");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String[] split = originVersion.split("\\.");
        if (split.length == 4) {
            originVersion = originVersion.substring(0, originVersion.lastIndexOf("."));
        } else if (split.length != 3) {
            throw new IllegalArgumentException("输入的原始版本号必须为a.b.c.d或者a.b.c");
        }
        return originVersion;
    }

    /**
     * Unset numeric fields keep MIN_VALUE sentinels that verify rejects. did defaults to "" and
     * the two flags default to false, so those are never rejected.
     */
    public static class InitBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 地区
         */
        private int region = Integer.MIN_VALUE;
        /**
         * 服务器地区
         */
        private int serverRegion = Integer.MIN_VALUE;
        /**
         * 是否为BOE环境
         */
        private boolean isBoe = false;
        /**
         * 是否为沙箱环境
         */
        private boolean isSandbox = false;
        /**
         * 应用ID
         */
        private long appId = Long.MIN_VALUE;
        /**
         * SDK获取的did
         */
        private String did = "";

        /**
         * gsdk当前版本号
         */
        private String gsdkVersion;

        public InitBuilder region(int region) {
            this.region = region;
            return this;
        }

        public InitBuilder serverRegion(int serverRegion) {
            this.serverRegion = serverRegion;
            return this;
        }

        public InitBuilder isBoe(boolean isBoe) {
            this.isBoe = isBoe;
            return this;
        }

        public InitBuilder isSandbox(boolean isSandbox) {
            this.isSandbox = isSandbox;
            return this;
        }

        public InitBuilder appId(long appId) {
            this.appId = appId;
            return this;
        }

        public InitBuilder did(String did) {
            this.did = did;
            return this;
        }

        public InitBuilder gsdkVersion(String gsdkVersion) {
            this.gsdkVersion = gsdkVersion;
            return this;
        }

        /**
         * Checks region, serverRegion, gsdkVersion and appId in that order and throws for the
         * first one missing. Explicitly setting a MIN_VALUE sentinel counts as missing.
         */
        public InitBuilder verify() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3ceaaf7cd36c048f62bca50b61074f05");
            if (proxy != null) {
                return (InitBuilder) proxy.result;
            }
            if (region == Integer.MIN_VALUE)
                throw new IllegalArgumentException("Must config region.");
            if (serverRegion == Integer.MIN_VALUE)
                throw new IllegalArgumentException("Must config serverRegion.");
            if (gsdkVersion == null)
                throw new IllegalArgumentException("Must config gsdk version");
            if (appId == Long.MIN_VALUE)
                throw new IllegalArgumentException("Must config appId");
            return this;
        }
    }

    /**
     * Defaults to throttled behaviour, the same as passing null options to syncGeckoChannels.
     */
    public static class SyncOptions {
        public boolean disableThrottle = false;
    }

}
