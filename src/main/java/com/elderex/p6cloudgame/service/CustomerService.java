package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.AccountCenterActivity;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.GamePlayModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.WebRequestUtil;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.ExitWebViewListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class CustomerService {
    private static final String LOG_TAG = TagUtil.buildTag(CustomerService.class.getSimpleName());

    public static void open(Context context) {
        String url = context.getResources().getString(R.string.gsdk_customer_service_url);
        open(context, url);
    }

    public static void openWithRoleId(Context context) {
        GamePlayModel gamePlayModel = GamePlayModel.getInstance();
        if (gamePlayModel.getRoleId().equals("") || gamePlayModel.getServerId().equals("")) {
            LogUtil.i(LOG_TAG, "open customer service without roleId");
            open(context);
            return;
        }
        LogUtil.i(LOG_TAG, "open customer service with roleId");
        String url = String.format(
                context.getResources().getString(R.string.gsdk_customer_service_url_with_role_id),
                gamePlayModel.getRoleId(),
                gamePlayModel.getServerId()
        );
        open(context, url);
    }

    private static void open(Context _context, String url) {
        ChannelAgent.getInstance().showWebviewWithCallback("", url, "", new ExitWebViewListener() {
            @Override
            public void onExit() {
                LogUtil.i(LOG_TAG, "exit customer service");
            }

            @Override
            public void onError(String msg) {
                LogUtil.i(LOG_TAG, "open customer service. " + msg);
                JSONObject data = JSONObject.parseObject(msg);
                int errorCode = data.getIntValue("code");
                if (errorCode == 0) {
                    LogUtil.i(LOG_TAG, "open customer service success ");
                } else {
                    String errorMsg = "open customer service fail. " + msg;
                    LogUtil.e(LOG_TAG, errorMsg);
                    PostExceptionUtil.postException(
                            _context,
                            "openCustomerService",
                            errorMsg,
                            null,
                            "GSDKException"
                    );
                }
            }
        });
    }

    public static void updateRedDot(Activity activity) {
        AccountModel accountModel = AccountModel.getInstance();
        String openId = accountModel.getOpenId();
        if (openId == null) {
            String errorMsg = "updateRedDot when openId is null";
            PostExceptionUtil.postException(
                    activity,
                    "updateRedDot",
                    errorMsg,
                    null,
                    "ClientException"
            );
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("aid", ChannelAgent.getInstance().getAppId());
        params.put("open_id", openId);

        GamePlayModel gamePlayModel = GamePlayModel.getInstance();
        if (!gamePlayModel.getRoleId().equals("") && !gamePlayModel.getServerId().equals("")) {
            params.put("role_id", gamePlayModel.getRoleId());
            params.put("server_id", gamePlayModel.getServerId());
        }

        new Thread(new Runnable() {
            public void run() {

                HttpURLConnection conn = null;
                try {
                    String red_point_url = activity.getResources().getString(R.string.gsdk_customer_service_reddot_url);
                    conn = WebRequestUtil.getRequest(red_point_url, params).connection;

                    int responseCode = conn.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        String errorMsg = "查询客服系统红点信息失败:" + responseCode;
                        LogUtil.e(LOG_TAG, errorMsg);

                        PostExceptionUtil.postException(
                                activity,
                                "updateCSRedDot",
                                errorMsg,
                                null,
                                "GSDKException"
                        );

                        return;
                    }

                    String response = WebRequestUtil.getStreamAsString(conn.getInputStream());
                    JSONObject resData = JSONObject.parseObject(response);
                    int code = resData.getIntValue("code");
                    String message = resData.getString("message");

                    if (code < 0) {
                        String errorMsg = String.format(
                                "查询客服系统红点信息失败，code:%d, msg: %s",
                                code,
                                message
                        );
                        LogUtil.e(LOG_TAG, errorMsg);

                        PostExceptionUtil.postException(
                                activity,
                                "updateCSRedDot",
                                errorMsg,
                                null,
                                "GSDKException"
                        );
                    } else if (code == 0) {
                        JSONObject data = resData.getJSONObject("data");
                        int redPointNum = data.getIntValue("num");
                        LogUtil.i(LOG_TAG, "get customer service red point num:" + redPointNum);
                        updateRedPointUI(activity, redPointNum);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    LogUtil.e(LOG_TAG, ex.toString());

                    String message = ex.getMessage();
                    // 网络异常
                    if (message == null || !message.startsWith("Unable to resolve host")) {
                        PostExceptionUtil.postException(
                                activity,
                                "updateRedDotFail",
                                message,
                                ex,
                                "NetworkException"
                        );
                    }

                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    public static void updateRedPointUI(Activity activity, int num) {
        ImageView redPoint = null;

        if (activity instanceof MainActivity) {
            redPoint = activity.findViewById(R.id.id_user_center_red_point);
        } else if (activity instanceof AccountCenterActivity) {
            redPoint = activity.findViewById(R.id.id_customer_service_red_point);
        } else if (activity instanceof GameActivity) {
            redPoint = activity.findViewById(R.id.id_cs_red_point);
        }

        if (redPoint != null) {
            ImageView finalRedPoint = redPoint;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finalRedPoint.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
