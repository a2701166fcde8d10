/*
 * Installs, tracks and updates the game plugin named "obrevo_game" through a single shared
 * instance. initPluginInfo records the host application first, and initPlugin then either installs
 * directly or fetches remote plugin info before installing; a failed attempt is retried until
 * three attempts have started. While the game object is not yet available, work is parked as
 * PriorityTasks and keyed result listeners, which are drained or failed once the outcome is known.
 * updatePluginNow applies whole or patch updates, a reset to base version, or a rollback from a
 * checked local cache. Shared flags and results on the instance keep these flows from overlapping.
 */
package app.fenlalia;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.aliott.agileplugin.AgilePluginManager;
import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.gamesdk.R;
import com.eldanex.gamesdk.WLCGConfig;
import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.RemotePluginInfo;
import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;
import com.eldanex.storage.GsonUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import sdk.agile.plugin.info.PluginInfo;
import sdk.agile.plugin.info.PluginInitInfo;
import sdk.agile.plugin.result.MapUtils;
import sdk.agile.plugin.storage.PluginPathStore;
import app.util.LogBuilder;
import sdk.cloud.plugin.fenlalia.LoadRequest;
import sdk.cloud.plugin.fenlalia.UpdateRequest;
import app.plugin.callback.PluginInstallLogger;
import app.plugin.callback.PluginToggle;
import app.plugin.callback.ResultCallbackWrapper;
import plugin.constants.CachePaths;
import plugin.host.ConfigListener;
import plugin.host.DownloadSource;
import plugin.host.PluginRequester;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import plugin.host.SaveCallback;
import plugin.host.WhiteListHost;
import app.remoteplugin.HotfixStorage;
import app.remoteplugin.PluginConfigProvider;
import app.remoteplugin.PluginInfoRequester;
import app.remoteplugin.PluginUpdateActionProvider;
import app.remoteplugin.PluginUpdateChecker;
import app.remoteplugin.ReportUrlConfig;
import app.task.PriorityTask;
import sdk.game.plugin.update.ActiveUpdater;
import sdk.game.plugin.update.PatchUpdaterBase;
import sdk.game.plugin.update.PluginLoadType;
import sdk.game.plugin.update.UpdateCallbacks;
import sdk.game.plugin.update.WholeUpdaterBase;
import sdk.game.plugin.update.factory.UpdaterFactory;
import sdk.game.plugin.update.rollback.RollbackPatchTask;
import sdk.game.plugin.update.rollback.RollbackTaskHolder;
import sdk.game.plugin.update.rollback.RollbackWholeTask;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.Md5Utils;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;
import plugin.util.PluginUtils;

/**
 * Of the GameLifecycle callbacks only onReset does any work; the rest are empty. Most state is
 * public and is also reached through the static accessors below by helper classes such as
 * LoadRequest and UpdateRequest.
 */
public class GamePluginManager implements GameLifecycle {
    public static final String TAG_MAIN = LogTag.wrapTag("GamePlugin");
    public static final String TAG_INIT = LogTag.wrapTag("init");
    public static final String TAG_INIT_PLUGIN = LogTag.wrapTag("initPlugin");
    public static final String TAG_UPDATE = LogTag.wrapTag("updatePlugin");
    public static final String TAG_VERSION = LogTag.wrapTag("version");
    public static final String TAG_DELAY_TASK = LogTag.wrapTag("delayTask");
    public static final String TAG_INSTALL_FAIL = LogTag.wrapTag("installFail");
    public static final String TAG_CHECK = LogTag.wrapTag("check");
    public static final String TAG_EXCEPTION = LogTag.wrapTag("exception");
    public static final String TAG_INFO = LogTag.wrapTag("info");

    public static final String TAG_REMOTE_PLUGIN = LogTag.wrapTag("checkRemotePlugin");
    public Application application;
    public AgilePlugin plugin;
    /**
     * Work deferred until the game is ready. runDelayedTasks sorts it by PriorityTask order, and
     * onReset or notifyInstallFailure discards it.
     */
    public LinkedList<PriorityTask> delayedTasks = new LinkedList<>();
    /**
     * Listeners keyed by caller-chosen strings. notifyInstallFailure sends them an error on final
     * failure, and they are cleared once runDelayedTasks has emptied the queue.
     */
    public HashMap<String, Object> resultListeners = new HashMap<>();
    public WLPluginInstallListener installListener;
    public WLCGGame game;
    public String channelId;
    /**
     * Set only by a successful init; while non-null, later initPlugin calls just redispatch it
     * instead of installing again.
     */
    public WLPluginInstallResult installResult;
    /**
     * Non-null after the final failed attempt or a missing plugin Application; it makes
     * isReadyForTasks false and makes checkGameReady report an error.
     */
    public WLPluginInstallResult installFailResult;
    /**
     * Incremented once per initPlugin call that really starts an attempt, and compared with 3 in
     * onInstallFail to choose between retry and final failure.
     */
    public int installCount = 0;
    /**
     * True from the start of an attempt until onInitSuccess or onInstallFail clears it; it keeps a
     * second attempt from overlapping the first.
     */
    public boolean initInProgress = false;
    public boolean updateInProgress = false;
    /**
     * True only when initPluginInfo ran in the process where PluginUtils says plugins are
     * installed; in other processes checkGameReady quietly returns false.
     */
    public boolean canInitPlugin = false;
    public boolean sdkInitCalled = false;
    /**
     * requestAutoUpdate does nothing unless this is true; autoUpdateRunning then blocks
     * overlapping requests.
     */
    public boolean autoUpdateEnabled = false;
    public boolean autoUpdateRunning = false;
    public AgilePluginManager pluginManager = AgilePluginManager.instance();
    /**
     * Stays -1 until onInitSuccess reads it from the plugin's Application.
     */
    public int baseVersionCode = -1;

