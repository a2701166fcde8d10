/*
 * A single shared instance links the game to the cloud side for authorization, payment and
 * login-result reporting, and it also feeds a local monitoring pipeline. Each outgoing request is
 * serialized to JSON and passed through the inherited encrypt. It is then wrapped in a typed
 * MsgPacket, turned into a Message2 by MsgSdkFacade and appended to the inherited
 * mInternalMsgList; when DebugManager.isDebug is set, the packet is also recorded there. Cloud
 * replies arrive through handleInternalMsg, which parses them and calls the listener stored by the
 * latest requestAuth or pay call, so a reply that arrives with no listener is dropped. Config
 * pushed by the base class is cached and forwarded to any config listener, and it may hold a login
 * result that requestAuth hands out once instead of sending a request.
 */
package com.bytedance.msgsdk.business.gsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.cloudplay.bussiness.debug.DebugManager;
import com.bytedance.cloudplay.bussiness.msg.LoginCallbackMsg;
import com.bytedance.cloudplay.bussiness.msg.MsgPacket;
import com.bytedance.cloudplay.bussiness.msg.OauthResultMsg;
import com.bytedance.cloudplay.bussiness.msg.OpenZennoRioInfo;
import com.bytedance.cloudplay.bussiness.msg.PayCallbackMsg;
import com.bytedance.cloudplay.bussiness.msg.PayMsg;
import com.bytedance.cloudplay.bussiness.msg.RequestLoginMsg;
import com.bytedance.cloudplay.bytemsgsdk.util.JsonUtil;
import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;
import com.bytedance.game.common.xplaymsgsdk.api.Message2;
import com.bytedance.game.common.xplaymsgsdk.api.MsgSdkFacade;
import com.bytedance.msgsdk.business.BaseMsgManager;
import com.bytedance.msgsdk.business.IMsgSdkInitCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GsdkMsgManager extends BaseMsgManager {
    /**
     * Created eagerly; with the private constructor, inst() returns this one object to every
     * caller.
     */
    private static GsdkMsgManager sMsgManager = new GsdkMsgManager();
    private IOauthMsgListener mOauthMsgListener;
    private IPayMsgListener mPayMsgListener;
    private IConfigInfoListener mConfigInfoListener;
    private JSONObject mConfigInfo;
    /**
     * Order id of the latest pay call, taken from its payInfo; reported with the pay result, then
     * set back to null once a result reaches a pay listener.
     */
    private String mOrderId;
    private String mDeviceId;
    private OauthResultMsg mConfigLoginMsg; // 从回调的 config 中解析出来的 loginMsg 事件
    /**
     * Reports auth, pay, login-result and client-info events; the info-derived common params are
     * set on MonitorManager directly.
     */
    private MonitorHelper mMonitorHelper = new MonitorHelper();

    private GsdkMsgManager() {

    }

    public static GsdkMsgManager inst() {
        return sMsgManager;
    }

    @Override
    public void init(Context context, String appId, String podDid) {
        // Delegates with a null init callback, so the pod device id also becomes a monitor common
        // parameter.
        init(context, appId, podDid,null);
        mDeviceId = podDid;
    }

    @Override
    public void init(Context context, String appId, String podDid,
                     IMsgSdkInitCallback initCallback){
        super.init(context, appId, podDid, initCallback);

        // 初始化gsdk自身的上报模块
        Map<String, String> mapCommonParams = new HashMap<>();
        // Initial common parameter for gsdk monitor events; onGetOpenZennoRioInfo later calls
        // clearCommonParams before adding its own keys.
        mapCommonParams.put("device_id", podDid);
        mDeviceId = podDid;
        MonitorManager.inst().init(context, mapCommonParams);
    }

    @Override
    protected void onGetOpenZennoRioInfo(OpenZennoRioInfo info) {
        if (info == null) {
            return;
        }
        // 增加公参
        MonitorManager.inst().clearCommonParams();
        MonitorManager.inst().clearCommonExtra();
        MonitorManager.inst().putCommonParam("boe", info.getBoe());
        MonitorManager.inst().putCommonParam("cloud_device_id", info.getCloudDeviceId());
        MonitorManager.inst().putCommonParam("game_id", info.getGameId());
        MonitorManager.inst().putCommonParam("token", info.getToken());
        MonitorManager.inst().putCommonParam("client_device_platform", info.getClientDevicePlatform());
        MonitorManager.inst().putCommonParam("sdk_version", BuildConfig.VERSION_NAME);
        MonitorManager.inst().putCommonParam("sdk_build_info", getBuildVersion());
        MonitorManager.inst().putCommonExtra("xplay_log_id",info.getLogId());

        // A debug flag of 1 turns debug on and 2 turns it off; any other value leaves the current
        // setting unchanged.
        if(info.getDebugFlag()==1){
            setDebug(true);
        }else if(info.getDebugFlag()==2){
            setDebug(false);
        }
    }

    @Override
    protected void onGetConfigInfo(JSONObject configInfo) {
        // Stored before the null check, so a null config also replaces the cached one and
        // getConfigInfo then has nothing to replay.
        mConfigInfo = configInfo;
        if (null != mConfigInfoListener) {
            mConfigInfoListener.onGetConfigInfo(configInfo);
        }
        if (configInfo != null) {
            // optString gives an empty string for a missing key, so a config without gsdk_info
            // returns early and leaves any earlier mConfigLoginMsg in place.
            String gsdkInfo = configInfo.optString("gsdk_info");
            if (TextUtils.isEmpty(gsdkInfo)) {
                Logger2.warn("gsdk_info null.");
                return;
            }
            // Kept for requestAuth, which delivers it at most once in place of a cloud request.
            mConfigLoginMsg = OauthResultMsg.parse(gsdkInfo);
        }
    }

    public void getConfigInfo(IConfigInfoListener listener) {
        // Replaces any earlier listener; if a config arrived before registration, it is replayed
        // at once, and later configs reach the listener through onGetConfigInfo.
        mConfigInfoListener = listener;
        if (null != mConfigInfo) {
            mConfigInfoListener.onGetConfigInfo(mConfigInfo);
        }
    }

    @Override
    public void release() {
        super.release();
        mOauthMsgListener = null;
        mPayMsgListener = null;
        mConfigInfoListener = null;
        mConfigInfo = null;
        mConfigLoginMsg = null;
    }

    /**
     * 请求授权
     *
     * @param listener 监听云侧游戏登录回调
     */
    public void requestAuth(IOauthMsgListener listener) {
        // The listener is stored before the runtime check, so it stays registered even when
        // nothing is sent.
        mOauthMsgListener = listener;
        if (!isCloudRuntime()) {
            Logger2.warn("GsdkMsgManager.notifyGameStarted:NotCloudRuntime.");
            return;
        }
        // The cached login is used only when an auth listener is set and the login is both valid
        // and unexpired; otherwise the code falls through to a cloud request.
        if (mConfigLoginMsg != null && null != mOauthMsgListener) {
            if(mConfigLoginMsg.isValid() && mConfigLoginMsg.isNotExpired()) {
                mOauthMsgListener.onOauthResult(mConfigLoginMsg, true);
                onMonitorAuthResult(mConfigLoginMsg, "way_config");
                // Cleared after delivery so the config login is used only once; later calls go to
                // the cloud.
                mConfigLoginMsg = null;
                return;
            }
        }

        // The package name identifies the game, and the device id saved at init goes with it.
        RequestLoginMsg requestLoginMsg = new RequestLoginMsg(mContext.getPackageName());
        requestLoginMsg.setPodDid(mDeviceId);
        String requestLoginMsgJson = JsonUtil.toJson(requestLoginMsg);
        // 2: 请求登录
        MsgPacket msgPacket = new MsgPacket(2, encrypt(requestLoginMsgJson));
        String requestMsg = JsonUtil.toJson(msgPacket);
        Message2 requestMessage = MsgSdkFacade.getInstance().getMessage(requestMsg);
        // The cloud's answer is handled in handleInternalMsg under type 102.
        mInternalMsgList.add(requestMessage);

        mMonitorHelper.onAuthEvent(mContext.getPackageName());

        //处理debug工具
        if(DebugManager.isDebug){
            DebugManager.getInstance(mContext).addSendMessage(msgPacket,true);
        }
    }

    /**
     * 调用支付
     *
     * @param listener 监听云侧支付回调
     */
    public void pay(String payInfo, IPayMsgListener listener) {
        mPayMsgListener = listener;
        if (!isCloudRuntime()) {
            Logger2.warn("GsdkMsgManager.pay:NotCloudRuntime.");
            return;
        }

        PayMsg payMsg = new PayMsg();
        payMsg.setPayInfo(payInfo);
        String payMsgJson = JsonUtil.toJson(payMsg);
        // 1: 支付
        MsgPacket msgPacket = new MsgPacket(1, encrypt(payMsgJson));
        String sendMsg = JsonUtil.toJson(msgPacket);
        Message2 message = MsgSdkFacade.getInstance().getMessage(sendMsg);
        mInternalMsgList.add(message);

        // Must run before onBeginPayEvent, which reads the mOrderId set here; the same id is later
        // attached to the pay result event.
        getPayOrderId(payInfo);
        mMonitorHelper.onBeginPayEvent(mContext.getPackageName(),mOrderId);

        //处理debug工具
        if(DebugManager.isDebug){
            DebugManager.getInstance(mContext).addSendMessage(msgPacket,true);
        }
    }

    /**
     * 回调通知登录结果
     */
    public void loginResult(int code, String msg) {
        // No listener is involved and no reply is expected; outside the cloud runtime nothing is
        // queued or monitored.
        if (!isCloudRuntime()) {
            Logger2.warn("GsdkMsgManager.loginCallback:NotCloudRuntime.");
            return;
        }

        LoginCallbackMsg loginCallbackMsg = new LoginCallbackMsg();
        loginCallbackMsg.setCode(code);
        loginCallbackMsg.setMsg(msg);
        // The package name serves as the game id of the callback.
        loginCallbackMsg.setGameId(mContext.getPackageName());

        // 3: 登录结果
        MsgPacket msgPacket = new MsgPacket(3, encrypt(JsonUtil.toJson(loginCallbackMsg)));

        String loginCallbackMsgJson = JsonUtil.toJson(msgPacket);
        Message2 message = MsgSdkFacade.getInstance().getMessage(loginCallbackMsgJson);
        mInternalMsgList.add(message);

        mMonitorHelper.onLoginResultEvent(mContext.getPackageName(), String.valueOf(code), msg);

        //处理debug工具
        if(DebugManager.isDebug){
            DebugManager.getInstance(mContext).addSendMessage(msgPacket,true);
        }
    }

    private void onMonitorAuthResult(OauthResultMsg loginMsg, String sourceType) {
        // A non-empty token classes the result as token login, otherwise as oauth; sourceType
        // records whether it came from config or from a cloud command.
        if (!TextUtils.isEmpty(loginMsg.getToken())) {
            mMonitorHelper.onAuthResultEvent("token", mContext.getPackageName(),
                    String.valueOf(loginMsg.getCode()), loginMsg.getMsg(), loginMsg.getAppId(),sourceType);
        }else{
            mMonitorHelper.onAuthResultEvent("oauth", mContext.getPackageName(),
                    String.valueOf(loginMsg.getCode()), loginMsg.getMsg(), loginMsg.getAppId(), sourceType);
        }
    }

    @Override
    public void handleInternalMsg(int type, String msg) {
        //处理云侧反馈的消息
        Logger2.debug("handleInternalMsg:[" + type + "]" + msg);
        // Only types 102 and 101 are handled; any other type is logged above and ignored.
        switch (type) {
            case 102: {
                // 授权回调
                OauthResultMsg loginMsg = JsonUtil.fromJson(msg, OauthResultMsg.class);
                // A reply that fails to parse, or that arrives before any auth listener is set, is
                // dropped after an error log and is not monitored.
                if (null == loginMsg || null == mOauthMsgListener) {
                    Logger2.error("loginMsg null.");
                    return;
                }
                // false marks a result that came from the cloud rather than from the cached
                // config.
                mOauthMsgListener.onOauthResult(loginMsg, false);
                onMonitorAuthResult(loginMsg, "way_cmd");
                break;
            }
            case 101: {
                // 支付回调
                PayCallbackMsg payCallbackMsg = JsonUtil.fromJson(msg, PayCallbackMsg.class);
                if (null == payCallbackMsg) {
                    Logger2.error("payCallbackMsg null.");
                    return;
                }
                dispatchPayMsg(payCallbackMsg);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void dispatchPayMsg(PayCallbackMsg payCallbackMsg) {
        // Types outside 0 to 2 are ignored. In each branch, data that is not valid JSON ends the
        // call silently, and with no pay listener nothing is delivered or monitored. An exception
        // thrown by the listener is caught by the same handler, which skips the monitor call after
        // it.
        switch (payCallbackMsg.getType()) {
            case 0: {
                // 支付结果
                try {
                    JSONObject payResultData = new JSONObject(payCallbackMsg.getData());
                    int code = payResultData.optInt("code");
                    String msg = payResultData.optString("msg");
                    String payInfo = payResultData.optString("pay_info");
                    if (null != mPayMsgListener) {
                        mPayMsgListener.onPayResult(code, msg, payInfo);
                        // mOrderId is null only before any pay or after an earlier result, so only
                        // the first result per pay call is monitored; a failed id extraction still
                        // leaves it non-null.
                        if(mOrderId!=null) {
                            mMonitorHelper.onPayResultEvent(mContext.getPackageName(),String.valueOf(code), msg, payInfo, mOrderId);
                        }
                        mOrderId = null;
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            }
            case 1: {
                // 支付事件
                try {
                    JSONObject payEventData = new JSONObject(payCallbackMsg.getData());
                    String action = payEventData.optString("action");
                    Map<String, String> params = new HashMap<>();
                    JSONObject paramMap = payEventData.optJSONObject("paramMap");
                    if (null != paramMap) {
                        // Values are read with optString, so non-string values reach the listener
                        // as strings.
                        Iterator keys = paramMap.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            String val = paramMap.optString(key);
                            params.put(key, val);
                        }
                    }
                    if (null != mPayMsgListener) {
                        mPayMsgListener.onPayEvent(action, params);
                        mMonitorHelper.onPayEvent(mContext.getPackageName(), action, params);
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            }
            case 2: {
                // 支付监控
                try {
                    JSONObject payEventData = new JSONObject(payCallbackMsg.getData());
                    String serviceName = payEventData.optString("serviceName");
                    int status = payEventData.optInt("status");
                    JSONObject extraObj = payEventData.optJSONObject("logExtr");
                    if (null != mPayMsgListener) {
                        mPayMsgListener.onPayMonitor(serviceName, status, extraObj);
                        // A missing logExtr object is reported as an empty extra string.
                        String extra = "";
                        if(extraObj!=null){
                            extra = extraObj.toString();
                        }
                        mMonitorHelper.onPayMonitorEvent(mContext.getPackageName(),serviceName,String.valueOf(status),extra);
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            }
        }
    }

    //拿到客户端信息
    @Override
    public void onClientInfoEvent(String eventName, String eventInfo){
        // Forwards the client info to monitoring, tagged with the package name.
        mMonitorHelper.onClientInfoEvent(mContext.getPackageName(),eventName,eventInfo);
    }

    /**
     * Expects payInfo as JSON whose data field is Base64 (flag 0, the default alphabet) of JSON
     * holding out_order_no; any failure along that chain leaves the order id as an empty string.
     */
    private void getPayOrderId(String payInfoStr) {
        String orderId = "";
        try {
            JSONObject payInfoObj = new JSONObject(payInfoStr);
            String base64Data = payInfoObj.getString("data");
            byte[] dataRaw = Base64.decode(base64Data, 0);
            String data = new String(dataRaw);
            JSONObject dataJson = new JSONObject(data);
            orderId = dataJson.getString("out_order_no");
        } catch (Exception e) { }

        mOrderId = orderId;
    }

    /**
     * Joins the two fields with a hyphen; for example, SRC_INFO "abc" gives "abc-release".
     */
    public static String getBuildVersion(){
        return BuildConfig.SRC_INFO+"-"+BuildConfig.BUILD_TYPE;
    }
}
