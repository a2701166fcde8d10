/*
 * Coordinates hot patching for the app through one process-wide instance that other code reaches
 * via getInstance. init stores the config, registers an activity callback in the main process,
 * hands listeners to PatchManager and prepares the patch directory; most other entry points do
 * nothing until init has succeeded. Patches are loaded from the local store (loadLocalPatch,
 * loadForcePatch, loadSpecificForcePatch) or fetched by RemoteFetcher and then given to
 * PatchManager, while remote polling re-arms itself through a WeakHandler on the main looper.
 * Force-patch checks merge newly fetched force patches into the stored list, save it when a
 * restart is wanted and restart through a RestartHandler or TransActivity. Most methods first
 * offer the call to PatchProxy.proxy with changeQuickRedirect and return its result instead of
 * running their body when that result is non-null.
 */
package com.bytedance.frankie;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.frankie.emulator.EmulatorChecker;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.preset.PresetPatchManager;
import com.bytedance.frankie.provider.PatchChangeObserver;
import com.bytedance.frankie.restart.RestartHandler;
import com.bytedance.frankie.restart.TransActivity;
import com.bytedance.frankie.so.Il2CppPatchUtil;
import com.bytedance.frankie.so.Il2CppPatchListener;
import com.bytedance.frankie.so.SoPatchInfo;
import com.bytedance.frankie.so.SoPatchManager;
import com.bytedance.frankie.so.SoDetector;
import com.bytedance.frankie.ttgame.SthenoHooker;
import com.bytedance.frankie.utils.FileUtils2;
import com.bytedance.frankie.utils.WeakHandler;
import com.bytedance.frankie.utils.NetworkUtils2;
import com.bytedance.frankie.utils.CommonUtils;
import com.bytedance.frankie.utils.ProcessUtils2;
import com.bytedance.robust.monitor.IPatchMonitor;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

/**
 * Implements WeakHandler.Callback2 so that messages sent through mHandler, which is built with
 * this instance as its callback, come back into handleMsg on the main looper.
 */
public class Frankie implements WeakHandler.Callback2 {
    /**
     * The only message code handled by handleMsg; changeRequestInterval checks whether one is
     * queued to decide whether a pending poll must be rescheduled.
     */
    private static final int MESSAGE_DELAY_EXECUTE_LOADPATCH = 100; // 延迟执行loadRemotePatch的消息
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, the starting value of sRequestInterval.
     */
    private static final long DEAFAULT_REQUEST_INTERVAL = 2 * 60 * 60 * 1000; // 默认请求间隔  2h
    /**
     * Enforced only by changeRequestInterval; loadRemotePatch also adds it to the re-poll delay,
     * so with the default interval the next poll is queued 7,200,000 + 10,000 = 7,210,000 ms later
     * and lands just past the interval check.
     */
    private static final long MIN_REQUEST_INTERVAL = 10 * 1000; // 最小请求间隔  10s
    /**
     * Static and shared by both interval setters and by loadRemotePatch; setRequestInterval can
     * store any value here, changeRequestInterval only values of at least MIN_REQUEST_INTERVAL.
     */
    private static long sRequestInterval = DEAFAULT_REQUEST_INTERVAL;

    /**
     * Passed to every PatchProxy.proxy call in this class; public and static so it can be assigned
     * from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the unsynchronized first null check in getInstance sees a fully constructed
     * instance published inside the synchronized block.
     */
    private volatile static Frankie sInstance;
    /**
     * The Application returned by the config in init; used as the context for stores, network
     * checks, toasts and the restart activity.
     */
    private Application mContext; // 全局context
    private PatchManager mPatchManager;
    private IFrankieConfig mConfig; // 配置

    public interface ErrorReason {
        int UNKNOWN = -1;
        int NOT_INITED = -2;
        int NOT_MAIN_PROCESS = -3;
        int NET_ERROR = -4;
        int DUPLICATE_OP = -5;
        int APPLY_FAIL = -6;
    }

    // 主线程handler
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Runs on the main looper because mHandler is bound to Looper.getMainLooper().
     */
    @Override
    public void handleMsg(Message msg) {
        // A non-null PatchProxy result means the call was taken over, so the body is skipped; the
        // same pattern opens most methods below.
        if (PatchProxy.proxy(
                new Object[]{msg},
                this,
                changeQuickRedirect,
                false,
                "85c06a11478875cb8487f4978dfbe5c3") != null) {
            return;
        }
        // Only MESSAGE_DELAY_EXECUTE_LOADPATCH is acted on; any other message code is ignored.
        switch (msg.what) {
            case MESSAGE_DELAY_EXECUTE_LOADPATCH:
                loadRemotePatch();
                break;
        }
    }

