// Stand-in for the fast multidex installer (outside code, not served): below API 21 the app's
// secondary dex files are installed by AndroidX MultiDex, which does the same work.
package com.bytedance.boost_multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class BoostMultiDex {
    private BoostMultiDex() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
