/*
 * Holds one process-wide webview agent chosen by class name from the "webview_agent_class" config
 * entry, falling back to DefaultWebviewAgent. createInstance must run first: it stores the context
 * in a static field and builds the agent, which getInstance then returns; callers show pages
 * through ShowWebview.
 */
package com.lannorio.webview;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

public abstract class WebviewAgent {
    private static WebviewAgent instance;
    protected final static String TAG = "WebviewAgent";

    protected static Context context;

    public enum WebViewEventType {
        Exit, //主动退出WebView界面
        Error, //发生错误
        Execute, //回传JS
    }

    /**
     * An empty name or any exception while loading, casting or constructing the class leads to the
     * default, so a returned agent is never null.
     */
    public static WebviewAgent createInstance(Context context) {
        assert (instance == null);

        // Set before construction so the agent's constructor can already read the shared context.
        WebviewAgent.context = context;

        do {
            try {
                String className = OasisUtilHelp.getConfigClassName("webview_agent_class");
                Logger.i(TAG, "Start to create the WebviewAgent: " + className);

                if (className.length() > 0) {
                    Class<?> agentClass = Class.forName(className);

                    Logger.i(TAG, "Create the WebviewAgent: " + className);
                    instance = (WebviewAgent) agentClass.newInstance();
                }
            } catch (Exception e) {
                Logger.e(TAG, "Create channel agent failed.", e);

                break;
            }

            if (instance != null) {
                return instance;
            }
        } while (false);

        if (instance == null) {
            Logger.i(TAG, "Create default WebviewAgent.");
            instance = new DefaultWebviewAgent();
        }
        return instance;
    }

    public static WebviewAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    public abstract void ShowWebview(String url, String method, String postData, IWebviewListener listener);
}
