/*
 * Registers the RNFS native module with React Native: the package supplies no view managers, a
 * list holding one RNFSManager built on the given context, and no JavaScript modules. Each method
 * first lets PatchProxy supply a replacement result and returns it whenever it is non-null.
 */
package com.bytedance.react.framework.reactnativefs;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Bridge package for RNFS react native module
 */
public class RNFSPackage implements ReactPackage {
  /**
   * Consulted by each PatchProxy call below, with this instance as receiver.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false,
            "4437e2b7a6d98f8207239847bbebbb3a");
    if (result != null) {
      return (List) result.result;
    }
    // Arrays.asList over an empty array yields a fixed-size empty list.
    return Arrays.asList(new ViewManager[0]);
  }

    @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false,
            "e04dfb92042ae61d115d5cfe63e8abea");
    if (result != null) {
      return (List) result.result;
    }
    // A fresh mutable list with one RNFSManager bound to reactContext is built on every call.
    List<NativeModule> moduleList = new ArrayList<>();
    moduleList.add(new RNFSManager(reactContext));
    return moduleList;
  }

  public List<Class<? extends JavaScriptModule>> createJSModules() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "725321d98d12ba2d15539395d1bf11de");
    if (result != null) {
      return (List) result.result;
    }
    return Collections.emptyList();
  }
}
