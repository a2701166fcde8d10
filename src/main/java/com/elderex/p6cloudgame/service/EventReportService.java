/*
 * Builds analytics events as JSON and passes them as strings to AnalyticsAgent. Each report method
 * returns at once when the enable_report_event resource is false. Otherwise it nests a parameter
 * object under "params" and repeats the event name at the top level. Most parameter objects start
 * from genPublicParams, which reads the account, game-play, device and channel singletons;
 * reportWlsdkInitParam sends only its own three fields. The enums supply the ids and names placed
 * in those fields.
 */
package com.elderex.p6cloudgame.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.model.GamePlayModel;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.channel.ChannelAgent;

import java.util.UUID;

/**
 * 埋点上报中心
 */
public class EventReportService {

    /**
     * Set lazily to the current second on the first call and reused afterwards, so every
     * login-flow report in the process shares one trace id; 0 marks it as unset.
     */
    public static int getTraceId() {
        if (traceId == 0) {
            traceId = TimeUtil.secondTimeStamp();
        }
        return traceId;
    }

    private static int traceId = 0;

    private static final int GAME_ID = 3140;

    /**
     * 打开内购面板入口枚举
     */
    public enum PurchaseSource {
        //打开时只展示vip卡购买
        MainActivityOpen("MainActivityOpen"),
        MainActivityCharge("MainActivityCharge"),

        VipCardContinue("VipCardContinue"),
        AccountCenterPurchase("AccountCenterPurchase"),

        GameActivityOpen("GameActivityOpen"),
        GameActivityCharge("GameActivityCharge"),
        //内购面板tab切换（vip，乐享币）
        PurchaseTabSwitch("PurchaseWindowTab"),
        PurchaseTimeNotEnough("PurchaseTimeNotEnough");

        /**
         * The string reported as "source". It matches the constant name for every value except
         * PurchaseTabSwitch, which reports PurchaseWindowTab.
         */
        private String sourceKey;

        PurchaseSource(String sourceKey) {
            this.sourceKey = sourceKey;
        }
    }

    /**
     * 进入内购页面的入口枚举
     */
    public enum Page {
        //只展示vip卡购买
        VIP_CARD(1, "VIP_CARD"),
        //包含所有的商品
        COIN(2, "COIN"),
        //打开内购页面入口（乐享币，vip03）
        MAIN_VIEW(3, "MAIN_VIEW");

        /**
         * Both values are sent together, as page_id and page_name.
         */
        private int pageID;
        private String pageName;

        Page(int pageID, String pageName) {
            this.pageID = pageID;
            this.pageName = pageName;
        }
    }

    /**
     * 登录流程上报动作定义
     */
    public enum GameAction {
        /**
         * Ids 100 to 170 rise through the login flow, and the 8888 to 8898 values form a separate
         * block; only the number is reported.
         */
        SDK_INIT_SUCCESS(100),
        LOGIN_SUCCESS(110),
        SERVER_AUTH_SUCCESS(111),
        VERIFICATION_SUCCESS(120),
        CLICK_START_GAME(130),
        CHOOSE_NODE_SUCCESS(140),
        LINE_START(150),
        SCHEDULE_SUCCESS(160),
        START_GAME(170),

        //软键盘请求，暂定
        SECURITY_KEY(8888),
        SECURITY_KEY_RESP(8889),
        CLOSE_LOADING_UI(8890),
        TRADE_ID_RESP(8891),
        INIT_COMPLETE_REQ(8892),
        DEVICE_ID_RESP(8893),
        LOGIN_RESP(8894),
        MICROPHONE_REQ(8895),
        UPDATE_ROLE_INFO(8896),
        SHARE_REQ(8897),
        BREAK_CONN(8898);

        /**
         * The number sent as "action" by reportGameAction.
         */
        private int actionId;

        GameAction(int actionId) {
            this.actionId = actionId;
        }
    }

    /**
     * 生成上报参数公共部分
     * @param event 事件名
     * @return JSONObject
     */
    public static JSONObject genPublicParams(String event) {
        AccountModel accountModel = AccountModel.getInstance();
        GamePlayModel gamePlayModel = GamePlayModel.getInstance();
        JSONObject eventParams = new JSONObject();

        eventParams.put("event", event);
        eventParams.put("time", TimeUtil.secondTimeStamp());
        eventParams.put("user_unique_id", accountModel.getOpenId());
        // The channel app id has to be a numeric string; otherwise parseInt throws and no event is
        // sent.
        eventParams.put("app_id", Integer.parseInt(ChannelAgent.getInstance().getAppId()));
        // Each event gets its own random uuid.
        eventParams.put("uuid", UUID.randomUUID().toString());
        eventParams.put("role_id", gamePlayModel.getRoleId());
        String serverID = gamePlayModel.getServerId();
        // A null or empty server id is sent as 0; any other value has to parse as an int, e.g.
        // "12" becomes 12.
        if(serverID == null || serverID.isEmpty()) {
            eventParams.put("server_id", 0);
        } else {
            eventParams.put("server_id", Integer.parseInt(gamePlayModel.getServerId()));
        }
        eventParams.put("device_id", DeviceModel.getInstance().getDeviceId());
        eventParams.put("cloud_device_id", gamePlayModel.getRemoteDeviceId());
        eventParams.put("scenes", "micro_local");
        eventParams.put("game_id", GAME_ID);
        return eventParams;
    }

