/*
 * Records game SDK activity (client info, authorization request and result, login result, payment
 * start, payment result, payment actions and payment monitoring) as named monitoring events. Each
 * method first hands its arguments to PatchProxy.proxy and returns at once if that yields a
 * non-null result. Otherwise it creates a MonitorEvent under its own event-name constant, attaches
 * game_id plus its other fields as categories or extras, and ends the chain with flush. The only
 * shared state is the static changeQuickRedirect, and no method depends on another having been
 * called first.
 */
package com.bytedance.msgsdk.business.gsdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/** 上报日志 */
public class MonitorHelper {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class, so all eight reporting
     * methods consult the same redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each event name here is used by exactly one reporting method; renaming a value changes the
     * name that method's reports are filed under.
     */
    private static final String CLIENT_INFO_EVENT = "msgsdk_gsdk_client_info";
    private static final String AUTH_EVENT = "msgsdk_gsdk_auth";
    private static final String AUTH_RESULT_EVENT = "msgsdk_gsdk_auth_result";
    private static final String LOGIN_RESULT_EVENT = "msgsdk_gsdk_login_result";
    private static final String BEGIN_PAY_EVENT = "msgsdk_gsdk_pay";
    private static final String PAY_RESULT_EVENT = "msgsdk_gsdk_pay_result";
    private static final String PAY_EVENT = "msgsdk_gsdk_pay_event";
    private static final String PAY_MONITOR_EVENT = "msgsdk_gsdk_pay_monitor";

    /**
     * Plain strings for callers to pass as resultWay or resultType to onAuthResultEvent; that
     * method records whatever string it receives, and nothing here checks the value against these
     * constants.
     */
    public static final String WAY_CONFIG = "way_config";
    public static final String WAY_CMD = "way_cmd";
    public static final String TYPE_OAUTH = "oauth";
    public static final String TYPE_TOKEN = "token";

    /**
     * Package-private, like every reporting method, so only classes in this package can create an
     * instance and report through it.
     */
    MonitorHelper() {}