    /**
     * Static methods pass null as the receiver and true as the static flag to PatchProxy.proxy,
     * instance methods pass this and false.
     */
    public static Frankie getInstance() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        null,
                        changeQuickRedirect,
                        true,
                        "e2172cc9129bc3337cdac0c83ae6e56a");
        // When the call is taken over, the proxied object is returned instead of the shared
        // instance.
        if (proxyResult != null) {
            return (Frankie) proxyResult.result;
        }
        // Double-checked locking on Frankie.class: the outer check avoids the lock once the
        // instance exists, the inner one stops two threads that both saw null from creating two
        // instances.
        if (sInstance == null) {
            synchronized (Frankie.class) {
                if (sInstance == null) {
                    sInstance = new Frankie();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private Frankie() {
    }

    /**
     * Created lazily by addPresetSdkVersionMap; merged last in getSdkVersionMap, so its entries
     * override asset and provider entries with the same key.
     */
    private Map<String, String> mPresetSdkVersionMap = null;
    /**
     * null means the asset file has not been read yet; prepareAssetsSdkVersionMap sets it to an
     * empty map before reading, so it is read at most once per process.
     */
    private Map<String, String> mAssetsSdkVersionMap = null;
    /**
     * Prefixes tested by isExceptPatch; created by the first non-empty addExceptPatchName call.
     */
    private Set<String> mExceptPatchNames = null;

    /**
     * Read by loadLocalPatch, loadForcePatch and loadSpecificForcePatch to decide whether a
     * non-main process loads patches at all.
     */
    private boolean mSubProcessSwitch = true; // 是否启用子进程，默认是true
    /**
     * CopyOnWriteArrayList lets addFrankieListener append while init iterates; init moves every
     * cached listener into PatchManager and then clears this list.
     */
    private final List<FrankieListener> mListenerCache = new CopyOnWriteArrayList<>(); // mPatchManager创建前添加的listener
    /**
     * Set to true only as the last step of init, after the process check, the SharedPreferences
     * check and directory setup have all passed.
     */
    private volatile boolean mInited = false;
    /**
     * Starts at 0, so the first loadRemotePatch always passes its interval check because now minus
     * 0 is far larger than any sensible interval.
     */
    private volatile long mLastRequestTime; // 上次请求时间
    /**
     * A set, so adding the same provider twice keeps a single entry; copy-on-write lets
     * getSdkVersionMap iterate while providers are added or removed.
     */
    private Set<SdkVersionMapProvider> mSdkVersionMapProviderSet = new CopyOnWriteArraySet<>();
    private EmulatorChecker mEmulatorChecker;
    /**
     * Set only after registerContentObserver returns without throwing, so a failed registration is
     * tried again on the next call.
     */
    private boolean mSubProcessObserverRegistered = false; // 子进程是否已注册content observer，只注册一次
    /**
     * Changed only through setPatchLoadCompletedOnce; once true, loadForcePatch returns
     * immediately.
     */
    private boolean mPatchLoadCompletedOnce = false; // 补丁是否已加载完成过一次，完成过则不再执行loadForcePatch
    /**
     * Keeps the restart-success report in the activity callback to at most one per process.
     */
    private boolean mRestartReported = false; // 是否已经上报过重启成功

    /**
     * Set before the remote fetch in checkForcePatch and cleared on the empty, no-new-patch,
     * failed-fetch and after-load paths; checkSpecificForcePatch refuses to start while it is true
     * unless forced.
     */
    private boolean mCheckForcePatchExecuting = false; // 标识主进程强更已经开始执行，避免重复执行
    /**
     * True after checkForcePatch found no new force patch or loaded its new ones successfully; a
     * true value makes an unforced checkSpecificForcePatch return early.
     */
    private boolean mCheckForcePatchSuccess = false; // 标识主进程强更成功
    private String mGameServerId = null;
    /**
     * Starts at -1 and is only stored and returned here.
     */
    private long mSoPatchSaveSizeThreshold = -1;
    private SoFileProvider mSoFileProvider;
    private GlobalMetadataFileProvider mGlobalMetadataFileProvider;
    /**
     * Consulted first by configEngineHotUpdate; a true result from it stops the default
     * configuration.
     */
    private EngineHotUpdateConfigInterceptor mEngineHotUpdateConfigInterceptor; // 引擎热更配置拦截器
    private PatchApplyInterceptor mPatchApplyInterceptor; // 补丁应用拦截器
    private RestartHandler mRestartHandler; // 业务定制重启方案
    /**
     * When false, rescueIfNeed returns false without consulting FrankieCrashRescuer.
     */
    private boolean mRescueEnabled = true; // 是否开启本地自动抢救能力
    /**
     * Checked first by preparePresetPatch.
     */
    private boolean mAssetPresetPatchEnabled = true; // 是否开启Asset预置补丁功能，默认开启
    /**
     * When false, prepareAssetsSdkVersionMap leaves mAssetsSdkVersionMap null, so getSdkVersionMap
     * contains no asset entries.
     */
    private boolean mAssetPresetSdkEnabled = true; // 是否开启Asset预置SDK版本，默认开启

    /**
     * Becomes true only when init has run to its end.
     */
    public boolean isInited() {
        return mInited;
    }

    /**
     * 初始化Frankie、补丁管理器
     *
     * @param config   初始化所需参数
     * @param listener 补丁管理器的listener，不需要则可以传null
     * @return true表示初始化成功
     */
    public synchronized boolean init(IFrankieConfig config, FrankieListener listener) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{config, listener},
                        this,
                        changeQuickRedirect,
                        false,
                        "0e4d3327d5dc994171619bf4be9a31d8");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // A repeated call reports success but keeps the first config and does not add the listener
        // passed this time.
        if (mInited) {
            Log.w("Frankie", "Frankie init abort, already inited");
            return true;
        }
        // Throws IllegalArgumentException for a null config or a config without an Application,
        // before any field is changed.
        checkParameters(config);
        mConfig = config;
        // mConfig and mContext are assigned before the process check, so they stay set even when
        // init returns false below.
        mContext = mConfig.getApplication();
        // stheno_restart进程时直接return
        String currentProcessName = ProcessUtils2.currentProcessName();
        Log.d("Frankie", "Frankie init, processName:" + currentProcessName);
        // In a process whose name ends with ":stheno_restart" init returns false and mInited stays
        // false, so the rest of the API stays inert there.
        if (currentProcessName != null && currentProcessName.endsWith(":stheno_restart")) {
            Log.d("Frankie", "Frankie init, is stheno_restart process, abort");
            return false;
        }

        // Only the main process watches activity creation for the restart flag.
        if (config.isMainProcess()) {
            registerActivityLifecycleCallback();
        }

        // 获取补丁管理器的单例
        mPatchManager = PatchManager.getInstance(mContext);
        if (listener != null) {
            mPatchManager.addListener(listener);
        }

        // 添加init之前缓存的listener
        if (mListenerCache.size() > 0) {
            for (FrankieListener cacheListener : mListenerCache) {
                mPatchManager.addListener(cacheListener);
            }
            mListenerCache.clear();
        }

        // 获取SharedPrefernce失败、patch管理器初始化失败返回false
        if (!SpPatchStore.canAccessSp(mContext)) {
            Log.e("Frankie", "Frankie init abort, tryToGetSp failed");
            return false;
        }
        // The patch directory comes from CommonUtils.getPatchDir with the config's directory name;
        // PatchManager.initDir must accept it for init to succeed.
        String dir = getDefaultPatchDir(mContext, mConfig.getPatchDirName());
        if (!mPatchManager.initDir(dir)) {
            Log.e("Frankie", "Frankie init abort, PatchManager init failed");
            return false;
        }

        mInited = true;
        return true;
    }

    /**
     * 设置Patch监控
     */
    public void setPatchMonitor(long dawn, IPatchMonitor monitor) {
        // Passes the arguments straight to PatchDataReport.init; dawn is forwarded unchanged.
        if (PatchProxy.proxy(
                new Object[]{new Long(dawn), monitor},
                this,
                changeQuickRedirect,
                false,
                "c71f94a33fdfa2a163a65d4d8c07ec00") != null) {
            return;
        }
        Log.d("Frankie", "setPatchMonitor");
        PatchDataReport.init(dawn, monitor);
    }

    /**
     * 加载上次下载的补丁，一般在init()之后调用。
     */
    public synchronized void loadLocalPatch() {
        // Called after init; in the main process the stored patches are always loaded, in a sub
        // process only while mSubProcessSwitch is on.
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "be86464de07c75bd02c920168fde937f") != null) {
            return;
        }
        // The mConfig and mPatchManager checks below are set by init before mInited, so after a
        // successful init they always pass.
        if (!mInited) {
            Log.e("Frankie", "loadLocalPatch, not inited");
            return;
        }

        if (mConfig == null) {
            Log.e("Frankie", "loadLocalPatch, mConfig is null");
            return;
        }

        if (mPatchManager == null) {
            Log.e("Frankie", "loadLocalPatch, mPatchManager is null");
            return;
        }

        Log.d("Frankie", "loadLocalPatch");
        if (mConfig.isMainProcess()) {
            mPatchManager.loadLocal();
        } else {
            // The sub process registers its content observer before loading; with the switch off
            // it neither registers nor loads.
            if (mSubProcessSwitch) {
                registerObserverForSubProcess(mContext);
                mPatchManager.loadLocal();
            }
        }
    }

    /**
     * Returns the empty string when the package lookup throws NameNotFoundException.
     */
    public static String getAppVersionName(Context context) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{context},
                        null,
                        changeQuickRedirect,
                        true,
                        "73849fa6b80ec08c388739cc32a1214c");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String versionName = "";
        try {
            PackageInfo packageInfo =
                    context.getApplicationContext()
                            .getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Frankie", e.getMessage());
        }
        Log.d("Frankie", "getAppVersionName:" + versionName);
        return versionName;
    }

    /**
     * 修改联网更新补丁的间隔时间，单位毫秒
     *
     * @param interval 时间间隔
     */
    public void setRequestInterval(long interval) {
        // Takes effect at the next loadRemotePatch interval check; unlike changeRequestInterval it
        // enforces no minimum and leaves any queued poll at its old time.
        if (PatchProxy.proxy(
                new Object[]{new Long(interval)},
                this,
                changeQuickRedirect,
                false,
                "71c69511bb55dd492aa6225bd13e76f3") != null) {
            return;
        }
        Log.d("Frankie", "setRequestInterval:" + interval);
        sRequestInterval = interval;
    }

    /**
     * 修改联网更新补丁的间隔时间，从当前开始计算，单位：毫秒
     *
     * @param interval 时间间隔，不能小于10000
     */
    public void changeRequestInterval(long interval) {
        // Rejects values under 10,000 ms with IllegalArgumentException before changing anything.
        if (PatchProxy.proxy(
                new Object[]{new Long(interval)},
                this,
                changeQuickRedirect,
                false,
                "753aca7b090475d2314fea4e2f3b0d1f") != null) {
            return;
        }
        Log.d("Frankie", "changeRequestInterval:" + interval);
        if (interval < MIN_REQUEST_INTERVAL) {
            throw new IllegalArgumentException("requestInterval can not be less than " + MIN_REQUEST_INTERVAL);
        }
        sRequestInterval = interval;
        // Only a poll that is already queued is moved; it is re-queued to fire interval ms from
        // now, without the extra MIN_REQUEST_INTERVAL that loadRemotePatch adds. If polling never
        // started, only the stored interval changes.
        if (mHandler != null && mHandler.hasMessages(MESSAGE_DELAY_EXECUTE_LOADPATCH)) {
            mHandler.removeMessages(MESSAGE_DELAY_EXECUTE_LOADPATCH);
            Message message = mHandler.obtainMessage(MESSAGE_DELAY_EXECUTE_LOADPATCH);
            mHandler.sendMessageDelayed(message, sRequestInterval);
        }
    }

    /**
     * Before init creates the manager, listeners wait in mListenerCache and init moves them over.
     */
    public void addFrankieListener(FrankieListener listener) {
        if (PatchProxy.proxy(
                new Object[]{listener},
                this,
                changeQuickRedirect,
                false,
                "686a7dda86812fe1b40d7d2ae545b763") != null) {
            return;
        }
        Log.d("Frankie", "addFrankieListener");
        if (mPatchManager != null) {
            mPatchManager.addListener(listener);
        } else {
            mListenerCache.add(listener); // 补丁管理器未创建时先缓存
        }
    }

    /**
     * Removes from both the manager and the cache, so a listener added before init is dropped
     * whichever place holds it.
     */
    public void removeFrankieListener(FrankieListener listener) {
        if (PatchProxy.proxy(
                new Object[]{listener},
                this,
                changeQuickRedirect,
                false,
                "59176ee9715c82908d20decde097bed2") != null) {
            return;
        }
        Log.d("Frankie", "removeFrankieListener");
        if (mPatchManager != null) {
            mPatchManager.removeListener(listener);
        }
        mListenerCache.remove(listener);
    }

    /**
     * 发起一次请求拉取最新的补丁列表，在两次loadPatch中间需要相隔一定的间隔时间，具体参考：{@link #setRequestInterval}
     */
    public void loadRemotePatch() {
        // Also the handler target of MESSAGE_DELAY_EXECUTE_LOADPATCH, so each accepted call
        // schedules the next one.
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "e8c84df5c2a33d1ac9a200bd79d8913a") != null) {
            return;
        }
        // The || stops before mConfig is touched when init has not run, since mConfig may still be
        // null then.
        if (!mInited || !mConfig.isMainProcess()) {
            Log.d("Frankie", "loadRemotePatch abort, mInited:" + mInited);
            return;
        }

        long now = System.currentTimeMillis();
        // Example with the 2 h default: last request at T, a call at T + 1 h is rejected, a call
        // at T + 2 h + 1 ms passes.
        if (now - mLastRequestTime > sRequestInterval) {
            Log.d("Frankie", "loadRemotePatch start");
            // The time is recorded even when the network check below fails, so an offline attempt
            // still uses up the interval.
            mLastRequestTime = now;
            // Without a network connection no fetch is made, but the next poll is still scheduled.
            if (NetworkUtils2.isNetworkConnected(mContext)) {
                PatchManager.getInstance(mContext).fetchRemote(true);
            }
            // 发送一条延迟消息，间隔结束后再次执行loadRemotePatch
            Message message = mHandler.obtainMessage(MESSAGE_DELAY_EXECUTE_LOADPATCH);
            // Adding MIN_REQUEST_INTERVAL makes the delayed call arrive more than sRequestInterval
            // after mLastRequestTime, so its own interval check passes.
            mHandler.sendMessageDelayed(message, sRequestInterval + MIN_REQUEST_INTERVAL);
        } else {
            Log.e("Frankie", "loadRemotePatch abort, time interval less than DEAFAULT_REQUEST_INTERVAL");
        }
    }

    /**
     * 发起一次立即请求，不考虑是否已经request过了，不会设置下次请求的延迟
     * 注意：在未联网的情况不会进行请求
     */
    public void loadRemotePatchImmediately() {
        // Ignores mLastRequestTime and neither updates it nor schedules a follow-up poll.
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "562c483a3ab32c918461a23096d64a2a") != null) {
            return;
        }
        // Same guard as loadRemotePatch: nothing happens before init or outside the main process.
        if (!mInited || !mConfig.isMainProcess()) {
            Log.d("Frankie", "loadRemotePatchImmediately abort, mInited:" + mInited);
            return;
        }
        if (NetworkUtils2.isNetworkConnected(mContext)) {
            Log.d("Frankie", "loadRemotePatchImmediately start");
            PatchManager.getInstance(mContext).fetchRemote(false);
        } else {
            Log.e("Frankie", "loadRemotePatchImmediately abort, network unavailable");
        }
    }

    /**
     * 强制拉一次远程补丁并加载，不判断请求间隔，仅在主进程执行
     *
     * @param listener 拉取+加载结果回调，失败时带有reason返回。此回调在主线程执行
     */
    public void forceLoadRemote(FrankieLoadListener listener) {
        // Each guard failure reports its reason directly on the calling thread; only results after
        // the fetch are posted to the main looper.
        if (PatchProxy.proxy(
                new Object[]{listener},
                this,
                changeQuickRedirect,
                false,
                "ca85ff9b6d30eaac1159d42ca4e87e18") != null) {
            return;
        }
        if (!mInited) {
            Log.e("Frankie", "forceLoadRemote abort, not inited");
            if (listener != null) {
                listener.onLoadResult(false, "not inited");
            }
            return;
        }
        if (!mConfig.isMainProcess()) {
            Log.w("Frankie", "forceLoadRemote abort, not in main process");
            if (listener != null) {
                listener.onLoadResult(false, "not in main process");
            }
            return;
        }
        if (!NetworkUtils2.isNetworkConnected(mContext)) {
            Log.e("Frankie", "forceLoadRemote abort, network unavailable");
            if (listener != null) {
                listener.onLoadResult(false, "network unavailable");
            }
            return;
        }
        // No interval check and no change to mLastRequestTime, so this does not move the polling
        // schedule.
        Log.d("Frankie", "forceLoadRemote start");
        // RemoteFetcher runs the fetch and calls back onFetchSuccess with the fetched list or
        // onFetchFailed.
        new RemoteFetcher(new RemoteFetcher.FetchCallback() {

            @Override
            public void onFetchSuccess(List<PatchFetchInfo> patchFetchInfos) {
                if (PatchProxy.proxy(
                        new Object[]{patchFetchInfos},
                        this,
                        changeQuickRedirect,
                        false,
                        "d4b87c00822c4832b4791ccbf6d24a28") != null) {
                    return;
                }
                // The fetched list goes unfiltered to PatchManager.loadPatches, whose execute
                // callback reports success for the load.
                PatchManager.getInstance(mContext).loadPatches(patchFetchInfos, new PatchExecutor.PatchExecuteListener() {
                    @Override
                    public void onPatchExecute(boolean success) {
                        if (PatchProxy.proxy(
                                new Object[]{new Byte(success ? (byte) 1 : (byte) 0)},
                                this,
                                changeQuickRedirect,
                                false,
                                "6e3eca9b1b9792c2b08b9f91b4fc88c9") != null) {
                            return;
                        }
                        Log.d("Frankie", "forceLoadRemote onPatchExecute:" + success);
                        if (listener != null) {
                            // Posting through mHandler delivers the result on the main looper
                            // whatever thread ran the load; a successful or failed load carries a
                            // null reason.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(
                                            new Object[0],
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            "59402fcf93dfa4f56234d6b5589a3b91") != null) {
                                        return;
                                    }
                                    listener.onLoadResult(success, null);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFetchFailed() {
                if (PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "e20d9a292dc67038b3943580c950c075") != null) {
                    return;
                }
                Log.d("Frankie", "forceLoadRemote fail, onFetchRemoteFailed");
                // A failed fetch is reported as "fetch remote failed", again on the main looper.
                if (listener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(
                                    new Object[0],
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "0631c3f3bd43a59e5a36244f8c7c8823") != null) {
                                return;
                            }
                            listener.onLoadResult(false, "fetch remote failed");
                        }
                    });
                }
            }

            @Override
            public void onFetchFailed(String reason) {
            }
        }).start();
    }

    /**
     * 加载本地保存的强更补丁
     */
    public synchronized void loadForcePatch() {
        // Loads the force patches saved in the local store; several guards below return early
        // without loading anything.
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "7592734bbd985539f9ab741d7bca44fc") != null) {
            return;
        }
        if (!mInited) {
            Log.d("Frankie", "loadForcePatch abort, not inited");
            return;
        }
        // Once setPatchLoadCompletedOnce(true) has been called, this method does nothing for the
        // rest of the process.
        if (mPatchLoadCompletedOnce) {
            Log.d("Frankie", "loadForcePatch abort, PatchLoadCompletedOnce");
            return;
        }
        Log.d("Frankie", "loadForcePatch");
        // Checks SpPatchStore.hasForcePatch before reading the list, so most starts with nothing
        // saved stop here.
        if (!SpPatchStore.hasForcePatch(mContext)) {
            Log.d("Frankie", "loadForcePatch, no force patch");
            return;
        }
        try {
            boolean mainProcess = mConfig.isMainProcess();
            // A sub process with the switch off stops here, before the rescue check runs.
            if (!mainProcess && !mSubProcessSwitch) {
                Log.d("Frankie", "loadForcePatch abort, subprocess switch closed");
                return;
            }
            // When rescueIfNeed reports that a rescue ran, no force patch is loaded this time.
            boolean rescued = rescueIfNeed();
            if (rescued) {
                Log.d("Frankie", "loadForcePatch abort, rescued");
                return;
            }
            // The list read depends on the process: the main process flag is passed to
            // SpPatchStore.getForcePatchList.
            List<PatchFetchInfo> patchFetchInfos = SpPatchStore.getForcePatchList(mContext, mainProcess);
            // SoPatchManager is still told, with a null list, before returning on a null or empty
            // list.
            if (patchFetchInfos == null || patchFetchInfos.isEmpty()) {
                SoPatchManager.getInstance().updatePatchList((List<PatchFetchInfo>) null);
                Log.d("Frankie", "loadForcePatch abort, patchFetchInfos empty");
                return;
            }
            // A sub process goes on only if SpPatchStore.supportSubProcess accepts the list.
            if (!mainProcess && !SpPatchStore.anyPatchSupportsSubProcess(patchFetchInfos)) {
                Log.d("Frankie", "loadForcePatch abort, no patch supporting sub process");
                return;
            }

            // Equals mainProcess; passed on to SoPatchManager along with the list.
            boolean mainProcessSaved = mainProcess ? true : false;
            SoPatchManager.getInstance().updatePatchList(patchFetchInfos, mainProcessSaved);
            // The trailing three flags are passed through to PatchManager.loadPatches; the
            // callback only logs the outcome.
            mPatchManager.loadPatches(patchFetchInfos, new PatchExecutor.PatchExecuteListener() {
                @Override
                public void onPatchExecute(boolean success) {
                    if (PatchProxy.proxy(
                            new Object[]{new Byte(success ? (byte) 1 : (byte) 0)},
                            this,
                            changeQuickRedirect,
                            false,
                            "76d4d00f6b8e7dc887f8b60ef55e85ff") != null) {
                        return;
                    }
                    Log.d("Frankie", "loadForcePatch, onPatchExecute result:" + success);
                }
            }, true, true, false);

        } catch (Throwable e) {
            // Any Throwable from the config, the store or the loaders is logged, so callers never
            // see an exception from this method.
            Log.e("Frankie", "loadForcePatch", e);
        }
    }

    /**
     * 加载特定名字的强更补丁，不会判断mPatchLoadCompletedOnce，必须保证名字是强更补丁才会加载。
     *
     * @param patchName 补丁名
     */
    public synchronized void loadSpecificForcePatch(String patchName) {
        // Unlike loadForcePatch, this ignores mPatchLoadCompletedOnce and skips rescueIfNeed, so
        // it can load one force patch after the normal load has completed.
        if (PatchProxy.proxy(
                new Object[]{patchName},
                this,
                changeQuickRedirect,
                false,
                "e513717361ac8b49c2200b5d8fd34a3f") != null) {
            return;
        }
        if (!mInited) {
            Log.d("Frankie", "loadSpecificForcePatch abort, not inited");
            return;
        }
        if (TextUtils.isEmpty(patchName)) {
            Log.d("Frankie", "loadSpecificForcePatch abort, patchName invalid");
            return;
        }
        Log.d("Frankie", "loadSpecificForcePatch:" + patchName);
        // The name must appear in the saved force-patch names; otherwise nothing is loaded even if
        // a patch with that name is stored.
        List<String> forcePatchNames = SpPatchStore.getForcePatchNames(mContext);
        if (forcePatchNames == null || !forcePatchNames.contains(patchName)) {
            Log.d("Frankie", "loadSpecificForcePatch, no such force patch: " + patchName);
            return;
        }
        try {
            boolean mainProcess = mConfig.isMainProcess();
            if (!mainProcess && !mSubProcessSwitch) {
                Log.d("Frankie", "loadSpecificForcePatch abort, subprocess switch closed");
                return;
            }

            // Reads the full stored list for this process through loadPatchesWithoutClean, then
            // narrows it to the requested name.
            List<PatchFetchInfo> patchFetchInfos = SpPatchStore.loadPatchesWithoutClean(mContext, mainProcess);
            if (patchFetchInfos == null || patchFetchInfos.isEmpty()) {
                Log.d("Frankie", "loadSpecificForcePatch abort, patchFetchInfos empty");
                return;
            }
            List<PatchFetchInfo> copy = new ArrayList<>();
            // The loop stops at the first entry with a matching name, so at most one patch is
            // loaded even if the store holds several with that name.
            for (PatchFetchInfo pfi : patchFetchInfos) {
                if (pfi != null && TextUtils.equals(pfi.getName(), patchName)) {
                    copy.add(pfi);
                    break;
                }
            }
            if (copy.isEmpty()) {
                Log.d("Frankie", "loadSpecificForcePatch abort, " + patchName + " not found in patchFetchInfos");
                return;
            }

            // In a sub process the single chosen patch must pass
            // SpPatchStore.anyPatchSupportsSubProcess, otherwise loading stops.
            if (!mainProcess && !SpPatchStore.anyPatchSupportsSubProcess(copy)) {
                Log.d("Frankie", "loadSpecificForcePatch abort, no patch supporting sub process");
                return;
            }

            boolean mainProcessSaved = mainProcess ? true : false;
            // SoPatchManager gets only the one chosen patch, using its three-argument update with
            // false as the last flag.
            SoPatchManager.getInstance().updatePatchList(copy, mainProcessSaved, false);
            // Loaded through loadForcePatches with all three trailing flags true, unlike
            // loadForcePatch which uses loadPatches.
            mPatchManager.loadForcePatches(copy, new PatchExecutor.PatchExecuteListener() {
                @Override
                public void onPatchExecute(boolean success) {
                    if (PatchProxy.proxy(
                            new Object[]{new Byte(success ? (byte) 1 : (byte) 0)},
                            this,
                            changeQuickRedirect,
                            false,
                            "a46046d229f48b188a89ec849587f73b") != null) {
                        return;
                    }
                    Log.d("Frankie", "loadSpecificForcePatch, onPatchExecute result:" + success);
                }
            }, true, true, true);

        } catch (Throwable e) {
            Log.e("Frankie", "loadSpecificForcePatch:" + patchName, e);
        }
    }

    /**
     * 仅在主进程生效（子进程只注册observer），主动拉取最新的远端强制patch，如果有则自动加载并按需自动重启，重启后生效
     */
    public void checkForcePatch() {
        // In a sub process this only registers the content observer; the fetch and load run only
        // in the main process.
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "1657e4cd65c26b2a898fe224d0dae7d2") != null) {
            return;
        }
        if (!mInited) {
            Log.e("Frankie", "checkForcePatch abort, not inited");
            return;
        }

        if (mContext == null) {
            Log.e("Frankie", "checkForcePatch abort, mContext is null");
            return;
        }

        // If isMainProcess throws, the error is logged and nothing else happens.
        try {
            boolean mainProcess = mConfig.isMainProcess();
            if (!mainProcess) {
                registerObserverForSubProcess(mContext);
                return;
            }
        } catch (Throwable e) {
            Log.e("Frankie", "checkForcePatch", e);
            return;
        }

        // Prevents a second concurrent check while a fetch or load is still running; each outcome
        // of the fetch clears this flag again.
        if (mCheckForcePatchExecuting) {
            Log.d("Frankie", "checkForcePatch abort, already executing");
            return;
        }
        Log.d("Frankie", "checkForcePatch start");
        // Set before the fetch starts, so an unforced checkSpecificForcePatch called meanwhile
        // returns early.
        mCheckForcePatchExecuting = true;
        new RemoteFetcher(new RemoteFetcher.FetchCallback() {
            @Override
            public void onFetchSuccess(List<PatchFetchInfo> patchFetchInfos) {
                if (PatchProxy.proxy(
                        new Object[]{patchFetchInfos},
                        this,
                        changeQuickRedirect,
                        false,
                        "eceb99133014c656c21af00d3d17871f") != null) {
                    return;
                }
                // do { } while (false) lets each early exit use break instead of nesting.
                do {
                    // An empty fetch result counts as a successful check, so an unforced
                    // checkSpecificForcePatch will not run afterwards.
                    if (patchFetchInfos == null || patchFetchInfos.isEmpty()) {
                        Log.d("Frankie", "checkForcePatch, patchFetchInfos empty");
                        mCheckForcePatchExecuting = false;
                        mCheckForcePatchSuccess = true;
                        break;
                    }
                    // The locally stored list is loaded and then changed in place by
                    // updatePatchInfoToList, becoming the list saved before a restart.
                    List<PatchFetchInfo> patchFetchInfoList = SpPatchStore.loadPatchesWithoutClean(mContext, true);
                    boolean shouldRestart = false; // 判断是否需要重启
                    String toastBeforeRestart = null; // 重启前显示的toast
                    List<PatchFetchInfo> newForcePatches = new ArrayList<>();
                    // Only entries marked force are considered; null entries and ordinary patches
                    // are skipped.
                    for (PatchFetchInfo patchFetchInfo : patchFetchInfos) {
                        if (patchFetchInfo == null || !patchFetchInfo.isForce()) {
                            continue;
                        }
                        // true only when the name is absent from the stored list or present with a
                        // different version; an identical name and version yields false and the
                        // patch is not reloaded.
                        boolean newUpdate = updatePatchInfoToList(patchFetchInfoList, patchFetchInfo);
                        // A new force patch is always loaded; only those marked isRestartIfForce
                        // also request a restart.
                        do {
                            if (!newUpdate) {
                                break;
                            }
                            newForcePatches.add(patchFetchInfo);
                            if (!patchFetchInfo.isRestartIfForce()) {
                                break;
                            }
                            shouldRestart = true;
                            // If several new patches request a restart, the toast text comes from
                            // the last one in fetch order.
                            toastBeforeRestart = patchFetchInfo.getExtra();
                        } while (false);
                    }
                    // Everything fetched was already stored with the same versions, so the check
                    // ends as a success without loading.
                    if (newForcePatches.isEmpty()) {
                        Log.d("Frankie", "checkForcePatch, has no new force patch");
                        mCheckForcePatchExecuting = false;
                        mCheckForcePatchSuccess = true; // 无新强更但获取成功
                        break;
                    }

                    // Only a pending restart saves the merged list, so the new force patches are
                    // already stored when the process comes back; without a restart the merged
                    // list is not saved here.
                    if (shouldRestart) {
                        SpPatchStore.commitPatchList(mContext, patchFetchInfoList); // 重启前强更存盘
                    }
                    Log.d("Frankie", "checkForcePatch, start load, shouldRestart:" + shouldRestart + ", restartToast:" + toastBeforeRestart);
                    // Copied into final locals because the anonymous listener below can only
                    // capture effectively final values.
                    final boolean shouldRestartFinal = shouldRestart;
                    final String restartToastFinal = toastBeforeRestart;
                    PatchManager.getInstance(mContext).loadForcePatches(
                            newForcePatches,
                            new PatchExecutor.PatchExecuteListener() {
                                @Override
                                public void onPatchExecute(boolean success) {
                                    if (PatchProxy.proxy(
                                            new Object[]{new Byte(success ? (byte) 1 : (byte) 0)},
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            "4bfa30ad21a75913ab19c388905eaed4") != null) {
                                        return;
                                    }
                                    Log.d("Frankie", "checkForcePatch onPatchExecute:" + success + ", shouldRestart:" + shouldRestartFinal);
                                    // A restart is attempted only after a successful load, and
                                    // autoRestart may still refuse it.
                                    if (success && shouldRestartFinal) {
                                        autoRestart(restartToastFinal);
                                    }
                                    // Success is recorded from the load result, so a failed load
                                    // leaves checkSpecificForcePatch free to run later.
                                    mCheckForcePatchExecuting = false;
                                    mCheckForcePatchSuccess = success;
                                }
                            },
                            true, false, false);
                } while (false);
            }

            @Override
            public void onFetchFailed() {
                if (PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "e2b4c9f0bc2601f041fbdb2bbbd45b82") != null) {
                    return;
                }
                // A failed fetch clears the running flag but leaves mCheckForcePatchSuccess
                // unchanged.
                mCheckForcePatchExecuting = false;
                Log.e("Frankie", "checkForcePatch fail, onFetchRemoteFailed");
            }

            @Override
            public void onFetchFailed(String reason) {
            }
        }).start();
    }

    /**
     * 仅在主进程生效，主动拉取最新的远端patch，获取里面的指定强更补丁并加载，按需自动重启
     *
     * @param patchNameList 补丁全名列表
     */
    public void checkSpecificForcePatch(List<String> patchNameList) {
        // Delegates with force set to false, so it defers to a running or successful
        // checkForcePatch.
        if (PatchProxy.proxy(
                new Object[]{patchNameList},
                this,
                changeQuickRedirect,
                false,
                "414294da8907fe6f6f4ff4baa571af75") != null) {
            return;
        }
        checkSpecificForcePatch(patchNameList, false); // 默认不强制
    }

    /**
     * 仅在主进程生效，主动拉取最新的远端patch，获取里面的指定强更补丁并加载，按需自动重启
     *
     * @param patchNameList 补丁全名列表
     * @param force         若为true则不判断checkForcePatch的执行状态，需注意执行次数
     */
    public void checkSpecificForcePatch(List<String> patchNameList, boolean force) {
        // Same flow as checkForcePatch but limited to the named patches; it neither reads nor sets
        // mCheckForcePatchExecuting when forced, and never sets either flag itself.
        if (PatchProxy.proxy(
                new Object[]{patchNameList, new Byte(force ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,
                false,
                "1fdc3e613e2be3e58e9fcf22f737197f") != null) {
            return;
        }
        if (!mInited) {
            Log.e("Frankie", "checkSpecificForcePatch abort, not inited");
            return;
        }

        if (mContext == null) {
            Log.e("Frankie", "checkSpecificForcePatch abort, mContext is null");
            return;
        }

        // A null or empty name list does nothing, not even in a sub process.
        if (patchNameList == null || patchNameList.isEmpty()) {
            Log.e("Frankie", "checkSpecificForcePatch abort, patchNameList invalid");
            return;
        }

        // In a sub process only the content observer is registered, as in checkForcePatch.
        try {
            boolean mainProcess = mConfig.isMainProcess();
            if (!mainProcess) {
                registerObserverForSubProcess(mContext);
                return;
            }
        } catch (Throwable e) {
            Log.e("Frankie", "checkSpecificForcePatch", e);
            return;
        }

        // 避免和checkForcePatch重复执行
        if (!force) {
            // Without force, this waits out a running checkForcePatch and is skipped after a
            // successful one, since that already loaded every new force patch.
            if (mCheckForcePatchExecuting) {
                Log.d("Frankie", "checkSpecificForcePatch abort, checkForcePatch is executing");
                return;
            }
            if (mCheckForcePatchSuccess) {
                Log.d("Frankie", "checkSpecificForcePatch abort, checkForcePatch already success");
                return;
            }
        }

        Log.d("Frankie", "checkSpecificForcePatch start");
        // Each call starts its own fetch; with force set, repeated calls each fetch and load
        // again.
        new RemoteFetcher(new RemoteFetcher.FetchCallback() {
            @Override
            public void onFetchSuccess(List<PatchFetchInfo> patchFetchInfos) {
                if (PatchProxy.proxy(
                        new Object[]{patchFetchInfos},
                        this,
                        changeQuickRedirect,
                        false,
                        "dc4ea03a32c2e1438d50f1f719cc5e2f") != null) {
                    return;
                }
                do {
                    if (patchFetchInfos == null || patchFetchInfos.isEmpty()) {
                        Log.d("Frankie", "checkSpecificForcePatch, patchFetchInfos empty");
                        break;
                    }
                    // As in checkForcePatch, the stored list is updated in place and saved only
                    // when a restart is requested.
                    List<PatchFetchInfo> patchFetchInfoList = SpPatchStore.loadPatchesWithoutClean(mContext, true);
                    boolean shouldRestart = false; // 判断是否需要重启
                    String toastBeforeRestart = null; // 重启前显示的toast
                    List<PatchFetchInfo> newForcePatches = new ArrayList<>(); // 这次执行的新补丁
                    // A fetched patch is taken only if it is non-null, named, listed in
                    // patchNameList and marked force.
                    for (PatchFetchInfo patchFetchInfo : patchFetchInfos) {
                        if (patchFetchInfo == null || patchFetchInfo.getName() == null) {
                            continue;
                        }
                        // Matching uses List.contains on the full name, so a partial name selects
                        // nothing.
                        if (!patchNameList.contains(patchFetchInfo.getName())) {
                            continue;
                        }
                        if (!patchFetchInfo.isForce()) {
                            continue;
                        }
                        boolean newUpdate = updatePatchInfoToList(patchFetchInfoList, patchFetchInfo);
                        do {
                            if (!newUpdate) {
                                break;
                            }
                            newForcePatches.add(patchFetchInfo);
                            if (!patchFetchInfo.isRestartIfForce()) {
                                break;
                            }
                            shouldRestart = true;
                            toastBeforeRestart = patchFetchInfo.getExtra();
                        } while (false);
                    }
                    if (newForcePatches.isEmpty()) {
                        Log.d("Frankie", "checkSpecificForcePatch abort, newForcePatches empty");
                        break;
                    }

                    // Same reason as in checkForcePatch: the merged list must be saved before the
                    // process is restarted.
                    if (shouldRestart) {
                        SpPatchStore.commitPatchList(mContext, patchFetchInfoList); // 重启前强更存盘
                    }
                    Log.d("Frankie", "checkSpecificForcePatch, start load, shouldRestart:" + shouldRestart + ", restartToast:" + toastBeforeRestart);
                    final boolean shouldRestartFinal = shouldRestart;
                    final String restartToastFinal = toastBeforeRestart;
                    PatchManager.getInstance(mContext).loadForcePatches(
                            newForcePatches,
                            new PatchExecutor.PatchExecuteListener() {
                                @Override
                                public void onPatchExecute(boolean success) {
                                    if (PatchProxy.proxy(
                                            new Object[]{new Byte(success ? (byte) 1 : (byte) 0)},
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            "b55320302b1add37cb794428e2777825") != null) {
                                        return;
                                    }
                                    Log.d("Frankie", "checkSpecificForcePatch onPatchExecute:" + success + ", shouldRestart:" + shouldRestartFinal);
                                    // Unlike checkForcePatch, the result does not update
                                    // mCheckForcePatchExecuting or mCheckForcePatchSuccess.
                                    if (success && shouldRestartFinal) {
                                        autoRestart(restartToastFinal);
                                    }
                                }
                            },
                            true, false, false);
                } while (false);
            }

            @Override
            public void onFetchFailed() {
                if (PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "de80fcbff47115009200954d5ff9f8f3") != null) {
                    return;
                }
                Log.e("Frankie", "checkSpecificForcePatch fail, onFetchRemoteFailed");
            }

            @Override
            public void onFetchFailed(String reason) {
            }
        }).start();
    }

    /**
     * 准备Asset中的预置补丁，仅在主进程执行
     */
    public synchronized void preparePresetPatch() {
        // Asks PresetPatchManager to prepare patches bundled in the assets; only the number it
        // returns is logged here.
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "98542af1dd4a29c620b759702649df57") != null) {
            return;
        }
        // The enable flag is checked before init, so a disabled feature returns quietly even
        // before init.
        if (!mAssetPresetPatchEnabled) {
            Log.d("Frankie", "preparePresetPatch abort, not enabled");
            return;
        }
        if (!mInited) {
            Log.d("Frankie", "preparePresetPatch abort, not inited");
            return;
        }
        if (mContext == null) {
            Log.e("Frankie", "preparePresetPatch abort, mContext is null");
            return;
        }
        try {
            // Sub processes return without preparing anything.
            boolean mainProcess = mConfig.isMainProcess();
            if (!mainProcess) {
                return;
            }
            // A null result is logged as null rather than a count.
            List<PatchFetchInfo> presetPatches = PresetPatchManager.preparePresetPatch(mContext);
            Log.d("Frankie", "preparePresetPatch:" + (presetPatches == null ? null : presetPatches.size()));
        } catch (Throwable e) {
            Log.e("Frankie", "preparePresetPatch", e);
        }
    }

    /**
     * Used after a successful force load; restart() calls SpPatchStore.recordFromAutoRestart(true)
     * before restarting, and this method refuses to restart while SpPatchStore.isFromAutoRestart()
     * reports true.
     */
    private void autoRestart(String toastBeforeRestart) {
        if (PatchProxy.proxy(
                new Object[]{toastBeforeRestart},
                this,
                changeQuickRedirect,
                false,
                "cc0932be207cae78cd30209e5ad8a9c9") != null) {
            return;
        }
        if (SpPatchStore.isFromAutoRestart()) {
            Log.d("Frankie", "autoRestart abort, find fromAutoRestart=true");
        } else {
            restart(toastBeforeRestart);
        }
    }

    /**
     * Public entry used by autoRestart; the actual restart always runs on the main looper through
     * mHandler.
     */
    public void restart(final String toastBeforeRestart) {
        if (PatchProxy.proxy(
                new Object[]{toastBeforeRestart},
                this,
                changeQuickRedirect,
                false,
                "0670867e182e80c77e6f4c39b6853cc0") != null) {
            return;
        }
        // mHandler is assigned when the instance is created, so this check only guards against it
        // being null.
        if (mHandler == null) {
            Log.e("Frankie", "restart fail, mHandler is null");
            return;
        }
        Log.d("Frankie", "restart");

        // The flag is written before the restart is posted, and is written even if a custom
        // RestartHandler later handles it.
        SpPatchStore.recordFromAutoRestart(true); // 将fromAutoRestart写入SP

        // Posting moves the restart to the main looper, which the toast and the activity launch
        // below run on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "518880a656bad2bf8fe900a1ac432f2e") != null) {
                    return;
                }
                // handled stays false when no RestartHandler is set or when it throws, which falls
                // through to the default restart.
                boolean handled = false;
                // A RestartHandler returning true takes over completely: no toast is shown and
                // TransActivity is not launched.
                if (mRestartHandler != null) {
                    try {
                        handled = mRestartHandler.handleRestart(toastBeforeRestart);
                    } catch (Throwable e) {
                        Log.e("Frankie", "restart, mRestartHandler.handleRestart failed", e);
                    }
                }
                // Default path: an optional short toast followed by the restart activity.
                if (!handled) {
                    if (!TextUtils.isEmpty(toastBeforeRestart)) {
                        try {
                            // A failure to show the toast is logged and does not stop the restart.
                            Toast.makeText(mContext, toastBeforeRestart, Toast.LENGTH_SHORT).show();
                        } catch (Throwable e) {
                            Log.e("Frankie", "restart, show toastBeforeRestart", e);
                        }
                    }
                    Log.d("Frankie", "perform default restart");
                    // Launches the restart through TransActivity with the application context.
                    TransActivity.launchForRestartApp(mContext);
                } else {
                    Log.d("Frankie", "restartHandled by RestartHandler");
                }
            }
        });
    }

    private boolean contains(List<PatchFetchInfo> infos, PatchFetchInfo target) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{infos, target},
                        this,
                        changeQuickRedirect,
                        false,
                        "8d7b3cad0193a6b2cf472caf72f6a76b");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        if (target == null || infos == null) {
            return false;
        }
        for (PatchFetchInfo patchFetchInfo : infos) {
            if (patchFetchInfo == null) {
                continue;
            }
            if (TextUtils.equals(target.getName(), patchFetchInfo.getName())
                    && target.getVersionCode() == patchFetchInfo.getVersionCode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将<b>新的patch</b>更新/插入到列表中，并删除同名的旧补丁
     *
     * @param newPatch 新的补丁
     * @return true表示更新成功，false表示已经更新/插入过或参数非法
     */
    private static boolean updatePatchInfoToList(
            List<PatchFetchInfo> infoList,
            PatchFetchInfo newPatch
    ) {
        // Static, so the proxy call passes null as the receiver and true as the static flag.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{infoList, newPatch},
                        null,
                        changeQuickRedirect,
                        true,
                        "502d88cb0fd3e8ae59cc623ed3c72904");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // Returns false for a null list or null patch, so callers treat it as not new and skip it.
        if (newPatch == null || infoList == null) {
            return false;
        }
        try {
            // enabled becomes true only when an entry with the same name and version already
            // exists.
            boolean enabled = false;
            Iterator<PatchFetchInfo> listIter = infoList.iterator();
            // Only the first entry with a matching name is examined; the loop breaks after it
            // either way.
            while (listIter.hasNext()) {
                PatchFetchInfo patchFetchInfo = listIter.next();
                if (patchFetchInfo == null || patchFetchInfo.getName() == null) {
                    continue;
                }
                if (!TextUtils.equals(patchFetchInfo.getName(), newPatch.getName())) {
                    continue;
                }
                // Example: stored A v3, fetched A v3 sets enabled and the method returns false,
                // leaving the list unchanged.
                if (patchFetchInfo.getVersionCode() == newPatch.getVersionCode()) {
                    enabled = true;
                    break;
                }
                // Example: stored A v3, fetched A v4 removes A v3 here, then A v4 is appended
                // below and true is returned.
                listIter.remove();
                break;
            }
            if (enabled) {
                return false;
            }

            // Reached both when the name was absent and after a different version was removed, so
            // the list ends with one entry for the name.
            infoList.add(newPatch);
            return true;
        } catch (Throwable e) {
            // A Throwable, for instance from a list that rejects changes, is logged and reported
            // as false.
            Log.e("Frankie", "updatePatchInfoToList", e);
        }
        return false;
    }

    /**
     * Unlike most methods, this one does not go through PatchProxy first.
     */
    public void fetchIl2CppPatch() {
        // Runs only after init, in the main process and with a network connection; every refusal
        // is only logged.
        if (!mInited) {
            Log.d("Frankie", "fetchIl2CppPatch abort, not inited");
            return;
        }

        if (!mConfig.isMainProcess()) {
            Log.d("Frankie", "fetchIl2CppPatch abort, not in main process");
            return;
        }
        if (!NetworkUtils2.isNetworkConnected(mContext)) {
            Log.e("Frankie", "fetchIl2CppPatch abort, network unavailable");
            return;
        }
        Log.d("Frankie", "fetchIl2CppPatch start");
        // Fetches remotely and hands the whole result to loadPatches with no listener and the
        // flags false, false, true; a failed fetch is only logged.
        new RemoteFetcher(new RemoteFetcher.FetchCallback() {
            @Override
            public void onFetchSuccess(List<PatchFetchInfo> patchFetchInfos) {
                if (PatchProxy.proxy(
                        new Object[]{patchFetchInfos},
                        this,
                        changeQuickRedirect,
                        false,
                        "36151a560adeda6f6aa282cf73d1f2a9") != null) {
                    return;
                }
                PatchManager.getInstance(mContext).loadPatches(patchFetchInfos,
                        null,
                        false, false, true);
            }

            @Override
            public void onFetchFailed() {
                if (PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "0a503404165bf53310f4d4eec016a3c3") != null) {
                    return;
                }
                Log.d("Frankie", "fetchIl2CppPatch fail, onFetchRemoteFailed");
            }

            @Override
            public void onFetchFailed(String reason) {
            }
        }).start();
    }

    /**
     * Delegates to Il2CppPatchUtil without the init, process or network checks of the no-argument
     * overload.
     */
    public void fetchIl2CppPatch(Il2CppPatchListener l) {
        if (PatchProxy.proxy(
                new Object[]{l},
                this,
                changeQuickRedirect,
                false,
                "38783fb3b0e3618ebada501424a96a71") != null) {
            return;
        }
        try {
            Il2CppPatchUtil.fetchIl2CppPatch(l);
        } catch (Throwable e) {
            Log.e("Frankie", "fetchIl2CppPatch", e);
            // A Throwable becomes a failure callback with code -1, so a listener hears of the
            // error instead of the caller getting an exception.
            if (l != null) {
                l.onFetchPatchFailed(-1, "exception when fetchIl2CppPatch");
            }
        }
    }

    /**
     * Returns the directory from CommonUtils.getPatchSdkDir, without a sub directory.
     */
    public static String getDefaultPatchDir(Application application) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{application},
                        null,
                        changeQuickRedirect,
                        true,
                        "c460024edadc4e92d0418ba0e7fb215d");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return CommonUtils.getPatchSdkDir(application);
    }

    /**
     * The form init uses, with the config's patch directory name as subDir.
     */
    public static String getDefaultPatchDir(Application application, String subDir) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{application, subDir},
                        null,
                        changeQuickRedirect,
                        true,
                        "6b6f6b7cbf06cc5b9171996ab5587511");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return CommonUtils.getPatchDir(application, subDir);
    }

    /**
     * null until init has run.
     */
    public IFrankieConfig getFrankieConfig() {
        return mConfig;
    }

    public Application getApplication() {
        return mContext;
    }

    // 关闭子进程补丁
    public void disableSubProcess() {
        // Only sets the flag read by later loadLocalPatch, loadForcePatch and
        // loadSpecificForcePatch calls in a sub process.
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "1fb5d561adafaa910a17ef53c34344f1") != null) {
            return;
        }
        mSubProcessSwitch = false;
        Log.d("Frankie", "disableSubProcess");
    }

    // 开启子进程补丁
    public void enableSubProcess() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "b9a0c9feb614ccb7a4dbd1d6ac7b4d42") != null) {
            return;
        }
        // Restores the default; takes effect on the next load call in a sub process.
        mSubProcessSwitch = true;
        Log.d("Frankie", "enableSubProcess");
    }

    /**
     * 热修补丁是否已经ready，补丁管理器未创建时返回true
     */
    public boolean isHotFixReady() {
        // Delegates to PatchManager.isReady once init has created the manager.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "528bbd8705eee8cd4023a646bf05eaaf");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // Before the manager exists, true is returned, so callers waiting for readiness do not
        // block.
        if (mPatchManager != null) {
            return mPatchManager.isReady();
        }
        return true;
    }

    // 需要抢救时返回true，否则返回false继续执行后续补丁加载逻辑
    public boolean rescueIfNeed() {
        // Called by loadForcePatch; true means a rescue ran and force patches must not be loaded
        // now.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "5b6821e0d27324f53304786639c09b9c");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // Before init or with rescue disabled, loading always goes on.
        if (!mInited || !mRescueEnabled) return false;
        Log.d("Frankie", "rescueIfNeed");
        try {
            // Both rescue checks are called before the result is tested, so the second runs even
            // when the first already returned true.
            boolean needRescue = FrankieCrashRescuer.getInstance(mContext).rescueIfInitTooFrequently();
            boolean needRescueDelay = FrankieCrashRescuer.getInstance(mContext).rescueIfCannotFetchRemote();
            // Either check returning true is enough to stop loading.
            if (needRescue || needRescueDelay) {
                return true;
            }
        } catch (Throwable e) {
            // An exception in the rescuer is logged and treated as no rescue, so loading
            // continues.
            Log.e("Frankie", "rescueIfNeed", e);
        }
        return false;
    }

    /**
     * Runs r on the main looper after delayMillis.
     */
    public void postRunnable(Runnable r, long delayMillis) {
        if (PatchProxy.proxy(
                new Object[]{r, new Long(delayMillis)},
                this,
                changeQuickRedirect,
                false,
                "e174da4ee79fbda7426badfb9f7cba52") != null) {
            return;
        }
        // A null runnable or a negative delay is ignored without error.
        if (mHandler != null && r != null && delayMillis >= 0) {
            mHandler.postDelayed(r, delayMillis);
        }
    }

    /**
     * Stores the URL through RobustConstants.setBaseUrl, so it affects requests made after this
     * call.
     */
    public void setConfigUrl(String configUrl) {
        if (PatchProxy.proxy(
                new Object[]{configUrl},
                this,
                changeQuickRedirect,
                false,
                "ec42739c6d5e42bec64409aae4e9bc79") != null) {
            return;
        }
        RobustConstants.setBaseUrl(configUrl);
    }

    /**
     * Returns the manager's MD5 array.
     */
    public JSONArray getPatchInfos() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "df641c4e8ae0a78780b88bf6b406bb2a");
        if (proxyResult != null) {
            return (JSONArray) proxyResult.result;
        }
        // Before init an empty JSONArray is returned, not null.
        if (mPatchManager != null) {
            return mPatchManager.getPatchMd5Array();
        }
        return new JSONArray();
    }

    /**
     * null until init has obtained the manager.
     */
    public PatchManager getPatchManager() {
        return mPatchManager;
    }

    /**
     * Called by init before any state changes, so an invalid config leaves the instance untouched.
     */
    private void checkParameters(IFrankieConfig config) {
        if (PatchProxy.proxy(
                new Object[]{config},
                this,
                changeQuickRedirect,
                false,
                "0ce8c6ccef0024884f1c315fb4d35f9f") != null) {
            return;
        }
        if (config == null) {
            throw new IllegalArgumentException("IFrankieConfig can not be null!");
        }
        if (config.getApplication() == null) {
            throw new IllegalArgumentException("IFrankieConfig.getApplication() can not be null!");
        }
    }

    // 子进程注册content observer，只注册一次
    private void registerObserverForSubProcess(Context context) {
        // Called from loadLocalPatch, checkForcePatch and checkSpecificForcePatch in non-main
        // processes.
        if (PatchProxy.proxy(
                new Object[]{context},
                this,
                changeQuickRedirect,
                false,
                "41a93279d5b36da512c3ce79ae01eec3") != null) {
            return;
        }
        try {
            // Does nothing in the main process or after one successful registration.
            if (mConfig.isMainProcess() || mSubProcessObserverRegistered) return;
            // The authority is the package name followed by ".frankie".
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
            // true for notifyForDescendants, so changes to any URI below this one also reach the
            // observer.
            context.getContentResolver().registerContentObserver(uri, true, new PatchChangeObserver(null));
            // Set only after registration succeeded; an exception skips this line and leaves retry
            // possible.
            mSubProcessObserverRegistered = true;
        } catch (Throwable e) {
            // Failures are logged with the process name and not rethrown.
            Log.e("Frankie", "registerObserverForSubProcess failed, current process name: " + ProcessUtils2.getProcessName(context));
        }
    }

    /**
     * Only stores the checker; getEmulatorChecker hands it back unchanged.
     */
    public void setEmulatorChecker(EmulatorChecker checker) {
        if (PatchProxy.proxy(
                new Object[]{checker},
                this,
                changeQuickRedirect,
                false,
                "be967d20f457332154b6a9de8fce61d9") != null) {
            return;
        }
        Log.d("Frankie", "setEmulatorChecker");
        mEmulatorChecker = checker;
    }

    public EmulatorChecker getEmulatorChecker() {
        return mEmulatorChecker;
    }

    /**
     * Null providers are ignored; a provider already in the set is not added again.
     */
    public void addSdkVersionMapProvider(SdkVersionMapProvider provider) {
        if (PatchProxy.proxy(
                new Object[]{provider},
                this,
                changeQuickRedirect,
                false,
                "bcbd3139f5cb3b0d38e02ff6add43856") != null) {
            return;
        }
        Log.d("Frankie", "addSdkVersionMapProvider");
        try {
            // Providers added here are queried on every getSdkVersionMap call.
            if (provider != null) {
                mSdkVersionMapProviderSet.add(provider);
            }
        } catch (Throwable e) {
            Log.e("Frankie", "addSdkVersionMapProvider", e);
        }
    }

    /**
     * Null is ignored; removing a provider that was never added changes nothing.
     */
    public void removeSdkVersionMapProvider(SdkVersionMapProvider provider) {
        if (PatchProxy.proxy(
                new Object[]{provider},
                this,
                changeQuickRedirect,
                false,
                "490d26253ed25496c269b11562973b61") != null) {
            return;
        }
        Log.d("Frankie", "removeSdkVersionMapProvider");
        try {
            if (provider != null) {
                mSdkVersionMapProviderSet.remove(provider);
            }
        } catch (Throwable e) {
            Log.e("Frankie", "removeSdkVersionMapProvider", e);
        }
    }

    /**
     * Both arguments must be non-null, otherwise the call changes nothing.
     */
    public void addPresetSdkVersionMap(String sdk, String version) {
        if (PatchProxy.proxy(
                new Object[]{sdk, version},
                this,
                changeQuickRedirect,
                false,
                "9656b3f3514725c354e6cc3175e8ebd9") != null) {
            return;
        }
        Log.d("Frankie", "addPresetSdkVersionMap, name:" + sdk + ", version:" + version);
        // A second call with the same sdk replaces the earlier version.
        if (sdk == null || version == null) {
            return;
        }
        try {
            if (mPresetSdkVersionMap == null) {
                mPresetSdkVersionMap = new HashMap<>();
            }
            mPresetSdkVersionMap.put(sdk, version);
        } catch (Throwable e) {
            Log.e("Frankie", "addPresetSdkVersionMap", e);
        }
    }

    /**
     * Ignores null and does nothing while the map has not been created yet.
     */
    public void removePresetSdkVersionMap(String sdk) {
        if (PatchProxy.proxy(
                new Object[]{sdk},
                this,
                changeQuickRedirect,
                false,
                "b38b429f22f62a6bf220b14d269bf505") != null) {
            return;
        }
        Log.d("Frankie", "removePresetSdkVersionMap:" + sdk);
        if (sdk == null) {
            return;
        }
        try {
            if (mPresetSdkVersionMap != null) {
                mPresetSdkVersionMap.remove(sdk);
            }
        } catch (Throwable e) {
            Log.e("Frankie", "removePresetSdkVersionMap", e);
        }
    }

    /**
     * Builds a fresh map on every call; callers may change it without affecting later results.
     */
    public Map<String, String> getSdkVersionMap() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "abcbad94a4905062b5f3c993826bb10b");
        if (proxyResult != null) {
            return (Map) proxyResult.result;
        }
        // Merge order sets precedence: assets first, then providers, then preset entries, each
        // overwriting earlier keys. Example: asset "a" to "1.0" and preset "a" to "2.0" gives
        // "2.0".
        Map<String, String> sdkVersionMap = new HashMap<>();
        try {
            // Reads the asset file on the first call only; later calls reuse the cached map.
            prepareAssetsSdkVersionMap();
            if (mAssetsSdkVersionMap != null && !mAssetsSdkVersionMap.isEmpty()) {
                // sdk文件
                sdkVersionMap.putAll(mAssetsSdkVersionMap);
            }
            // An exception from one provider is logged and skipped, so the other providers and the
            // preset map are still merged.
            if (mSdkVersionMapProviderSet != null) {
                for (SdkVersionMapProvider provider : mSdkVersionMapProviderSet) {
                    if (provider == null) {
                        continue;
                    }
                    try {
                        Map<String, String> map = provider.getSdkVersionMap();
                        if (map != null) {
                            sdkVersionMap.putAll(map);
                        }
                    } catch (Throwable e) {
                        Log.e("Frankie", "getSdkVersionMap", e);
                    }
                }
            }
            // Applied last so values set through addPresetSdkVersionMap win over every other
            // source.
            if (mPresetSdkVersionMap != null) {
                sdkVersionMap.putAll(mPresetSdkVersionMap);
            }
        } catch (Throwable e) {
            Log.e("Frankie", "getSdkVersionMap", e);
        }
        // Returned even after a caught failure, holding whatever was merged up to that point.
        return sdkVersionMap;
    }

    /**
     * Reads "stheno_sdk.txt" from the assets once per process into mAssetsSdkVersionMap.
     */
    private void prepareAssetsSdkVersionMap() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "54331bfedcc1cc1a427bf7124580fc0b") != null) {
            return;
        }
        // Returning before the map is created keeps it null, which getSdkVersionMap treats as
        // having no asset entries.
        if (!mAssetPresetSdkEnabled) {
            Log.d("Frankie", "prepareAssetsSdkVersionMap, not enabled");
            return;
        }
        // Already attempted: the result of the first read, even an empty one, is kept.
        if (mAssetsSdkVersionMap != null) {
            return;
        }
        try {
            // Assigned before reading, so a missing file or an exception still marks the read as
            // done and it is not retried.
            mAssetsSdkVersionMap = new HashMap<>();
            // An empty or missing file leaves the map empty.
            String content = FileUtils2.readAssetToString(mContext, "stheno_sdk.txt");
            do {
                if (TextUtils.isEmpty(content)) {
                    Log.d("Frankie", "prepareAssetsSdkVersionMap, not found");
                    break;
                }
                // Entries are comma-separated and not trimmed: "a_1, b_2" gives the names "a" and
                // " b".
                String[] sdkFileNames = content.split(",");
                if (sdkFileNames == null || sdkFileNames.length == 0) {
                    Log.d("Frankie", "prepareAssetsSdkVersionMap, got sdkFileNames empty");
                    return;
                }
                for (String fileName : sdkFileNames) {
                    do {
                        if (fileName == null) {
                            break;
                        }
                        // The last underscore splits name from version, so "foo_bar_1.2.3" gives
                        // name "foo_bar" and version "1.2.3".
                        int separator = fileName.lastIndexOf("_");
                        if (separator == -1) {
                            break;
                        }
                        // An entry without an underscore was skipped above; one with an empty
                        // side, such as "_1" or "foo_", is skipped below.
                        String name = fileName.substring(0, separator);
                        String version = fileName.substring(separator + 1);
                        // A later entry with the same name overwrites the earlier version.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
                            break;
                        }
                        Log.d("Frankie", "prepareAssetsSdkVersionMap, sdk:" + name + ", version:" + version);
                        mAssetsSdkVersionMap.put(name, version);
                    } while (false);
                }
            } while (false);
        } catch (Throwable e) {
            Log.e("Frankie", "prepareAssetsSdkVersionMap", e);
        }
    }

    /**
     * Delegates to SoDetector.getSoStripType.
     */
    public String getSoStripType() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "cde16c508c33ee26b46dffcfb438259a");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return SoDetector.getSoStripType();
    }

    /**
     * null until setGameServerId is called.
     */
    public String getGameServerId() {
        return mGameServerId;
    }

    /**
     * Only stores the value; nothing in this class reads it besides the getter.
     */
    public void setGameServerId(String gameServerId) {
        if (PatchProxy.proxy(
                new Object[]{gameServerId},
                this,
                changeQuickRedirect,
                false,
                "60a224ea55c1da96f154ecb1acb44d71") != null) {
            return;
        }
        Log.d("Frankie", "setGameServerId");
        mGameServerId = gameServerId;
    }

    /**
     * -1 until setSoPatchSaveSizeThreshold is called.
     */
    public long getSoPatchSaveSizeThreshold() {
        return mSoPatchSaveSizeThreshold;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setSoPatchSaveSizeThreshold(long threshold) {
        if (PatchProxy.proxy(
                new Object[]{new Long(threshold)},
                this,
                changeQuickRedirect,
                false,
                "fb26422d9bead3de8fae8a1ed5555244") != null) {
            return;
        }
        Log.d("Frankie", "setSoPatchSaveSizeThreshold:" + threshold);
        mSoPatchSaveSizeThreshold = threshold;
    }

    /**
     * Only stored here and returned by getSoFileProvider.
     */
    public void setSoFileProvider(SoFileProvider provider) {
        if (PatchProxy.proxy(
                new Object[]{provider},
                this,
                changeQuickRedirect,
                false,
                "01c8f09276d21c06125d5ae0da570261") != null) {
            return;
        }
        Log.d("Frankie", "setSoFileProvider");
        mSoFileProvider = provider;
    }

    public SoFileProvider getSoFileProvider() {
        return mSoFileProvider;
    }

    /**
     * Only stored here and returned by getGlobalMetadataFileProvider.
     */
    public void setGlobalMetadataFileProvider(GlobalMetadataFileProvider provider) {
        if (PatchProxy.proxy(
                new Object[]{provider},
                this,
                changeQuickRedirect,
                false,
                "9b60054d47140262b379c2ec33a7f0a6") != null) {
            return;
        }
        Log.d("Frankie", "setGlobalMetadataFileProvider");
        mGlobalMetadataFileProvider = provider;
    }

    public GlobalMetadataFileProvider getGlobalMetadataFileProvider() {
        return mGlobalMetadataFileProvider;
    }

    /**
     * The interceptor gets the first say in configEngineHotUpdate.
     */
    public void setEngineHotUpdateConfigInterceptor(EngineHotUpdateConfigInterceptor interceptor) {
        if (PatchProxy.proxy(
                new Object[]{interceptor},
                this,
                changeQuickRedirect,
                false,
                "a211057da4df31b512056006ee8bc5b1") != null) {
            return;
        }
        Log.d("Frankie", "setEngineHotUpdateConfigInterceptor");
        mEngineHotUpdateConfigInterceptor = interceptor;
    }

    public EngineHotUpdateConfigInterceptor getEngineHotUpdateConfigInterceptor() {
        return mEngineHotUpdateConfigInterceptor;
    }

    /**
     * Writes the static PatchDataReport.sExtraMonitor directly, so it applies to every user of
     * that class in the process.
     */
    public void setExtraMonitor(IPatchMonitor extraMonitor) {
        if (PatchProxy.proxy(
                new Object[]{extraMonitor},
                this,
                changeQuickRedirect,
                false,
                "c27697339641fbc084d478cde2d0b1c6") != null) {
            return;
        }
        Log.d("Frankie", "setExtraMonitor");
        // Passing null stores null.
        PatchDataReport.sExtraMonitor = extraMonitor;
    }

    /**
     * 获取当前进程已处理的补丁
     */
    public List<PatchFetchInfo> getAllProcessedPatchInfo() {
        // Before init this returns a new empty list, whereas getProcessedPatchList returns null in
        // the same state.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "0c1438ca506e22a3904c510463b3e73f");
        if (proxyResult != null) {
            return (List<PatchFetchInfo>) proxyResult.result;
        }
        Log.d("Frankie", "getAllProcessedPatchInfo");
        // After init the manager's list is returned as the manager provides it.
        if (mPatchManager == null) {
            return new ArrayList<>();
        }
        return mPatchManager.getProcessedPatchList();
    }

    /**
     * 获取当前进程已处理的指定补丁
     */
    public List<PatchFetchInfo> getProcessedPatchInfo(String patchName) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName},
                        this,
                        changeQuickRedirect,
                        false,
                        "cb3d2cc679f67e1046e6af8373439bc2");
        if (proxyResult != null) {
            return (List<PatchFetchInfo>) proxyResult.result;
        }
        Log.d("Frankie", "getProcessedPatchInfo:" + patchName);
        // An empty list before init; afterwards the name is passed to PatchManager unchanged.
        if (mPatchManager == null) {
            return new ArrayList<>();
        }
        return mPatchManager.getProcessedPatchInfo(patchName);
    }

    /**
     * 注意慎用：使当前进程的指定补丁无效
     */
    public boolean invalidateSpecificPatch(String patchName) {
        // Leaves the patch files in place: deleteFile is passed as false.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName},
                        this,
                        changeQuickRedirect,
                        false,
                        "aa42befbd0f5103517d3fd787a64f86f");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        Log.d("Frankie", "invalidateSpecificPatch:" + patchName);
        if (mPatchManager == null) {
            return false;
        }
        // Returns false before init; otherwise the manager's own result.
        return mPatchManager.invalidatePatch(patchName, false);
    }

    /**
     * 注意慎用：使当前进程的指定版本补丁无效
     */
    public boolean invalidateSpecificPatch(String patchName, int version) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName, new Integer(version)},
                        this,
                        changeQuickRedirect,
                        false,
                        "479ea3be2f56dcda6b3ba3c32a9ff380");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        Log.d("Frankie", "invalidateSpecificPatch:" + patchName + ", version:" + version);
        if (mPatchManager == null) {
            return false;
        }
        // Same as the name-only form but limited to one version, again keeping the files.
        return mPatchManager.invalidatePatch(patchName, version, false);
    }

    /**
     * 注意慎用：使当前进程的指定补丁无效，deleteFile为true时同时删除补丁文件
     */
    public boolean invalidateSpecificPatch(String patchName, boolean deleteFile) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName, new Byte(deleteFile ? (byte) 1 : (byte) 0)},
                        this,
                        changeQuickRedirect,
                        false,
                        "6fd3fba30922569f290cecd7b97a7782");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        Log.d("Frankie", "invalidateSpecificPatch:" + patchName + ", deleteFile:" + deleteFile);
        if (mPatchManager == null) {
            return false;
        }
        // With deleteFile true the manager is also asked to delete the patch files.
        return mPatchManager.invalidatePatch(patchName, deleteFile);
    }

    /**
     * 注意慎用：使当前进程的指定版本补丁无效，deleteFile为true时同时删除补丁文件
     */
    public boolean invalidateSpecificPatch(String patchName, int version, boolean deleteFile) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName, new Integer(version), new Byte(deleteFile ? (byte) 1 : (byte) 0)},
                        this,
                        changeQuickRedirect,
                        false,
                        "ea52868273c4744ae58da3f009ca12e5");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        Log.d("Frankie", "invalidateSpecificPatch:" + patchName + ", version:" + version + ", deleteFile:" + deleteFile);
        if (mPatchManager == null) {
            return false;
        }
        // Version-specific form with explicit file deletion choice; false before init.
        return mPatchManager.invalidatePatch(patchName, version, deleteFile);
    }

    /**
     * Returns null, not an empty list, for a null or empty name.
     */
    public List<SoPatchInfo> getPatchSavedSo(String patchName) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName},
                        this,
                        changeQuickRedirect,
                        false,
                        "bd3b77c0811ca25ee635ed0078802e72");
        if (proxyResult != null) {
            return (List<SoPatchInfo>) proxyResult.result;
        }
        Log.d("Frankie", "getPatchSavedSo:" + patchName);
        // Checked before SoPatchManager is asked, so the manager never sees an empty name.
        if (TextUtils.isEmpty(patchName)) {
            return null;
        }
        return SoPatchManager.getInstance().getSavedSo(patchName);
    }

    /**
     * Passes the name and version to SpPatchStore.getPatchSoInstallStatus.
     */
    public int getPatchSoInstallStatus(String patchName, int versionCode) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName, new Integer(versionCode)},
                        this,
                        changeQuickRedirect,
                        false,
                        "0b02baec22b6a7e16aa4514b3bf722d8");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        Log.d("Frankie", "getPatchSoInstallStatus:" + patchName + ", version:" + versionCode);
        // An empty or null name returns 0 without asking SpPatchStore.
        if (TextUtils.isEmpty(patchName)) {
            return 0;
        }
        return SpPatchStore.getPatchSoInstallStatus(patchName, versionCode);
    }

    /**
     * null until setPatchApplyInterceptor is called.
     */
    public PatchApplyInterceptor getPatchApplyInterceptor() {
        return mPatchApplyInterceptor;
    }

    /**
     * Only stored here and returned by getPatchApplyInterceptor.
     */
    public void setPatchApplyInterceptor(PatchApplyInterceptor patchApplyInterceptor) {
        if (PatchProxy.proxy(
                new Object[]{patchApplyInterceptor},
                this,
                changeQuickRedirect,
                false,
                "42369c23b7dcb7a284fd8d3baef62b0c") != null) {
            return;
        }
        Log.d("Frankie", "setPatchApplyInterceptor");
        mPatchApplyInterceptor = patchApplyInterceptor;
    }

    /**
     * Unlike most setters, this one does not go through PatchProxy; true disables later
     * loadForcePatch calls in this process.
     */
    public void setPatchLoadCompletedOnce(boolean completedOnce) {
        mPatchLoadCompletedOnce = completedOnce;
    }

    /**
     * Once set, restart() offers each restart to this handler before using the default.
     */
    public void setRestartHandler(RestartHandler restartHandler) {
        if (PatchProxy.proxy(
                new Object[]{restartHandler},
                this,
                changeQuickRedirect,
                false,
                "5728d360c58e2ee795b679b38795dae3") != null) {
            return;
        }
        Log.d("Frankie", "setRestartHandler");
        mRestartHandler = restartHandler;
    }

    /**
     * null until setRestartHandler is called.
     */
    public RestartHandler getRestartHandler() {
        return mRestartHandler;
    }

    /**
     * Reads the system property "debug.frankie_test_did" through reflection on
     * android.os.SystemProperties.
     */
    public String getTestDid() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "2cabae3bcd5cf7aa358619af9fe48947");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String testDid = null;
        try {
            // Any failure, from a missing class or method to a refused invoke, is caught below and
            // yields null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            // invoke receives null as the receiver because SystemProperties.get(String) is static.
            Object value = method.invoke(null, "debug.frankie_test_did");
            // Only a String result is kept; anything else leaves testDid null.
            if (value instanceof String) {
                testDid = (String) value;
            }
        } catch (Throwable e) {
            Log.e("Frankie", "getTestDid", e);
        }
        Log.d("Frankie", "getTestDid:" + testDid);
        return testDid;
    }

    /**
     * Created once by registerActivityLifecycleCallback and kept so it is registered only once.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallback;

    /**
     * Called by init in the main process only; registers once per instance.
     */
    private void registerActivityLifecycleCallback() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                "eebe8ddeaa6ccc8d3ba1ab415a068fe7") != null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        // Only onActivityCreated does work; the other callbacks are empty.
        if (mActivityLifecycleCallback == null) {
            mActivityLifecycleCallback = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (PatchProxy.proxy(
                            new Object[]{activity, savedInstanceState},
                            this,
                            changeQuickRedirect,
                            false,
                            "6cbad897487bfe40f14385d537230238") != null) {
                        return;
                    }
                    // Stops checking after the first report, so the restart is reported at most
                    // once per process.
                    if (activity == null || mRestartReported) {
                        return;
                    }
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        // An activity started with the boolean extra "frankie_restart_flag" set to
                        // true causes a "success" restart report.
                        boolean fromRestart = intent.getBooleanExtra("frankie_restart_flag", false);
                        if (fromRestart) {
                            PatchDataReport.reportRestartApp("success");
                            mRestartReported = true;
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
            // Registered on the Application, so every activity created in the process passes
            // through the callback.
            mContext.registerActivityLifecycleCallbacks(mActivityLifecycleCallback);
        }
    }

    /**
     * Writes the static Il2CppPatchUtil.sEnabled, so it applies to the whole process.
     */
    public void setAutoInstallIl2CppPatch(boolean autoInstall) {
        if (PatchProxy.proxy(
                new Object[]{new Byte(autoInstall ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,
                false,
                "2907623d47514332cc4c04cc2440f8b2") != null) {
            return;
        }
        Log.d("Frankie", "setAutoInstallIl2CppPatch:" + autoInstall);
        // Stored as given.
        Il2CppPatchUtil.sEnabled = autoInstall;
    }

    /**
     * synchronized on this, the same lock as isExceptPatch, so adding and matching do not run at
     * once.
     */
    public synchronized void addExceptPatchName(String patchName) {
        if (PatchProxy.proxy(
                new Object[]{patchName},
                this,
                changeQuickRedirect,
                false,
                "2724aeff40121d1b48e22ed558da4cef") != null) {
            return;
        }
        Log.d("Frankie", "addExceptPatchName:" + patchName);
        if (TextUtils.isEmpty(patchName)) {
            return;
        }
        // Null or empty names return before the set is created; duplicates collapse in the
        // HashSet.
        if (mExceptPatchNames == null) {
            mExceptPatchNames = new HashSet<>(); // 使用set，add时自动去重
        }
        mExceptPatchNames.add(patchName);
    }

    /**
     * Matches by prefix: the entry "abc" matches "abc", "abc_v2" and "abcd".
     */
    public synchronized boolean isExceptPatch(String patchName) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{patchName},
                        this,
                        changeQuickRedirect,
                        false,
                        "0f7fca92c051c21d826f6ce6e596bd4b");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // A null name, or no names added yet, returns false.
        if (patchName == null || mExceptPatchNames == null) {
            return false;
        }
        for (String exceptName : mExceptPatchNames) {
            // Returns at the first prefix match.
            if (exceptName != null && patchName.startsWith(exceptName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the interval to the static FrankieCrashRescuer.setTimeSectionMs, so it applies to
     * the whole process.
     */
    public void setRescueInterval(long interval) {
        if (PatchProxy.proxy(
                new Object[]{new Long(interval)},
                this,
                changeQuickRedirect,
                false,
                "0716fc3eea0bb033cc5fdeaf06e59a97") != null) {
            return;
        }
        // Passed as given, without a range check.
        FrankieCrashRescuer.setTimeSectionMs(interval);
    }

    /**
     * Read by rescueIfNeed; false makes it return false at once.
     */
    public void setRescueEnabled(boolean rescueEnabled) {
        mRescueEnabled = rescueEnabled;
    }

    /**
     * Read at the start of preparePresetPatch.
     */
    public void setAssetPresetPatchEnabled(boolean enabled) {
        mAssetPresetPatchEnabled = enabled;
    }

    /**
     * Read by prepareAssetsSdkVersionMap; switching it off after the asset file was read does not
     * clear the cached entries.
     */
    public void setAssetPresetSdkEnabled(boolean enabled) {
        mAssetPresetSdkEnabled = enabled;
    }

    /**
     * Returns the same list source as getAllProcessedPatchInfo.
     */
    public List<PatchFetchInfo> getProcessedPatchList() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        "aa06c67fcfbe3813bb46820299fea429");
        if (proxyResult != null) {
            return (List<PatchFetchInfo>) proxyResult.result;
        }
        // Before init this returns null rather than an empty list.
        if (mPatchManager == null) {
            return null;
        } else {
            return mPatchManager.getProcessedPatchList();
        }
    }

    /**
     * Loads the utility native library through SoDetector and then passes context, type and
     * splitProcess to SthenoHooker.hookLibMain.
     */
    public void hookLibMain(Context context, int type, boolean splitProcess) {
        if (PatchProxy.proxy(
                new Object[]{context, new Integer(type), new Byte(splitProcess ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,
                false,
                "d232f2cc69b25fa70c2e2f66e07998bd") != null) {
            return;
        }
        Log.d("Frankie", "hookLibMain, context:" + context + ", hookMode:" + type + ", supportSubprocess:" + splitProcess);
        if (context == null) {
            Log.e("Frankie", "hookLibMain, context is null");
            return;
        }
        // If loading the utility library fails, no hook is attempted.
        boolean loaded = SoDetector.loadUtilSo();
        if (!loaded) {
            Log.e("Frankie", "hookLibMain, loadUtilSo failed");
            return;
        }
        // Reached only with a non-null context and a loaded utility library.
        SthenoHooker.hookLibMain(context, type, splitProcess);
    }

    /**
     * Writes the static Il2CppPatchUtil.sMetaReplace; configEngineHotUpdate calls this whenever it
     * is not intercepted.
     */
    public void setUnityMetaReplace(boolean unityMetaReplace) {
        if (PatchProxy.proxy(
                new Object[]{new Byte(unityMetaReplace ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,
                false,
                "75d0bef0ef7daa36d90e87c3b04eccc9") != null) {
            return;
        }
        Log.d("Frankie", "setUnityMetaReplace:" + unityMetaReplace);
        Il2CppPatchUtil.sMetaReplace = unityMetaReplace;
    }

    /**
     * Reads the same static flag that setUnityMetaReplace writes.
     */
    public boolean isUnityMetaReplace() {
        return Il2CppPatchUtil.sMetaReplace;
    }

    /**
     * Applies the engine hot-update settings unless the interceptor takes them over; splitPorcess
     * is passed on as the splitProcess argument of hookLibMain.
     */
    public void configEngineHotUpdate(
            Context context, boolean hookLib, boolean hookingMode, boolean splitPorcess, boolean unityMetaReplace) {
        if (PatchProxy.proxy(
                new Object[]{context,
                        new Byte(hookLib ? (byte) 1 : (byte) 0),
                        new Byte(hookingMode ? (byte) 1 : (byte) 0),
                        new Byte(splitPorcess ? (byte) 1 : (byte) 0),
                        new Byte(unityMetaReplace ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,
                false,
                "e94db43f0252e1a010830eb5f18562ce") != null) {
            return;
        }
        // Stays false when no interceptor is set or when it throws, so the default configuration
        // below then runs.
        boolean handled = false;
        // The interceptor receives all five arguments unchanged.
        if (mEngineHotUpdateConfigInterceptor != null) {
            try {
                handled = mEngineHotUpdateConfigInterceptor.interceptEngineHotUpdateConfig(
                        context, hookLib, hookingMode, splitPorcess, unityMetaReplace);
            } catch (Throwable e) {
                Log.e("Frankie", "configEngineHotUpdate error", e);
            }
            // true from the interceptor skips both the meta-replace setting and the hook.
            if (handled) {
                Log.d("Frankie", "configEngineHotUpdate, intercepted");
                return;
            }
        }
        Log.d("Frankie", "configEngineHotUpdate");
        // The meta-replace flag is set even when no hook is requested.
        setUnityMetaReplace(unityMetaReplace);
        // With hookLib false nothing is hooked and hookingMode is ignored.
        if (!hookLib) {
            return;
        }
        // hookingMode true becomes type 1 and false becomes type 0 for hookLibMain.
        int mode = hookingMode ? 1 : 0;
        hookLibMain(context, mode, splitPorcess);
    }
}
