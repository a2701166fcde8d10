/*
 * Builds a chain of crash-reporting agents from the class names configured under
 * crash_agent_class, and exposes the first as the shared instance; each agent's nextAgent points
 * to the one built after it. Every agent registers itself for application and activity callbacks
 * when it is constructed, and receives them through empty listener methods that subclasses may
 * override. If no configured class can be built, a DefaultCrashAgent is used and isUseDefault
 * reports true. Reporting, logging and user-data methods are abstract, the rest do nothing by
 * default, and getMapFromJson helps subclasses turn a JSON string into a map.
 */
package com.lannorio.crash;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CrashAgent implements ApplicationListener, ActivityListener {
    /**
     * Head of the chain; later agents are reachable only through nextAgent.
     */
    private static CrashAgent instance;
    /**
     * Static, so it describes the whole chain rather than one agent.
     */
    private static boolean useDefault = false;
    /**
     * Link to the agent built next from the config list, or null for the last one.
     */
    protected CrashAgent nextAgent = null;


    public static CrashAgent createInstance(Context context) {

        assert instance == null;
        // Tail of the chain so far; each new agent is appended after it.
        CrashAgent curAgent = null;
        String[] classArray = OasisUtilHelp.getConfigClassNameArray("crash_agent_class");
        // Example: for names A, empty and B, A becomes instance, the empty name is skipped, and B
        // becomes A.nextAgent. If A fails to load, B becomes the instance instead.
        for (String agentClassName : classArray) {
            Logger.i("CrashAgent", "Start to create the CrashAgent: " + agentClassName);
            if (agentClassName != null) {
                try {
                    if (agentClassName.length() > 0) {
                        Class<?> channelAgentClass = Class.forName(agentClassName);
                        CrashAgent ag = (CrashAgent) channelAgentClass.newInstance();
                        if (curAgent != null) {
                            curAgent.nextAgent = ag;
                            curAgent = ag;
                        } else {
                            curAgent = ag;
                            instance = curAgent;
                            Logger.i("CrashAgent", agentClassName + " is instance");
                        }
                        Logger.i("CrashAgent", "Create the CrashAgent:" + agentClassName + " success");
                    }
                } catch (ClassNotFoundException e) {
                    Logger.e("CrashAgent", "Throw ClassNotFoundException :" + agentClassName, e);
                } catch (IllegalAccessException e) {
                    Logger.e("CrashAgent", "Throw IllegalAccessException :" + agentClassName, e);
                } catch (InstantiationException e) {
                    Logger.e("CrashAgent", "Throw InstantiationException :" + agentClassName, e);
                } catch (NoClassDefFoundError error) {
                    Logger.e("CrashAgent", "Throw InstantiationException :" + agentClassName, error);
                }
            }
        }
        // Reached when the list is empty or every name was null, blank or failed.
        if (instance == null) {
            Logger.i("CrashAgent", "Create default CrashAgent.");
            instance = new DefaultCrashAgent();
            useDefault = true;
        }
        return instance;
    }

    /**
     * Every subclass instance subscribes here, including the default and each chain member, so all
     * of them receive the lifecycle callbacks.
     */
    public CrashAgent() {
        // 注册回调函数
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Unlike DebugSettingAgent, this does no lazy creation, so createInstance must have run.
     */
    public static CrashAgent getInstance() {
        assert instance != null;
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    /**
     * 是否启用默认实现
     */
    public boolean isUseDefault() {
        return useDefault;
    }


    /**
     * 上传crash
     *
     * @param error 错误类型
     * @param info  错误详细信息
     * @param extra 附加信息
     */
    public abstract void postException(String error, String info, String extra);

    /**
     * Variant of postException that carries two more string fields, lowMemory and mExtras, for
     * subclasses to report.
     */
    public abstract void postExceptionWithParams(String error, String info, String extra, String lowMemory, String mExtras);

    /**
     * 在调用要求授权的方法之后，由Android系统回调通知授权结果。
     * see ActivityCompat.requestPermissions
     *
     * @param requestCode  requestPermissions方法传入的请求码
     * @param permissions  所请求的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * debug信息
     */
    public abstract void debug(String label, String msg);

    /**
     * info信息
     */
    public abstract void info(String label, String msg);

    /**
     * warning信息
     */
    public abstract void warn(String label, String msg);

    /**
     * error信息
     */
    public abstract void error(String label, String msg);

    /**
     * verbose信息
     */
    public abstract void verbose(String label, String msg);

    /**
     * 添加自定义字段
     */
    public abstract void putUserData(String key, String value);

    /**
     * 移除自定义字段
     */
    public abstract void removeUserData(String key);

    /**
     * 设置上报用户ID
     */
    public abstract void setUserID(String userID);

    /**
     * 设置用户场景
     */
    public abstract void setUserSceneTag(int tag);

    /**
     * The methods from here on are optional hooks: the base class ignores them, so an agent acts
     * on them only if it overrides them.
     */
    public void setPatchVersion(String appVer) {

    }

    public void cleanLogFiles(long cleanBefore) {

    }

    public void uploadFileAtPath(String filePath, String fileType, String desc, String label, CrashListener crashListener) {

    }

    public void uploadNativeLog() {

    }

    public void addTags(String tags) {

    }

    @Override
    public void attachBaseContext(Context base) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onTerminate(Application application) {
    }

    @Override
    public void onLowMemory(Application application) {
    }

    @Override
    public void onTrimMemory(Application application, int level) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    public void addCustomCrashParams(String params) {
    }

    public void setScriptStackCallback(IScriptCallback scriptStackCallback) {

    }

    /**
     * Turns a flat JSON object string into a map from each key to its string value; for example,
     * {"a":"1"} gives the entry a to "1".
     */
    protected Map<String, String> getMapFromJson(String paramsJson) {

        Map<String, String> result = new HashMap<>();

        try {
            // Invalid JSON lands in the inner catch with an empty map, and a failure partway
            // through keeps the pairs already put.
            try {
                JSONObject jsonObject = new JSONObject(paramsJson);

                Iterator<String> keyIterator = jsonObject.keys();
                String key;
                String value;
                while (keyIterator.hasNext()) {
                    key = keyIterator.next();
                    value = jsonObject.getString(key);
                    Logger.i("getMapFromJson", "map key:" + key + "  value:" + value);
                    result.put(key, value);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Logger.i("getMapFromJson", "wrong parameter");
            }
        } catch (Throwable e) {
            // any other failure is ignored; whatever was collected is returned
        }
        // Never null: at worst an empty map.
        return result;

    }
}