    /**
     * 上报客户端信息
     *
     * @param gameId 游戏id
     * @param clientType 游戏类型
     * @param clientInfo 游戏信息
     */
    void onClientInfoEvent(String gameId, String clientType, String clientInfo) {
        // The arguments go to PatchProxy in declaration order; a non-null result means the call
        // was handled there, and no event is built.
        if (PatchProxy.proxy(new Object[] {gameId, clientType, clientInfo}, this, changeQuickRedirect, false, "6cd0fe4f65bd7101486da7e135b82713") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(CLIENT_INFO_EVENT);
        // client_info is attached with putExtra, while game_id and client_type are attached with
        // putCategory.
        event.putCategory("game_id", gameId)
                .putCategory("client_type", clientType)
                .putExtra("client_info", clientInfo)
                .flush();
    }

    /**
     * 上报外部调用授权行为
     *
     * @param gameId 游戏id
     */
    void onAuthEvent(String gameId) {
        if (PatchProxy.proxy(new Object[] {gameId}, this, changeQuickRedirect, false, "96dd8ea1a2e2c3da9911e3d8852d7dde") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(AUTH_EVENT);
        // The event carries only game_id, so repeated authorization requests for one game produce
        // identical events.
        event.putCategory("game_id", gameId).flush();
    }

    /**
     * 上报授权结果
     *
     * @param resultType 授权类型，oauth or token
     * @param gameId 游戏id
     * @param resultCode 异常码
     * @param resultMsg 异常信息
     * @param resultAppId 登陆用app_id
     * @param resultWay 授权方式，way_config or way_cmd
     */
    void onAuthResultEvent(
            String resultType,
            String gameId,
            String resultCode,
            String resultMsg,
            String resultAppId,
            String resultWay) {
        if (PatchProxy.proxy(new Object[] {resultType, gameId, resultCode, resultMsg, resultAppId, resultWay}, this, changeQuickRedirect, false, "56509398904c5db48c05fe3e496dd2f8") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(AUTH_RESULT_EVENT);
        // All six values go in as categories and none as extras; the key order differs from the
        // parameter order, and resultWay, passed last, is attached second.
        event.putCategory("game_id", gameId)
                .putCategory("result_way", resultWay)
                .putCategory("result_type", resultType)
                .putCategory("result_code", resultCode)
                .putCategory("result_msg", resultMsg)
                .putCategory("result_app_id", resultAppId)
                .flush();
    }

    /**
     * 上报游戏登录结果
     *
     * @param gameId 游戏id
     * @param resultCode 异常码
     * @param resultMsg 异常详情
     */
    void onLoginResultEvent(String gameId, String resultCode, String resultMsg) {
        if (PatchProxy.proxy(new Object[] {gameId, resultCode, resultMsg}, this, changeQuickRedirect, false, "5b04b63d68724f70ab7c3ea4212261cf") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(LOGIN_RESULT_EVENT);
        // resultCode and resultMsg use the same category keys as in onAuthResultEvent, so login
        // and authorization results share field names.
        event.putCategory("game_id", gameId)
                .putCategory("result_code", resultCode)
                .putCategory("result_msg", resultMsg)
                .flush();
    }

    /**
     * 上报调用支付请求
     *
     * @param gameId 游戏id
     * @param realOrderId 订单号
     */
    void onBeginPayEvent(String gameId, String realOrderId) {
        if (PatchProxy.proxy(new Object[] {gameId, realOrderId}, this, changeQuickRedirect, false, "9e5f9abcfb5a2974f692dfc9fc36938f") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(BEGIN_PAY_EVENT);
        // The order id goes in as an extra under order_id, the same key onPayResultEvent uses, so
        // the start and result reports of one order carry the same field.
        event.putCategory("game_id", gameId).putExtra("order_id", realOrderId).flush();
    }

    /**
     * 上报支付结果
     *
     * @param gameId 游戏id
     * @param resultCode 异常码
     * @param resultMsg 异常详情
     * @param resultExtra 附加信息
     * @param realOrderId 订单号
     */
    void onPayResultEvent(
            String gameId,
            String resultCode,
            String resultMsg,
            String resultExtra,
            String realOrderId) {
        if (PatchProxy.proxy(new Object[] {gameId, resultCode, resultMsg, resultExtra, realOrderId}, this, changeQuickRedirect, false, "994a8740dc5ad7f623a464e09f654635") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(PAY_RESULT_EVENT);
        // Code and message are categories; the free-form extra and the order id are extras.
        event.putCategory("game_id", gameId)
                .putCategory("result_code", resultCode)
                .putCategory("result_msg", resultMsg)
                .putExtra("result_extra", resultExtra)
                .putExtra("order_id", realOrderId)
                .flush();
    }

    /**
     * 上报支付事件
     *
     * @param gameId 游戏id
     * @param resultAction 动作名称
     * @param resultParamMap 具体数据内容
     */
    void onPayEvent(String gameId, String resultAction, Map<String, String> resultParamMap) {
        if (PatchProxy.proxy(new Object[] {gameId, resultAction, resultParamMap}, this, changeQuickRedirect, false, "28b4b3f1da1cd91af9dc120aed8c4c19") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(PAY_EVENT);
        // The whole map is handed to putExtra as a single value under result_param_map, not as one
        // key per entry.
        event.putCategory("game_id", gameId)
                .putCategory("result_action", resultAction)
                .putExtra("result_param_map", resultParamMap)
                .flush();
    }

    /**
     * 支付监控上报
     *
     * @param gameId 游戏id
     * @param resultServiceName 业务名称
     * @param resultStatus 服务状态
     * @param resultLogextra 自定义日志字段
     */
    void onPayMonitorEvent(
            String gameId, String resultServiceName, String resultStatus, String resultLogextra) {
        if (PatchProxy.proxy(new Object[] {gameId, resultServiceName, resultStatus, resultLogextra}, this, changeQuickRedirect, false, "05e23dbd29e972f41a22a9e385da616e") != null) {
            return;
        }
        MonitorEvent event = MonitorEvent.create(PAY_MONITOR_EVENT);
        // Service name and status are categories; the custom log text is a single extra.
        event.putCategory("game_id", gameId)
                .putCategory("result_service_name", resultServiceName)
                .putCategory("result_status", resultStatus)
                .putExtra("result_logextra", resultLogextra)
                .flush();
    }
}
