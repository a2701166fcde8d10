/*
 * Supplies three native modules, a fresh set for each React context, and no view managers of its
 * own.
 */
package com.bytedance.ttgame.module.dynamic.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamic pages' own native modules, which RnDynamicManager adds to every dynamic instance.
 */
public class DynamicPackages implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // New instances are built on each call, each tied to the reactContext it is given, so no
        // module is shared between two dynamic instances.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new DynamicUtilsModule(reactContext));
        modules.add(new RNBaseAPIModule(reactContext));
        modules.add(new RNWindowModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list adds no custom views; the pages use only the views that other packages
        // register.
        return new ArrayList<>();
    }
}