    public static void reportPurchasePageView(Context context, Page page, PurchaseSource source) {
        if (!context.getResources().getBoolean(R.bool.enable_report_event)) {
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("event","cloud_game_page_view");

        // The same event name is written both at the top level and inside the params object.
        JSONObject eventParams = genPublicParams("cloud_game_page_view");
        eventParams.put("page_id", page.pageID);
        eventParams.put("page_name", page.pageName);
        eventParams.put("source", source.sourceKey);

        postData.put("params", eventParams);
        AnalyticsAgent.getInstance().reportEvent(postData.toString());
    }

    public static void reportGameAction(Context context, GameAction action) {
        if (!context.getResources().getBoolean(R.bool.enable_report_event)) {
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("event","cloud_game_download_to_login");

        JSONObject eventParams = genPublicParams("cloud_game_download_to_login");
        eventParams.put("action", action.actionId);
        // Adds the process-wide trace id from getTraceId so that all login-flow actions from one
        // run can be grouped.
        eventParams.put("login_trace_id", EventReportService.getTraceId());

        postData.put("params", eventParams);
        AnalyticsAgent.getInstance().reportEvent(postData.toString());
    }

    /**
     * @description: 上报打点信息
     * @param isAuto 是否智能调节
     * @param fps    帧率
     * @param bps    码率
     */
    public static void reportImageQualityFlow(Context context, int isAuto, int fps,
                                              int bps) {
        if (!context.getResources().getBoolean(R.bool.enable_report_event)) {
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("event","cloud_game_image_quality_flow");

        JSONObject eventParams = genPublicParams("cloud_game_image_quality_flow");
        eventParams.put("is_auto", isAuto);
        eventParams.put("fps", fps);
        //1-流畅 2-均衡 3-清晰 4-极清
        int clarity = 0;
        // Maps the bitrate constant to clarity 1 to 4 following the order of the four GameConst
        // levels; any other bps leaves clarity at 0, and 0 is reported.
        switch (bps) {
            case GameConst.BITRATE_LEVEL_1:
                clarity = 1;
                break;
            case GameConst.BITRATE_LEVEL_2:
                clarity = 2;
                break;
            case GameConst.BITRATE_LEVEL_3:
                clarity = 3;
                break;
            case GameConst.BITRATE_LEVEL_4:
                clarity = 4;
                break;
            default:
                ;
        }
        eventParams.put("clarity", clarity);

        postData.put("params", eventParams);
        AnalyticsAgent.getInstance().reportEvent(postData.toString());
    }

    /**
     * 统计WLSDK初始化的config参数
     */
    public static void reportWlsdkInitParam(Context context, String hostUrl, String tenantKey, int secretKeyLen) {
        if (!context.getResources().getBoolean(R.bool.enable_report_event)) {
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("event","cloud_game_wlsdk_init_param");

        // Starts from an empty object rather than genPublicParams, so this event carries no user,
        // device or time fields, and the secret key is represented only by its length.
        JSONObject eventParams = new JSONObject();
        eventParams.put("host_url", hostUrl);
        eventParams.put("tenant_key", tenantKey);
        eventParams.put("secret_key_len", secretKeyLen);
        postData.put("params", eventParams);
        AnalyticsAgent.getInstance().reportEvent(postData.toString());
    }

    /**
     * button的点击上报，page固定
     * (1.VIP卡 2. 乐享币 3.商店)
     * @param page 当前页面，仅支持内购，商店
     * @param buttonId 按钮id
     */
    public static void reportButtonClickEvent(Context context, Page page, int
            buttonId, String buttonName) {
        if (!context.getResources().getBoolean(R.bool.enable_report_event)) {
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("event","cloud_game_button_click");

        // Page id and name come from the enum, while the button id and name are passed through
        // exactly as given.
        JSONObject eventParams = genPublicParams("cloud_game_button_click");
        eventParams.put("button_id", buttonId);
        eventParams.put("button_name", buttonName);
        eventParams.put("page_id", page.pageID);
        eventParams.put("page_name", page.pageName);

        postData.put("params", eventParams);
        AnalyticsAgent.getInstance().reportEvent(postData.toString());
    }
}
