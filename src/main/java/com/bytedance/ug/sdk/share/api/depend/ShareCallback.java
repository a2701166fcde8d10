package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

public interface ShareCallback {
    void shareWithCallback(ShareContent2 content, String a, String b, String c, FileSaveCallback callback);

    void share(ShareContent2 content, String a, String b, String c);
}
