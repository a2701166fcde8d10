/*
 * Provides the rating-prompt agent as one shared instance chosen from configuration.
 * createInstance reads a class name under the key "rate_agent_class" and creates that class by
 * reflection. It falls back to DefaultRateAgent when the name is empty or creation fails, and
 * getInstance then returns that same object. Each instance registers itself for application and
 * activity lifecycle callbacks when it is constructed, and every callback and rating method here
 * is an empty hook for subclasses to override.
 */
package com.lannorio.rate;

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

public class RateAgent implements ApplicationListener, ActivityListener {
    private static final String TAG = "RateAgent";
    /**
     * Set once by createInstance; getInstance expects it to be non-null, so createInstance has to
     * run first.
     */
    private static RateAgent instance;

    /**
     * Runs for subclasses too, including ones built by reflection, so every agent receives
     * callbacks from both dispatchers as soon as it exists, before createInstance even stores it.
     */
    public RateAgent(){
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static void initialize(){}

    public static RateAgent createInstance(Context context) {
        assert instance == null;
        try {
            String className = OasisUtilHelp.getConfigClassName("rate_agent_class");
            if (className.length() > 0) {
                // The named class needs a public no-argument constructor and must extend
                // RateAgent; otherwise forName, newInstance or the cast throws, and the catch
                // below leaves instance null.
                Class<?> cls = Class.forName(className);
                Logger.i(TAG, "Create the RateAgent:" + className);
                instance = (RateAgent) cls.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create RateAgent failed.", e);
        }
        // Reached with instance still null when the configured name is empty or null (length()
        // then throws and is caught), or when any reflective step failed.
        if (instance == null) {
            Logger.i(TAG, "Create default RateAgent.");
            instance = new DefaultRateAgent();
        }

        return instance;
    }

    public static RateAgent getInstance() {
        assert instance != null;
        return instance;
    }

    /**
     * Reverses the two registrations made in the constructor.
     */
    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    /**
     * 弹出评论
     */
    public void showRatingView(String str){};


    public void setButtonsClickCallback(IButtonClickListener listener){}

    public void setCustomUICallback(ICustomUIListener listener){}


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
     * The base agent reports every key event as not handled by returning false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onBackPressed() {}

    //游戏内自定义view回调相关
    public void customViewFeedback() {}

    /**
     * Like customViewFeedback above, this and the next two hooks ignore the game's custom-view
     * events in the base class.
     */
    public void customViewPraise() {}

    public void customViewDismiss() {}

    public void customViewShow() {}
}
