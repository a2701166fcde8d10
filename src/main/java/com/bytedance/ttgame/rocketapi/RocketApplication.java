package com.bytedance.ttgame.rocketapi;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of a game that uses the SDK: the SDK's attach phase runs as soon as the base
 * context is attached, before the game's own onCreate calls RocketCn.init.
 */
public class RocketApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RocketCn.getInstance().initAfterAttachBaseContext(this);
    }

    /**
     * While attachBaseContext runs, the base context has no application context yet; the SDK's
     * attach phase asks for it, and it is this Application.
     */
    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        return context != null ? context : this;
    }
}
