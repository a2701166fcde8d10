/*
 * Forwards Android activity lifecycle events to one optional ILifecycleCallback, but only for the
 * activity whose canonical class name equals the main activity name held in RocketCn's core data.
 * Each handler first offers the call to Robust's PatchProxy and returns at once if that yields a
 * result. Otherwise it logs (pause and save-state excepted), compares the class name through
 * getMainActivity, and forwards the event when a callback is set. The name is re-read on every
 * event, so a change to the stored name applies from the next event.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.channelapi.ILifecycleCallback;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private final static String LIFE_TAG = "gsdk_account_lifecycle";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setLifecycleCallback is called; while null, matching events are logged but not
     * forwarded. Only one callback is held, so setting it again replaces the previous one.
     */
    private ILifecycleCallback iLifecycleCallback = null;

    /**
     * 添加 LifeCycleCallBack
     */
    public void setLifecycleCallback(ILifecycleCallback callBack){
        iLifecycleCallback = callBack;
    }

    public ILifecycleCallback getLifecycleCallback() {
        return iLifecycleCallback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A non-null PatchProxy result means the call was redirected, so the logging and
        // forwarding below are skipped; the same guard opens each lifecycle method here.
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false,
                "e8682a06baa51862a301cbce0b4ddf48") != null) {
            return;
        }
        LoginLogger.d(LIFE_TAG,"Base LifecycleCallback onActivityCreate, activity = " + activity);
        // Matching is by exact canonical class name, so any other activity, including a subclass
        // of the main activity, is ignored: a splash activity's create event is logged but not
        // forwarded.
        if(getMainActivity().equals(activity.getClass().getCanonicalName())){
            if(iLifecycleCallback!=null){
                iLifecycleCallback.onActivityCreated(activity,savedInstanceState);
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "5f58e7ac40170068b4bfbadcee8a6472") != null) {
            return;
        }
        LoginLogger.d(LIFE_TAG,"Base LifecycleCallback onActivityStarted, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if(iLifecycleCallback != null){
                iLifecycleCallback.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "76df110211882b358373ffbf43964eb8") != null) {
            return;
        }
        LoginLogger.d(LIFE_TAG,"Base LifecycleCallback onActivityResumed, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if (iLifecycleCallback != null) {
                iLifecycleCallback.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "1e82bbe9018cd0fa7b4102979aab441f") != null) {
            return;
        }
        // Unlike the other handlers, pause and save-state events are forwarded without a log line.
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if (iLifecycleCallback != null) {
                iLifecycleCallback.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "036cfb1eb9651fa95d76298eb8f53da6") != null) {
            return;
        }
        LoginLogger.d(LIFE_TAG,"Base LifecycleCallback onActivityStopped, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if (iLifecycleCallback != null) {
                iLifecycleCallback.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false,
                "6c143fdc2eb5b0a60ca519e5fab2208b") != null) {
            return;
        }
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if (iLifecycleCallback != null) {
                iLifecycleCallback.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "b2f2d57a4fd00f04f8f11b5ae6721630") != null) {
            return;
        }
        LoginLogger.d(LIFE_TAG,"Base LifecycleCallback onActivityDestory, activity = " + activity);
        if (getMainActivity().equals(activity.getClass().getCanonicalName())) {
            if (iLifecycleCallback != null) {
                iLifecycleCallback.onActivityDestroyed(activity);
            }
        }
    }

    private String getMainActivity() {
        // When redirected, the PatchProxy result is returned as the name instead of the core data
        // lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d8de097af035413a831c1aae2cf26c0f");
        if (result != null) {
            return (String) result.result;
        }
        // Looked up on each call rather than cached, so it reflects the core data at the moment of
        // the event.
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData().mainActivityName;
    }

}
