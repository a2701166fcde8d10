/*
 * Chooses and holds the one agent that fetches game server and role lists. The class name comes
 * from "game_server_list_agent_class", with DefaultServerListAgent as the fallback when the name
 * is empty or creation throws. Unlike the other agents, no flag records whether the fallback was
 * used. Subclasses must implement getServerList and getRoleList. Every instance registers for
 * application and activity callbacks on construction, and finalize removes those registrations.
 */
package com.lannorio.gameserverlist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class ServerListAgent implements ApplicationListener, ActivityListener {
    private static ServerListAgent instance = null;

    /**
     * Protected, static and non-final, so subclasses share it and any one of them can reassign the
     * logging tag.
     */
    protected static String TAG = "ServerListAgent";

    public ServerListAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    static public ServerListAgent createInstance(Context context) {
        // Only checked when assertions are enabled. With a configured name, a repeated call
        // overwrites the stored agent.
        assert instance == null;
        try {
            // An empty name skips reflection. Any exception from lookup, construction or the cast
            // is caught below.
            String className = OasisUtilHelp.getConfigClassName("game_server_list_agent_class");
            if (className.length() > 0) {
                Class<?> cls = Class.forName(className);
                Log.i(TAG, "Create the ServerListAgent:" + className);
                instance = (ServerListAgent) cls.newInstance();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Create push agent failed.", ex);
        }

        // Reached both when no name is configured and when creation failed.
        if (instance == null) {
            Log.i(TAG, "Create default ServerListAgent.");
            instance = new DefaultServerListAgent();
        }
        return instance;
    }

    static public ServerListAgent getInstance() {
        assert instance != null;
        return instance;
    }

    /**
     * Each concrete agent must supply this. Results go to the listener, not to a return value.
     */
    public abstract void getServerList(String serverListTag , ServerListListener listener);

    /**
     * Abstract like getServerList, so every subclass must provide it.
     */
    public abstract void getRoleList(RoleListListener listener);

    /**
     * The base answers at once, on the caller's thread, with a failure result and the text
     * "default". A subclass must override this to return real data.
     */
    public void getServerAndRoleList(String serverListTag, ServerRoleListListener listener){
        listener.onGetResult(false, "default");
    }

    //---------------------- ApplicationListener, ActivityListener ----------------------

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void finalize() {
        // Removes both registrations the constructor added.
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Returning false leaves the key event unconsumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory(Application application) {
    }

    @Override
    public void onTrimMemory(Application application, int level) {
    }

    @Override
    public void onTerminate(Application application) {
    }
}
