package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/** The host's image token dialogs and checks. */
public interface ImageTokenHandler {
    boolean showImageTokenDialog(Context context, ShareContent2 content);

    void checkImageToken();

    void checkSelectedMediaToken(String path);
}
