/*
 * Plugs a linear gradient view into React Native as a ReactPackage: it exposes no native modules
 * and no JavaScript modules, and supplies one view manager, a new LinearGradientManager on each
 * call. Each of its three methods first passes its arguments and a fixed key to PatchProxy.proxy
 * and returns that call's result when it is non-null, running its own body only otherwise.
 */
package com.bytedance.react.framework.LinearGradient;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LinearGradientPackage implements ReactPackage {
    /**
     * Static and shared by every instance; each PatchProxy.proxy call in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false,
                "5b068909087b5888d49574fa25253817");
        if (result != null) {
            return (List) result.result;
        }
        return Collections.emptyList();
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8c128a8645bc89d0b858e37b678ad490");
        if (result != null) {
            return (List) result.result;
        }
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false,
                "cf49959cfd902d54d43cf70447eb0c77");
        if (result != null) {
            return (List) result.result;
        }
        // Builds a fixed-size list holding one new manager on each call, so callers get a fresh
        // manager but cannot add to the list.
        return Arrays.<ViewManager>asList(
                new LinearGradientManager()
        );
    }
}
