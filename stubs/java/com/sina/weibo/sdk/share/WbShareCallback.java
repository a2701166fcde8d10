// Stand-in for the partner app Weibo's open SDK (a host, not rebuilt): the listener a share's answer is handed to.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
