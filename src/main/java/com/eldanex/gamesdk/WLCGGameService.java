/*
 * Holds the SDK's state in one singleton and routes every host call. init stores the host context,
 * registers the remote-plugin services in ServiceRegistry, writes the package name, asks for the
 * decoder white list when a host URL is known, then runs PluginInitRunnable; checkPluginVersion
 * and initCatchFenlaLia add named tasks before installing the game and crash plugins through their
 * managers. Later calls read mGamePluginImpl and GamePluginManager.checkGameReady to choose
 * between a direct call, a queued bridge task, or a logged drop with a fallback value. Exit, pause
 * and resume reach the crash and log plugins whether or not the game is installed.
 */
package com.eldanex.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;
import com.eldanex.bridge.listener.OnLoadResultListener;
import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.gamesdk.entity.DeviceWhiteEntity;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;
import com.eldanex.http.HttpRequestFactory;

import java.util.Map;

import app.fenlalia.ContainerSdkVerCodeTask;
import app.fenlalia.ContainerSdkVerNameTask;
import app.fenlalia.FenlaLiaManager;
import app.fenlalia.GamePluginManager;
import app.fenlalia.InitCrashTask;
import app.fenlalia.LogPlugin;
import app.fenlalia.ReportUrlTask;
import app.fenlalia.StartGameTimeTask;
import app.fenlalia.TenantIdTask;
import app.fenlalia.UserIdTask;
import app.plugin.callback.DisabledPluginToggle;
import app.plugin.callback.GameListenerWrapper;
import app.plugin.callback.ResultCallbackWrapper;
import app.remoteplugin.EventBroadcaster;
import app.remoteplugin.HotfixStorage;
import app.remoteplugin.HttpModule;
import app.remoteplugin.LastVersionCallback;
import app.remoteplugin.PluginConfigProvider;
import app.remoteplugin.PluginInfoRequester;
import app.remoteplugin.PluginUpdateActionProvider;
import app.remoteplugin.PluginUpdateChecker;
import app.remoteplugin.PluginUpdateReport;
import app.remoteplugin.PluginVersionListRequester;
import app.remoteplugin.RemotePluginDownloader;
import app.remoteplugin.ReportUrlConfig;
import app.remoteplugin.TimeStampSource;
import app.remoteplugin.WhiteListRequester;
import app.work.WorkScheduler;
import game.plugin.bridge.CheckHevcPerformanceTask;
import game.plugin.bridge.DeviceWhiteListCallback;
import game.plugin.bridge.EnableLowDelayAudioTask;
import game.plugin.bridge.GenericMethodTask;
import game.plugin.bridge.GetNodeByIdTask;
import game.plugin.bridge.GetNodeListByRequestTask;
import game.plugin.bridge.GetNodeListTask;
import game.plugin.bridge.GetNodeTask;
import game.plugin.bridge.GetNodeWithSpeedTask;
import game.plugin.bridge.InitPluginTask;
import game.plugin.bridge.OpenAutoReconnectTask;
import game.plugin.bridge.OpenDebugTask;
import game.plugin.bridge.OpenLastGameVerificationTask;
import game.plugin.bridge.OpenSensorTask;
import game.plugin.bridge.OpenTouchForSurfaceTask;
import game.plugin.bridge.PluginInitRunnable;
import game.plugin.bridge.PluginInstallListenerWrapper;
import game.plugin.bridge.ReportToPaasTask;
import game.plugin.bridge.SendCameraStreamTask;
import game.plugin.bridge.SetAvLagThresholdTask;
import game.plugin.bridge.SetCameraEncodeConfigTask;
import game.plugin.bridge.SetCursorModeTask;
import game.plugin.bridge.SetDecoderWhiteListTask;
import game.plugin.bridge.SetDeviceTypeTask;
import game.plugin.bridge.SetOaidTask;
import game.plugin.bridge.SetReceiveDateTimeTask;
import game.plugin.bridge.SetUserAgentTask;
import game.plugin.bridge.StartGameTask;
import plugin.host.ConfigListener;
import plugin.host.ConfigSource;
import plugin.host.DownloadCallback;
import plugin.host.DownloadSource;
import plugin.host.JsonCodec;
import plugin.host.LayoutSource;
import plugin.host.PluginInitializer;
import plugin.host.PluginLoadListener;
import plugin.host.PluginRequester;
import plugin.host.SaveCallback;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import plugin.host.TimeSource;
import plugin.host.WhiteListHost;
import plugin.util.LogTag;

