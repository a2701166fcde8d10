// Stand-in for the React Native engine (no JavaScript runs): wraps native modules for the page.
package com.facebook.react.bridge;

import android.content.Context;

public class JavaModuleWrapper {
    /** Module constants are read when a page first calls; there is nothing to warm up ahead. */
    public static void preloadConstants(Context context) {
    }
}
