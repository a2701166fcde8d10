/*
 * Supplies the friend-relationship agent as one shared instance, built from the class named under
 * "relationship_agent_class". It uses DefaultRelationshipAgent when that name is empty or creation
 * fails, and records in a static flag which of the two happened. Each instance registers for
 * application and activity lifecycle callbacks in its constructor. The callbacks and the
 * permission check here are empty hooks that subclasses override.
 */
package com.lannorio.relationship;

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

public abstract class RelationshipAgent implements ApplicationListener, ActivityListener {
    private static final String TAG = "RelationshipAgent";
    private static RelationshipAgent instance;
    /**
     * Static, so it describes the single instance; it becomes true only on the fallback path and
     * is never reset.
     */
    private static boolean useDefault = false;

    /**
     * Runs for every subclass, including ones created by reflection, so registration happens
     * before createInstance stores the result.
     */
    public RelationshipAgent(){
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static RelationshipAgent createInstance(Context context) {
        assert instance == null;
        try {
            String className = OasisUtilHelp.getConfigClassName("relationship_agent_class");
            if (className.length() > 0) {
                Class<?> cls = Class.forName(className);
                Logger.i(TAG, "Create the RelationshipAgent:" + className);
                // Throws, and is caught below, when the class lacks a public no-argument
                // constructor or does not extend RelationshipAgent.
                instance = (RelationshipAgent) cls.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create notice agent failed.", e);
        }
        if (instance == null) {
            Logger.i(TAG, "Create default RelationshipAgent.");
            instance = new DefaultRelationshipAgent();
            // Lets callers tell through isUseDefault that no configured agent is active, for
            // example when the key is empty.
            useDefault = true;
        }
        return instance;
    }

    public static RelationshipAgent getInstance() {
        assert instance != null;
        return instance;
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    /**
     * Reverses the registrations made in the constructor.
     */
    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    //判断好友关系链权限
    public void hasOpenFriendChainPermission(int type, RelationshipListener listener){}


    //SDK生命周期相关
    public void attachBaseContext(Context base){};
    public void onApplicationCreate(Application app){};
    public void onTerminate(Application app) {}

    public void onLowMemory(Application app) {}

    public void onTrimMemory(Application app, int memLevel) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    //Activity生命周期相关
    public void onCreate(Bundle savedInstanceState){}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){};

    public void onNewIntent(Intent uri){};

    public void onStart(){};

    public void onResume(){};

    public void onPause(){};

    public void onStop(){};

    public void onRestart(){};

    public void onDestroy(){};

    public void onBackground(){};

    public void onForeground(){};

    public void onWindowFocusChanged(boolean hasFocus){};

    /**
     * Returns false, so the base agent never reports a key event as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onBackPressed() {}
}
