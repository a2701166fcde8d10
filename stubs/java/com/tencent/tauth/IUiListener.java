// Stand-in for the partner app QQ's open SDK (a host, not rebuilt): the listener a share's
// answer is handed to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
