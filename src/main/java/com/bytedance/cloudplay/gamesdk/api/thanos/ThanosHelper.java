/*
 * Exposes a static init(String) entry point whose body ignores the key.
 */
package com.bytedance.cloudplay.gamesdk.api.thanos;

import com.meituan.robust.ChangeQuickRedirect;

public class ThanosHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(String key) {
    }

}
