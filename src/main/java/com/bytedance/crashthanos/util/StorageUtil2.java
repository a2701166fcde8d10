package com.bytedance.crashthanos.util;

import android.content.Context;

import java.io.File;

/** Where the crash guard keeps its files. */
public class StorageUtil2 {
    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }
}
