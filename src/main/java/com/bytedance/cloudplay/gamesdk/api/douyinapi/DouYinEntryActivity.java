/*
 * Activity that forwards its launching Intent into a plugin loaded through Zeus and then closes
 * itself. onCreate loads the plugin's DouYinAPIManager class by name from the plugin class loader
 * and calls its static inst method reflectively. It treats the returned object as a
 * DouYinEntryHandler and passes itself and getIntent() to handle. Exceptions are logged through
 * DebugTool, and the activity finishes on both paths.
 */
package com.bytedance.cloudplay.gamesdk.api.douyinapi;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.cloudplay.gamesdk.debug.DebugTool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.Zeus;

import java.lang.reflect.Method;

/**
 * 抖音SDK回调Activity
 */
public class DouYinEntryActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null PatchProxy result skips the entire body, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dc75d3b0b0e7c94c13ad87877b0ddf98") != null){
            return;
        } else {
            super.onCreate(savedInstanceState);
            try {
                ClassLoader pluginClassLoader = Zeus.getPlugin("com.bytedance.cloudplay.gamesdk.plugin").mClassLoader;
                Class<?> douYinApiManagerCls = pluginClassLoader.loadClass("com" +
                        ".bytedance.cloudplay.gamesdk.impl.douyinapi.DouYinAPIManager");
                Method getHandlerMethod = douYinApiManagerCls.getDeclaredMethod("inst");
                // invoke(null) works only because inst is static. The cast succeeds only if the
                // plugin's object implements the same DouYinEntryHandler type this activity sees;
                // otherwise the ClassCastException is caught below.
                DouYinEntryHandler handler = (DouYinEntryHandler) getHandlerMethod.invoke(null);
                handler.handle(this, getIntent());

                // Reached only when handling succeeded. On any exception the error is logged and
                // the activity is closed in the catch block.
                finish();
            } catch (Exception e) {
                DebugTool.e("ByteZennoRioSdk", "failed to start douyin login activity", e);
                finish();
            }
        }
    }
}
