/*
 * Offers a static init entry point whose body does no work.
 */
package com.bytedance.crash.mira;

import com.meituan.robust.ChangeQuickRedirect;

public class MiraInitializer {
    public static ChangeQuickRedirect patchRedirect;

    public static void init() {
    }
}
