/*
 * Connects calls arriving over one named bridge tunnel to the SDK singleton. Each method answers
 * in one of three ways: it returns a value directly, calls back on the caller's GBridgeContext, or
 * pushes a named event with GBridgeManager.sendEvent. Event-style methods first register the event
 * name on the tunnel and then give the SDK a listener that builds a JSONObject and sends it under
 * that name. Initialisation is the involved part. The first requestSDKInit reads the state the
 * IInitialAbilityProvider already holds, while later calls start a fresh init raced against a
 * timeout timer stored in mInitCountDownTimers under a per-call UUID. The constructor also
 * registers a one-shot local broadcast receiver that forwards device and install IDs.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.CountDownTimer;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.module.main.bridge.common.IInitialAbilityProvider;
import com.bytedance.ttgame.module.main.bridge.mapper.GMUserInfoMapper;
import com.bytedance.ttgame.module.main.bridge.model.GMUserInfo;
import com.bytedance.ttgame.module.main.bridge.utils.AccountErrorManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkModule implements BaseModule {
    private static final String TAG = "SdkInteraction";
    /**
     * 59 * 1000 = 59000, the first constructor argument of both init timers; when it runs out,
     * onFinish reports STATUS_INIT_TIMEOUT.
     */
    private static final int MAX_CHECK_INIT_TIME_OUT = 59 * 1000;
    /**
     * 2 * 1000 = 2000, the second timer argument. FirstInitCountDownTimer uses each tick to
     * re-read the init state, while InitCountDownTimer ignores ticks.
     */
    private static final int CHECK_INIT_INTERVAL = 2 * 1000;
    /**
     * Event sent by uploadLog's callback with isSuccess and fileCount.
     */
    public static final String GSDK_ON_REPORT_ALOG_BY_USERS_EVENT = "onReportALogByUsersEvent";
    /**
     * Event that carries the fetchDeviceInfo result, both on success and on failure; the caller's
     * GBridgeContext is never answered for that call.
     */
    public static final String SDK_FETCH_DEVICE_ID_RESULT_EVENT = "fetchDeviceInfoResultEvent";
    /**
     * Event sent once by deviceInfoUpdateBroadcastReceiver with deviceID and installID.
     */
    public static final String SDK_DEVICE_INFO_UPDATE_EVENT = "deviceInfoUpdateEvent";

    /**
     * Each event name below is registered on the tunnel just before its listener is handed to the
     * SDK, and that listener later sends its JSON under the same name.
     */
    private static final String GSDK_HEADSET_REGISTER_RESULT = "headsetRegisterResult";
    private static final String GSDK_BATTERY_REGISTER_RESULT = "batteryRegisterResult";

    private static final String GSDK_REQUEST_SHOWPRIVACY_RESULT = "requestShowPrivacyResult";
    private static final String GSDK_REQUEST_PERMISSIONS_RESULT = "requestPermissionsResult";
    private static final String GSDK_PRIVATE_RESULT = "privacyResult";

    /**
     * These three are registered together by registerAccountStatusChangedListener, one for each
     * listener callback.
     */
    private static final String CHANNEL_LOGOUT_RESULT = "requestChannelLogoutResult";
    private static final String CHANNEL_SWITCHACCOUNT_RESULT = "requestChannelSwitchAccountResult";
    private static final String CHANNEL_EXIST_RESULT = "requestChannelExitResult";
    private static final String MANAGEMENT_PANEL_CLOSED_RESULT = "requestManagementPanelClosedResult";
    private static final String REGISTER_CHANNEL_GENERAL_CALLBACK = "channelGeneralCallbackResult";

    /**
     * Static, so it is shared by every SdkModule in the process: only the first requestSDKInit
     * call of the process takes the state-check path, and every later call starts a new init. It
     * is volatile so a write from one thread is seen by others.
     */
    private static volatile boolean sIsFirstInit = true;
    /**
     * Tunnel name used by every registerEvent and sendEvent call here and returned by
     * getBridgeTunnel.
     */
    private String mTunnel;
    /**
     * Supplies both the application context, used by most SDK calls, and the current Activity,
     * used by UI-related calls.
     */
    private IApplicationProvider mApplication;
    /**
     * Set only on the STATUS_INITING branch of the first init; the field keeps a reference to the
     * running timer.
     */
    private CountDownTimer mFirstInitCountDownTimer;
    /**
     * Holds the SDK's current init state and the status pairs that the init code compares against
     * and reports, and runs initSdk.
     */
    private IInitialAbilityProvider mInitialAP;
    /**
     * One entry per perfromInit call still waiting, keyed by its UUID. perfromInit adds the entry,
     * and it is removed either by the init callback or by the timer's onFinish, whichever comes
     * first. A missing entry means that call has already been answered.
     */
    private Map<String, CountDownTimer> mInitCountDownTimers = new HashMap<>();


    /**
     * The broadcast is registered at construction, so the device-info update event is set up
     * before any bridge call arrives.
     */
    public SdkModule(String tunnel, IApplicationProvider application, IInitialAbilityProvider initialAP) {
        mTunnel = tunnel;
        mApplication = application;
        mInitialAP = initialAP;
        registerDeviceInfoUpdateBroadcast();
    }

    private void registerDeviceInfoUpdateBroadcast() {
        // The event is registered on the tunnel before the receiver exists, so the first broadcast
        // can be forwarded at once.
        GBridgeManager.registerEvent(mTunnel, SDK_DEVICE_INFO_UPDATE_EVENT);


        // LocalBroadcastManager delivers only broadcasts sent inside this app process, so the
        // receiver hears only the SDK's in-process notification.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(mApplication.getApplication());
        IntentFilter broadcastIntentFilter = new IntentFilter();
        broadcastIntentFilter.addAction("GSDK_deviceInfo_update_notification");
        instance.registerReceiver(deviceInfoUpdateBroadcastReceiver, broadcastIntentFilter);
    }

    /**
     * One-shot receiver: on its first broadcast it reads the IDs, sends them as an event, and
     * unregisters itself. As a field initializer it is assigned before the constructor body runs,
     * so it is already non-null when registerDeviceInfoUpdateBroadcast uses it.
     */
    private final BroadcastReceiver deviceInfoUpdateBroadcastReceiver = new BroadcastReceiver() {
        private static final String TAG = "UnityDeviceInfoUpdate";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The IDs are read from the SDK when the broadcast arrives, not from the intent's
            // extras.
            String did = RocketCn.getInstance().getDeviceID(context);
            String iid = RocketCn.getInstance().getInstallID(context);
            SdkLog.d(TAG, "onReceive broadcast, did: " + did);
            // Shows a debug toast only when the configured app id equals this one value and debug
            // mode is on; the event below is sent either way.
            if ("1781".equals(RocketCn.getInstance().getSDKConfig().appId)) {
                if (RocketCn.getInstance().isDebugEnable()) {
                    Toast.makeText(context, "Unity收到广播了，Did: " + did, Toast.LENGTH_SHORT).show();
                }
            }
            // Sends first and then unregisters, so later broadcasts produce no more events from
            // this module.
            sendDeviceInfoUpdateEvent(did, iid);
            unregisterDeviceInfoUpdateBroadcast(context);
        }

        private void sendDeviceInfoUpdateEvent(String deviceID, String installID) {
            JSONObject params = new JSONObject();
            BaseModule.add(params, "deviceID", deviceID);
            BaseModule.add(params, "installID", installID);
            GBridgeManager.sendEvent(mTunnel, SDK_DEVICE_INFO_UPDATE_EVENT, params);
        }

        private void unregisterDeviceInfoUpdateBroadcast(Context context) {
            // LocalBroadcastManager.getInstance returns one process-wide instance, so the context
            // from onReceive reaches the same manager the receiver was registered with.
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
            if (null != deviceInfoUpdateBroadcastReceiver) {
                instance.unregisterReceiver(deviceInfoUpdateBroadcastReceiver);
            }
        }
    };

    /**
     * On the first call of the process, an uninitialised SDK gets a new init. An SDK still
     * initialising gets a polling timer that reports once the state leaves INITING, or a timeout
     * after 59000. An SDK that has already finished is answered at once with its stored code and
     * message. Every later call goes straight to perfromInit, whatever the state.
     */
    @GBridgeMethod(callName = "requestSDKInit")
    public void init(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "init, firstInit: %s", sIsFirstInit);
        if (sIsFirstInit){
            Pair<Integer, String> initResult = mInitialAP.getInitResult();
            // The == compares Pair references, so this branch and the next match only when
            // getInitResult returns the same constant objects the provider exposes.
            if (initResult == mInitialAP.STATUS_UNINIT) {
                SdkLog.v(TAG, "init result: STATUS_UNINIT, retry init.");
                perfromInit(bridgeContext);
            } else if (initResult == mInitialAP.STATUS_INITING) {
                SdkLog.v(TAG, "init result: STATUS_INITING, wait finish.");
                mFirstInitCountDownTimer = new FirstInitCountDownTimer(bridgeContext); // 慢初始化启动检查
                mFirstInitCountDownTimer.start();
            } else {
                SdkLog.v(TAG, "sdk internal has inited finished, it doesn't need start CounDowntimer to check.");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", initResult.first);
                BaseModule.add(result, "message", initResult.second);
                bridgeContext.callBackResult(result);
            }
            // Cleared after whichever branch ran, so any later call, including a retry after a
            // timeout, skips the state check.
            sIsFirstInit =false;
        } else {
            perfromInit(bridgeContext);
        }
    }


    @GBridgeMethod(callName = "fetchDeviceInfo")
    public void fetchDeviceInfo(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("timeout") long timeout) {
        long realTimeout = timeout;
        if (realTimeout <= 0) {
            realTimeout = 5000L;
        }
        // The event is registered before the SDK call, so even an immediate callback has a
        // registered event to send on.
        GBridgeManager.registerEvent(mTunnel, SDK_FETCH_DEVICE_ID_RESULT_EVENT);
        RocketCn.getInstance().fetchDeviceInfo(realTimeout, new GSDKDeviceInfoUpdateCallback() {
            @Override
            public void onSuccess(String did, String iid) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", 0);
                BaseModule.add(data, "message", "success");
                BaseModule.add(data, "deviceID", did);
                BaseModule.add(data, "installID", iid);
                GBridgeManager.sendEvent(mTunnel, SDK_FETCH_DEVICE_ID_RESULT_EVENT, data);

            }

            @Override
            public void onFail(int code, String message) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", code);
                BaseModule.add(data, "message", message);
                BaseModule.add(data, "extraErrorCode", code);
                BaseModule.add(data, "extraErrorMessage", message);
                GBridgeManager.sendEvent(mTunnel, SDK_FETCH_DEVICE_ID_RESULT_EVENT, data);
            }
        });
    }

    @GBridgeMethod(callName = "setConfigurationDictionary")
    public void setConfigurationDictionary(@GBridgeParam("config") JSONObject config) {
        SdkLog.v(TAG, "setConfigurationDictionary, config: %s", config);
        if(config == null || config.names() == null || config.names().length() <= 0){
            SdkLog.v(TAG, "setConfigurationDictionary, config is empty");
            return;
        }

        try {
            int length = config.names().length();
            HashMap<String, Object> sdkConfig = new HashMap<>();
            for (int i = 0; i < length; i++) {
                String key = config.names().getString(i);
                sdkConfig.put(key, config.get(key));
            }
            RocketCn.getInstance().getComponent(IRocketCnApi.class).setSDKConfig(sdkConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.e(TAG, "setConfigurationDictionary, meet JSONException: " + Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Starts one init attempt whose answer goes to bridgeContext exactly once through this path:
     * either initFinish answers with the SDK's result, or the timer answers with a timeout. The
     * timer is stored before initSdk is called, so a callback that runs synchronously inside
     * initSdk still finds its entry; in the opposite order, that result would be dropped.
     */
    private void perfromInit(GBridgeContext bridgeContext) {
        // A random UUID with its hyphens removed, 32 hex characters, used only as the key into
        // mInitCountDownTimers.
        String uuid = UUID.randomUUID().toString().replace("-", "");

        InitCallback callback = new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                // A success is reported with the provider's success code and message, not with the
                // contents of InitResult.
                initFinish(new GSDKError(mInitialAP.STATUS_INIT_SUCCESS.first,mInitialAP.STATUS_INIT_SUCCESS.second));
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                if (gsdkError == null) {
                    // A null error is replaced by a fixed code and message, so initFinish can read
                    // its fields.
                    gsdkError = new GSDKError(-909999, "gsdkError is null.");
                }
                initFinish(gsdkError);
            }

            private void initFinish(GSDKError gsdkError){
                // Builds the full error payload: code, message, extra code and message, and
                // additional info.
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", gsdkError.getCode());
                BaseModule.add(result, "message", gsdkError.getMessage());
                BaseModule.add(result, "extraErrorCode", gsdkError.getExtraErrorCode());
                BaseModule.add(result, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                BaseModule.add(result, "additionalInfo", gsdkError.getAdditionalInfo());
                // The timer is looked up before the result is sent. If the timeout timer already
                // fired, it has removed itself and answered, so the lookup returns null and
                // nothing more is sent.
                CountDownTimer countDownTimer = mInitCountDownTimers.get(uuid);
                if (countDownTimer == null) {
                    return;
                }
                // Cancels the timer and removes the entry before answering, so the timeout answer
                // does not follow this one.
                countDownTimer.cancel();
                mInitCountDownTimers.remove(uuid);
                bridgeContext.callBackResult(result);
            }
        };

        // 启动定时检查初始化
        CountDownTimer initCountDownTimer = new InitCountDownTimer(uuid, bridgeContext);
        initCountDownTimer.start();
        mInitCountDownTimers.put(uuid, initCountDownTimer);

        // The SDK call comes last, after the callback and the timer are both in place.
        mInitialAP.initSdk(callback);
    }

    @GBridgeMethod(callName = "requestPermission")
    public void requestPermission(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("permissions") List<String> permissions) {
        SdkLog.i(TAG, "start to call requestPermission");
        Activity activity = mApplication.getCurrentActivity();
        String[] permissionNames = permissions.toArray(new String[permissions.size()]);
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT);
        GBridgeManager.registerEvent(mTunnel, GSDK_PRIVATE_RESULT);
        RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .requestPermission(activity, permissionNames, new IPermissionReqListener() {
                    @Override
                    public void onPermissionRequest(boolean isAllGranted, String[] permissions,
                                                    int[] grantedResults) {
                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, "code", 0);
                        BaseModule.add(resultData, "message", "onPermissionRequest");
                        BaseModule.add(resultData, "isAllGranted", isAllGranted);
                        BaseModule.add(resultData, "permissions", JsonMapper.toJson(permissions));
                        // The int grant results are boxed with toObject before serialisation.
                        BaseModule.add(resultData, "grantResults", JsonMapper.toJson(toObject(grantedResults)));
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT, resultData);

                        SdkLog.i(TAG, "requestPermission onPermissionRequest callback");
                    }

                    @Override
                    public void onPrivacyResult(boolean isNeedVerify, boolean verifyResult) {
                        JSONObject resultData = new JSONObject();
                        BaseModule.add(resultData, "code", 0);
                        BaseModule.add(resultData, "message", "onPrivacyResult");
                        BaseModule.add(resultData, "isNeedVerify", isNeedVerify);
                        BaseModule.add(resultData, "verifyResult", verifyResult);
                        GBridgeManager.sendEvent(mTunnel, GSDK_PRIVATE_RESULT, resultData);

                        SdkLog.i(TAG, "requestPermission onPrivacyResult callback");
                    }
                });
    }

    /**
     * Boxes each int into an Integer, keeping the order; for example [0, -1] becomes [0, -1], and
     * an empty array gives an empty array.
     */
    private Integer[] toObject(int[] data) {
        Integer[] arr = new Integer[data.length];
        for (int i = 0; i < data.length; i++) {
            arr[i] = data[i];
        }
        return arr;
    }

    /**
     * Marked sync in its annotation and returns its value directly, unlike the methods that answer
     * through GBridgeContext or events. It passes the application context to the SDK.
     */
    @GBridgeMethod(callName = "requestAppId", sync = true)
    public String getAppId() {
        SdkLog.i(TAG, "getAppId");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .getAppId(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestDeviceId", sync = true)
    public String getDeviceId() {
        SdkLog.i(TAG, "getDeviceId");
        return RocketCn.getInstance()
                .getDeviceID(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestSdkOpenId", sync = true)
    public String getSdkOpenId() {
        SdkLog.i(TAG, "getSdkOpenId");
        return RocketCn.getInstance()
                .getSdkOpenId(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestDownloadSource", sync = true)
    public String requestDownloadSource() {
        SdkLog.i(TAG, "requestDownloadSource");
        return RocketCn.getInstance()
                .getDownloadSource();
    }

    @GBridgeMethod(callName = "requestInstallId", sync = true)
    public String getInstallId() {
        SdkLog.v(TAG, "getInstallId");
        return RocketCn.getInstance()
                .getInstallID(mApplication.getApplication());
    }

    /**
     * Forwards the event name and params unchanged to the SDK's onEvent.
     */
    @GBridgeMethod(callName = "requestTrackEvent")
    public void onEvent(@GBridgeParam("eventName") String eventName,
                        @GBridgeParam("eventParams") JSONObject eventParams) {
        SdkLog.v(TAG, "onEvent, eventName:" + eventName + "， params:" + eventParams);
        RocketCn.getInstance()
                .getComponent(IRocketCnApi.class)
                .onEvent(eventName, eventParams);
    }

    @GBridgeMethod(callName = "requestGMLogEvent")
    public void monitorEvent(@GBridgeParam("data") JSONObject data) {
        SdkLog.v(TAG, "requestGMLogEvent:" + data);

        String event = data.optString("event");
        JSONObject metricData = data.optJSONObject("metric");
        JSONObject categoryData = data.optJSONObject("category");
        JSONObject extraData = data.optJSONObject("extraValue");
        RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .monitorEvent(event, metricData, categoryData, extraData);
    }

    @GBridgeMethod(callName = "requestSdkMonitorEvent")
    public void sdkMonitorEvent(@GBridgeParam("data") JSONObject data) {
        SdkLog.v(TAG, "requestSdkMonitorEvent:" + data);

        String event = data.optString("event");
        JSONObject category = data.optJSONObject("category");
        JSONObject metric = data.optJSONObject("metric");
        JSONObject extra = data.optJSONObject("extra");

        RocketCn.getInstance()
                .getComponent(IRocketCnApi.class)
                .sdkMonitorEvent(event, category, metric, extra);
    }

    @GBridgeMethod(callName = "requestIsEmulator")
    public void isEmulator(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i(TAG, "start to call isEmulator");
        RocketCn.getInstance()
                .isEmulator(new IEmulatorCallback<java.lang.Boolean>() {
                    @Override
                    public void onSuccess(java.lang.Boolean isEmulator, String brand) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "isEmulator", isEmulator);
                        BaseModule.add(result, "emulatorBrand", brand);
                        bridgeContext.callBackResult(result);

                        SdkLog.i(TAG, "isEmulator onSuccess callback");
                    }

                    @Override
                    public void onFailed(GSDKError gsdkError) {
                        JSONObject error = new JSONObject();
                        BaseModule.add(error, "code", gsdkError.getCode());
                        BaseModule.add(error, "message", gsdkError.getMessage());
                        BaseModule.add(error, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(error, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(error, "additionalInfo", gsdkError.getAdditionalInfo());
                        bridgeContext.callBackResult(error);

                        SdkLog.i(TAG, "isEmulator onFailed callback");
                    }
                });
    }

    @GBridgeMethod(callName = "requestRegisterAccountStatusChangedListener")
    public void registerAccountStatusChangedListener() {
        SdkLog.i(TAG, "registerAccountStatusChangedListener");
        GBridgeManager.registerEvent(mTunnel, CHANNEL_LOGOUT_RESULT);
        GBridgeManager.registerEvent(mTunnel, CHANNEL_SWITCHACCOUNT_RESULT);
        GBridgeManager.registerEvent(mTunnel, CHANNEL_EXIST_RESULT);

        Activity activity = mApplication.getCurrentActivity();

        RocketCn.getInstance().onAccountStatusChangedListener(activity, new IAccountStatusChangeListener() {
            @Override
            public void onLogout() {
                JSONObject resultData = new JSONObject();
                BaseModule.add(resultData, "code", 0);
                BaseModule.add(resultData, "message", "logout success");
                GBridgeManager.sendEvent(mTunnel, CHANNEL_LOGOUT_RESULT, resultData);
            }

            @Override
            public void onSwitchAccount(UserInfoResult userInfoResult) {
                JSONObject resultData = new JSONObject();
                BaseModule.add(resultData, "code", 0);
                BaseModule.add(resultData, "message", "switch account success");
                if (userInfoResult == null) {
                    SdkLog.i(TAG, "switch account success, UserInfoResult = null");
                } else {
                    SdkLog.i(TAG, "switch account success,"
                            + AccountErrorManager.gsdkErrorToStr(userInfoResult.gsdkError));
                    if (userInfoResult.data != null) {
                        if (userInfoResult.data.getToken() != null) {
                            BaseModule.add(resultData, "token", userInfoResult.data.getToken());
                        }

                        GMUserInfo gmUserInfo = null;
                        if (userInfoResult.data.getExtraData() != null) {
                            // The user info is converted with GMUserInfoMapper and then serialised
                            // with JsonMapper.toJson into the userInfo field.
                            gmUserInfo = GMUserInfoMapper.transform(userInfoResult.data.getExtraData());
                        }

                        if (gmUserInfo != null) {
                            BaseModule.add(resultData, "userInfo", JsonMapper.toJson(gmUserInfo));
                        }
                    }
                }

                GBridgeManager.sendEvent(mTunnel, CHANNEL_SWITCHACCOUNT_RESULT, resultData);
            }

            @Override
            public void onExitGame(boolean isExitGame) {
                JSONObject resultData = new JSONObject();
                BaseModule.add(resultData, "code", 0);
                BaseModule.add(resultData, "message", "onExit success");
                BaseModule.add(resultData, "isExit", isExitGame);
                GBridgeManager.sendEvent(mTunnel, CHANNEL_EXIST_RESULT, resultData);
            }
        });
    }

    @GBridgeMethod(callName = "requestOnExit")
    public void onExit(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i(TAG, "start to call onExit");
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance()
                .exit(activity, new IExitCallback() {
                    @Override
                    public void onExit() {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "hasDialog", true);
                        bridgeContext.callBackResult(result);

                        SdkLog.i(TAG, "onExit has dialog callback");
                    }

                    @Override
                    public void noExitDialog() {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "hasDialog", false);
                        bridgeContext.callBackResult(result);

                        SdkLog.i(TAG, "onExit has not dialog callback");
                    }
                });
    }

    @GBridgeMethod(callName = "requestiIsAvailable", sync = true)
    public boolean isAvailable(@GBridgeParam("apiName") String apiName) {
        SdkLog.i(TAG, "apiName = " + apiName);
        return RocketCn.getInstance()
                .isAvailable(apiName);
    }

    @GBridgeMethod(callName = "requestCurrentNetState", sync = true)
    public int acquireCurrentNetState() {
        SdkLog.v(TAG, "NetState requestCurrentNetState");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .getCurrentNetState(mApplication.getApplication());
    }


    @GBridgeMethod(callName = "setGMPatchVersion")
    public void setGMPatchVersion(@GBridgeParam("version") String version) {
        SdkLog.v(TAG, "setGMPatchVersion----version=" + version);
        RocketCn.getInstance().setPatchVersion(mApplication.getApplication(), version);
    }


    @GBridgeMethod(callName = "registerChannelGeneralCallback")
    public void registerChannelGeneralCallback() {
        SdkLog.i(TAG, "registerChannelGeneralCallback");
        GBridgeManager.registerEvent(mTunnel, REGISTER_CHANNEL_GENERAL_CALLBACK);

        RocketCn.getInstance().registerChannelGeneralCallback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                SdkLog.e(TAG, "registerChannelGeneralCallback success");

                JSONObject bean = new JSONObject();
                BaseModule.add(bean, "code", 0);
                BaseModule.add(bean, "message", "success");
                BaseModule.add(bean, "extraData", data);

                GBridgeManager.sendEvent(mTunnel, REGISTER_CHANNEL_GENERAL_CALLBACK, bean);
            }

            @Override
            public void onFailed(JSONObject data) {
                SdkLog.e(TAG, "registerChannelGeneralCallback fail");

                JSONObject bean = new JSONObject();
                BaseModule.add(bean, "code", -1);
                BaseModule.add(bean, "message", "fail");
                BaseModule.add(bean, "extraData", data);

                GBridgeManager.sendEvent(mTunnel, REGISTER_CHANNEL_GENERAL_CALLBACK, bean);

            }
        });
    }

    @GBridgeMethod(callName = "channelGeneralAction")
    public void channelGeneralAction(@GBridgeParam("generalData") JSONObject generalData) {
        SdkLog.i(TAG, "channelGeneralAction:" + generalData);
        RocketCn.getInstance().channelGeneralAction(generalData);

    }


    @GBridgeMethod(callName = "getChannel", sync = true)
    public String getChannel() {
        SdkLog.i(TAG, "getChannel");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannel(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getChannelOp", sync = true)
    public String getChannelOp() {
        SdkLog.i(TAG, "getChannelOp");

        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannelOp(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getGSDKVersion", sync = true)
    public String getGSDKVersion() {
        SdkLog.i(TAG, "getGSDKVersion");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getGSDKVersion();
    }

    @GBridgeMethod(callName = "setGameInfo")
    public void setGameInfo(@GBridgeParam("gameInfo") JSONObject gameInfo) {
        SdkLog.i(TAG, "setGameInfo");
        RocketCn.getInstance().getComponent(IRocketCnApi.class).setGameInfo(mApplication.getApplication(),gameInfo);
    }


    @GBridgeMethod(callName = "requestLaunchEvent")
    public void requestLaunchEvent(){
        SdkLog.i(TAG, "requestLaunchEvent");
        RocketCn.getInstance().getComponent(IRocketCnApi.class).onLaunchEvent(mApplication.getCurrentActivity());
    }


    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }



    @GBridgeMethod(callName = "batteryRegisterReceiver")
    public void batteryRegisterReceiver() {
        SdkLog.i(TAG, "batteryRegisterReceiver");
        GBridgeManager.registerEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT);
        RocketCn.getInstance().batteryRegisterReceiver(mApplication.getApplication(), new StateChangedCallback() {
            @Override
            public void stateChanged(boolean isCharging) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "status", isCharging);
                GBridgeManager.sendEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT, data);
                SdkLog.v(TAG, "start to send battery status changed:" + isCharging);
            }
        });
    }

    @GBridgeMethod(callName = "batteryUnregisterReciver")
    public void batteryUnregisterReciver() {
        SdkLog.i(TAG, "batteryUnregisterReciver");
        RocketCn.getInstance().batteryUnregisterReceiver(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "isCharging", sync = true)
    public boolean isCharging() {
        SdkLog.i(TAG, "isCharging");
        return RocketCn.getInstance().isCharging(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getBatteryLevel", sync = true)
    public double getBatteryLevel() {
        SdkLog.i(TAG, "getBatteryLevel");
        return RocketCn.getInstance().getBatteryLevel(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "headsetRegisterReceiver")
    public void headsetRegisterReceiver() {
        SdkLog.i(TAG, "headsetRegisterReceiver");
        GBridgeManager.registerEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT);
        RocketCn.getInstance().headsetRegisterReceiver(mApplication.getApplication(), new StateChangedCallback() {
            @Override
            public void stateChanged(boolean isConnect) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "status", isConnect);
                GBridgeManager.sendEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT, data);
                SdkLog.v(TAG, "start to send headset status changed:" + isConnect);
            }
        });
    }

    @GBridgeMethod(callName = "headsetUnregisterReciver")
    public void headsetUnregisterReciver() {
        SdkLog.i(TAG, "headsetUnregisterReciver");
        RocketCn.getInstance().headsetUnregisterReceiver(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "isHeadsetPlugged", sync = true)
    public boolean isHeadsetPlugged() {
        SdkLog.i(TAG, "isHeadsetPlugged");
        return RocketCn.getInstance().isHeadsetPlugged(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getScreenBrightness", sync = true)
    public float getScreenBrightness() {
        SdkLog.i(TAG, "getScreenBrightness");
        return RocketCn.getInstance().getScreenBrightness(mApplication.getCurrentActivity());
    }

    @GBridgeMethod(callName = "setScreenBrightness")
    public void setScreenBrightness(@GBridgeParam("brightness") double brightness) {
        SdkLog.i(TAG, "setScreenBrightness" + brightness);
        RocketCn.getInstance().setScreenBrightness(mApplication.getCurrentActivity(), (float) brightness);
    }


    @GBridgeMethod(callName = "setCurrentWindowBrightness")
    public void setCurrentWindowBrightness(@GBridgeParam("brightness") double brightness) {
        SdkLog.i(TAG, "setCurrentWindowBrightness");
        RocketCn.getInstance().setCurrentWindowBrightness(mApplication.getCurrentActivity(), (float) brightness);
    }

    @GBridgeMethod(callName = "getCurrentWindowBrightness", sync = true)
    public float getCurrentWindowBrightness() {
        SdkLog.i(TAG, "getCurrentWindowBrightness");
        return RocketCn.getInstance().getCurrentWindowBrightness(mApplication.getCurrentActivity());
    }

    @GBridgeMethod(callName = "setDebug")
    public void setDebug(@GBridgeParam("enable") boolean enable) {
        SdkLog.i(TAG, "setDebug");
        RocketCn.getInstance().setDebug(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "setBOEEnable")
    public void setBOEEnable(@GBridgeParam("enable") boolean enable, @GBridgeParam("boeHeader") String boeHeader) {
        SdkLog.i(TAG, "setBOEEnable");
        RocketCn.getInstance().setBOEEnable(mApplication.getApplication(), enable, boeHeader);
    }

    @GBridgeMethod(callName = "setSandboxEnable")
    public void setSandboxEnable(@GBridgeParam("enable") boolean enable) {
        SdkLog.i(TAG, "setSandboxEnable");
        RocketCn.getInstance().setSandboxEnable(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "setRNDebugEnable")
    public void setRNDebugEnable(@GBridgeParam("enable") boolean enable) {
        SdkLog.i(TAG, "setRNDebugEnable");
        RocketCn.getInstance().setRNDebugEnable(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "SdkIsDebugEnable", sync = true)
    public boolean isDebugEnable() {
        SdkLog.i(TAG, "isDebugEnable");
        return RocketCn.getInstance().isDebugEnable();
    }

    @GBridgeMethod(callName = "SdkIsRNDebugEnable", sync = true)
    public boolean isRNDebugEnable() {
        SdkLog.i(TAG, "isRNDebugEnable");
        return RocketCn.getInstance().isRNDebugEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "SdkIsBOEEnable", sync = true)
    public boolean isBOEEnable() {
        SdkLog.i(TAG, "isBOEEnable");
        return RocketCn.getInstance().isBOEEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "SdkIsSandboxEnable", sync = true)
    public boolean isSandboxEnable() {
        SdkLog.i(TAG, "isSandboxEnable");
        return RocketCn.getInstance().isSandboxEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestTrackSDKEvent")
    public void requestTrackSDKEvent(@GBridgeParam("eventName") String eventName,
                        @GBridgeParam("eventParams") JSONObject eventParams) {
        SdkLog.v(TAG, "requestTrackSDKEvent, eventName:" + eventName + "， params:" + eventParams);
        RocketCn.getInstance()
                .getComponent(IRocketCnApi.class)
                .requestTrackSDKEvent(eventName, eventParams);
    }

    @GBridgeMethod(callName = "getScreenIsAnomalous", sync = true)
    public int getScreenIsAnomalous() {
        SdkLog.v(TAG, "getScreenIsAnomalous");
        return RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .isAnomalous(mApplication.getCurrentActivity());
    }


    @GBridgeMethod(callName = "getAllPermissionsStates", sync = true)
    public String getAllPermissionsStates() {
        SdkLog.v(TAG, "getAllPermissionsStates");
        Map<Integer, java.lang.Boolean> resultMap = RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .getAllPermissionsStates(mApplication.getApplication());
        JSONObject json = new JSONObject();
        if (resultMap != null && !resultMap.isEmpty()) {
            for (Map.Entry<Integer, java.lang.Boolean> entry : resultMap.entrySet()) {
                try {
                    json.put(entry.getKey().toString(), entry.getValue() ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkLog.v(TAG, "getAllPermissionsStates JSONObject fail");
                }
            }
        }
        return json.toString();
    }

    @GBridgeMethod(callName = "changePermissionState")
    public void changePermissionState(@GBridgeParam("permission") int permission, @GBridgeParam("newState") boolean newState) {
        SdkLog.v(TAG, "changePermissionState: permission: " + permission + "newState: " + newState);

        RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .changePermissionState(mApplication.getApplication(), permission, newState);
    }

    @GBridgeMethod(callName = "requestCloudInfoFromLuffy", sync = true)
    public JSONObject getRequestCloudInfoFromLuffy() {
        SdkLog.v(TAG, "requestCloudInfoFromLuffy");
        RequestCloudData luffyServeTime = null;
        RequestCloudDao daoImpl = RocketCn.getInstance().getComponent(ICloudService.class).getLuffyDaoImpl();
        if (daoImpl != null) {
            luffyServeTime = daoImpl.getLastWithThread();
        }
        JSONObject json = new JSONObject();
        BaseModule.add(json, "requestCloudInfo", JsonMapper.toJson(luffyServeTime));
        return json;
    }

    @GBridgeMethod(callName = "requestCloudInfoFromDB", sync = true)
    public JSONObject getRequestCloudInfoFromDB() {
        SdkLog.v(TAG, "requestCloudInfoFromDB");
        RequestCloudData cloudData = null;
        RequestCloudDao daoImpl = RocketCn.getInstance().getComponent(ICloudService.class).getDBDaoImpl();
        if (daoImpl != null) {
            cloudData = daoImpl.getLastWithThread();
        }

        JSONObject json = new JSONObject();
        BaseModule.add(json, "requestCloudInfo", JsonMapper.toJson(cloudData));
        return json;
    }

    @GBridgeMethod(callName = "reportALogByUsers")
    public void uploadLog(@GBridgeParam("data") JSONObject data) {
        SdkLog.v(TAG, "uploadLog");
        GBridgeManager.registerEvent(mTunnel, GSDK_ON_REPORT_ALOG_BY_USERS_EVENT);
        long startTime = data.optLong("startTime");
        long endTime = data.optLong("endTime");
        String scene = data.optString("scene");
        RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .uploadLog(startTime, endTime, scene, new IGLogUploadCallback() {
                    @Override
                    public void onCallback(boolean isSuccess, int fileCount) {
                        JSONObject data = new JSONObject();
                        BaseModule.add(data, "isSuccess", isSuccess);
                        BaseModule.add(data, "fileCount", fileCount);
                        GBridgeManager.sendEvent(mTunnel, GSDK_ON_REPORT_ALOG_BY_USERS_EVENT, data);
                    }
                });
    }

    @GBridgeMethod(callName = "getLaunchTimeStamp", sync = true)
    public long getApplicationStartTime() {
        SdkLog.v(TAG, "getApplicationStartTime");
        return RocketCn.getInstance().getApplicationStartTime();
    }

    /**
     * Used only for the first init while the SDK is still initialising. It is not stored in
     * mInitCountDownTimers, so perfromInit callbacks never cancel it.
     */
    public class FirstInitCountDownTimer extends CountDownTimer {

        GBridgeContext mBridgeContext;

        public FirstInitCountDownTimer(GBridgeContext bridgeContext) {
            super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
            mBridgeContext = bridgeContext;
        }

        @Override
        public void onTick(long l) {
            // Polls on each tick, using the same reference comparison as init. Once the state is
            // anything other than STATUS_INITING, it answers with that code and message and
            // cancels itself.
            Pair<Integer, String> initResult = mInitialAP.getInitResult();
            if (initResult == mInitialAP.STATUS_INITING) {
                SdkLog.v(TAG, "sdk is initing.");
            } else {
                JSONObject data = new JSONObject();
                SdkLog.v(TAG, "sdk internal has inited finished, it doesn't need to continue to check.");
                BaseModule.add(data, "code", initResult.first);
                BaseModule.add(data, "message", initResult.second);
                mBridgeContext.callBackResult(data);
                cancel();
            }
        }

        @Override
        public void onFinish() {
            SdkLog.v(TAG, "start FirstInitCounDowntimer to check is finish.");

            JSONObject data = new JSONObject();

            BaseModule.add(data, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(data, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);
            mBridgeContext.callBackResult(data);
        }
    }

    /**
     * One per perfromInit call, found through its UUID. Only its end matters, because the init
     * callback cancels it when the SDK answers first.
     */
    public class InitCountDownTimer extends CountDownTimer {

        String mUuid;
        GBridgeContext mBridgeContext;

        public InitCountDownTimer(String uuid, GBridgeContext bridgeContext) {
            super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
            mUuid = uuid;
            mBridgeContext = bridgeContext;
        }

        @Override
        public void onTick(long l) {
            // 只在超时时通知，每次计时无需处理
        }

        @Override
        public void onFinish() {
            SdkLog.v(TAG, "start InitCounDowntimer to check is finish, notify init timeout.");
            JSONObject data = new JSONObject();

            BaseModule.add(data, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(data, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);
            mBridgeContext.callBackResult(data);
            mInitCountDownTimers.remove(mUuid);

        }
    }

}
