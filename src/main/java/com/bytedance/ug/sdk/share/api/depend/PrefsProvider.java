package com.bytedance.ug.sdk.share.api.depend;

import android.content.SharedPreferences;

/** The host's preference store. */
public interface PrefsProvider {
    SharedPreferences getSharedPreferences(String name);
}
