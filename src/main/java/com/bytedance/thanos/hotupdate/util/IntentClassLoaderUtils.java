/*
 * Sets the class loader an Intent uses to unmarshal its extras, printing and swallowing any
 * exception; the class also exposes a fixed tag string.
 */
package com.bytedance.thanos.hotupdate.util;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntentClassLoaderUtils {
    public static ChangeQuickRedirect patchRedirect;
    public static final String OLD_COMPONENT_TAG = "thanos_old_component";

    public static void setIntentClassLoader(Intent intent, ClassLoader classLoader) {
        if (PatchProxy.proxy(new Object[]{intent, classLoader}, null, patchRedirect, true, "0905138aa1317a63d819ae03fcaa61a7") != null) {
            return;
        }
        try {
            // A null intent throws here and is only printed, so the method still returns normally.
            intent.setExtrasClassLoader(classLoader);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
