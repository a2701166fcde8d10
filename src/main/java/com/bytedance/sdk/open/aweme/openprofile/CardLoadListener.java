package com.bytedance.sdk.open.aweme.openprofile;

/** The answer of one profile-card request: its data, or an error code and message. */
public interface CardLoadListener<T> {
    void onSuccess(T data);

    void onFail(int errCode, String message);
}
