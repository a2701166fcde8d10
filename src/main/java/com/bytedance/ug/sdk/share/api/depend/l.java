package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.k;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * Permissions: whether one is held, and asking for some.
 */
public interface l {
    boolean a(Context context, String permission);

    void a(Activity activity, String[] permissions, ShareContent2 content, k callback);
}
