package com.bytedance.hume.readapk;

import android.content.Context;

/** Tells where the installed APK is, for reading its comment block. */
public interface b {
    String a(Context context);
}
