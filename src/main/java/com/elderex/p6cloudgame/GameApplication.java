/*
 * Application object for the whole process. Its constructor builds one OasisApplication, and each
 * framework callback it overrides first lets RocketApplication run and then hands the same event
 * on to that object. Foreground and background state comes from ProcessLifecycleOwner's ON_START
 * and ON_STOP events. That state is kept in a static flag, which any code can read through two
 * static queries. Every activity's lifecycle steps are logged, and each pause is also passed to
 * LifecycleService.
 */
package com.elderex.p6cloudgame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.ttgame.rocketapi.RocketApplication;
import com.elderex.p6cloudgame.service.LifecycleService;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisApplication;

public class GameApplication extends RocketApplication implements LifecycleObserver {

    private static String Tag = TagUtil.buildTag("GameApplication");
    private OasisApplication oasisApp = null;
    /**
     * Static so the two queries need no instance. It stays false until the first ON_START, so
     * before any activity has started the app counts as in background.
     */
    private static boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs after attachBaseContext, so Logger setup and the Oasis attach are already
        // done when the Oasis create is called.
        if (oasisApp != null) {
            oasisApp.onCreate(this);
        }
        // The app-level start and stop events drive onEnterForeground and onEnterBackground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Registered once on the Application, so it sees every activity in this process, whichever
        // code starts it.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtil.i(Tag, "onActivityCreated " + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.i(Tag, "onActivityStarted " + activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil.i(Tag, "onActivityResumed " + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.i(Tag, "onActivityPaused " + activity.getClass().getName());
                // Pause is the only callback here that does more than log.
                LifecycleService.RecordPauseActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.i(Tag, "onActivityStopped " + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogUtil.i(Tag, "onActivitySaveInstanceState " + activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.i(Tag, "onActivityDestroyed " + activity.getClass().getName());
            }
        });
    }

    /**
     * The framework builds the Application through this no-argument constructor before
     * attachBaseContext, so oasisApp is set before any callback below reads it.
     */
    public GameApplication() {
        super();
        this.oasisApp = new OasisApplication();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Logger is set up in the earliest callback that has a Context, before the Oasis attach
        // and before onCreate.
        Logger.initialize(base);
        Logger.enableOpenLog(true);

        if (oasisApp != null) {
            oasisApp.attachBaseContext(base, this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (oasisApp != null) {
            oasisApp.onTerminate(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (oasisApp != null) {
            oasisApp.onLowMemory(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (oasisApp != null) {
            oasisApp.onTrimMemory(level, this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity of the process starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onEnterForeground() {
        LogUtil.i(Tag, "App in foreground");
        isForeground = true;
        if (oasisApp != null) {
            oasisApp.onForeground();
        }
    }

    /**
     * ON_STOP comes only after a short delay once the last activity stops, so a quick rotation or
     * activity switch does not flip the flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onEnterBackground() {
        LogUtil.i(Tag, "App in background");
        isForeground = false;
        if (oasisApp != null) {
            oasisApp.onBackground();
        }
    }

    /**
     * Only the two observer methods write the flag; this query and the next always return opposite
     * values.
     */
    public static boolean isAppInForeground() {
        return isForeground;
    }

    public static boolean isAppInBackground() {
        return !isForeground;
    }
}
