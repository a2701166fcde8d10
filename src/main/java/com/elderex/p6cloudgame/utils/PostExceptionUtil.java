/*
 * Reports exceptions to CrashAgent only when the enable_post_exception boolean resource is true.
 * postException builds its own filter map holding an app type, the exception type (defaulting to
 * "Default") and the chosen server id when one is set, and sends an empty parameter map;
 * postExceptionWithParam sends the caller's maps unchanged. Both serialise the maps to JSON with
 * fastjson and send the throwable's stack trace as text.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.lannorio.crash.CrashAgent;

import java.util.HashMap;
import java.util.Map;

public class PostExceptionUtil {

    /**
     * Values for the exceptionType argument of postException, sent as the exception_type filter
     * entry.
     */
    public static final String ExceptionType_GSDKException = "GSDKException";
    public static final String ExceptionType_GameClientException = "GameClientException";
    public static final String ExceptionType_ServerException = "ServerException";
    public static final String ExceptionType_ClientException = "ClientException";
    public static final String ExceptionType_WLSDKException = "WLSDKException";
    public static final String ExceptionType_NetworkException = "NetworkException";

    public static boolean enablePostInDebug;

    public static void postException(Context context, String exceptionReason, String exceptionDetail, Throwable throwable, String exceptionType) {
        if (context.getResources().getBoolean(R.bool.enable_post_exception)) {
            if (null == throwable) {
                // A fresh Throwable is used when none is given, so a stack trace taken inside this
                // method is still sent.
                throwable = new Throwable();
            }

            AccountModel.getInstance();

            HashMap<String, String> filterMap = new HashMap<>();
            filterMap.put("app_type", "micro");
            filterMap.put("exception_type",
                    (null == exceptionType || exceptionType.isEmpty()) ? "Default" : exceptionType);

            // server_id is left out when no server is chosen, that is, when the id is null or
            // empty.
            String serverId = ChooseServerModel.getInstance().getChooseServerId();
            if (null != serverId && !serverId.isEmpty()) {
                filterMap.put("server_id", serverId);
            }

            CrashAgent.getInstance().postExceptionWithParams(
                    exceptionReason,
                    exceptionDetail,
                    Log.getStackTraceString(throwable),
                    JSON.toJSONString(filterMap),
                    JSON.toJSONString(new HashMap<String, String>()));
        }
    }

    public static void postExceptionWithParam(Context context, String exceptionReason, String exceptionDetail, Throwable throwable, Map<String, String> filterMap, Map<String, String> paramMap) {
        if (context.getResources().getBoolean(R.bool.enable_post_exception)) {
            if (null == throwable) {
                // The maps are serialised as given, so the caller decides every filter and
                // parameter key.
                throwable = new Throwable();
            }
            CrashAgent.getInstance().postExceptionWithParams(
                    exceptionReason,
                    exceptionDetail,
                    Log.getStackTraceString(throwable),
                    JSON.toJSONString(filterMap),
                    JSON.toJSONString(paramMap));
        }
    }
}
