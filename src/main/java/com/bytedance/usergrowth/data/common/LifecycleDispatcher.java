/*
 * Fans out application, context and configuration callbacks to each component held by
 * ServiceLocator that implements the matching interface. ServiceLocator's static block registers
 * one instance of this class under all three interfaces, and each call here walks a fresh
 * ServiceLocator.getAllInstances list. A Throwable from one component is printed and the loop
 * moves on, so one failing component does not stop the rest.
 */
package com.bytedance.usergrowth.data.common;

import android.app.Application;
import android.content.Context;

import com.bytedance.usergrowth.data.common.intf.AppInitializer;
import com.bytedance.usergrowth.data.common.intf.ConfigObserver;
import com.bytedance.usergrowth.data.common.intf.ContextInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 生命周期分发器。
 */
public class LifecycleDispatcher implements AppInitializer, ContextInitializer, ConfigObserver {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Package-private, so only this package creates instances; ServiceLocator's static block makes
     * the one it registers.
     */
    LifecycleDispatcher() {}

    @Override
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeRedirect, false, "310c4e6f30351be69aee0861f73bc453") != null) {
            return;
        }

        for (Object component : ServiceLocator.getAllInstances()) {
            // The self-check matters because the dispatcher appears in the instance list three
            // times, once per interface, and would otherwise call itself again and again;
            // onChanged and init(Context) use the same check. A component stored under two keys
            // appears twice and is called twice.
            if (component instanceof AppInitializer && !(component instanceof LifecycleDispatcher)) {
                try {
                    ((AppInitializer) component).init(application);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onChanged(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeRedirect, false, "50344bf2bb236bbe55af351ce8ea79bc") != null) {
            return;
        }

        for (Object component : ServiceLocator.getAllInstances()) {
            if (component instanceof ConfigObserver && !(component instanceof LifecycleDispatcher)) {
                try {
                    ((ConfigObserver) component).onChanged(jsonObject);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, "84d95c0e2b10e299d9de8f7edc9f908f") != null) {
            return;
        }

        for (Object component : ServiceLocator.getAllInstances()) {
            if (component instanceof ContextInitializer && !(component instanceof LifecycleDispatcher)) {
                try {
                    ((ContextInitializer) component).init(context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

}