/**
 * The container SDK behind WLCGConfig. It installs the game plugin and the crash plugin, and
 * hands each call to the game plugin: at once when the game is ready, or, for the calls that have
 * a bridge task, queued until the install finishes. Calls without a task made before the game is
 * ready are dropped with a warning.
 */
public class WLCGGameService {
    public static final String TAG = LogTag.wrapTag("WLCGGameService");

    /** The installed game plugin and the game it provides; both are set when the install succeeds. */
    public AgilePlugin mGamePlugin;
    /**
     * Null until the install succeeds; isGameReady and the getNode overloads test this field,
     * while queuing forwards ask GamePluginManager.checkGameReady.
     */
    public WLCGGame mGamePluginImpl;
    /**
     * Process-wide managers of the game plugin, the crash plugin and the log plugin; the first two
     * also hold the tasks added before install.
     */
    public final GamePluginManager mGamePluginManager = GamePluginManager.getInstance();
    public final FenlaLiaManager mCrashCatchPlugin = FenlaLiaManager.getInstance();
    public final LogPlugin mLogPluginManager = LogPlugin.getInstance();
    /**
     * Set by init and again by setHostUrl; the last call wins.
     */
    public Application mHostApplication;
    public DeviceWhiteEntity mDeviceWhiteEntity;
    /**
     * Tenant key from init's ak; also becomes GamePluginManager.channelId and the crash plugin's
     * tenant id.
     */
    public String mTenantKey;
    /**
     * Base URL from setHostUrl; init, initCatchFenlaLia and getLastVersion read it and see null if
     * setHostUrl has not run.
     */
    public String mHostUrl;
    /**
     * Package name and token from init, read when checkPluginVersion builds the init task.
     */
    String mAppId;
    String mToken;

    /**
     * Registered by registerHostServices and also used directly by this class for config, storage,
     * report URLs and timestamps.
     */
    public final PluginConfigProvider mPluginConfigProvider = new PluginConfigProvider();
    public final HotfixStorage mHotfixStorage = new HotfixStorage();
    public final ReportUrlConfig mReportUrlConfig = new ReportUrlConfig();
    public final TimeStampSource mTimeStampSource = new TimeStampSource();

