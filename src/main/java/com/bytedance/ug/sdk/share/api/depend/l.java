/*
 * Adapts the host's permission service to the SDK's ShareHandler. tryHandleUrl becomes a
 * permission check, and shareWithHandler becomes a permission request whose k listener forwards to
 * FileSaveCallback2.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.callback.k;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * Permissions: whether one is held, and asking for some.
 */
public interface l extends ShareHandler {
    boolean a(Context context, String permission);

    void a(Activity activity, String[] permissions, ShareContent2 content, k callback);

    // The share SDK's config calls these readable forms: a permission check and request.
    @Override
    default boolean tryHandleUrl(Context context, String permission) {
        // The string the SDK passes here is handed on as the permission to check, and the host's
        // boolean is returned as is.
        return a(context, permission);
    }

    @Override
    default void shareWithHandler(Activity activity, String[] permissions, ShareContent2 content,
                                  FileSaveCallback2 callback) {
        // A null callback reaches the host as a null listener. Otherwise a() maps to onSuccess and
        // a(String) to onFailure with the denied permission.
        a(activity, permissions, content, callback == null ? null : new k() {
            @Override
            public void a() {
                callback.onSuccess();
            }

            @Override
            public void a(String permission) {
                callback.onFailure(permission);
            }
        });
    }
}
