/*
 * Adapts the RocketCn game SDK to the ChannelAgent interface the game calls. Initialization,
 * login, logout, binding, user-center, web-view, device-id and permission calls go to RocketCn
 * components, and each SDK result comes back to the game's listeners as a JSON string. Startup
 * follows a fixed order: onApplicationCreate stores the Application, onResume drives the
 * privacy-agreement prompt, and initGsdk starts the SDK only after agreement, or at once when the
 * need_auto_privacy_protection resource is false. The flags hasCalledInit, initState and
 * initErrorMsg let initialize answer at once, wait for an init in progress, or retry a failed one.
 * Account results pass through getOasisUserInfoResult, so listeners see one JSON shape with a
 * flattened error code and message.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IPanelCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.channel.AccountListener;
import com.lannorio.channel.BindMobilePanelListener;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.ChannelCommonListener;
import com.lannorio.channel.DeviceIdListener;
import com.lannorio.channel.ExitListener;
import com.lannorio.channel.ExitWebViewListener;
import com.lannorio.channel.InitializeListener;
import com.lannorio.channel.PrivacyListener;
import com.lannorio.channel.ReceiverListener;
import com.lannorio.deviceinfo.DeviceInfoAgent;
import com.lannorio.dylive.DyLiveAgent;
import com.lannorio.realname.RealNameAgent;
import com.lannorio.ug.UGAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-process SDK state. Most methods read resources or pass the Application through
 * thisAppIns, so onApplicationCreate must have run before them.
 */
public final class RocketCNChannelAgent extends ChannelAgent {

    private static final String TAG = "RocketCNChannelAgent";
    /**
     * Static Application reference assigned in onApplicationCreate. It is null before then, so
     * every path that reads resources through it depends on that call coming first.
     */
    private static Application thisAppIns;
    private AccountListener accountListener;
    /**
     * Becomes true only when initGsdk passes its privacy guard and starts RocketCn init. It stays
     * true after a failed init, so the privacy callbacks and onResume do not start a second init.
     */
    private boolean hasCalledInit = false;
    /**
     * Becomes true once either init callback has run. If hasCalledInit is true and this is false,
     * an init is still in flight.
     */
    private boolean initState = false;
    /**
     * Null after a successful init. After a failure it holds the JSON error text, and that
     * non-null value makes the next initialize call retry.
     */
    private String initErrorMsg = null;
    /**
     * Set only by the automatic prompt in autoPrivacyProtectionAndInitialize when the user agrees.
     * A successful init then also runs UGAgent.checkScheme. A user who agreed on an earlier launch
     * leaves this false.
     */
    private boolean isFirstAgreePrivacyProtection = false;
    private boolean bIsGSDKInitSuccess = false;
    /**
     * volatile because init and fetchDeviceID callbacks write these ids while the getters may read
     * them from other threads. The placeholder text is returned until one of those succeeds.
     */
    private volatile String deviceID = "Initialize not yet";
    private volatile String installID = "Initialize not yet";
    /**
     * Token from the most recent successful login handled by onLoginSuccess. It is empty until
     * then.
     */
    private String accessToken = "";
    /**
     * Last listener passed to initialize. The init callbacks report through this field, so a later
     * initialize call changes which listener receives a pending result.
     */
    private InitializeListener initializeListener;

