package com.bytedance.ttgame.module.share.api.callback;

import android.graphics.Bitmap;

/**
 * <p>
 * Desc：网络图片获取回调
 */
public interface TTGetImageCallback {

    //图片获取成功
    void onSuccess(Bitmap bitmap);

    //图片获取失败
    void onFailed();

}
