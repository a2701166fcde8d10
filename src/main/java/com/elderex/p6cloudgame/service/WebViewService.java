/*
 * Opens the channel SDK's default WebView and reports back through
 * SendDataService.sendOpenWebViewResp. An immediate response (0, empty, 0) follows the open
 * request. Exiting sends (0, empty, 2). An error result whose code is 0 sends (0, "success", 1);
 * any other code sends 1 with the raw result and 0.
 */
package com.elderex.p6cloudgame.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.ExitWebViewListener;

public class WebViewService {
    /**
     * sdk提供了默认WebView
     * @param context 用于回传结果
     * @param title webview title
     * @param url   webview url
     * @param params 传给webview的参数
     */
    public static void open(final Context context, String title, String url, String params) {
        // 调起webview
        ChannelAgent.getInstance().showWebviewWithCallback(title, url, params,
                new ExitWebViewListener() {
                    @Override
                    public void onExit() {
                        SendDataService.sendOpenWebViewResp(context, 0,
                                "", 2);
                    }

                    @Override
                    public void onError(String result) {
                        // The result must be a JSON object with a code field; getIntValue gives 0
                        // when code is absent.
                        int ret = JSONObject.parseObject(result).getIntValue("code");
                        if (ret == 0) {
                            SendDataService.sendOpenWebViewResp(context, 0,
                                    "success", 1);
                        } else {
                            SendDataService.sendOpenWebViewResp(context,
                                    1, result, 0);
                        }
                    }
                });
        // This runs right after the request is issued, before either callback can fire.
        SendDataService.sendOpenWebViewResp(context, 0,
                "", 0);
    }
}