    /**
     * The argument is ignored; the singleton passes null.
     */
    public GamePluginManager(PluginCheckListener pluginCheckListener) {

    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE when SingletonHolder is first initialized,
     * which happens on the first call here.
     */
    public static final GamePluginManager getInstance() {
        return GamePluginManager.SingletonHolder.INSTANCE;
    }

    /**
     * Records the host application and that the SDK's init ran; the plugin may be installed only
     * in the process the SDK installs plugins in.
     */
    public void initPluginInfo(Application hostApplication) {
        application = hostApplication;
        sdkInitCalled = true;
        canInitPlugin = PluginUtils.isInstallProcess(hostApplication);
    }

    /**
     * Each call with a listener replaces the stored listener. A call with null, such as a retry,
     * keeps the stored listener.
     */
    public void initPlugin(WLPluginInstallListener wlPluginInstallListener) {
        if (wlPluginInstallListener == null) {
            Log.w(TAG_INIT, "maybe retry install GamePlugin,so WLPluginInstallListener is null!!");
        }
        if (installListener != null && wlPluginInstallListener != null) {
            Log.w(TAG_MAIN, "mWLPluginInstallListener not null,has Multiple calls init !!!");
            installListener = null;
        }
        if (wlPluginInstallListener != null) {
            installListener = wlPluginInstallListener;
        }

        // Only a success is replayed here; a stored failure is not, so after a final failure a new
        // call starts one more attempt, and because installCount is already 3 or more, that
        // attempt's failure is final at once.
        if (installResult != null) { //如果已经安装好了之后再来多次调用initPlugin,则不走真正的安装流程，只开放游戏功能入口
            Log.i(TAG_INIT_PLUGIN, "initPlugin already done！");
            dispatchInstallResult(installResult);
            return;
        }
        if (initInProgress) {
            Log.w(TAG_INIT_PLUGIN, "initPlugin ing...,please wait");
            return;
        }

        // The flag is set before any lookup so that a call arriving during the remote request or
        // the install returns at the check above.
        initInProgress = true;
        installCount++;
        Log.v(TAG_INIT, "start install GamePlugin,current install count=" + installCount);
        // The plugin handle is fetched by its fixed name; its APK path and describe() text are
        // only logged here.
        plugin = pluginManager.getPlugin("obrevo_game");
        File file = new File(plugin.getApkFilePath());
        LogUtils2.verbose(TAG_INFO, "" + plugin.getPluginInfo().describe());
        Log.d(TAG_MAIN, "before checkRemotePlugin getApkFilePath:exits:" + file.exists() + "\n" + file.getAbsolutePath() + "\n" + file.length());

        // This listener finishes the install: it is called directly when remote loading is off or
        // the requester is missing, and otherwise it is wrapped by LoadRequest.
        PluginCheckListener pluginCheckListener = new PluginCheckListener(this);
        WhiteListHost whiteListHost = ServiceRegistry.get(WhiteListHost.class);
        // Remote loading needs a registered WhiteListHost whose PluginConfig allows it; with no
        // host the local plugin is installed straight away.
        boolean isLoadRemotePlugin = whiteListHost != null && ((PluginConfigProvider) whiteListHost).getPluginConfig(application).isLoadRemotePlugin();
        if (!isLoadRemotePlugin) {
            Log.w(TAG_REMOTE_PLUGIN, "根据配置，不执行远端插件加载逻辑！！！");
            pluginCheckListener.startInstall();
            return;
        }

        Log.d(TAG_REMOTE_PLUGIN, "will load remoteplugin!!!");
        PluginRequester pluginRequester = ServiceRegistry.get(PluginRequester.class);
        if (pluginRequester == null) {
            Log.e(TAG_REMOTE_PLUGIN, "RequestRemotePluginInfoProtocol is null!");
            // Code -1 goes into a failure result built from the plugin and channel, and the
            // listener receives it without any network request.
            WLPluginInstallResult pluginInstallResult = MapUtils.createInstallResult(plugin, channelId, -1, "RequestRemotePluginInfoProtocol is null!");
            pluginCheckListener.onInstallFail(pluginInstallResult);
            return;
        }
        LogUtils2.verbose(TAG_MAIN, "start checkRemotePlugin...");
        // LoadRequest receives the remote-info outcome, including the -1 and -1010 failures
        // reported below.
        LoadRequest remotePluginLoader = new LoadRequest(this, pluginCheckListener);
        // 从服务器请求最新的插件的版本信息
        PluginInfoRequester infoRequester = (PluginInfoRequester) pluginRequester;
        // The requester is set up by writing its public fields, so application, callback,
        // tenantKey, localInfo and url must all be in place before requestRemotePlugin.
        infoRequester.application = application;
        infoRequester.callback = remotePluginLoader;
        if (infoRequester.callback == null) {
            Log.e(PluginInfoRequester.logTag, "mRequestRemotePluginInfoListener is null!!!!!!!!!");
            return;
        }
        StoreHost storeHost = ServiceRegistry.get(StoreHost.class);
        if (storeHost != null) {
            infoRequester.tenantKey = WLCGGameService.getInstance().getTenantKey();
            // The last remote info saved under "remoteplugin_info" is parsed so the requester can
            // compare against it; if parsing throws, localInfo keeps whatever value it had before.
            String cachedInfo = ((HotfixStorage) storeHost).get(infoRequester.application, "remoteplugin_info");
            try {
                infoRequester.localInfo = GsonUtils.parseObject(cachedInfo, RemotePluginInfo.class);
            } catch (Exception e) {
                LogBuilder.logError(e, new StringBuilder().append("parse[").append(cachedInfo)
                        .append("]to get localRemotePluginInfo error:"), PluginInfoRequester.logTag);
            }
        } else {
            Log.e(PluginInfoRequester.logTag, "WLCGUrlProtocol is null");
        }
        // A non-empty test tenant key overrides the service's tenant key, even when no StoreHost
        // was found.
        String testTenantKey = WLCGSdkSingleTest.getInstance().getTestTenantKey();
        if (!TextUtils.isEmpty(testTenantKey)) {
            Log.w(PluginInfoRequester.logTag, "使用WLCGSdkSingleTest配置的testTenantKey:" + testTenantKey);
            infoRequester.tenantKey = testTenantKey;
        }
        // Offline, no request is made; LoadRequest gets code -1010 directly.
        if (PluginHostUtils.isNetworkConnected(infoRequester.application)) {
            SaveCallback urlHost = ServiceRegistry.get(SaveCallback.class);
            WhiteListHost configHost = ServiceRegistry.get(WhiteListHost.class);
            if (urlHost != null && configHost != null) {
                PluginConfig config = ((PluginConfigProvider) configHost).getPluginConfig(infoRequester.application);
                String tenantKey = infoRequester.tenantKey;
                ReportUrlConfig urlConfig = (ReportUrlConfig) urlHost;
                // The URL is hotfixUrl + "/sdkhotfile/" + tenantKey + "/%s.html", with %s replaced
                // by Md5Utils.hashConcat of "<containerVerName>_<baseVerCode>"; for example,
                // container name "2.1" with base code 5 hashes "2.1_5".
                infoRequester.url = String.format(LogBuilder.join(urlConfig.hotfixUrl, "/sdkhotfile/", tenantKey, "/%s.html"),
                        Md5Utils.hashConcat(config.getContainerVerName() + "_" + config.getGamePluginBaseVerCode(), ""));
                // The answer, or its failure, reaches the LoadRequest stored in callback.
                infoRequester.requestRemotePlugin();
            } else {
                ((LoadRequest) infoRequester.callback).onRequestFailed(-1, "WLCGUrlProtocol/pluginConfigProtocol is null", 0);
            }
        } else {
            ((LoadRequest) infoRequester.callback).onRequestFailed(-1010, "无网络链接", 0);
        }
    }

    /**
     * Assigned through setInitCallback; nothing in this class reads it except getInitCallback.
     */
    public InitCallback2 initCallback;

    /**
     * Handles the plugin framework's init outcome. The PluginInstallLogger super methods run
     * first, then the result is built and routed to the retry logic or the install listener.
     */
    class InitCallback2 extends PluginInstallLogger {
        public InitCallback2() {
        }

        @Override
        public void onInitFailure(PluginInitInfo pluginInitInfo) {
            super.onInitFailure(pluginInitInfo);
            WLPluginInstallResult installResult = PluginHostUtils.toInstallResult(pluginInitInfo);
            installResult.installResultCode = 120;
            installResult.currentVersion = getPlugin(GamePluginManager.this).getVersionCode();
            installResult.errorCode = pluginInitInfo.errorCode;
            installResult.channel = getChannelId(GamePluginManager.this);
            installResult.extraMsg = PluginHostUtils.toJson(pluginInitInfo);
            forwardInstallFailure(GamePluginManager.this, installResult);
        }

        @Override
        public void onInitSuccess(PluginInitInfo pluginInitInfo) {
            super.onInitSuccess(pluginInitInfo);
            // Cleared before the checks below, so every exit path (success, missing Application,
            // or exception) leaves no attempt marked as running.
            setInitInProgress(GamePluginManager.this, false);

            try {
                Application gamePluginApp = getPlugin(GamePluginManager.this).getApplication();
                Log.i(TAG_INIT_PLUGIN, "WLGamePlugin:pluginVersion---->" + getPlugin(GamePluginManager.this).getVersionCode() + ",pluginApplication---->" + gamePluginApp);
                // A missing plugin Application is stored as the final failure (code 120, error
                // 6021) and skips the retry path, so isReadyForTasks turns false at once; the
                // server is also told.
                if (gamePluginApp == null) {
                    setInstallFailResult(GamePluginManager.this, new WLPluginInstallResult("obrevo_game"));
                    getInstallFailResult(GamePluginManager.this).installResultCode = 120;
                    getInstallFailResult(GamePluginManager.this).currentVersion = getPlugin(GamePluginManager.this).getVersionCode();
                    getInstallFailResult(GamePluginManager.this).errorCode = 6021;
                    getInstallFailResult(GamePluginManager.this).channel = getChannelId(GamePluginManager.this);
                    getInstallFailResult(GamePluginManager.this).extraMsg = "mGamePlugin的Application是null";
                    forwardInstallResult(GamePluginManager.this, getInstallFailResult(GamePluginManager.this));
                    PluginReporter.sendPluginInstallUpdateResult2Server(getApplication(GamePluginManager.this), 6021, getInstallFailResult(GamePluginManager.this).extraMsg);
                    return;
                }
                // The plugin's Application must implement WLCGGameHandle; otherwise the
                // ClassCastException goes to the catch below and becomes a -1020 failure with
                // retry.
                WLCGGameHandle wlcgGameHandle = (WLCGGameHandle) gamePluginApp;
                // The game object is taken only once; a later successful init keeps the first one.
                if (getGame(GamePluginManager.this) == null) {
                    setGame(GamePluginManager.this, wlcgGameHandle.getWLCGGame());
                }

                String sdkVersion = getGame(GamePluginManager.this).getSdkPluginVersion();
                Log.v(TAG_VERSION, "check for mGamePluginImpl,sdkVersion=" + sdkVersion);
                setBaseVersionCode(GamePluginManager.this, wlcgGameHandle.getPluginBaseVersionCode());
                Log.v(TAG_VERSION, "contanierSdkVersion:");
                // These calls, up to logBaseVersionCode, only log version details; their return
                // values are dropped.
                WLCGGameService.getInstance().getContainerSDKVersion();
                WLCGGameService.getInstance().getContainerSDKVersionCode();
                Log.v(TAG_VERSION, "GamePluginVersion:");
                getSdkVersion();
                getPluginVersionCode();
                logBaseVersionCode();

                // Code 110 marks success; the stored result also carries installCount, so with the
                // example of a success on the second attempt it reports 2.
                installResult = PluginHostUtils.toInstallResult(pluginInitInfo);
                installResult.installResultCode = 110;
                installResult.currentVersion = getPlugin(GamePluginManager.this).getVersionCode();
                installResult.extraMsg = "install success！";
                installResult.channel = getChannelId(GamePluginManager.this);
                installResult.installCount = getInstallCount(GamePluginManager.this);
                PluginReporter.reportInstallResult(getApplication(GamePluginManager.this), installResult.installResultCode, installResult);
                forwardInstallResult(GamePluginManager.this, installResult);
            } catch (Exception e) {
                String stackTraceStr = PluginHostUtils.getStackTraceString(e);
                Log.e(TAG_EXCEPTION, "installsuccess but has exception：" + stackTraceStr);
                WLPluginInstallResult installResult = new WLPluginInstallResult("obrevo_game");
                installResult.installResultCode = 120;
                installResult.currentVersion = getPlugin(GamePluginManager.this).getVersionCode();
                installResult.errorCode = -1020;
                installResult.channel = getChannelId(GamePluginManager.this);
                installResult.extraMsg = LogBuilder.concat("install fail: ", stackTraceStr);
                forwardInstallFailure(GamePluginManager.this, installResult);
            }

        }
    }

    /**
     * Static accessors and setters take the manager explicitly; each setter returns the value it
     * stored.
     */
    public static InitCallback2 getInitCallback(GamePluginManager manager) {
        return manager.initCallback;
    }

    public static AgilePluginManager getPluginManager(GamePluginManager manager) {
        return manager.pluginManager;
    }

    public static WLPluginInstallResult getInstallFailResult(GamePluginManager manager) {
        return manager.installFailResult;
    }

    public static AgilePlugin getPlugin(GamePluginManager manager) {
        return manager.plugin;
    }

    public static Application getApplication(GamePluginManager manager) {
        return manager.application;
    }

    public static WLPluginInstallResult getInstallResult(GamePluginManager manager) {
        return manager.installResult;
    }

    public static WLCGGame setGame(GamePluginManager manager, WLCGGame game) {
        manager.game = game;
        return game;
    }

    public static WLCGGame getGame(GamePluginManager manager) {
        return manager.game;
    }

    public static int getInstallCount(GamePluginManager manager) {
        return manager.installCount;
    }

    public static int getBaseVersionCode(GamePluginManager manager) {
        return manager.baseVersionCode;
    }

    public static String getChannelId(GamePluginManager manager) {
        return manager.channelId;
    }

    /**
     * A null result or a missing listener is only logged and not kept for later. Otherwise the
     * listener gets the result of cloneOne rather than the stored object.
     */
    public final void dispatchInstallResult(WLPluginInstallResult wlPluginInstallResult) {
        if (wlPluginInstallResult == null) {
            Log.w(TAG_CHECK, "pluginInstallCallback installResult is null!!!");
        } else {
            if (installListener == null) {
                Log.w(TAG_MAIN, "mWLPluginInstallListener is null");
            } else {
                WLPluginInstallResult installResult = wlPluginInstallResult.cloneOne();
                installListener.installPluginResult(installResult);
            }
        }
    }


    /**
     * These forwarders let outside classes reach the instance methods through the manager they
     * hold.
     */
    public static void forwardInstallResult(GamePluginManager manager, WLPluginInstallResult result) {
        manager.dispatchInstallResult(result);
    }

    public static void forwardInstallFailure(GamePluginManager manager, WLPluginInstallResult result) {
        manager.onInstallFail(result);
    }


    public static void forwardUpdateEvent(GamePluginManager manager, PluginUpdateTypeEnum type) {
        manager.reportUpdateEvent(type);
    }

    public static void forwardUpdate(GamePluginManager manager, WLUpdateBase updateBase, WLPluginUpdateListener listener, PluginToggle toggle) {
        manager.updatePluginNow(updateBase, listener, toggle);
    }

    public static boolean setInitInProgress(GamePluginManager manager, boolean value) {
        manager.initInProgress = value;
        return value;
    }

    public static boolean setUpdateInProgress(GamePluginManager manager, boolean value) {
        manager.updateInProgress = value;
        return value;
    }


    public static WLPluginInstallResult setInstallResult(GamePluginManager manager, WLPluginInstallResult result) {
        manager.installResult = result;
        return result;
    }

    public static WLPluginInstallResult setInstallFailResult(GamePluginManager manager, WLPluginInstallResult result) {
        manager.installFailResult = result;
        return result;
    }

    public static InitCallback2 setInitCallback(GamePluginManager manager, InitCallback2 callback) {
        manager.initCallback = callback;
        return callback;
    }

    public static int setBaseVersionCode(GamePluginManager manager, int value) {
        manager.baseVersionCode = value;
        return value;
    }

    /**
     * Runs on the caller's thread while holding the list's lock. The loop checks for emptiness
     * each time, so tasks the running tasks add on the same thread also run before the listeners
     * are cleared.
     */
    public void runDelayedTasks() {
        LogUtils2.debug(TAG_DELAY_TASK, "delayTaskList size：" + this.delayedTasks.size());
        LinkedList<PriorityTask> taskList = this.delayedTasks;
        synchronized (taskList) {
            // Order comes from PriorityTask's own compareTo.
            Collections.sort(this.delayedTasks);

            while (true) {
                if (this.delayedTasks.isEmpty()) {
                    this.resultListeners.clear();
                    break;
                }

                PriorityTask currTask = (PriorityTask) this.delayedTasks.poll();
                if (currTask != null) {
                    Log.i(TAG_DELAY_TASK, "run task ：" + currTask.getName());
                    currTask.run();
                }
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset(boolean isLanguageChgNeedReInit) {
        // Pending tasks and listeners are dropped without being run or notified; the language flag
        // is not used.
        delayedTasks.clear();
        resultListeners.clear();
    }

    @Override
    public void onResume() {
    }

    /**
     * A task is accepted only while isReadyForTasks holds. Before initPluginInfo, in a non-install
     * process, or after a final failure it is dropped with a warning, and a null task is just
     * logged.
     */
    public void addDelayedTask(PriorityTask task) {
        if (task == null) {
            Log.w(TAG_DELAY_TASK, "TaskRunnable is Null");
        } else {
            if (this.isReadyForTasks()) {
                if (this.delayedTasks == null) {
                    this.delayedTasks = new LinkedList();
                }

                Log.i(TAG_DELAY_TASK, "off to task:" + task.getName());
                this.delayedTasks.offer(task);
            } else {
                LogUtils2.warn(TAG_DELAY_TASK, "install plugin fail or cannot offer,[" + task.getName() + "]didnot offer2Task");
            }

        }
    }

    /**
     * An empty key or null listener is ignored silently; a repeated key replaces the earlier
     * listener.
     */
    public void addResultListener(String key, Object resultListener) {
        if (!TextUtils.isEmpty(key) && resultListener != null) {
            if (isReadyForTasks()) {
                resultListeners.put(key, resultListener);
            } else {
                LogUtils2.warn(TAG_DELAY_TASK, "install plugin fail or cannot offer,[" + key + "]didnot offer2ResultListeners");
            }

        }
    }

    /**
     * A finished install is not required, so tasks can be queued while an attempt is still
     * running. Example: after initPluginInfo in the install process with no failure yet, this
     * returns true.
     */
    public final boolean isReadyForTasks() {
        return sdkInitCalled && canInitPlugin && installFailResult == null;
    }

    /**
     * Reports an error to one of the three supported listener kinds; any other object is ignored.
     * For the wrapper, FenlaLiaManager is notified even when the wrapped callback is null.
     */
    public final void throwToListener(Object listener, int code, String msg) {
        // Each kind of listener receives the same code and message; WLCGListener.startGameError
        // gets an empty string as its second argument.
        Log.e(TAG_MAIN, "throw2Listener: " + listener);
        if (listener != null) {
            if (listener instanceof ResultCallbackWrapper) {
                ResutCallBackListener rcbListener = ((ResultCallbackWrapper) listener).callback;
                if (rcbListener != null) {
                    rcbListener.error(code, msg);
                }

                FenlaLiaManager.getInstance().notifyGetNodeEnd();
            } else if (listener instanceof ResutCallBackListener) {
                ((ResutCallBackListener) listener).error(code, msg);
            } else if (listener instanceof WLCGListener) {
                ((WLCGListener) listener).startGameError(code, "", msg);
            }
        }
    }

    /**
     * Returns true only once the game object exists. Otherwise it returns false and sends an error
     * in just two cases: init not called (6020), or a final install failure (its installResultCode
     * plus a message built from errorCode). In the other cases, such as an attempt still running,
     * it stays silent so the caller can defer the work.
     */
    public boolean checkGameReady(Object listener) {
        if (game != null) {
            return true;
        }
        if (!sdkInitCalled) {
            Log.e(TAG_INIT, "未调用sdk的init进行插件的初始化");
            throwToListener(listener, 6020, "未调用sdk的init进行插件的初始化");
            return false;
        }

        if (canInitPlugin) {
            LogUtils2.info(TAG_CHECK, "WLCGGame is null ,is install plugin success？:" + (installFailResult != null));
            if (initInProgress) {
                Log.w(TAG_CHECK, "initPlugin ing...,please wait");
                return false;
            }

            if (installFailResult != null) {    //安装失败流程
                Log.e(TAG_CHECK, "initPlugin fail...!");
                // The user-facing message is built from the wl_plugin_install_fail string with the
                // errorCode filled in.
                String fmtMessage = application.getString(R.string.wl_plugin_install_fail, installFailResult.errorCode);
                throwToListener(listener, installFailResult.installResultCode, fmtMessage);
                return false;
            }
        } else {
            Log.v(TAG_CHECK, "current process cannot init plugin... so do nothing");
        }
        return false;
    }

    /**
     * The failure is stamped with the attempt count, and the in-progress flag is cleared so a
     * retry can start. Example: attempts 1 and 2 report 121 and schedule a PreloadPluginTask after
     * 1000 ms; attempt 3 stores the final failure and reports and dispatches its own code.
     */
    public final void onInstallFail(WLPluginInstallResult installResult) {
        Log.e(TAG_MAIN, "installFail: " + installCount);
        installResult.installCount = installCount;
        initInProgress = false;

        if (installCount < 3) {
            Log.v(TAG_INIT, Thread.currentThread().getName() + " install fail will retry,current install count=" + installCount);
            PluginReporter.reportInstallResult(application, 121, installResult);
            PluginReporter.runDelayed(new PreloadPluginTask(this), 1000L);
        } else {
            Log.w(TAG_INIT, Thread.currentThread().getName() + " install fail,already install count=" + installCount + " max install count=3");
            installFailResult = installResult;
            PluginReporter.reportInstallResult(application, installFailResult.installResultCode, installFailResult);
            dispatchInstallResult(installFailResult);
        }
    }

    /**
     * Sends each keyed listener the final failure's code and message, then removes it. The entry
     * is removed even if installFailResult is null, in which case the listener is dropped without
     * notice. The queued tasks are discarded afterwards.
     */
    public void notifyInstallFailure() {
        try {
            synchronized (this.resultListeners) {
                LogUtils2.verbose(TAG_INSTALL_FAIL, "WLCGResultListener will call error ");
                Iterator<Map.Entry<String, Object>> iterator = this.resultListeners.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    Log.v(TAG_INSTALL_FAIL, "key:" + entry.getKey());
                    Object listener = entry.getValue();
                    if (listener != null && this.installFailResult != null) {
                        String message = this.application.getString(R.string.wl_plugin_install_fail, this.installFailResult.errorCode);
                        if (listener instanceof ResutCallBackListener) {
                            ((ResutCallBackListener) listener).error(this.installFailResult.installResultCode, message);
                        } else if (listener instanceof WLCGListener) {
                            ((WLCGListener) listener).startGameError(this.installFailResult.installResultCode, "", message);
                        }
                    }
                    iterator.remove();
                }
                this.delayedTasks.clear();
            }
        } catch (Exception e) {
            LogBuilder.logError(e, LogBuilder.start("installFailCallback has exception:\n"), TAG_INSTALL_FAIL);
        }
    }


    /**
     * Logs the base version code and returns it unchanged; it is -1 before a successful init.
     */
    public int logBaseVersionCode() {
        Log.v(TAG_VERSION, LogBuilder.start("gamePluginBaseVersionCode:").append(this.baseVersionCode).toString());
        return this.baseVersionCode;
    }

    /**
     * Uses the live game object if there is one. Without an application it throws; otherwise it
     * reads the version from the installed plugin file, and any failure there, such as a null
     * plugin, is rethrown as IllegalStateException with the stack trace.
     */
    public String getGameSdkVersion() {
        if (this.game != null) {
            String version = this.game.getSdkPluginVersion();
            Log.v(TAG_VERSION, "gamePluginSDKVersion2:" + version);
            return version;
        } else if (this.application == null) {
            Log.e(TAG_VERSION, "need init() First!");
            throw new IllegalStateException("mHostApplication is null , need init() First!");
        } else {
            try {
                LogUtils2.debug(TAG_VERSION, "getGamePluginSDKVersion2 by WLUtils.getPluginFileVersion!");
                // The file path comes from PluginPathStore for the plugin's name and current
                // version code.
                String pluginFilePath = PluginPathStore.forApplication(application).resolvePath(plugin.getPluginName(), plugin.getVersionCode());
                String fileVersion = PluginHostUtils.getPluginFileVersion(this.application, new File(pluginFilePath));
                Log.v(TAG_VERSION, "gamePluginSDKVersion2:" + fileVersion);
                return fileVersion;
            } catch (Exception e) {
                String stackTraceString = PluginHostUtils.getStackTraceString(e);
                Log.e(TAG_EXCEPTION, "getPluginFileVersion fail:" + stackTraceString);
                throw new IllegalStateException(LogBuilder.concat("getPluginFileVersion fail:", stackTraceString));
            }
        }
    }

    /**
     * 获取插件的版本
     */
    public String getSdkVersion() {
        String version;
        // Either IllegalStateException from getGameSdkVersion becomes an empty string, so callers
        // get "" instead of an exception.
        try {
            version = this.getGameSdkVersion();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            version = "";
        }
        Log.v(TAG_VERSION, "gamePluginSDKVersion:" + version);
        return version;
    }

    /**
     * Parses the plugin's string version code, so "105" gives 105; a non-numeric code or a plugin
     * that is not set yet gives -1.
     */
    public int getPluginVersionCode() {
        int installedVersionCode = -1;
        if (plugin != null) {
            try {
                installedVersionCode = Integer.parseInt(plugin.getVersionCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG_VERSION, "please init() first!");
        }
        Log.v(TAG_VERSION, "gamePluginVersionCode:" + installedVersionCode);
        return installedVersionCode;
    }

    /**
     * Only one update runs at a time. This method sets updateInProgress but never clears it; the
     * static setUpdateInProgress is there for other classes to clear it. Update type 2 resets to
     * the base version, type 3 rolls back through a local cache, and any other type is a normal
     * whole or patch update.
     */
    public final void updatePluginNow(WLUpdateBase pluginUpdateBase, WLPluginUpdateListener wlPluginUpdateListener, PluginToggle pluginToggle) {
        Log.i(TAG_MAIN, "updatePluginReal");
        if (updateInProgress) {
            Log.w(TAG_UPDATE, "updatePlugin ing...,please wait");
            return;
        }
        // set to false when the local rollback cache cannot be used
        boolean cacheValid = true;
        updateInProgress = true;
        long updateStartTime = System.currentTimeMillis();
        WLApplyPatchInfo applyPatchInfo = new WLApplyPatchInfo();

        // An update without a tenant key gets channelId, but only when channelId is non-empty;
        // otherwise the key stays empty.
        if (TextUtils.isEmpty(pluginUpdateBase.getTenantKey())) {
            Log.w(TAG_UPDATE, "channelId is null,will set channelId by tenantKey!");
            if (!TextUtils.isEmpty(channelId)) {
                Log.v(TAG_UPDATE, LogBuilder.start("set channelId by tenantKey:").append(channelId).toString());
                pluginUpdateBase.setTenantKey(channelId);
            }
        }

        Application hostApplication = application;
        // Every outcome below, success, failure or error, is reported to this UpdateRequest, which
        // also gets the start time and the patch-info holder.
        UpdateRequest updateCallback = new UpdateRequest(this, applyPatchInfo, updateStartTime, pluginUpdateBase, pluginToggle, wlPluginUpdateListener);
        LogUtils2.warn(UpdateCallbacks.TAG, "start update plugin，update info:");
        LogUtils2.logByLevel(UpdateCallbacks.TAG, PluginHostUtils.toJson(pluginUpdateBase));
        String pluginName = pluginUpdateBase.getPluginName();
        // The target is looked up by the update's own plugin name, not the fixed game plugin name;
        // an unknown name is reported as -3001.
        AgilePlugin targetPlugin = AgilePluginManager.instance().getPlugin(pluginName);
        if (targetPlugin == null) {
            String message = LogBuilder.concat("do not has this plugin:", pluginName);
            Log.e(UpdateCallbacks.TAG, message);
            UpdateCallbacks.reportFailure(pluginUpdateBase, targetPlugin, -3001, message, updateCallback);
        } else if (pluginUpdateBase.getUpdateType() == 2) {
            LogUtils2.debug(UpdateCallbacks.TAG, "update GamePlugin---->rollback to base version");
            int resultCode;
            String resetResult;
            if (targetPlugin.resetVersion()) {
                resultCode = 233;
                resetResult = "success";
            } else {
                resultCode = 234;
                resetResult = "fail";
            }
            PluginInfo pluginInfo = targetPlugin.getPluginInfo();
            WLPluginUpdateResult result = new WLPluginUpdateResult(pluginUpdateBase.getPluginName(), resultCode);
            result.fromVersionCode = targetPlugin.getVersionCode();
            result.fromVersionName = targetPlugin.getVersionName();
            result.toVersionCode = pluginInfo == null ? "1" : pluginInfo.versionCode;
            result.extraMsg = LogBuilder.concat("reset to base version ", resetResult);
            updateCallback.onUpdateResult(result);
        } else if (pluginUpdateBase instanceof WLPluginUpdate) {
            WLPluginUpdate pluginUpdate = (WLPluginUpdate) pluginUpdateBase;
            if (pluginUpdate.getUpdateType() == 3) {
                LogUtils2.warn(UpdateCallbacks.TAG, "will rollback plugin by PreRollbackWithWhole");
                // The holder hands back a task object whose fields are overwritten on every whole
                // rollback.
                RollbackWholeTask wholeTask = RollbackTaskHolder.getInstance().getWholeTask();
                wholeTask.application = WLCGConfig.getInstance().getHostApplication();
                wholeTask.plugin = targetPlugin;
                wholeTask.updateInfo = pluginUpdate;
                wholeTask.tenantKey = WLCGGameService.getInstance().getTenantKey();
                LogUtils2.debug(wholeTask.TAG, "start!!!");
                if (wholeTask.plugin == null) {
                    Log.w(wholeTask.TAG, "mUpdatePlugin is null!!!");
                } else {
                    WLPluginUpdate rollbackUpdate = new WLPluginUpdate();
                    rollbackUpdate.setPluginName(wholeTask.plugin.getPluginName());
                    rollbackUpdate.setVersionCode(wholeTask.updateInfo.getVersionCode());
                    rollbackUpdate.setTenantKey(wholeTask.tenantKey);
                    // The cache sits beside the cache directory in the app's data directory: for
                    // version code 12, <data>/<wholeCacheDir>/12/whole_cache.dat and md5.dat.
                    File cacheDir = new File(wholeTask.application.getCacheDir().getParentFile(),
                            CachePaths.wholeCacheDir + File.separator + wholeTask.updateInfo.getVersionCode());
                    if (!cacheDir.exists()) {
                        Log.w(wholeTask.TAG, "checkLocalWholeCahceFile:patchCacheDir is not exists!!!");
                        cacheValid = false;
                    } else {
                        wholeTask.cacheFile = new File(cacheDir, "whole_cache.dat");
                        if (!wholeTask.cacheFile.exists()) {
                            Log.w(wholeTask.TAG, "checkLocalWholeCahceFile:patchCacheFile is not exists!!!");
                            cacheValid = false;
                        } else {
                            File md5File = new File(cacheDir, "md5.dat");
                            if (!md5File.exists()) {
                                Log.w(wholeTask.TAG, "checkLocalWholeCahceFile:md5File is not exists!!!");
                                cacheValid = false;
                            } else {
                                LogUtils2.debug(wholeTask.TAG, "checkLocalWholeCahceFile:start check md5");
                                // The cache counts as valid only if whole_cache.dat matches the
                                // first line of md5.dat and that hash also equals the MD5 the
                                // update expects.
                                wholeTask.cacheMd5 = PluginHostUtils.readFirstLine(md5File);
                                if (PluginHostUtils.checkFileMd5(wholeTask.cacheFile, wholeTask.cacheMd5)) {
                                    LogUtils2.debug(wholeTask.TAG, "checkLocalWholeCahceFile: file&md5 match success");
                                    if (TextUtils.equals(wholeTask.cacheMd5, wholeTask.updateInfo.getPluginMD5())) {
                                        LogUtils2.debug(wholeTask.TAG, "checkLocalWholeCahceFile: pluginUpdate&md5 match success");
                                    } else {
                                        Log.w(wholeTask.TAG, "checkLocalWholeCahceFile: pluginUpdate&md5 match fail");
                                        cacheValid = false;
                                    }
                                } else {
                                    Log.w(wholeTask.TAG, "checkLocalWholeCahceFile: file&md5 match fail!!");
                                    cacheValid = false;
                                }
                            }
                        }
                    }
                    WholeUpdaterBase wholeUpdater;
                    // A valid cache is rolled back locally from the cached file. Otherwise the
                    // update's own path and MD5 are used, downloaded when the path is a network
                    // URL.
                    if (cacheValid) {
                        rollbackUpdate.setPluginPath(wholeTask.cacheFile.getAbsolutePath());
                        rollbackUpdate.setPluginMD5(wholeTask.cacheMd5);
                        wholeUpdater = UpdaterFactory.INSTANCE.createWholeUpdater(PluginLoadType.LOCAL);
                    } else {
                        rollbackUpdate.setPluginMD5(wholeTask.updateInfo.getPluginMD5());
                        String pluginPath = wholeTask.updateInfo.getPluginPath();
                        rollbackUpdate.setPluginPath(pluginPath);
                        wholeUpdater = PluginHostUtils.isNetworkUrl(pluginPath) ? UpdaterFactory.INSTANCE.createWholeUpdater(PluginLoadType.REMOTE)
                                : UpdaterFactory.INSTANCE.createWholeUpdater(PluginLoadType.LOCAL);
                    }
                    LogUtils2.debug(wholeTask.TAG, "will start rollbackPluginWithWholeFile");
                    wholeUpdater.rollback(wholeTask.application, wholeTask.plugin, rollbackUpdate, updateCallback);
                }
            } else {
                LogUtils2.warn(UpdateCallbacks.TAG, "will update plugin by UpdateWithWhole");
                // The updater is registered under ActiveUpdater.class before it starts, replacing
                // any earlier one, so other code can reach the running updater.
                PluginLoadType loadType = PluginHostUtils.isNetworkUrl(pluginUpdate.getPluginPath()) ? PluginLoadType.REMOTE : PluginLoadType.LOCAL;
                Class<ActiveUpdater> updaterKey = ActiveUpdater.class;
                WholeUpdaterBase wholeUpdater = UpdaterFactory.INSTANCE.createWholeUpdater(loadType);
                ServiceRegistry.register(updaterKey, wholeUpdater);
                wholeUpdater.update(hostApplication, targetPlugin, pluginUpdate, updateCallback);
            }
        } else if (pluginUpdateBase instanceof WLPatchPluginUpdate) {
            WLPatchPluginUpdate patchUpdate = (WLPatchPluginUpdate) pluginUpdateBase;
            if (patchUpdate.getUpdateType() == 3) {
                LogUtils2.warn(UpdateCallbacks.TAG, "will rollback plugin by PreRollbackWithPatch");
                // Same steps as the whole rollback, but with the patch cache directory,
                // patch_cache.dat, and the patch MD5.
                RollbackPatchTask patchTask = RollbackTaskHolder.getInstance().getPatchTask();
                patchTask.application = WLCGConfig.getInstance().getHostApplication();
                patchTask.plugin = targetPlugin;
                patchTask.updateInfo = patchUpdate;
                patchTask.tenantKey = WLCGGameService.getInstance().getTenantKey();
                LogUtils2.debug(patchTask.TAG, "start!!!");
                if (patchTask.updateInfo == null) {
                    Log.w(patchTask.TAG, "PluginUpdateBean is null!!!");
                } else if (patchTask.plugin == null) {
                    Log.w(patchTask.TAG, "AgilePlugin is null!!!");
                } else {
                    WLPatchPluginUpdate rollbackUpdate = new WLPatchPluginUpdate();
                    rollbackUpdate.setPluginName(patchTask.plugin.getPluginName());
                    rollbackUpdate.setVersionCode(patchTask.updateInfo.getVersionCode());
                    rollbackUpdate.setTenantKey(patchTask.tenantKey);
                    File cacheDir = new File(patchTask.application.getCacheDir().getParentFile(),
                            CachePaths.patchCacheDir + File.separator + patchTask.updateInfo.getVersionCode());
                    if (!cacheDir.exists()) {
                        Log.w(patchTask.TAG, "checkLocalPatchCahceFile:patchCacheDir is not exists!!!");
                        cacheValid = false;
                    } else {
                        patchTask.cacheFile = new File(cacheDir, "patch_cache.dat");
                        if (!patchTask.cacheFile.exists()) {
                            Log.w(patchTask.TAG, "checkLocalPatchCahceFile:patchCacheFile is not exists!!!");
                            cacheValid = false;
                        } else {
                            File md5File = new File(cacheDir, "md5.dat");
                            if (!md5File.exists()) {
                                Log.w(patchTask.TAG, "checkLocalPatchCahceFile:md5File is not exists!!!");
                                cacheValid = false;
                            } else {
                                LogUtils2.debug(patchTask.TAG, "checkLocalPatchCahceFile:start check md5");
                                patchTask.cacheMd5 = PluginHostUtils.readFirstLine(md5File);
                                // As above, the cached patch must match md5.dat and the patch MD5
                                // from the update before the local copy is used.
                                if (PluginHostUtils.checkFileMd5(patchTask.cacheFile, patchTask.cacheMd5)) {
                                    LogUtils2.debug(patchTask.TAG, "checkLocalPatchCahceFile: file&md5 match success");
                                    if (TextUtils.equals(patchTask.cacheMd5, patchTask.updateInfo.getPatchMD5())) {
                                        LogUtils2.debug(patchTask.TAG, "checkLocalPatchCahceFile: patchUpdate&md5 match success");
                                    } else {
                                        Log.w(patchTask.TAG, "checkLocalPatchCahceFile: patchUpdate&md5 match fail");
                                        cacheValid = false;
                                    }
                                } else {
                                    Log.w(patchTask.TAG, "checkLocalPatchCahceFile: file&md5 match fail!!");
                                    cacheValid = false;
                                }
                            }
                        }
                    }
                    PatchUpdaterBase patchUpdater;
                    if (cacheValid) {
                        rollbackUpdate.setPatchPath(patchTask.cacheFile.getAbsolutePath());
                        rollbackUpdate.setPatchMD5(patchTask.cacheMd5);
                        patchUpdater = UpdaterFactory.INSTANCE.createPatchUpdater(PluginLoadType.LOCAL);
                    } else {
                        rollbackUpdate.setPatchMD5(patchTask.updateInfo.getPatchMD5());
                        String patchPath = patchTask.updateInfo.getPatchPath();
                        rollbackUpdate.setPatchPath(patchPath);
                        patchUpdater = PluginHostUtils.isNetworkUrl(patchPath) ? UpdaterFactory.INSTANCE.createPatchUpdater(PluginLoadType.REMOTE)
                                : UpdaterFactory.INSTANCE.createPatchUpdater(PluginLoadType.LOCAL);
                    }
                    LogUtils2.debug(patchTask.TAG, "will start rollbackPluginWithPatchFile");
                    patchUpdater.rollback(patchTask.application, patchTask.plugin, rollbackUpdate, updateCallback);
                }
            } else {
                LogUtils2.warn(UpdateCallbacks.TAG, "will update plugin by UpdateWithPatch");
                // A patch path that is a network URL selects the remote patch updater, and any
                // other path selects the local one.
                PluginLoadType loadType = PluginHostUtils.isNetworkUrl(patchUpdate.getPatchPath()) ? PluginLoadType.REMOTE : PluginLoadType.LOCAL;
                Class<ActiveUpdater> updaterKey = ActiveUpdater.class;
                PatchUpdaterBase patchUpdater = UpdaterFactory.INSTANCE.createPatchUpdater(loadType);
                ServiceRegistry.register(updaterKey, patchUpdater);
                patchUpdater.update(hostApplication, targetPlugin, patchUpdate, updateCallback);
            }
        } else {
            // An update that is neither a whole nor a patch update is reported as an error with
            // the wlplugin_update_type_not_conformance message.
            UpdateCallbacks.reportError(pluginUpdateBase, targetPlugin, hostApplication.getString(R.string.wlplugin_update_type_not_conformance), updateCallback);
        }
    }

    /**
     * Asks the registered DownloadSource, used as a PluginUpdateChecker, for updates, with a
     * PluginUpdateHandler for the reply. This method clears autoUpdateRunning only when no source
     * is registered or an exception occurs.
     */
    public void requestAutoUpdate() {
        try {
            if (autoUpdateEnabled) {
                if (autoUpdateRunning) {
                    Log.d(TAG_MAIN, "also excute autoUpdateRequest!!!!");
                    return;
                }
                autoUpdateRunning = true;
                LogUtils2.debug(TAG_MAIN, "start autoUpdateRequest");
                DownloadSource wlcgPluginUpdateProtocol = ServiceRegistry.get(DownloadSource.class);
                if (wlcgPluginUpdateProtocol == null) {
                    Log.w(TAG_MAIN, "WLCGPluginUpdateProtocol is null!");
                    autoUpdateRunning = false;
                } else {
                    ((PluginUpdateChecker) wlcgPluginUpdateProtocol).requestPluginUpdate(application, plugin, new PluginUpdateHandler(this));
                }
            } else {
                Log.i(TAG_MAIN, "plugin cannot auto update,because is false!!!");
            }
        } catch (Exception e) {
            LogBuilder.logError(e, LogBuilder.start("autoUpdateRequest has exception:\n"), TAG_UPDATE);
            autoUpdateRunning = false;
        }

    }

    /**
     * WHOLE_UPDATE2 is only logged. Other types are reported with an action from the
     * ConfigListener, used as a PluginUpdateActionProvider, carrying the type's value and the task
     * flag; with no ConfigListener nothing is reported.
     */
    public final void reportUpdateEvent(PluginUpdateTypeEnum type) {
        if (type == null) {
            Log.d(TAG_UPDATE, "reportPluginNeedUpdateEvent pluginUpdateTypeEnum is null");
        } else {
            Log.d(TAG_UPDATE, LogBuilder.start("插件有热更新任务了: ").append(type.toString()).toString());
            if (type == PluginUpdateTypeEnum.WHOLE_UPDATE2) {
                Log.e(TAG_UPDATE, type.explain + " 不做发送消息给到上层");
            } else {
                ConfigListener configListener = ServiceRegistry.get(ConfigListener.class);
                if (configListener != null) {
                    Application hostApp = application;
                    PluginUpdateAction updateAction = ((PluginUpdateActionProvider) configListener).buildUpdateAction(hostApp);
                    updateAction.setType(type.value);
                    updateAction.setUpdateTaskInfo(true);
                    PluginReporter.reportPluginUpdateActionFull(application, updateAction, true, false);
                }
            }
        }
    }

    /**
     * After PluginUtils allows the update, it runs now if the game object exists. Otherwise it is
     * queued at priority -100 as an UpdatePluginTask, and it is dropped if isReadyForTasks is
     * false.
     */
    public void updatePlugin(WLUpdateBase pluginBase, WLPluginUpdateListener wlPluginUpdateListener, PluginToggle pluginToggle) {
        if (PluginUtils.checkUpdateAllowed(application, pluginBase, wlPluginUpdateListener)) {
            if (checkGameReady(null)) {
                updatePluginNow(pluginBase, wlPluginUpdateListener, pluginToggle);
            } else {
                this.addDelayedTask(new UpdatePluginTask(this, "updatePlugin", -100, pluginBase, wlPluginUpdateListener, pluginToggle));
            }

        }
    }

    /**
     * Creating the instance here keeps it unbuilt until getInstance first touches this class.
     */
    private static class SingletonHolder {
        public static final GamePluginManager INSTANCE = new GamePluginManager((PluginCheckListener) null);
    }
}
