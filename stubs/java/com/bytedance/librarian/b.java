// Stand-in for the native-library loader (outside code, not served): only the called member.
package com.bytedance.librarian;

import android.content.Context;

public class b {
    /** Loads the native library of that name. */
    public static void a(String name, Context context) {
        System.loadLibrary(name);
    }
}
