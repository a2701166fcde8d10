/*
 * Sends tracking events through AppLogNewUtils and builds the parameters for them. mergeParams
 * collects the package name, the channel, optional base info and three caller-supplied parameter
 * sets into one new JSONObject, in which the first source to supply a key keeps it. reportEvent
 * swallows every failure, so reporting never breaks the caller. The two static methods share no
 * state, and a caller can pass the result of mergeParams to reportEvent.
 */
package com.bytedance.thanos.common.monitor;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.v2.ThanosV2;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报event
 */
public class EventReporter {

    /**
     * 上报event
     *
     * @param event  事件名
     * @param params 事件参数
     */
    public static void reportEvent(String event, JSONObject params) {
        // Any Throwable from the logging library, including errors such as a missing class, is
        // printed and dropped; the event is lost but the caller continues.
        try {
            AppLogNewUtils.onEventV3(event, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并参数
     *
     * @param params       要合并的新参数
     * @param extraParams  要合并的新参数
     * @param eventParams  要合并参数的事件
     * @param includeCommon 是否包含公共的基础信息，如果重复取前面的
     * @return JSONObject
     */
    public static JSONObject mergeParams(JSONObject params, JSONObject extraParams, JSONObject eventParams, boolean includeCommon) {
        // A fresh object is built and returned, so none of the inputs is changed. Each later
        // source below only adds keys that are not yet present, which makes earlier sources win.
        // For example, if params holds channel=x and a global config exists, the config's channel
        // stays and x is dropped.
        JSONObject commonParams = new JSONObject();
        // Base info is fetched only when it is asked for; with includeCommon false this stays null
        // and its merge step is skipped.
        JSONObject baseInfo = includeCommon ? MonitorReporter.buildBaseInfo() : null;
        try {
            // putOpt ignores a null value, so with no package name the key stays free and a later
            // source may fill it.
            commonParams.putOpt("package_name", AppEnvironment.getPackageName());
            if (ThanosV2.getGlobalThanosConfig() != null) {
                commonParams.putOpt("channel", ThanosV2.getGlobalThanosConfig().channel);
            }
            //1. baseInfo, common info > params
            if (baseInfo != null) {
                Iterator<String> iterator = baseInfo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!commonParams.has(key)) {
                        commonParams.putOpt(key, baseInfo.get(key));
                    }
                }
            }

            //2. params passed in, params > eventParams
            if (params != null) {
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!commonParams.has(key)) {
                        commonParams.putOpt(key, params.get(key));
                    }
                }
            }
            //if extra params exists, put it into common params
            if (extraParams != null) {
                Iterator<String> iterator = extraParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!commonParams.has(key)) {
                        commonParams.putOpt(key, extraParams.get(key));
                    }
                }
            }
            //3. eventParams, every one event's specific params
            if (eventParams != null) {
                Iterator<String> iterator = eventParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // metric and category are never copied from eventParams, even when no earlier
                    // source set them.
                    if (!key.equals("metric") && !key.equals("category")) {
                        if (!commonParams.has(key)) {
                            commonParams.putOpt(key, eventParams.get(key));
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return commonParams;
    }



}
