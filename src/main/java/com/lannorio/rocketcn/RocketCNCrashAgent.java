/*
 * Reports crashes, custom parameters, tags and file uploads to the RocketCn crash and file-upload
 * components, and copies log lines to Logger. It works as one link in a chain: the user-data
 * setters, both exception reporters and the five log-level methods pass each call on to nextAgent
 * when one is set. The parameter, tag, upload, patch-version, script-callback and log-file methods
 * stop here. JSON strings passed in are turned into string maps before they reach the components.
 */
package com.lannorio.rocketcn;

import android.app.Activity;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.crash.CrashAgent;
import com.lannorio.crash.CrashListener;
import com.lannorio.crash.IScriptCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNCrashAgent extends CrashAgent {
    private static final String TAG = "RocketCNCrashAgent";

    /**
     * Only logs and forwards; the user ID is not sent to the crash component here.
     */
    @Override
    public void setUserID(String userID) {
        Logger.i(TAG, "RocketCNCrashAgent.setUserID");
        if(nextAgent != null) nextAgent.setUserID(userID);
    }

    @Override
    public void setUserSceneTag(int sceneTag)
    {
        if(nextAgent != null) nextAgent.setUserSceneTag(sceneTag);
    }

    @Override
    public void putUserData(String key, String value)
    {
        if(nextAgent != null) nextAgent.putUserData(key, value);
    }

    @Override
    public void removeUserData(String key)
    {
        if(nextAgent != null) nextAgent.removeUserData(key);
    }

    /**
     * name is passed before ex_type, the reverse of this method's parameter order; nextAgent gets
     * the same three arguments in the method's own order.
     */
    @Override
    public void postException(String ex_type, String name, String reason) {
        Logger.i(TAG, "RocketCNCrashAgent.postException" + ex_type + name + reason);

        RocketCn.getInstance().getComponent(ICrashService.class).reportCrash(name,ex_type,reason);
        if(nextAgent != null) nextAgent.postException(ex_type, name, reason);
    }

    /**
     * params and extra arrive as JSON text; they are converted with getMapFromJson for the crash
     * component, but nextAgent receives the unconverted strings.
     */
    @Override
    public void postExceptionWithParams(String ex_type, String name, String reason, String params, String extra) {
        Logger.i(TAG, "RocketCNCrashAgent.postExceptionWithParams" + ex_type + name + reason);
        Map<String, String> params_1 = getMapFromJson(params);
        Map<String, String> extra_1 = getMapFromJson(extra);
        RocketCn.getInstance().getComponent(ICrashService.class).reportCrash(name,ex_type,reason, params_1, extra_1);
        if(nextAgent != null) nextAgent.postExceptionWithParams(ex_type, name, reason, params, extra);
    }

    /**
     * Each top-level key becomes a map entry with its value read by getString, so {"level":3}
     * yields level -> "3". Malformed JSON is logged and nothing is sent, and no call reaches
     * nextAgent either way.
     */
    @Override
    public void addCustomCrashParams(String params)
    {
        Logger.i(TAG, "addCustomCrashParams" + params);
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jObject = new JSONObject(params);
            Iterator<String> keys = jObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String value = jObject.getString(key);
                Logger.i("addCustomCrashParams", "map key:" + key + "  value:" + value);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.i("addCustomCrashParams", "wrong parameter");
            return;
        }
        Logger.i(TAG, "addCustomCrashParams");
        RocketCn.getInstance().getComponent(ICrashService.class).addCustomParams(map);
    }

    /**
     * The level methods write to Logger at the matching level, then hand the same tag and message
     * to nextAgent.
     */
    @Override
    public void verbose(String tag, String msg) {
        Logger.v(tag, msg);
        if(nextAgent != null) nextAgent.verbose(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Logger.d(tag, msg);
        if(nextAgent != null) nextAgent.debug(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Logger.i(tag, msg);
        if(nextAgent != null) nextAgent.info(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Logger.w(tag, msg);
        if(nextAgent != null) nextAgent.warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Logger.e(tag, msg);
        if(nextAgent != null) nextAgent.error(tag, msg);
    }

    /**
     * Reports to the listener with a string code: "-1" when params is not valid JSON, and then no
     * upload starts. Otherwise it reports "0" or "-2" once the upload service calls back with true
     * or false.
     */
    @Override
    public void uploadFileAtPath(String fileType, String scene, String params, String filePath, final CrashListener listener) {
        Logger.i("RocketCNCrashAgent", "uploadFileAtPath");
        Map<String, String> map = new HashMap<>();
        try {
            // Same flattening as addCustomCrashParams: every key's value is read as a string.
            JSONObject jObject = new JSONObject(params);
            Iterator<String> keys = jObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String value = jObject.getString(key);
                Logger.i(TAG, "map key:" + key + "  value:" + value);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.i(TAG, "onResult:-1");
            listener.onUploadFile("-1");
            return;
        }
        Logger.i(TAG, "uploadFileAtPath fileType:" + fileType + "  scene:" + scene + " filePath:" + filePath);
        // listener is declared final so that the anonymous Callback can capture it and report the
        // result later.
        RocketCn.getInstance().getComponent(IFileUploadService.class).uploadFileAtPath(fileType, scene, map, filePath, new Callback() {
            @Override
            public void onResult(boolean result) {
                String resultStr;
                if(!result)
                    resultStr = "-2";
                else
                    resultStr = "0";

                Logger.i(TAG, "uploadFileAtPath onResult:"+resultStr);
                listener.onUploadFile(resultStr);
            }
        });
    }

    /**
     * Uses the activity currently tracked by ActivityManager as the context for the version call.
     */
    @Override
    public void setPatchVersion(String version)
    {
        Activity context = ActivityManager.getActivity();
        RocketCn.getInstance().setPatchVersion(context, version);
    }

    @Override
    public void addTags(String jsonStr)
    {
        Logger.i(TAG, "addTags:" + jsonStr);
        // Null or empty input returns before Gson is created, so no tags are sent.
        if (jsonStr == null || jsonStr.isEmpty())
            return;
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // Gson parses the JSON object into the map passed to addTags, replacing the empty map
        // created above.
        map = gson.fromJson(jsonStr, HashMap.class);
        RocketCn.getInstance().getComponent(ICrashService.class).addTags(map);
    }

    /**
     * Wraps the caller's callback in the crash service's own callback type. Each getter delegates
     * to it and returns an empty string instead when no callback was supplied.
     */
    @Override
    public void setScriptStackCallback(final IScriptCallback callback) {
        Logger.i(TAG, "setScriptStackCallback, " + (callback != null ? "callback not null":"callback is null"));
        RocketCn.getInstance().getComponent(ICrashService.class).setScriptStackCallback(new ICrashService.IScriptCallback() {
            @Override
            public String getCrashStack() {
                Logger.d(TAG, "test " + "getCrashStack");
                if (callback != null) {
                    String res = callback.getCrashStack();
                    Logger.d(TAG, "getCrashStack" + ":" + res);
                    return res;
                }
                return "";
            }

            @Override
            public String getCrashReason() {
                Logger.d(TAG, "test " + "getCrashReason");
                if (callback != null) {
                    String res = callback.getCrashReason();
                    Logger.d(TAG, "test " + "getCrashReason" + ":" + res);
                    return res;
                }
                return "";
            }

            @Override
            public String getCrashName() {
                Logger.d(TAG, "test " + "getCrashName");
                if (callback != null) {
                    String res = callback.getCrashName();
                    Logger.d(TAG, "test " + "getCrashName" + ":" + res);
                    return res;
                }
                return "";
            }
        });
    }

    /**
     * Both log-file methods delegate to Logger and bypass the crash component and nextAgent.
     */
    @Override
    public void uploadNativeLog() {
        Logger.uploadAllFiles();
    }

    @Override
    public void cleanLogFiles(long delmilliseconds) {
        // delmilliseconds is handed to Logger unchanged, which decides what it means.
        Logger.cleanLogFiles(delmilliseconds);
    }

}
