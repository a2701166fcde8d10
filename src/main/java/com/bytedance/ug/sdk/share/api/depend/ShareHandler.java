package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/** The host's permission check and request (its short form l). */
public interface ShareHandler {
    boolean tryHandleUrl(Context context, String url);

    void shareWithHandler(Activity activity, String[] permissions, ShareContent2 content, FileSaveCallback2 callback);
}
