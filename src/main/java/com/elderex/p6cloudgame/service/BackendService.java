/*
 * Sends the game client's requests to its backend. Each public method builds form fields from the
 * account, device and node singletons, resolves the backend address with getBackendUrl on the
 * caller's thread, and starts a new thread that runs a task to post the form. Tasks call post to
 * get a parsed JSON reply, or requestRecords to get one page of account records. Results go back
 * through listeners or the UI thread of the activity passed in. The fields are read when the call
 * is made, not when the request is sent. Each call starts its own thread, so several requests can
 * be in flight at once.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.AccountCenterActivity;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.listener.LineInfoUpdateListener;
import com.elderex.p6cloudgame.listener.LineUpdateListener;
import com.elderex.p6cloudgame.listener.RecordListUpdateListener;
import com.elderex.p6cloudgame.listener.TccUpdateListener;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.model.RecordListModel;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.WebRequestUtil;
import com.illusion.light.EffectUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏后台业务逻辑服务
 */

public class BackendService {
    public static final String CHARSET_UTF8 = "utf-8";
    /**
     * Setting that points the client at a backend (a test server, or one picked in the GM window).
     */
    public static final String BACKEND_URL_KEY = "backend_url";
    /**
     * Set once in the static block below; worker classes such as QuitGameTask read it through
     * logTag.
     */
    private static final String LOG_TAG;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(76);
        LOG_TAG = TagUtil.buildTag("BackendService");
    }

    /**
     * 返回日志标签，供各工作线程使用
     */
    static String logTag() {
        // Package-private so the worker classes can read the private tag. Every call
        // returns the same instance.
        return LOG_TAG;
    }

    /**
     * 查询TCC配置
     */
    public static void queryConfig(Context context, TccUpdateListener updateListener) {
        // The config query sends the access token and the version saved in TccModel, not the
        // openId and token pair that accountParams adds.
        Map<String, String> params = new HashMap<>();
        params.put("gsdkToken", AccountModel.getInstance().getAccessToken());
        params.put("deviceId", DeviceModel.getInstance().getDeviceId());
        params.put("configVersion", TccModel.getInstance(context).versionCodeSave);
        new Thread(new QueryConfigTask(getBackendUrl(context), params, context, updateListener)).start();
    }

    /**
     * 获取线路信息
     */
    public static void queryLineInfo(MainActivity mainActivity, LineInfoUpdateListener updateListener) {
        // The backend tells the state of each node the container SDK gave.
        NodeModel nodeModel = NodeModel.getInstance();
        Map<String, String> params = accountParams();
        // Node ids are joined with commas: nodes A, B and C give "A,B,C". A null node list sends
        // an empty nodeIds field.
        StringBuilder nodeIds = new StringBuilder();
        if (nodeModel.getNodeList() != null) {
            for (NodeModel.NodeInfo node : nodeModel.getNodeList()) {
                nodeIds.append(nodeIds.length() > 0 ? "," : "").append(node.nodeId);
            }
        }
        params.put("nodeIds", nodeIds.toString());
        new Thread(new QueryLineInfoTask(getBackendUrl(mainActivity), params, mainActivity, nodeModel, updateListener)).start();
    }

    /**
     * The account's backend login (its openId and session token) and the device.
     */
    private static Map<String, String> accountParams() {
        // Each call builds a fresh map, so the fields added for one request never touch another
        // request still in flight.
        Map<String, String> params = new HashMap<>();
        params.put("openId", AccountModel.getInstance().getOpenId());
        params.put("token", AccountModel.getInstance().getToken());
        params.put("deviceId", DeviceModel.getInstance().getDeviceId());
        return params;
    }

    /**
     * Posts the form to the backend and reads its JSON answer; null when no backend is known, the
     * request fails or the reply is not HTTP 200.
     */
    static JSONObject post(String backendUrl, String path, Map<String, String> params) {
        // An empty address means getBackendUrl found no backend. No connection is opened, and
        // callers get the same null as for a failed request.
        if (backendUrl == null || backendUrl.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        OutputStream os = null;
        try {
            // The path is appended to the base address as is: base "B/" and path "quitGame" give
            // "B/quitGame", so the base must end with its own separator.
            WebRequestUtil.WebRequestComponent request = WebRequestUtil.postRequest(new URL(backendUrl + path), params);
            conn = request.connection;
            os = request.outputStream;
            // A non-200 status is logged with its path and gives null without the body being read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e(LOG_TAG, path + " failed, http_code:" + conn.getResponseCode());
                return null;
            }
            // The whole body is read as one string and parsed as a single JSON object; a malformed
            // body throws JSONException, which is caught below.
            return JSONObject.parseObject(WebRequestUtil.getStreamAsString(conn.getInputStream()));
        } catch (IOException | JSONException e) {
            LogUtil.e(LOG_TAG, path + ": " + e);
            return null;
        } finally {
            // Runs on every path, including the early returns, so the stream and connection always
            // go back to WebRequestUtil; both are still null if postRequest itself threw.
            WebRequestUtil.afterConn(conn, os);
        }
    }

    /**
     * 获取后台地址
     */
    public static String getBackendUrl(Context context) {
        // The "backend_url" setting (a test server, or one picked in the GM window) comes first;
        // else the chosen server names its backend; else the built-in address. "" means no backend
        // is known.
        String configured = StorageUtil.getPreferenceStringWithoutAccount(context, BACKEND_URL_KEY, "");
        // The setting is read again on each call, so a change made in the GM window applies to the
        // next request without a restart.
        if (!configured.isEmpty()) {
            return configured;
        }
        String serverUrl = ChooseServerModel.getInstance().getServerUrl();
        if (serverUrl != null && !serverUrl.isEmpty()) {
            return serverUrl;
        }
        return context.getString(R.string.backend_url);
    }

    /**
     * 选路
     */
    public static void chooseNode(String openId, String playerIp, String nodeId, int bitrate, int fps, int codecType, MainActivity mainActivity) {
        // accountParams comes first so that the openId passed in overwrites the one taken from
        // AccountModel.
        Map<String, String> params = accountParams();
        params.put("openId", openId);
        params.put("ip", playerIp);
        params.put("nodeId", nodeId);
        params.put("bitrate", String.valueOf(bitrate));
        params.put("fps", String.valueOf(fps));
        params.put("codecType", String.valueOf(codecType));
        params.put("gameId", AccountModel.getInstance().getGameId());
        // The node is stored before the request is sent. A lineupUpdate started in the meantime
        // already asks about this node, even if the choice later fails.
        NodeModel.getInstance().setCurrentGameNodeId(nodeId);
        new Thread(new ChooseNodeTask(getBackendUrl(mainActivity), params, mainActivity, nodeId)).start();
    }

    /**
     * 执行GM命令
     */
    public static void gmCommand(Activity activity, String cmd, String param) {
        Map<String, String> params = accountParams();
        params.put("cmd", cmd);
        params.put("param", param);
        new Thread(new GmCommandTask(getBackendUrl(activity), params, activity, cmd, param)).start();
    }

    /**
     * 获取线路更新
     */
    public static void lineupUpdate(MainActivity mainActivity, LineUpdateListener updateListener) {
        Map<String, String> params = accountParams();
        // Uses the node stored by the most recent chooseNode call.
        params.put("nodeId", NodeModel.getInstance().getCurrentGameNodeId());
        new Thread(new LineupUpdateTask(getBackendUrl(mainActivity), params, mainActivity, updateListener)).start();
    }

    /**
     * 通知后台退出游戏
     */
    public static void quitGame(MainActivity mainActivity) {
        // The local line state is reset on the calling thread before the request starts, so it is
        // cleared even when the backend call fails.
        LineModel.getInstance().quit();
        new Thread(new QuitGameTask(getBackendUrl(mainActivity), accountParams(), mainActivity)).start();
    }

    /**
     * 通知后台游戏状态变化
     */
    public static void changeGame(MainActivity mainActivity, String gameStage) {
        Map<String, String> params = accountParams();
        params.put("gameStage", gameStage);
        new Thread(new ChangeGameTask(getBackendUrl(mainActivity), params, AccountModel.getInstance(), gameStage)).start();
    }

    /**
     * 获取游戏时长
     */
    public static void getPlayTime(GameActivity gameActivity) {
        new Thread(new GetPlayTimeTask(getBackendUrl(gameActivity), accountParams(), gameActivity,
                AccountModel.getInstance())).start();
    }

    /**
     * 通知后台退出线路
     */
    public static void exitLine(MainActivity mainActivity) {
        // As in quitGame, LineModel is reset before the backend answers and whatever it answers.
        LineModel.getInstance().quit();
        new Thread(new ExitLineTask(getBackendUrl(mainActivity), accountParams(), mainActivity)).start();
    }

    /**
     * 记录查询参数：用户和页码
     */
    private static Map<String, String> recordParams(int page) {
        // Record queries send both the access token and the openId and token pair. page is the
        // list's current page counter, read when the query starts.
        Map<String, String> params = new HashMap<>();
        params.put("gsdkToken", AccountModel.getInstance().getAccessToken());
        params.put("deviceId", DeviceModel.getInstance().getDeviceId());
        params.put("openId", AccountModel.getInstance().getOpenId());
        params.put("token", AccountModel.getInstance().getToken());
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * 消耗时长记录
     */
    public static void consumeTimeRecord(AccountCenterActivity activity, RecordListUpdateListener updateListener) {
        // Each of the four record queries reads its own page counter from RecordListModel, so the
        // tabs page independently.
        new Thread(new ConsumeTimeRecordTask(getBackendUrl(activity),
                recordParams(RecordListModel.getInstance().getFreeTimeConsumePage()), activity, updateListener)).start();
    }

    /**
     * 消耗点券记录
     */
    public static void consumeCoinRecord(AccountCenterActivity activity, RecordListUpdateListener updateListener) {
        new Thread(new ConsumeCoinRecordTask(getBackendUrl(activity),
                recordParams(RecordListModel.getInstance().getCoinConsumePage()), activity, updateListener)).start();
    }

    /**
     * 充值时长记录
     */
    public static void chargeTimeRecord(AccountCenterActivity activity, RecordListUpdateListener updateListener) {
        new Thread(new ChargeTimeRecordTask(getBackendUrl(activity),
                recordParams(RecordListModel.getInstance().getFreeTimeGetPage()), activity, updateListener)).start();
    }

    /**
     * 充值点券记录
     */
    public static void chargeCoinRecord(AccountCenterActivity activity, RecordListUpdateListener updateListener) {
        new Thread(new ChargeCoinRecordTask(getBackendUrl(activity),
                recordParams(RecordListModel.getInstance().getCoinGetPage()), activity, updateListener)).start();
    }


    /**
     * 查询一页记录（四个记录线程共用）：成功则交给列表，最后一页先通知到底；失败按公共错误码处理
     */
    static void requestRecords(String backendUrl, String path, Map params, AccountCenterActivity activity,
                               RecordListUpdateListener updateListener, int recordType, int tabIndex) {
        // With no backend the listener is never called, so the list gets neither records nor a
        // page-over notice.
        if (backendUrl == null || backendUrl.isEmpty()) {
            return;
        }
        HttpURLConnection conn = null;
        OutputStream os = null;
        try {
            WebRequestUtil.WebRequestComponent request = WebRequestUtil.postRequest(new URL(backendUrl + path), params);
            conn = request.connection;
            os = request.outputStream;
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e(LOG_TAG, path + " failed, http_code:" + conn.getResponseCode());
                return;
            }
            JSONObject resp = JSONObject.parseObject(WebRequestUtil.getStreamAsString(conn.getInputStream()));
            // A null parse result ends the call quietly, as a missing backend does.
            if (resp == null) {
                return;
            }
            // A non-success code goes with msg and logId to the shared handler, which decides what
            // the user sees; the listener is not called.
            if (resp.getIntValue("code") != BackendCodeService.CODE_SUCCESS) {
                BackendCodeService.commonErrorCodeProcess(activity, resp.getIntValue("code"), resp.getString("msg"), resp.getString("logId"));
                return;
            }
            JSONObject data = resp.getJSONObject("data");
            JSONArray list = data == null ? null : data.getJSONArray("list");
            // The page is read back from the params actually sent, so the check matches the
            // request.
            int page = Integer.parseInt(String.valueOf(params.get("page")));
            // The check counts pages from zero: page 2 with maxPage 3 gives 2 + 1 >= 3, the last
            // page, while page 0 with maxPage 3 has more to follow. A missing or empty list also
            // counts as the end.
            if (list == null || list.isEmpty() || page + 1 >= data.getIntValue("maxPage")) {
                updateListener.pageOver(recordType, tabIndex);
            }
            if (list != null && !list.isEmpty()) {
                updateListener.update(list, recordType, tabIndex);
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e(LOG_TAG, path + ": " + e);
        } finally {
            WebRequestUtil.afterConn(conn, os);
        }
    }
}