    /**
     * The holder class loads on first call, so the instance is created lazily and once, with class
     * loading doing the synchronization.
     */
    public static WLCGGameService getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final WLCGGameService INSTANCE = new WLCGGameService();
    }

    /**
     * Requests the decoder white list of this device from the config server and hands it to the
     * game plugin.
     */
    public static class DeviceWhiteListRequest {
        public final WLCGGameService gameService;

        public DeviceWhiteListRequest(WLCGGameService gameService) {
            this.gameService = gameService;
        }

        public void request(String url) {
            // The PluginLoadListener entry is the WhiteListRequester that registerHostServices
            // puts there, and init registers before requesting, so the cast holds.
            WhiteListRequester requester = (WhiteListRequester) ServiceRegistry.get(PluginLoadListener.class);
            // The requester is one shared object, so each request overwrites its agent, retry
            // counter and url.
            requester.agent = new DeviceWhiteListCallback(this);
            requester.retryPolicy = new plugin.common.RetryCounter(2);
            requester.url = url;
            requester.requestWhiteList(gameService.mHostApplication, url);
        }
    }

    /**
     * Registers the SDK's host services, then installs the game plugin and the crash plugin.
     * ak is the tenant key, sk its token.
     */
    public void init(Application context, String appPackageName, String ak, String sk, WLPluginInstallListener listener) {
        // Stored before setAppPackageName, which writes through mHotfixStorage with this
        // application.
        mHostApplication = context;
        mTenantKey = ak;
        registerHostServices();
        setAppPackageName(appPackageName);
        mGamePluginManager.channelId = ak;
        mAppId = appPackageName;
        mToken = sk;
        // Skipped when setHostUrl has not supplied a URL beforehand.
        if (!TextUtils.isEmpty(mHostUrl)) {
            new DeviceWhiteListRequest(this).request(mHostUrl + "/config/device/decoder");
        }
        // Runs synchronously on the calling thread with this service and the host's install
        // listener.
        new PluginInitRunnable(this, listener).run();
    }

    void registerHostServices() {
        // Each service goes in under the interface key the plugins look up; DeviceWhiteListRequest
        // depends on the PluginLoadListener entry being a WhiteListRequester.
        ServiceRegistry.register(WhiteListHost.class, mPluginConfigProvider);
        ServiceRegistry.register(StoreHost.class, mHotfixStorage);
        ServiceRegistry.register(SaveCallback.class, mReportUrlConfig);
        ServiceRegistry.register(TimeSource.class, mTimeStampSource);
        ServiceRegistry.register(PluginRequester.class, new PluginInfoRequester());
        ServiceRegistry.register(ConfigListener.class, new PluginUpdateActionProvider());
        ServiceRegistry.register(DownloadSource.class, new PluginUpdateChecker());
        ServiceRegistry.register(PluginInitializer.class, new PluginVersionListRequester());
        ServiceRegistry.register(LayoutSource.class, new RemotePluginDownloader());
        ServiceRegistry.register(PluginLoadListener.class, new WhiteListRequester());
        ServiceRegistry.register(ConfigSource.class, new EventBroadcaster());
        ServiceRegistry.register(DownloadCallback.class, new HttpModule());
        ServiceRegistry.register(JsonCodec.class, new PluginUpdateReport());
    }

    public void initWorkmanager() {
        // Attaches WorkScheduler to the process lifecycle; mHostApplication has to be set by init
        // or setHostUrl first.
        WorkScheduler.getInstance().startListener(mHostApplication, ProcessLifecycleOwner.get());
    }

    /** Queues the game's own init, then installs the game plugin. */
    public void checkPluginVersion(WLPluginInstallListener listener) {
        // The init task is added before initPlugin is called, so it is in place however quickly
        // the install finishes.
        mGamePluginManager.addDelayedTask(new InitPluginTask(this, "init", 100, mAppId, mTenantKey, mToken));
        mGamePluginManager.initPlugin(new PluginInstallListenerWrapper(this, listener));
    }

    /** Gives the crash plugin its context (queued until it is installed), then installs it. */
    public void initCatchFenlaLia() {
        // Values are read now and queued in this order, with the install last, so the tenant key
        // and host URL must already be set.
        FenlaLiaManager.setApplication(mCrashCatchPlugin, mHostApplication);
        mCrashCatchPlugin.addTask(new InitCrashTask(mCrashCatchPlugin, "init", 100));
        mCrashCatchPlugin.addTask(new TenantIdTask(mCrashCatchPlugin, "setTenantId", 0, getTenantKey()));
        mCrashCatchPlugin.addTask(new ContainerSdkVerNameTask(mCrashCatchPlugin, "setContainerSdkVerName", 0, getContainerSDKVersion()));
        // The int version code becomes text because setContainerSdkVerCode takes a String.
        mCrashCatchPlugin.addTask(new ContainerSdkVerCodeTask(mCrashCatchPlugin, "setContainerSdkVerCode", 0, String.valueOf(getContainerSDKVersionCode())));
        mCrashCatchPlugin.addTask(new ReportUrlTask(mCrashCatchPlugin, "setReportUrlDomain", 0, mHostUrl));
        // No listener is given, so the crash plugin's install result does not reach the caller.
        mCrashCatchPlugin.initPlugin(null);
    }

    public String getTenantKey() {
        return mTenantKey;
    }

    public Application getHostApplication() {
        return mHostApplication;
    }

    PluginConfig pluginConfig() {
        // Builds the config again on each call through the provider, using the host application.
        return mPluginConfigProvider.getPluginConfig(mHostApplication);
    }

    public String getContainerSDKVersion() {
        return pluginConfig().getContainerVerName();
    }

    public int getContainerSDKVersionCode() {
        return pluginConfig().getContainerVerCode();
    }

    public String getGamePluginSDKVersion() {
        return mGamePluginManager.getSdkVersion();
    }

    public String getGamePluginSDKVersion2() {
        return mGamePluginManager.getGameSdkVersion();
    }

    public int getGamePluginSDKVersionCode() {
        return mGamePluginManager.getPluginVersionCode();
    }

    public int getGamePluginSDKBaseVersionCode() {
        return mGamePluginManager.logBaseVersionCode();
    }

    public void setAppPackageName(String appPackageName) {
        // These three setters write keyed strings into mHotfixStorage and need mHostApplication
        // set.
        mHotfixStorage.put(mHostApplication, "app_packagename", appPackageName);
    }

    public void setAppDeviceId(String appDeviceId) {
        mHotfixStorage.put(mHostApplication, "app_device_id", appDeviceId);
    }

    public void setAppEnv(String env) {
        mHotfixStorage.put(mHostApplication, "app_environment", env);
    }

    /** Points the SDK's servers (collect, config) at hostUrl. */
    public void setHostUrl(Application application, String hostUrl) {
        // Also records the application, so it can run before init; updateUrlDomain passes the
        // domain to the object registered as SaveCallback.
        mHostApplication = application;
        mHostUrl = hostUrl;
        mReportUrlConfig.updateUrlDomain(hostUrl);
    }

    public void updatePlugin(WLUpdateBase updateBase, WLPluginUpdateListener wlPluginUpdateListener) {
        // A new DisabledPluginToggle is passed with each update request.
        mGamePluginManager.updatePlugin(updateBase, wlPluginUpdateListener, new DisabledPluginToggle());
    }

    public void setPluginAutoUpdate(boolean enable) {
        // Both managers always store the flag; an immediate update is requested only when enabling
        // after the game plugin is installed.
        mGamePluginManager.autoUpdateEnabled = enable;
        mLogPluginManager.setAutoUpdate(enable);
        if (enable && mGamePluginImpl != null) {
            mGamePluginManager.requestAutoUpdate();
        }
    }

    public void getLastVersion(String pluginName, ResutCallBackListener listener) {
        // pluginName is appended to the query as given; LastVersionCallback gets the listener
        // together with the timestamp source.
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest().get(mHostUrl + "/plugin/lastVersion?pluginName=" + pluginName,
                new LastVersionCallback(mTimeStampSource, listener));
    }

    /** Starts the game; the crash plugin records the user and the start time. */
    public void startGame(Activity activity, FrameLayout surfaceViewContainer, StartGameEntity context, WLCGListener wlcgListener) {
        // Taken on entry, before readiness is checked, so a queued start still records when the
        // host asked.
        long startTime = System.currentTimeMillis();
        // With the crash plugin installed the values go straight in; otherwise they wait as tasks
        // on its manager.
        if (mCrashCatchPlugin.crashCatch != null) {
            mCrashCatchPlugin.crashCatch.setStartGameTime(startTime);
            mCrashCatchPlugin.crashCatch.setUserId(context.onlineUserId);
        } else {
            mCrashCatchPlugin.addTask(new StartGameTimeTask(mCrashCatchPlugin, "setStartGameTime", startTime));
            mCrashCatchPlugin.addTask(new UserIdTask(mCrashCatchPlugin, "setUserId", context.onlineUserId));
        }
        // The host listener is wrapped once; that wrapper goes to the direct call, or to both the
        // result-listener map under "startGame" and the queued task.
        GameListenerWrapper listener = new GameListenerWrapper(wlcgListener);
        if (mGamePluginManager.checkGameReady(listener)) {
            mGamePluginImpl.startGame(activity, surfaceViewContainer, context, listener);
        } else {
            mGamePluginManager.addResultListener("startGame", listener);
            mGamePluginManager.addDelayedTask(new StartGameTask(this, "startGame", activity, surfaceViewContainer, context, listener));
        }
    }

    /**
     * Shared start of each node lookup: marks it in the crash plugin if installed, wraps the
     * listener, and registers the wrapper under key when the game is not ready; callers pass the
     * same key as their task name.
     */
    ResultCallbackWrapper nodeRequest(String key, ResutCallBackListener listener) {
        if (mCrashCatchPlugin.crashCatch != null) {
            mCrashCatchPlugin.crashCatch.callGetNodeStart();
        }
        ResultCallbackWrapper wrapper = new ResultCallbackWrapper(listener);
        if (!mGamePluginManager.checkGameReady(wrapper)) {
            mGamePluginManager.addResultListener(key, wrapper);
        }
        return wrapper;
    }

    public void getNode(ResutCallBackListener listener) {
        ResultCallbackWrapper wrapper = nodeRequest("getNode", listener);
        // Goes direct once mGamePluginImpl is set; the wrapper is then also registered under the
        // key if checkGameReady returned false in nodeRequest.
        if (mGamePluginImpl != null) {
            mGamePluginImpl.getNode(wrapper);
        } else {
            mGamePluginManager.addDelayedTask(new GetNodeTask(this, "getNode", wrapper));
        }
    }

    public void getNode(String nodeID, ResutCallBackListener listener) {
        ResultCallbackWrapper wrapper = nodeRequest("getNodeById", listener);
        if (mGamePluginImpl != null) {
            mGamePluginImpl.getNode(nodeID, wrapper);
        } else {
            mGamePluginManager.addDelayedTask(new GetNodeByIdTask(this, "getNodeById", nodeID, wrapper));
        }
    }

    public void getNode(String nodeID, MeasureSpeedConfigEnum entity, boolean measureSpeedEnable, ResutCallBackListener listener) {
        ResultCallbackWrapper wrapper = nodeRequest("getNodeWithSpeed", listener);
        // The speed settings ride along unchanged in the queued task.
        if (mGamePluginImpl != null) {
            mGamePluginImpl.getNode(nodeID, entity, measureSpeedEnable, wrapper);
        } else {
            mGamePluginManager.addDelayedTask(new GetNodeWithSpeedTask(this, "getNodeWithSpeed", nodeID, entity, measureSpeedEnable, wrapper));
        }
    }

    public void getNodeList(ResutCallBackListener listener) {
        ResultCallbackWrapper wrapper = nodeRequest("getNodeList", listener);
        if (mGamePluginImpl != null) {
            mGamePluginImpl.getNodeList(wrapper);
        } else {
            mGamePluginManager.addDelayedTask(new GetNodeListByRequestTask(this, "getNodeList", wrapper));
        }
    }

    public void getNodeList(String nodeID, ResutCallBackListener listener) {
        ResultCallbackWrapper wrapper = nodeRequest("getNodeListById", listener);
        if (mGamePluginImpl != null) {
            // Keyed "getNodeListById" so it stays apart from the argument-less getNodeList in the
            // result-listener map.
            mGamePluginImpl.getNodeList(nodeID, wrapper);
        } else {
            mGamePluginManager.addDelayedTask(new GetNodeListTask(this, "getNodeListById", nodeID, wrapper));
        }
    }

    public void setReceiveDateTime(int dateTime) {
        if (mGamePluginManager.checkGameReady(null)) {
            // Passes the game plugin's own Application, not mHostApplication.
            mGamePluginImpl.setReceiveDateTime(mGamePlugin.getApplication(), dateTime);
        } else {
            mGamePluginManager.addDelayedTask(new SetReceiveDateTimeTask(this, "setReceiveDateTime", dateTime));
        }
    }

    public void genericMethod(GenericMethodEnum method, String value) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.genericMethod(method, value);
        } else {
            // The task is named by method.name() rather than by the Java method name the other
            // tasks use.
            mGamePluginManager.addDelayedTask(new GenericMethodTask(this, method.name(), 0, method, value));
        }
    }

    public void setPluginDecoderWhiteList(String whiteList) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.setPluginDecoderWhiteList(whiteList);
        } else {
            mGamePluginManager.addDelayedTask(new SetDecoderWhiteListTask(this, "setPluginDecoderWhiteList", 0, whiteList));
        }
    }

    public void enableLowDelayAudio(boolean enable) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.enableLowDelayAudio(enable);
        } else {
            mGamePluginManager.addDelayedTask(new EnableLowDelayAudioTask(this, "enableLowDelayAudio", enable));
        }
    }

    public void reportToPaasInPlugin(int code, String message) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.reportToPaasInPlugin(code, message);
        } else {
            mGamePluginManager.addDelayedTask(new ReportToPaasTask(this, "reportToPaasInPlugin", code, message));
        }
    }

    public void exitGame(boolean exit) {
        // Crash and log plugins hear of the exit first and unconditionally; the game only if
        // installed.
        mCrashCatchPlugin.onExit(exit);
        mLogPluginManager.onGameExit(exit);
        if (isGameReady("exitGame")) {
            mGamePluginImpl.exitGame(exit);
        }
    }

    public void onPause() {
        mCrashCatchPlugin.onStop();
        // The log plugin is told of the pause before the game check, so it is never skipped.
        mLogPluginManager.onGamePause();
        if (isGameReady("onPause")) {
            mGamePluginImpl.onPause();
        }
    }

    public void onResume() {
        mCrashCatchPlugin.onResume();
        mLogPluginManager.onGameResume();
        if (isGameReady("onResume")) {
            mGamePluginImpl.onResume();
        }
    }

    /**
     * Logs a warning naming the dropped call; unlike checkGameReady, nothing is queued.
     */
    boolean isGameReady(String method) {
        if (mGamePluginImpl == null) {
            Log.w(TAG, method + ": the game plugin is not installed yet, call dropped");
            return false;
        }
        return true;
    }

    public void getDefaultConfig(ResutCallBackListener resutCallBackListener) {
        if (isGameReady("getDefaultConfig")) {
            // Dropped before install, so the listener is never called then.
            mGamePluginImpl.getDefaultConfig(resutCallBackListener);
        }
    }

    public void activationForCode(String activationCode, String userToken, String onlineUserId, String extraData, ResutCallBackListener resutCallBackListener) {
        if (isGameReady("activationForCode")) {
            mGamePluginImpl.activationForCode(activationCode, userToken, onlineUserId, extraData, resutCallBackListener);
        }
    }

    public void setCursorMode(int cursorMode) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.setCursorMode(cursorMode);
        } else {
            // Queued variant: the task carries the argument and the Java method name as its name.
            mGamePluginManager.addDelayedTask(new SetCursorModeTask(this, "setCursorMode", cursorMode));
        }
    }

    public void setVideoScreen(int videoScreen) {
        if (isGameReady("setVideoScreen")) {
            mGamePluginImpl.setVideoScreen(videoScreen);
        }
    }

    public void customOperatorForType(String operationType) {
        if (isGameReady("customOperatorForType")) {
            mGamePluginImpl.customOperatorForType(operationType);
        }
    }

    public int getMediaCodecType() {
        // -1 stands for no plugin.
        return isGameReady("getMediaCodecType") ? mGamePluginImpl.getMediaCodecType() : -1;
    }

    public String getBizData() {
        // Before install an empty string is returned in place of the plugin's value.
        return isGameReady("getBizData") ? mGamePluginImpl.getBizData() : "";
    }

    public String getExtData() {
        return isGameReady("getExtData") ? mGamePluginImpl.getExtData() : "";
    }

    public String getMessageForGame() {
        return isGameReady("getMessageForGame") ? mGamePluginImpl.getMessageForGame() : "";
    }

    public void openNewInputMethod(boolean openNewInputMethod) {
        if (isGameReady("openNewInputMethod")) {
            mGamePluginImpl.openNewInputMethod(openNewInputMethod);
        }
    }

    public void openSensor(boolean open) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.openSensor(open);
        } else {
            // Queued so a sensor setting made before install is not lost.
            mGamePluginManager.addDelayedTask(new OpenSensorTask(this, "openSensor", open));
        }
    }

    public void openTouchForSurfaceView(boolean enable) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.openTouchForSurfaceView(enable);
        } else {
            mGamePluginManager.addDelayedTask(new OpenTouchForSurfaceTask(this, "openTouchForSurfaceView", enable));
        }
    }

    public void setVideoArea(short left, short top, short right, short bottom) {
        if (isGameReady("setVideoArea")) {
            mGamePluginImpl.setVideoArea(left, top, right, bottom);
        }
    }

    public void setGameResolution(int width, int height) {
        if (isGameReady("setGameResolution")) {
            mGamePluginImpl.setGameResolution(width, height);
        }
    }

    public void sendDataToGame(byte[] data, int msgType) {
        // Not queued; only sendCameraEncodeStream among the send calls waits for install.
        if (isGameReady("sendDataToGame")) {
            mGamePluginImpl.sendDataToGame(data, msgType);
        }
    }

    public void sendDataToGameWithKey(String id, byte[] data, int msgType) {
        if (isGameReady("sendDataToGameWithKey")) {
            mGamePluginImpl.sendDataToGameWithKey(id, data, msgType);
        }
    }

    public void sendMessageToGame(String data) {
        if (isGameReady("sendMessageToGame")) {
            mGamePluginImpl.sendMessageToGame(data);
        }
    }

    public void openVerificationForLastGameData(boolean login) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.openVerificationForLastGameData(login);
        } else {
            mGamePluginManager.addDelayedTask(new OpenLastGameVerificationTask(this, "openVerificationForLastGameData", login));
        }
    }

    public void sendCameraEncodeStream(byte[] data) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.sendCameraEncodeStream(data);
        } else {
            // Each frame sent before install becomes its own queued task holding the array as
            // passed.
            mGamePluginManager.addDelayedTask(new SendCameraStreamTask(this, "sendCameraEncodeStream", data));
        }
    }

    public void sendHighFqDataToGame(String engage_cgs_game_msg_flag, byte[] bytes, int stamp) {
        if (isGameReady("sendHighFqDataToGame")) {
            mGamePluginImpl.sendHighFqDataToGame(engage_cgs_game_msg_flag, bytes, stamp);
        }
    }

    public void setAVLagThreshold(int audioLag, int videoLag) {
        // Both lag values travel together in one task.
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.setAVLagThreshold(audioLag, videoLag);
        } else {
            mGamePluginManager.addDelayedTask(new SetAvLagThresholdTask(this, "setAVLagThreshold", audioLag, videoLag));
        }
    }

    public void reconnectServer() {
        if (isGameReady("reconnectServer")) {
            mGamePluginImpl.reconnectServer();
        }
    }

    public void reStartGame() {
        if (isGameReady("reStartGame")) {
            mGamePluginImpl.reStartGame();
        }
    }

    public void unRegisterEvent() {
        if (isGameReady("unRegisterEvent")) {
            mGamePluginImpl.unRegisterEvent();
        }
    }

    public void openVibration(boolean enable) {
        if (isGameReady("openVibration")) {
            mGamePluginImpl.openVibration(enable);
        }
    }

    public void setUA(String ua) {
        // The user agent waits in a task until the game is ready.
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.setUA(ua);
        } else {
            mGamePluginManager.addDelayedTask(new SetUserAgentTask(this, "setUA", ua));
        }
    }

    public void setGPSData(String gpsData) {
        if (isGameReady("setGPSData")) {
            mGamePluginImpl.setGPSData(gpsData);
        }
    }

    public void openAutoReconnectServer(boolean enable) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.openAutoReconnectServer(enable);
        } else {
            mGamePluginManager.addDelayedTask(new OpenAutoReconnectTask(this, "openAutoReconnectServer", enable));
        }
    }

    public void checkHevcPlayPerformance(Activity activity, boolean enable, CheckPlayPerformanceListener listener) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.checkHevcPlayPerformance(activity, enable, listener);
        } else {
            // The queued task holds the Activity until it runs.
            mGamePluginManager.addDelayedTask(new CheckHevcPerformanceTask(this, "checkHevcPlayPerformance", activity, enable, listener));
        }
    }

    public void openDebug(boolean open) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.openDebug(open);
        } else {
            mGamePluginManager.addDelayedTask(new OpenDebugTask(this, "openDebug", 0, open));
        }
    }

    public void setCustomSensorParameter(double below_192, double upper_192) {
        if (isGameReady("setCustomSensorParameter")) {
            mGamePluginImpl.setCustomSensorParameter(below_192, upper_192);
        }
    }

    public void sendAudioPCMDataToGame(short[] audioShorts) {
        if (isGameReady("sendAudioPCMDataToGame")) {
            mGamePluginImpl.sendAudioPCMDataToGame(audioShorts);
        }
    }

    public void switchAudioChannel(boolean enable, int channel_num, int format) {
        if (isGameReady("switchAudioChannel")) {
            mGamePluginImpl.switchAudioChannel(enable, channel_num, format);
        }
    }

    public void setAudioChannelType(AudioChannelTypeEnum type) {
        if (isGameReady("setAudioChannelType")) {
            mGamePluginImpl.setAudioChannelType(type);
        }
    }

    public void keepAliveForGame() {
        if (isGameReady("keepAliveForGame")) {
            mGamePluginImpl.keepAliveForGame();
        }
    }

    public void extraSetMethod(int methodKey, String extraData, ResutCallBackListener listener) {
        // None of the three extraSetMethod overloads queue; each leaves its listener uncalled
        // before install.
        if (isGameReady("extraSetMethod")) {
            mGamePluginImpl.extraSetMethod(methodKey, extraData, listener);
        }
    }

    public void extraGetMethod(ResutCallBackListener listener) {
        if (isGameReady("extraGetMethod")) {
            mGamePluginImpl.extraGetMethod(listener);
        }
    }

    public void defaultOnGenericMotionEvent(MotionEvent event) {
        if (isGameReady("defaultOnGenericMotionEvent")) {
            mGamePluginImpl.defaultOnGenericMotionEvent(event);
        }
    }

    public void onCustomTouchEvent(MotionEvent event) {
        if (isGameReady("onCustomTouchEvent")) {
            mGamePluginImpl.onCustomTouchEvent(event);
        }
    }

    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        if (isGameReady("defaultOnKeyDown")) {
            mGamePluginImpl.defaultOnKeyDown(keyCode, event);
        }
    }

    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        if (isGameReady("defaultOnKeyUp")) {
            mGamePluginImpl.defaultOnKeyUp(keyCode, event);
        }
    }

    public void setDeviceType(int deviceType) {
        // Queued before install like the other setters that have a bridge task.
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.setDeviceType(deviceType);
        } else {
            mGamePluginManager.addDelayedTask(new SetDeviceTypeTask(this, "setDeviceType", deviceType));
        }
    }

    public void extraSetMethod(int key, int value, ResutCallBackListener resutCallBackListener) {
        if (isGameReady("extraSetMethod")) {
            mGamePluginImpl.extraSetMethod(key, value, resutCallBackListener);
        }
    }

    public void extraSetMethod(int key, boolean value, ResutCallBackListener resutCallBackListener) {
        if (isGameReady("extraSetMethod")) {
            mGamePluginImpl.extraSetMethod(key, value, resutCallBackListener);
        }
    }

    public void setFps(int fpStr) {
        if (isGameReady("setFps")) {
            mGamePluginImpl.setFps(fpStr);
        }
    }

    public void sendStrToClipboard(String clip) {
        if (isGameReady("sendStrToClipboard")) {
            mGamePluginImpl.sendStrToClipboard(clip);
        }
    }

    public void onKeyBoardEvent(int keyCode, int event) {
        if (isGameReady("onKeyBoardEvent")) {
            mGamePluginImpl.onKeyBoardEvent(keyCode, event);
        }
    }

    public void onCustomMouseEvent(int action, int keyCode, int scrollDistance, int z) {
        if (isGameReady("onCustomMouseEvent")) {
            mGamePluginImpl.onCustomMouseEvent(action, keyCode, scrollDistance, z);
        }
    }

    public void getBitrateConfig(ResutCallBackListener listener) {
        if (isGameReady("getBitrateConfig")) {
            mGamePluginImpl.getBitrateConfig(listener);
        }
    }

    public void setCameraEncodeConfig(String x) {
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.setCameraEncodeConfig(x);
        } else {
            mGamePluginManager.addDelayedTask(new SetCameraEncodeConfigTask(this, "setCameraEncodeConfig", x));
        }
    }

    public void autoBitrateAdjust(int desiredBitrate) {
        if (isGameReady("autoBitrateAdjust")) {
            mGamePluginImpl.autoBitrateAdjust(desiredBitrate);
        }
    }

    public void setBitrate(int bitrate) {
        if (isGameReady("setBitrate")) {
            mGamePluginImpl.setBitrate(bitrate);
        }
    }

    public void setBitrateGear(int level) {
        if (isGameReady("setBitrateGear")) {
            mGamePluginImpl.setBitrateGear(level);
        }
    }

    public String setBitrateByLevel(int level) {
        // An empty string stands for no plugin.
        return isGameReady("setBitrateByLevel") ? mGamePluginImpl.setBitrateByLevel(level) : "";
    }

    public void onGamePadButton(int userIndex, int keyCode, int keyAction) {
        if (isGameReady("onGamePadButton")) {
            mGamePluginImpl.onGamePadButton(userIndex, keyCode, keyAction);
        }
    }

    public void onGamePadAxis(int userIndex, int x, int y, int z) {
        if (isGameReady("onGamePadAxis")) {
            mGamePluginImpl.onGamePadAxis(userIndex, x, y, z);
        }
    }

    public void setGamePadUserIndex(int pUserIndex) {
        if (isGameReady("setGamePadUserIndex")) {
            mGamePluginImpl.setGamePadUserIndex(pUserIndex);
        }
    }

    public boolean isUDPConnected() {
        // false before install, which callers cannot tell apart from a real false.
        return isGameReady("isUDPConnected") ? mGamePluginImpl.isUDPConnected() : false;
    }

    public void getGameListForNodeId(String nodeId, String type, ResutCallBackListener resutCallBackListener) {
        if (isGameReady("getGameListForNodeId")) {
            mGamePluginImpl.getGameListForNodeId(nodeId, type, resutCallBackListener);
        }
    }

    public void getInstantAndNodes(ResutCallBackListener resutCallBackListener) {
        if (isGameReady("getInstantAndNodes")) {
            mGamePluginImpl.getInstantAndNodes(resutCallBackListener);
        }
    }

    public void startGameForParames(Map<String, String> params, OnLoadResultListener callback) {
        // Parameter-map starts are dropped before install, unlike startGame, so the callback is
        // never invoked then.
        if (isGameReady("startGameForParames")) {
            mGamePluginImpl.startGameForParames(params, callback);
        }
    }

    public void startGameForParames_onLine(Map<String, String> params, OnLoadResultListener callback) {
        if (isGameReady("startGameForParames_onLine")) {
            mGamePluginImpl.startGameForParames_onLine(params, callback);
        }
    }

    public void startGameForPaasDemo(Map<String, String> params, OnLoadResultListener callback) {
        if (isGameReady("startGameForPaasDemo")) {
            mGamePluginImpl.startGameForPaasDemo(params, callback);
        }
    }

    public void getGamePadLayout(String id, ResutCallBackListener listener) {
        // Dropped before install; the listener gets no layout and no error.
        if (isGameReady("getGamePadLayout")) {
            mGamePluginImpl.getGamePadLayout(id, listener);
        }
    }

    public void setOAID(String oaid) {
        // The OAID waits in a task until the game is ready.
        if (mGamePluginManager.checkGameReady(null)) {
            mGamePluginImpl.setOAID(oaid);
        } else {
            mGamePluginManager.addDelayedTask(new SetOaidTask(this, "setOAID", oaid));
        }
    }
}
