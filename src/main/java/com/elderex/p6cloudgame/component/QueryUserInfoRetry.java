/*
 * Queries the backend for the signed-in user's account state and spreads the result across the
 * app. doRequest posts the access token, device id, client version and channel values to the
 * backend's queryUserInfo endpoint. On code 0 it copies the returned fields into the AccountModel
 * singleton, hands the config version and server time to their models, and posts UI updates to the
 * owning activity on its UI thread. The outcome is kept only in the inherited isSuccess flag. The
 * overridden onSuccess and onFail hooks either close the scene-6 loading dialog or, when userTry
 * is set, offer a retry dialog that starts a fresh one-attempt instance.
 */
package com.elderex.p6cloudgame.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.AccountCenterActivity;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.model.ServerTimeModel;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.model.VersionModel;
import com.elderex.p6cloudgame.service.BackendCodeService;
import com.elderex.p6cloudgame.service.BackendService;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.EventReportService;
import com.elderex.p6cloudgame.service.TopToastService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.elderex.p6cloudgame.utils.WebRequestUtil;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.gameprotect.GameProtectAgent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class QueryUserInfoRetry extends WebRetry {
    private static String LOG_TAG = TagUtil.buildTag("QueryUserInfoRetry");

    private Activity activity;
    private boolean userTry;    // 是否提供用户重试操作

    /**
     * retryLimit is an inherited field stored as given; the user-triggered retry in onFail passes
     * 1 here.
     */
    public QueryUserInfoRetry(Activity activity, int retryLimit, boolean userTry) {
        this.activity = activity;
        this.retryLimit = retryLimit;
        this.userTry = userTry;
    }

    @Override
    protected void doRequest() {
        // 请求查询用户信息
        AccountModel am = AccountModel.getInstance();
        Map<String, String> params = new HashMap<>();
        // Each call to doRequest reads the current token from AccountModel, so a token replaced in
        // the model is used by the next request.
        params.put("gsdkToken", am.getAccessToken());
        params.put("deviceId", DeviceModel.getInstance().getDeviceId()); //设备id
        params.put("client_version", VersionModel.getInstance(activity).getVersionName()); //客户端版本号
        //投放参数
        params.put("channel",ChannelAgent.getInstance().getChannelID());
        params.put("channel_id",ChannelAgent.getInstance().getChannelOp());
        LogUtil.i(LOG_TAG,"channel:"+ChannelAgent.getInstance().getChannelID()+"channel_id:"+ChannelAgent.getInstance().getChannelOp());
        // 根据当前的环境获取请求的url
        String baseUrl = BackendService.getBackendUrl(activity);
        // An empty base URL counts as a failure without any network call; the return comes before
        // the try block, so there is no connection for the finally clause to release.
        if(baseUrl.isEmpty())
        {
            isSuccess = false;
            return;
        }
        HttpURLConnection conn = null;
        OutputStream os = null;
        try {
            URL url = new URL(baseUrl + "queryUserInfo");
            WebRequestUtil.WebRequestComponent wOut = WebRequestUtil.postRequest(url, params);
            conn = wOut.connection;
            os = wOut.outputStream;

            // getResponseCode blocks on the network until the server replies, so doRequest must
            // not run on the UI thread; every UI change below is posted with runOnUiThread.
            int retCode = conn.getResponseCode();
            if(retCode == 200) {
                // Any HTTP 200 marks the attempt successful before the body is checked, so the
                // business error codes handled below, token expiry included, never turn it into a
                // failure.
                isSuccess = true;
                String responseStr = WebRequestUtil.getStreamAsString(conn.getInputStream());
                LogUtil.i(LOG_TAG,"queryUserInfo. resp:"+responseStr);
                JSONObject jo = null;
                jo = JSONObject.parseObject(responseStr);
                // An empty body or a null parse result skips all processing but still leaves
                // isSuccess true.
                if (!responseStr.isEmpty() && jo != null) {
                    int code = jo.getIntValue("code");
                    String reason = jo.getString("msg");
                    if (code == 0) {
                        // 获取用户信息成功
                        JSONObject data = jo.getJSONObject("data");
                        boolean isFirstLogin = false;

                        // isFirstLogin must be computed before setOpenId below overwrites the
                        // stored openId; it is true only while no openId has been stored yet.
                        if (am.getOpenId() == null) {
                            // 如果之前的openId（或者userId）为null，则说明是第一次进行openId的设置（即完成服务器认证的）
                            isFirstLogin = true;
                        }
                        am.setOpenId(data.getString("openId"));
                        am.setVip(data.getIntValue("vip"));
                        am.setLeftFreeTime(data.getIntValue("leftFreeTime"));
                        am.setLeftVipTime(data.getIntValue("leftVipTime"));
                        am.setLeftCoin(data.getIntValue("leftCoin"));
                        am.setLeftCoinTime(data.getIntValue("leftCoinTime"));
                        am.setGameId(data.getString("gameId"));
                        am.setToken(data.getString("token"));
                        //保存tcc配置版本号，用于检测是否需要拉取tcc配置
                        String configVersion = data.getString("configVersion");
                        // A missing or empty configVersion is reported as a server exception
                        // instead of being compared.
                        if(configVersion != null && !configVersion.isEmpty()) {
                            TccModel.getInstance(activity).compareVersionCode(activity, configVersion);
                        } else {
                            // 版本号为空，异常情况
                            PostExceptionUtil.postException(activity, "queryUserInfo",
                                    "no config version code found", null, "ServerException");
                        }
                        // serverTime is optional; without the key the stored server time is left
                        // unchanged.
                        if(data.containsKey("serverTime")) {
                            long serverTime = data.getLongValue("serverTime");
                            ServerTimeModel.getInstance().updateServerTime(serverTime);
                        }
                        if(isFirstLogin) {
                            // 服务器认证成功，设置安全组件的用户信息
                            LogUtil.i(LOG_TAG, "setUserInfoForSecure");
                            // Runs after setOpenId, so the secure component receives the openId
                            // from this very response, together with the currently chosen server
                            // id.
                            GameProtectAgent.getInstance().setUserInfoForSecure(am.getUserType(), am.getOpenId(),
                                    ChooseServerModel.getInstance().getChooseServerId());
                            // 第一次获取到用户信息说明服务器认证成功了
                            EventReportService.reportGameAction(activity, EventReportService.GameAction.SERVER_AUTH_SUCCESS);
                        }
                        // data is captured by the Runnables and read later on the UI thread, and
                        // the four bonus fields are extracted only for MainActivity. Other
                        // activities get no callback here, but the message list below is posted
                        // for any activity.
                        if (activity instanceof MainActivity) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int addMinute = data.getIntValue("addMinute");
                                    int addMinuteState = data.getIntValue("addMinuteState");
                                    int makeUpVipMinute = data.getIntValue("makeUpVipMinute");
                                    int makeUpVipId = data.getIntValue("makeUpVipId");
                                    ((MainActivity)activity).onGetUserInfoSuccess(addMinute, addMinuteState, makeUpVipMinute, makeUpVipId);
                                }
                            });
                        } else if (activity instanceof AccountCenterActivity) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((AccountCenterActivity)activity).updateVipAndTimeState();
                                }
                            });
                        }
                        // 获取消息列表信息
                        JSONArray msgList = data.getJSONArray("msgList");
                        if(msgList != null) {
                            // 存在消息数据
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TopToastService.onGetMessageList(activity, msgList);
                                }
                            });
                        }
                    } else if (code == -2) {
                        // token过期，需重新登录获取
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(activity, R.string.text_token_expired, Toast.LENGTH_SHORT).show();
                                // On expiry every activity shows the toast, but only MainActivity
                                // is logged out, with false passed to logout.
                                if(activity instanceof MainActivity) {
                                    ((MainActivity)activity).logout(false);
                                }
                            }
                        });
                    } else {
                        // Any other non-zero code is logged and handed to BackendCodeService
                        // together with the formatted text; for example, code 5 with msg "busy"
                        // ends in "code:5, msg: busy".
                        String errMsg = String.format("查询用户信息失败，code:%d, msg: %s", code, reason);
                        LogUtil.w(LOG_TAG, errMsg);
                        BackendCodeService.loginLimitCodeProcess(activity, code, errMsg);
                    }
                }
            } else {
                //请求失败
                isSuccess = false;
                // For a non-200 status the toast appears only while no openId has ever been
                // stored, so a failed refresh after a successful query is silent to the user;
                // every such failure is still posted as a server exception.
                String errMsg = "查询用户信息失败， http_code:" + retCode;
                LogUtil.e(LOG_TAG, errMsg);
                if(am.getOpenId() == null) {
                    // 若之前没有获得到openID，需要提示用户重试
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(activity, R.string.text_query_user_info_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                PostExceptionUtil.postException(activity, "queryUserInfo", errMsg, null, "ServerException");
            }
        } catch (IOException ex) {
            // A network error marks failure and is only logged; unlike a bad HTTP status it shows
            // no toast and posts no exception report.
            ex.printStackTrace();
            String logErr = ex.toString();
            LogUtil.e(LOG_TAG, logErr);
            isSuccess = false;
        } finally {
            // Runs on every path through the try, success and IOException alike, releasing the
            // connection and stream from postRequest; both are still null if postRequest itself
            // threw.
            WebRequestUtil.afterConn(conn, os);
        }
    }

    @Override
    protected void onSuccess() {
        // 6: 查询用户信息的加载场景
        if (LoadingProgressDialog.isShowScene(6)) {
            // Closes the loading dialog only when it is showing scene 6, the scene this class
            // opens on a user retry, so a dialog shown for another scene stays up.
            LoadingProgressDialog.close();
        }
    }

    @Override
    protected void onFail() {
        // Without userTry a failure has no UI effect here beyond what doRequest already did; with
        // it the loading dialog is closed whatever its scene before the retry prompt is shown.
        if(this.userTry) {
            // 提供用户重试操作，则在失败后提示用户
            LoadingProgressDialog.close();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = AlertDialogUtil.showConfirmCancelAlter(activity,
                            R.string.text_title_remind,
                            R.string.text_query_user_info_fail,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 用户选择重试
                                    // 创建新的WebRetry用于执行重试操作，此情况为用户重试因此限定重试次数为1
                                    QueryUserInfoRetry queryUserInfoRetry= new QueryUserInfoRetry(activity, 1, true);
                                    // Each retry is a new instance with a limit of 1 and userTry
                                    // set, so if it fails too, this same prompt appears again and
                                    // the user can retry as often as they choose.
                                    queryUserInfoRetry.run();
                                    // The loading dialog is opened with scene 6 so that the
                                    // retry's onSuccess recognises it and closes it.
                                    if(!LoadingProgressDialog.isShow()){
                                        LoadingProgressDialog.show(activity,
                                                R.string.text_account_info_loading,
                                                6);
                                    }
                                }
                            }, false, null);
                    // Finds the dialog's confirm button by id in its view and relabels it with the
                    // retry text.
                    View alertDialogView = DialogManagerService.getDialogView(activity, alertDialog);
                    Button alertBtn = alertDialogView.findViewById(R.id.id_alter_btn);
                    alertBtn.setText(R.string.text_retry);
                }
            });
        }
    }
}
