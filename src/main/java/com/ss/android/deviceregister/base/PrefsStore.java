package com.ss.android.deviceregister.base;

import android.content.Context;
import android.content.SharedPreferences;

/** The device register's own preferences file: its ids and the vendor ids it read. */
public class PrefsStore {
    private static final String NAME = "device_register";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
