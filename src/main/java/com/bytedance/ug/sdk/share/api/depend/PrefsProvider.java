package com.bytedance.ug.sdk.share.api.depend;

import android.content.SharedPreferences;

public interface PrefsProvider {
    SharedPreferences getSharedPreferences(String name);
}