    /**
     * Main-looper handler used to post SDK calls, init retries and the delayed process exit onto
     * the UI thread from any caller thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());


    @Override
    public boolean isGSDKInitSuccess() {
        return bIsGSDKInitSuccess;
    }

    @Override
    public boolean isAgreedPrivacyProtection() {

        // When the resource flag is false, agreement counts as granted and the SDK's privacy
        // service is not consulted.
        if (!thisAppIns.getResources().getBoolean(R.bool.need_auto_privacy_protection)) {
            return true;
        }

        return RocketCn.getInstance().getComponent(IPrivacyService.class).isAgreedPrivacyProtection();
    }

    /**
     * Chooses by state. If no init has started, it posts initGsdk. If init finished successfully
     * (initErrorMsg null), it answers true at once. If init finished with an error, it posts
     * initGsdk again as a retry. If init has started but not finished, it posts nothing and the
     * stored listener receives the pending result from the init callback.
     */
    @Override
    public void initialize(InitializeListener listener) {
        Logger.i(TAG, "game call initialize");
        initializeListener = listener;
        if (hasCalledInit) {
            if (initState) {
                if (initErrorMsg == null) {
                    // Answered synchronously on the caller's thread. This differs from the
                    // init-callback path, where the SDK decides the thread.
                    listener.onInitialize(true, "");
                } else {
                    // Retry after a failed init. initGsdk reruns RocketCn init, and its callbacks
                    // reset initState and initErrorMsg.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initGsdk(thisAppIns);
                        }
                    });
                }
            }
        } else {
            // Posted so initGsdk runs on the main thread. If its privacy guard returns early,
            // hasCalledInit stays false and the stored listener waits for the initGsdk started
            // after agreement.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initGsdk(thisAppIns);
                }
            });
        }
    }

    @Override
    public String getChannelID() {
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannel(thisAppIns);
    }

    @Override
    public String getChannelOp() {
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannelOp(thisAppIns);
    }

    @Override
    public void setAccountListener(AccountListener listener) {
        Logger.i(TAG, "setAccountListener");
        accountListener = listener;
    }

    @Override
    public void setAccountListenerUE() {

    }

    /**
     * Makes sure loginCore runs on the main thread, hopping through a fresh main-looper handler
     * when called from another thread.
     */
    @Override
    public void login(final String extendInfo) {
        Logger.i(TAG, "user login event");

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loginCore(extendInfo);
                }
            });
        } else {
            loginCore(extendInfo);
        }
    }

    /**
     * Shows the SDK login UI on the activity ActivityManager currently reports. Success and
     * failure go to onLoginSuccess and onLoginFail. Closing the panel notifies loginPanelCallback
     * only when that field is set.
     */
    private void loginCore(final String extendInfo) {
        Activity activity = ActivityManager.getActivity();

        RocketCn.getInstance().getComponent(IAccountService.class).login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                Logger.i("RocketCN", "login onSuccess: userInfoResult: " + userInfoResult);
                onLoginSuccess(userInfoResult);
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                Logger.d("RocketCN", "login onFailed: userInfoResult:" + userInfoResult);
                onLoginFail(userInfoResult);
            }
        },
        new IPanelCallback() {
            @Override
            public void OnPanelClosedByUser() {
                Logger.d(TAG, "on panelCallback.");
                if (loginPanelCallback != null) {
                    loginPanelCallback.OnPanelClosed();
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        return RocketCn.getInstance().isLogin();
    }

    @Override
    public boolean isFirstLogin() { return RocketCn.getInstance().isFirstLogin(); }

    /**
     * Same SDK query as canAutoLoginNoUI.
     */
    @Override
    public boolean canAutoLogin() {
        return RocketCn.getInstance().isCanAutoLoginNoUI();
    }

    /**
     * Delegates to login, so the same panel and main-thread hop apply.
     */
    @Override
    public void autoLogin(final String extendInfo) {
        login(extendInfo);
    }

    @Override
    public boolean canAutoLoginNoUI() {
        return RocketCn.getInstance().isCanAutoLoginNoUI();
    }

    /**
     * extendInfo must be a JSON object whose loginType parses as an integer. For example,
     * {"loginType":"3"} passes loginType 3 to RocketCn.authLogin. Malformed JSON or a missing key
     * is caught and only printed, so no listener callback fires. A non-numeric value throws
     * NumberFormatException out of this method.
     */
    @Override
    public void authLogin(String extendInfo) {
        try {
            Logger.i("RocketCN", "authLogin: " + extendInfo);
            JSONObject extendInfoJson = new JSONObject(extendInfo);
            String authLoginTypeString = extendInfoJson.getString("loginType");
            int loginType = Integer.parseInt(authLoginTypeString);
            RocketCn.getInstance().authLogin(ActivityManager.getActivity(), loginType,
            new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult userInfoResult) {
                    Logger.i("RocketCNSDK Agent", "authLogin onSuccess: userInfoResult: " + userInfoResult);
                    onLoginSuccess(userInfoResult);
                }

                @Override
                public void onFailed(UserInfoResult userInfoResult) {
                    Logger.d("RocketCNSDK Agent", "authLogin onFailed: userInfoResult:" + userInfoResult);
                    onLoginFail(userInfoResult);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike login, this runs on the caller's thread. extendInfo goes to the SDK unchanged, and
     * results reach the same success and failure handlers as the panel login.
     */
    @Override
    public void loginWithToken(int loginTye, String extendInfo) {

        Logger.i(TAG, "loginWithToken, loginType=" + String.valueOf(loginTye));

        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().getComponent(IAccountService.class)
                .loginWithToken(activity, loginTye,extendInfo, new IAccountCallback<UserInfoResult>() {

                    @Override
                    public void onSuccess(UserInfoResult userInfoResult) {

                        Logger.i(TAG, "loginWithToken, onSuccess");
                        onLoginSuccess(userInfoResult);
                    }

                    @Override
                    public void onFailed(UserInfoResult userInfoResult) {

                        Logger.i(TAG, "loginWithToken, onFailed");
                        onLoginFail(userInfoResult);
                    }
                });
    }

    /**
     * Both outcomes go to onLogoutFinish, so the game's onLogout fires either way. The code and
     * message in the JSON tell failure from success.
     */
    @Override
    public void logout(final String extendInfo) {

        Activity activity = ActivityManager.getActivity();

        Logger.i(TAG, "logout ");

        RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                onLogoutFinish(userInfoResult);
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                onLogoutFinish(userInfoResult);
            }
        });
    }

    /**
     * Same routing as logout: success and failure both end in onLogoutFinish.
     */
    @Override
    public void logoutAndSetTokenExpired() {
        Logger.i(TAG, "logoutAndSetTokenExpired");

        RocketCn.getInstance().logoutAndSetTokenExpired(new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                onLogoutFinish(userInfoResult);
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                onLogoutFinish(userInfoResult);
            }
        });
    }

    @Override
    public boolean isSupportUserCenter() {
        return true;
    }

    /**
     * Forwards to openUserCenterWithCB with no result listener.
     */
    @Override
    public void openUserCenter(final String extendInfo) {
        openUserCenterWithCB(extendInfo, null);
    }

    /**
     * Opens the user center on the given activity rather than the one from ActivityManager. The
     * raw result reaches listener as JSON first. operationType then routes a second notification:
     * 0, 1 and 3 go to onBindAccount; 2 and 4 go to onUnbind; 7 goes to RealNameAgent with the
     * serialized error; 8 goes to onLogoutFinish; 9 goes to onChangeBind. Values 5, 6 and any
     * value not listed send nothing more.
     */
    @Override
    public void openUserCenterWithCB(final String extendInfo, final Activity activity, final ChannelCommonListener listener) {
        Logger.i(TAG, "openUserCenter: " + extendInfo);

        RocketCn.getInstance().openUserCenter(activity, true, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                String resultJson = (new Gson()).toJson(userInfoResult);
                Logger.i(TAG, "openUserCenter onSuc:" + resultJson);

                if (listener != null) {
                    listener.onResult(true, resultJson);
                }

                switch (userInfoResult.operationType){
                    case 0:
                    case 1:
                        onBindAccount(true,userInfoResult);
                        break;
                    case 2:
                        onUnbind(true,userInfoResult);
                        break;
                    case 3:
                        onBindAccount(true,userInfoResult);
                        break;
                    case 4:
                        onUnbind(true,userInfoResult);
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                    case 7:
                        // Only the GSDKError is serialized for the real-name event, sent with true
                        // on this success path.
                        GSDKError gsdkError = userInfoResult.gsdkError;
                        RealNameAgent.getInstance().globalVerifyEvent(true, new Gson().toJson(gsdkError));
                        break;
                    case 8:
                        onLogoutFinish(userInfoResult);
                        break;
                    case 9:
                        onChangeBind(true,userInfoResult);
                        break;
                }
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                // The failure path mirrors onSuccess case for case, passing false where onSuccess
                // passes true.
                final String resultJson = new Gson().toJson(userInfoResult);
                Logger.i(TAG, "openUserCenter onFailed:" + resultJson);

                if (listener != null) {
                    listener.onResult(false, resultJson);
                }
                switch (userInfoResult.operationType){
                    case 0:
                    case 1:
                        onBindAccount(false,userInfoResult);
                        break;
                    case 2:
                        onUnbind(false,userInfoResult);
                        break;
                    case 3:
                        onBindAccount(false,userInfoResult);
                        break;
                    case 4:
                        onUnbind(false,userInfoResult);
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                    case 7:
                        GSDKError gsdkError = userInfoResult.gsdkError;
                        RealNameAgent.getInstance().globalVerifyEvent(false, new Gson().toJson(gsdkError));
                        break;
                    case 8:
                        onLogoutFinish(userInfoResult);
                        break;
                    case 9:
                        onChangeBind(false,userInfoResult);
                        break;
                }
            }
        });
    }


    @Override
    public void exit(String extendInfo, ExitListener listener) {
        // Hands exit handling back to the game through onCustomizeExit. extendInfo is not passed
        // on.
        listener.onCustomizeExit();
    }

    @Override
    public String getDeviceID() {
        // Returns the cached id, which is the placeholder text if neither init nor fetchDeviceID
        // has succeeded yet.
        return deviceID;
    }

    /**
     * Posts the fetch to the main thread. On success it overwrites the cached deviceID and
     * installID before notifying listener, so getDeviceID returns the new value once onSuccess
     * runs. timeout goes to the SDK unchanged, and listener may be null.
     */
    @Override
    public void fetchDeviceID(final long timeout, final DeviceIdListener listener){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RocketCn.getInstance().fetchDeviceInfo(timeout, new GSDKDeviceInfoUpdateCallback() {
                    @Override
                    public void onSuccess(String did, String iid) {
                        deviceID = did;
                        installID = iid;
                        Logger.i(TAG, "fetchDeviceID success, did: "+did+", iid: "+iid);
                        if(listener!=null) {
                            listener.onSuccess(did, iid);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errMsg) {
                        Logger.e(TAG, "fetchDeviceID failed, errorCode: "+errorCode+", errorMsg: "+errMsg);
                        if(listener!=null){
                            listener.onFailed(errorCode, errMsg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void registerReceiver(final ReceiverListener listener){

        // Uses the context field available to this class, not thisAppIns, to reach the local
        // broadcast manager.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GSDK_deviceInfo_update_notification");

        // Each call registers another receiver. listener must be non-null, and onReceive carries
        // no intent data to it.
        localBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    listener.onReceive();
            }
        }, intentFilter);

    }

    @Override
    public String getInstallID() {
        return installID;
    }

    @Override
    public String getSdkOpenId() { return RocketCn.getInstance().getSdkOpenId(thisAppIns); }

    @Override
    public String getAccessToken() {
        // Token saved by onLoginSuccess. The logout handlers in this class leave it unchanged.
        return  accessToken;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Stores the Application and starts init synchronously here when no prompt is needed, or when
     * the SDK already records agreement from an earlier run. Otherwise init waits for the prompt
     * that onResume drives.
     */
    @Override
    public void onApplicationCreate(Application app) {
        Logger.i(TAG, "onApplicationCreate");
        thisAppIns = app;
        boolean isNeedPrivacy = thisAppIns.getResources().getBoolean(R.bool.need_auto_privacy_protection);
        Logger.i(TAG,"GSDK Version:"+getSDKVersion());
        if (isNeedPrivacy && RocketCn.getInstance().isAgreedPrivacyProtection()){
            Logger.i(TAG,"Need auto privacy protection and already pass privacy protection.");
            initGsdk(thisAppIns);
        }
        else if (!isNeedPrivacy) {
            Logger.i(TAG,"don't need privacy protection.");
            initGsdk(thisAppIns);
        }

        Logger.i(TAG,"GSDK Version:"+getSDKVersion());
    }

    /**
     * Calls RocketCn.init with the push component passed as an extra argument. Outcomes are only
     * logged, and none of the init state flags change.
     */
    private void initPush(Application app) {
        Logger.d(TAG, "call initPush");
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        RocketCn.getInstance().init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                Logger.i(TAG, "init push success");
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                Logger.i(TAG, "init push failed,code:" + String.valueOf(gsdkError.getCode()) + " message:" + gsdkError.getMessage());

            }
        }, service);
    }


    @Override
    public void attachBaseContext(Context base) {
    }

    /**
     * The guard returns before hasCalledInit is set, so a pending or refused agreement leaves init
     * able to run later once agreement arrives.
     */
    private void initGsdk(Application app) {
        // 在阅读和同意协议前不可初始化GSDK
        if (thisAppIns.getResources().getBoolean(R.bool.need_auto_privacy_protection) && !RocketCn.getInstance().isAgreedPrivacyProtection()) {
            return;
        }

        Logger.i(TAG, "start initGsdk");
        // Set before the asynchronous init, so prompts and resumes during the wait see an init in
        // progress and do not start another.
        hasCalledInit = true;
        RocketCn.getInstance().init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                JSONObject jsonObject = new JSONObject();
                // An app_start event with an empty payload is sent on every successful init,
                // including retries.
                RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent("app_start", jsonObject);


                // Replaces the placeholder ids with the SDK's values.
                deviceID = RocketCn.getInstance().getDeviceID(app);
                Logger.i(TAG, "init onSuccess: DeviceID:" + deviceID);

                installID = RocketCn.getInstance().getInstallID(app);
                Logger.i("RocketCN", "init onSuccess: InstallID:" + installID);

                // The listener is notified before initState and bIsGSDKInitSuccess are updated, so
                // isGSDKInitSuccess still returns false while onInitialize runs inside this
                // callback.
                if(initializeListener != null){
                    initializeListener.onInitialize(true, "");
                }

                initState = true;
                initErrorMsg = null;

                bIsGSDKInitSuccess = true;

                Logger.i(TAG,"initialize dylive agent");
                // Follow-up work is posted, so it runs after this callback returns. It processes
                // deep links, initializes DyLiveAgent, checks the scheme after a first agreement,
                // then reports signature digests.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UGAgent.getInstance().processDeepLink();
                        DyLiveAgent.getInstance().initialize();

                        if (isFirstAgreePrivacyProtection) {
                            UGAgent.getInstance().checkScheme();
                        }

                        try {
                            // The same MD5, SHA1 and SHA256 map becomes crash tags, crash custom
                            // params and an event payload. Any exception while computing or
                            // sending is caught and logged, so init success is not affected.
                            Map<String,String> tags = new HashMap<>();
                            tags.put("SignaturesMD5", DeviceInfoAgent.getSignaturesMD5());
                            tags.put("SignaturesSHA1", DeviceInfoAgent.getSignaturesSHA1());
                            tags.put("SignaturesSHA256", DeviceInfoAgent.getSignaturesSHA256());

                            Log.i(TAG, "SignaturesMD5: " + DeviceInfoAgent.getSignaturesMD5());
                            Log.i(TAG, "SignaturesSHA1: " + DeviceInfoAgent.getSignaturesSHA1());
                            Log.i(TAG, "SignaturesSHA256: " + DeviceInfoAgent.getSignaturesSHA256());

                            RocketCn.getInstance().getComponent(ICrashService.class).addTags(tags);
                            RocketCn.getInstance().getComponent(ICrashService.class).addCustomParams(tags);
                            RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent("OasisSignaturesReport",new JSONObject(tags));
                        } catch (Exception e){
                            Logger.e(TAG, "upload signatures has an exception: "+e);
                        }
                    }
                });
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                Logger.d(TAG, "init onFailed: code is : " + gsdkError.getCode() + " message is : " + gsdkError.getMessage());

                // Collects six error fields. A JSONException is only printed, so the message may
                // hold just the fields added before it.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", gsdkError.getCode());
                    jsonObject.put("message", gsdkError.getMessage());
                    jsonObject.put("extraErrorCode", gsdkError.getExtraErrorCode());
                    jsonObject.put("extraErrorMessage", gsdkError.getExtraErrorMessage());
                    jsonObject.put("additionalInfo", gsdkError.getAdditionalInfo());
                    jsonObject.put("detailError", gsdkError.toString());
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                String errorMsg = jsonObject.toString();
                if(initializeListener != null) {
                    initializeListener.onInitialize(false, errorMsg);
                }

                // initState true with a non-null initErrorMsg makes the next initialize call retry
                // initGsdk instead of answering.
                initState = true;
                initErrorMsg = errorMsg;
                bIsGSDKInitSuccess = false;
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume rechecks privacy. The result is to post init, do nothing, or show the
        // agreement prompt.
        autoPrivacyProtectionAndInitialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ActivityManager.getActivity();
    }

    /**
     * Returns before caching the token when no account listener is set, so accessToken only
     * updates while a listener is registered. userInfoResult.data must be non-null on this path.
     */
    private void onLoginSuccess(UserInfoResult userInfoResult) {
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when login success.");
            return;
        }

        String oasisUserInfoResult = getOasisUserInfoResult(userInfoResult);

        accessToken = userInfoResult.data.getToken();

        Logger.d("RocketCN Agent", "onLoginSuccess " + oasisUserInfoResult);
        accountListener.onLoginSuccess(oasisUserInfoResult);
    }

    /**
     * Sends the failure JSON, including the flattened error code and message, to the account
     * listener if one is set.
     */
    private void onLoginFail(UserInfoResult userInfoResult) {
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when login failed.");
            return;
        }

        String oasisUserInfoResult = getOasisUserInfoResult(userInfoResult);

        Logger.d(TAG, "onLoginFail" + oasisUserInfoResult);
        accountListener.onLoginFail(oasisUserInfoResult);
    }

    /**
     * Shared end point for logout, token-expiry logout and user-center result 8.
     */
    private void onLogoutFinish(UserInfoResult userInfoResult) {
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when logout completed.");
            return;
        }

        String oasisUserInfoResult = getOasisUserInfoResult(userInfoResult);
        Logger.d("RocketCNSDK Agent", "onLogoutFinish" + oasisUserInfoResult);
        accountListener.onLogout(oasisUserInfoResult);
    }

    /**
     * Needs bindAccountListener. A null result is sent as an empty string instead of JSON. Both
     * branches pass success through unchanged.
     */
    private void onBindAccount(boolean success, UserInfoResult userInfoResult) {
        if (bindAccountListener == null) {
            Logger.e(TAG, "The listener is null when BindAccount.");
            return;
        }

        String oasisUserInfoResult = "";
        if (userInfoResult != null) {
            oasisUserInfoResult = getOasisUserInfoResult(userInfoResult);
        }

        Logger.d("RocketCN Agent", "onBindAccount " + oasisUserInfoResult);
        if (success) {
            bindAccountListener.onBindAccountResult(true, oasisUserInfoResult);
        } else {
            bindAccountListener.onBindAccountResult(false, oasisUserInfoResult);
        }
    }

    /**
     * Same null handling as onBindAccount, reported through onUnbind.
     */
    private void onUnbind(boolean success, UserInfoResult userInfoResult) {
        if (bindAccountListener == null) {
            Logger.e(TAG, "The listener is null when Unbind.");
            return;
        }

        String oasisUserInfoResult = "";
        if (userInfoResult != null) {
            oasisUserInfoResult = getOasisUserInfoResult(userInfoResult);
        }

        Logger.d("RocketCN Agent", "onUnbind " + oasisUserInfoResult);
        bindAccountListener.onUnbind(success, oasisUserInfoResult);
    }

    /**
     * Same null handling as onBindAccount, reported through onChangeBind.
     */
    private void onChangeBind(boolean success, UserInfoResult userInfoResult) {
        if (bindAccountListener == null) {
            Logger.e(TAG, "The listener is null when Unbind.");
            return;
        }

        String oasisUserInfoResult = "";
        if (userInfoResult != null) {
            oasisUserInfoResult = getOasisUserInfoResult(userInfoResult);
        }

        Logger.d("RocketCN Agent", "onUnbind " + oasisUserInfoResult);
        bindAccountListener.onChangeBind(success, oasisUserInfoResult);
    }



    /**
     * Null or empty extraInfo opens the plain three-argument web view. Otherwise only from_source
     * (string) and orientation (int) are copied from the JSON into a Bundle. For example,
     * {"orientation":1,"x":2} yields a Bundle with orientation 1 and drops x. Either way the show
     * runs on the main thread. Bad JSON or a wrongly typed value is printed and no web view opens.
     */
    @Override
    public void showWebviewWithSDK(final String title, final String url, final String extraInfo) {

        final IWebViewService webviewServiceApi = RocketCn.getInstance().getComponent(IWebViewService.class);
        final Activity activity  = ActivityManager.getActivity();

        if (extraInfo == null || extraInfo.equals("")) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        webviewServiceApi.showWebView(activity, title, url);
                    }
                });
            } else {
                webviewServiceApi.showWebView(activity, title, url);
            }
        } else {
            try {
                Bundle extraInfoBundle = new Bundle();
                JSONObject extraInfoJson = new JSONObject(extraInfo);

                if(extraInfoJson.has("from_source")){
                    extraInfoBundle.putString("from_source",extraInfoJson.getString("from_source"));
                }

                if(extraInfoJson.has("orientation")){
                    extraInfoBundle.putInt("orientation",extraInfoJson.getInt("orientation"));
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            webviewServiceApi.showWebView(activity, title, url, extraInfoBundle);
                        }
                    });
                } else {
                    webviewServiceApi.showWebView(activity, title, url, extraInfoBundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Unlike showWebviewWithSDK, extraInfo must be non-null because isEmpty is called on it. The
     * show is always posted to the main looper. An empty string gives an empty Bundle. Parse
     * errors reach listener.onError as {"message":...}. SDK errors arrive as the Gson form of
     * GSDKError.
     */
    @Override
    public void showWebviewWithCallback(final String title, final String url, final String extraInfo,
                                        final ExitWebViewListener listener) {

        final IWebViewService webviewServiceApi = RocketCn.getInstance().getComponent(IWebViewService.class);
        final Activity activity = ActivityManager.getActivity();

        try {
            Bundle extraInfoBundle = new Bundle();
            if (!extraInfo.isEmpty()) {
                JSONObject extraInfoJson = new JSONObject(extraInfo);

                if(extraInfoJson.has("from_source")){
                    extraInfoBundle.putString("from_source",extraInfoJson.getString("from_source"));
                }

                if(extraInfoJson.has("orientation")){
                    extraInfoBundle.putInt("orientation",extraInfoJson.getInt("orientation"));
                }
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webviewServiceApi.showWebViewWithCallback(activity, title, url, extraInfoBundle, new IExitWebViewCallback() {
                        @Override
                        public void onExit() {
                            if (listener != null) {
                                listener.onExit();
                            }
                        }
                    },new IWebViewErrorCodeCallback() {
                        @Override
                        public void onErrorResponse(GSDKError gsdkError) {
                            if (listener != null) {
                                String errorCode = new Gson().toJson(gsdkError);
                                listener.onError(errorCode);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                JsonObject errorInfo = new JsonObject();
                errorInfo.addProperty("message", e.getMessage());
                listener.onError(errorInfo.toString());
            }
        }
    }

    @Override
    public int getServerRegion() {
        return 0;
    }


    @Override
    public String getSDKVersion() {
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getGSDKVersion();
    }

    /**
     * Returns the SDK's immediate int result, while the outcome arrives later through listener,
     * which must be non-null.
     */
    @Override
    public int openBindMobilePanel(final BindMobilePanelListener listener) {
        Activity activity = ActivityManager.getActivity();
        int result = RocketCn.getInstance().openBindMobilePanel(activity, new IAccountCallback<IndependentAccountResult>() {
            @Override
            public void onSuccess(IndependentAccountResult independentAccountResult) {
                String resultJson = (new Gson()).toJson(independentAccountResult);
                listener.onResult(true, resultJson);
            }

            @Override
            public void onFailed(IndependentAccountResult independentAccountResult) {
                String resultJson = (new Gson()).toJson(independentAccountResult);
                listener.onResult(false, resultJson);
            }
        });
        return result;
    }

    @Override
    public boolean isCurrentAccountBindPhone() {
        return RocketCn.getInstance().isCurrentAccountBindPhone();
    }

    @Override
    public boolean isCurrentAccountBindTT() {
        return RocketCn.getInstance().isCurrentAccountBindTT();
    }

    @Override
    public boolean isCurrentAccountBindDY() {
        return RocketCn.getInstance().isCurrentAccountBindDY();
    }

    /**
     * Tracks the privacy prompt across resumes. None means not yet shown or fetching the agreement
     * failed. IsCalled is set just before showing. Aggreed and Refused stop further automatic
     * prompts.
     */
    private enum PrivacyProtectStatus {
        None,
        IsCalled,
        Aggreed,
        Refused,
    }

    private PrivacyProtectStatus privacyProtectStatus = PrivacyProtectStatus.None;

    /**
     * Game-invoked prompt. It always shows the dialog and tells listener the choice before acting
     * on it. Unlike the automatic path, it does not set isFirstAgreePrivacyProtection, so
     * checkScheme is not triggered.
     */
    @Override
    public void privacyProtection(final PrivacyListener listener) {
        super.privacyProtection(listener);
        final Activity activity = ActivityManager.getActivity();

        // 实现同意和不同意的回调方法
        final ICallback<Boolean> privacyProtectionCallback = new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (listener != null){
                    listener.onSuccess(result);
                }
                if (!result) {
                    // 用户不同意隐私协议，直接退出游戏
                    privacyProtectStatus = PrivacyProtectStatus.Refused;
                    // After refusal, the main thread finishes the activity and kills the process
                    // 1000 ms later.
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }, 1000);
                } else {
                    privacyProtectStatus = PrivacyProtectStatus.Aggreed;
                    //若用户同意协议之后再初始化GSDK
                    if (!hasCalledInit) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initGsdk(thisAppIns);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(Boolean result) {
                Logger.e(TAG, "Get privacy protection agreement Failed! ");
                if (listener != null){
                    listener.onFailed(false);
                }

                // Resetting to None lets the next onResume show the prompt again.
                privacyProtectStatus = PrivacyProtectStatus.None;
                Toast.makeText(thisAppIns, "获取用户隐私协议失败！", Toast.LENGTH_LONG).show();
            }
        };

        // An empty custom_privacy string selects the SDK's default agreement. Any other value is
        // passed to the SDK as the custom agreement.
        final String customPrivacy = thisAppIns.getString(com.lannorio.android.R.string.custom_privacy);
        if (customPrivacy.equals("")) { //未配置自定义隐私协议
            Logger.i(TAG, "use default privacy agreement.");
            RocketCn.getInstance().getComponent(IPrivacyService.class).privacyProtection(activity, privacyProtectionCallback);
        } else { //自定义隐私协议
            Logger.i(TAG, "use custom privacy agreement " + customPrivacy);
            RocketCn.getInstance().getComponent(IPrivacyService.class).privacyProtection(activity, customPrivacy, privacyProtectionCallback);
        }

    }

    /**
     * Runs on every onResume. Without the privacy requirement it posts initGsdk once. With it,
     * agreement the SDK already records just marks Aggreed and returns, leaving init to
     * onApplicationCreate or an agreement callback. A Refused or Aggreed status also returns.
     * Otherwise it shows the prompt.
     */
    private void autoPrivacyProtectionAndInitialize() {
        final Activity activity = ActivityManager.getActivity();

        final boolean needAutoPrivacyProtection = thisAppIns.getResources().getBoolean(R.bool.need_auto_privacy_protection);

        Logger.i(TAG, "autoPrivacyProtectionAndInitialize: needAutoPrivacyProtection == " + needAutoPrivacyProtection);

        if (!needAutoPrivacyProtection) {
            if (!hasCalledInit) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initGsdk(thisAppIns);
                    }
                });
            }
            return;
        }

        Logger.i(TAG, "call autoPrivacyProtectionAndInitialize,status=" + privacyProtectStatus);

        // The SDK's stored agreement is checked first, so a user who agreed on an earlier launch
        // gets no prompt from this path.
        if (RocketCn.getInstance().getComponent(IPrivacyService.class).isAgreedPrivacyProtection()) {
            privacyProtectStatus = PrivacyProtectStatus.Aggreed;
            return;
        }
        if (privacyProtectStatus == PrivacyProtectStatus.Refused) {
            return;
        }
        if (privacyProtectStatus == PrivacyProtectStatus.Aggreed) {
            return;
        }
        // Marked before the asynchronous prompt is shown.
        privacyProtectStatus = PrivacyProtectStatus.IsCalled;
        // 实现同意和不同意的回调方法
        final ICallback<Boolean> privacyProtectionCallback = new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!result) {
                    // 用户不同意隐私协议，直接退出游戏
                    privacyProtectStatus = PrivacyProtectStatus.Refused;
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }, 1000);
                } else {
                    // Set before init is posted, so the follow-up work in initGsdk's success
                    // callback sees it and runs checkScheme.
                    isFirstAgreePrivacyProtection = true;
                    privacyProtectStatus = PrivacyProtectStatus.Aggreed;
                    //若用户同意协议之后再初始化GSDK
                    if (!hasCalledInit) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initGsdk(thisAppIns);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(Boolean result) {
                Logger.e(TAG, "Get privacy protection agreement Failed! ");
                // Back to None, so the next resume retries the prompt.
                privacyProtectStatus = PrivacyProtectStatus.None;
                Toast.makeText(thisAppIns, "获取用户隐私协议失败！", Toast.LENGTH_LONG).show();
            }
        };

        final String customPrivacy = thisAppIns.getString(com.lannorio.android.R.string.custom_privacy);
        if (customPrivacy.equals("")) { //未配置自定义隐私协议
            Logger.i(TAG, "use default privacy agreement.");
            RocketCn.getInstance().getComponent(IPrivacyService.class).privacyProtection(activity, privacyProtectionCallback);
        } else { //自定义隐私协议
            Logger.i(TAG, "use custom privacy agreement " + customPrivacy);
            RocketCn.getInstance().getComponent(IPrivacyService.class).privacyProtection(activity, customPrivacy, privacyProtectionCallback);
        }
    }

    @Override
    public String getDownloadSource() {
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getDownloadSource();
    }

    @Override
    public void changePermissionState(int permissionType, boolean isAllow) {
        Activity currentActivity = ActivityManager.getActivity();
        RocketCn.getInstance().getComponent(IRocketCnApi.class).changePermissionState(currentActivity, permissionType, isAllow);
    }

    @Override
    public String getAllPermissionsStates() {
        // Serializes the SDK's permission map with Gson. Integer keys become JSON string keys, so
        // {1=true} yields {"1":true}.
        Map<Integer, Boolean> permissionStates = RocketCn.getInstance().getComponent(IRocketCnApi.class).getAllPermissionsStates(this.context);
        Gson gson = new Gson();
        return gson.toJson(permissionStates);
    }

    @Override
    public String getAppId() {
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getAppId(context);
    }

    @Override
    public void lastAccountLogin(String extendInfo) {

    }

    @Override
    public void guestLogin(String extendInfo) {

    }

    @Override
    public void switchAccount(String extendInfo) {

    }

    @Override
    public void bindAccount() {

    }

    @Override
    public void switchAccountNoUI(long lastLoginTime) {

    }

    @Override
    public void bindAccountNoUI(String extendInfo) {

    }

    /**
     * The listener is optional. Both outcomes are serialized whole with Gson.
     */
    @Override
    public void releaseGuest(final ChannelCommonListener listener) {
        RocketCn.getInstance().releaseGuest(new ICallback<ReleaseResult>() {
            @Override
            public void onSuccess(ReleaseResult releaseResult) {
                if (listener != null){
                    String resultJson = (new Gson()).toJson(releaseResult);
                    listener.onResult(true, resultJson);
                }
            }

            @Override
            public void onFailed(ReleaseResult releaseResult) {
                if (listener != null){
                    String resultJson = (new Gson()).toJson(releaseResult);
                    listener.onResult(false, resultJson);
                }
            }
        });
    }

    @Override
    public void loginWithAuthCode(int loginType, String extendInfo) {

        Logger.i(TAG, "AuthCode login");
        // Runs on the caller's thread with the current activity. Results go to the same handlers
        // as the panel login.
        RocketCn.getInstance().loginWithAuthCode(ActivityManager.getActivity(), loginType, extendInfo,new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                Logger.i(TAG, "AuthCode login onSuccess: userInfoResult: " + userInfoResult);
                onLoginSuccess(userInfoResult);
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                Logger.d(TAG, "AuthCode login onFailed: userInfoResult:" + userInfoResult);
                onLoginFail(userInfoResult);
            }
        });
    }

    /**
     * Serializes PeerNetworkUserInfoResult directly with Gson rather than through
     * getOasisUserInfoResult, so the game receives that type's own field layout.
     */
    private void onPoorNetWorkLoginSuccess(PeerNetworkUserInfoResult userInfoResult) {
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when login success.");
            return;
        }

        String oasisUserInfoResult = (new Gson()).toJson(userInfoResult);
        Logger.d("RocketCN Agent", "onPoorNetWorkLoginSuccess " + oasisUserInfoResult);
        accountListener.onLoginSuccess(oasisUserInfoResult);
    }

    /**
     * Same direct Gson serialization as the success case, delivered through onLoginFail.
     */
    private void onPoorNetWorkLoginFail(PeerNetworkUserInfoResult userInfoResult) {
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when login failed.");
            return;
        }

        String oasisUserInfoResult = (new Gson()).toJson(userInfoResult);
        Logger.d(TAG, "onPoorNetWorkLoginFail" + oasisUserInfoResult);
        accountListener.onLoginFail(oasisUserInfoResult);
    }


    private void checkDebugAndVersion(Application app) {
        Logger.i(TAG, "sdkVersion:" + this.getSDKVersion());
    }

    /**
     * Shape of the JSON sent to the account and bind listeners. code and message flatten the
     * error. Their defaults are -1 for operationType, 0 for code and an empty message when there
     * is no result or no error.
     */
    class OasisUserInfoResult {
        public UserInfo data;
        public GSDKError gsdkError;
        public int operationType = -1;
        public int code = 0;
        public String message = "";
    }

    /**
     * A null result serializes as {"operationType":-1,"code":0,"message":""}, because Gson omits
     * null fields by default. When an error is present, code and message are copied from it while
     * gsdkError is also kept whole.
     */
    private String getOasisUserInfoResult(UserInfoResult userInfoResult){

        OasisUserInfoResult oasisUserInfoResult = new OasisUserInfoResult();
        if(userInfoResult != null){
            if(userInfoResult.gsdkError != null){
                oasisUserInfoResult.code = userInfoResult.gsdkError.getCode();
                oasisUserInfoResult.message = userInfoResult.gsdkError.getMessage();
            }
            oasisUserInfoResult.data = userInfoResult.data;
            oasisUserInfoResult.operationType = userInfoResult.operationType;
            oasisUserInfoResult.gsdkError = userInfoResult.gsdkError;
        }

        return (new Gson()).toJson(oasisUserInfoResult);
    }
}
