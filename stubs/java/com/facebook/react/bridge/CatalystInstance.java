// Stand-in for the React Native engine (no JavaScript runs): the instance of a page's native modules and page-side modules.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Collection;
import java.util.List;

public interface CatalystInstance {
    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);

    <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface);

    Collection<NativeModule> getNativeModules();

    String getSourceURL();

    Bundle getBundleInfo();

    void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously);

    void loadScriptFromAssets(android.content.res.AssetManager assetManager, String assetURL, boolean loadSynchronously);

    List<String> getLoadedScripts();

    /** A call "from the page": the module's @ReactMethod of that name runs with the arguments. */
    Object callFromPage(String moduleName, String methodName, Object... args);

    /** What native code sent to the page: "Module.method" and the arguments, in order. */
    List<Object[]> getEmittedEvents();

    void showDebugOption();

    boolean isDestroyed();

    void destroy();
}
