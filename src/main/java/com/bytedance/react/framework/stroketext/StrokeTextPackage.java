/*
 * Registers the stroke-text component with React Native. The package contributes no native modules
 * and one view manager, a new StrokeTextManager per createViewManagers call. That manager keeps
 * style values in its own fields, so all views it creates share one instance and depend on its
 * per-view bind mechanism. A non-null PatchProxy.proxy result replaces either list.
 */
package com.bytedance.react.framework.stroketext;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @类描述 描边文字组件
 */
public class StrokeTextPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext},this,changeQuickRedirect,false,"79b3a3862cd980153313e81f06cdcaf8");
        if (result != null) {
            return (List<NativeModule>) result.result;
        }else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext},this,changeQuickRedirect,false,"7d1555643c8cd2ee73c647a519f3e1e1");
        if (result != null) {
            return (List<ViewManager>) result.result;
        }else {
            // Fixed-size list from Arrays.asList; elements cannot be added to it.
            return Arrays.<ViewManager>asList(
                    new StrokeTextManager()
            );
        }
    }
}
