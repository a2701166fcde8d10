/*
 * Fetches the TCC config from the backend on a worker thread and applies it. run posts params to
 * the queryConfig endpoint, parses the JSON reply, refreshes the shared TccModel in memory, saves
 * the same section locally with its version, and then notifies the listener. A non-200 status, a
 * failing code or an IOException is logged and returns before the model is touched. Once the try
 * is entered, the finally block hands the connection and stream to afterConn, early returns
 * included.
 */
package com.elderex.p6cloudgame.service;

import android.content.Context;

import com.elderex.p6cloudgame.listener.TccUpdateListener;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.model.TccModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.WebRequestUtil;
import com.illusion.light.EffectUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.Map;

/**
 * 查询TCC配置线程
 */

final class QueryConfigTask implements Runnable {
    final String backendUrl;
    final Map params;
    final Context context;
    final TccUpdateListener updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(82);
    }

    /**
     * Holds the Context strongly, so a slow config query keeps that context reachable. params is
     * the caller's Map itself, not a copy.
     */
    QueryConfigTask(String backendUrl, Map params, Context context, TccUpdateListener updateListener) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.context = context;
        this.updateListener = updateListener;
    }

    @Override
    public void run() {
        // With no backend nothing is asked; the stored config stays.
        if (backendUrl == null || backendUrl.isEmpty()) {
            return;
        }
        // Both start as null, so if building the request throws, afterConn receives nulls.
        HttpURLConnection conn = null;
        OutputStream os = null;
        try {
            WebRequestUtil.WebRequestComponent request = WebRequestUtil.postRequest(new URL(backendUrl + "queryConfig"), params);
            conn = request.connection;
            os = request.outputStream;
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e(BackendService.logTag(), "queryConfig failed, http_code:" + conn.getResponseCode());
                return;
            }
            JSONObject resp = JSONObject.parseObject(WebRequestUtil.getStreamAsString(conn.getInputStream()));
            // A reply that parses to null or carries any code other than the literal 0 counts as
            // failure; this task does not compare against CODE_SUCCESS.
            if (resp == null || resp.getIntValue("code") != 0) {
                LogUtil.e(BackendService.logTag(), "queryConfig failed: " + resp);
                return;
            }
            // The reply carries the config as the bundled asset does: the sections under "data",
            // the version beside them.
            JSONObject data = resp.getJSONObject("data");
            TccModel model = TccModel.getInstance(context);
            // The same inner section goes to memory and then to local storage, saved with the
            // reply's version_code.
            model.refreshConfigData(data.getJSONObject("data"));
            model.saveConfigDataToLocal(context, data.getJSONObject("data"), data.getString("version_code"));
            // The listener is optional; with none, the model is still updated and saved.
            if (updateListener != null) {
                updateListener.onUpdate(model);
            }
        } catch (IOException e) {
            LogUtil.e(BackendService.logTag(), "queryConfig: " + e);
        } finally {
            WebRequestUtil.afterConn(conn, os);
        }
    }
}
