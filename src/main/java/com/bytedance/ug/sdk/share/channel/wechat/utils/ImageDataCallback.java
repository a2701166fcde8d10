package com.bytedance.ug.sdk.share.channel.wechat.utils;

/**
 * 承载获得图片数据的类
 */

public interface ImageDataCallback {
    /**
     * 获得图片数据
     *
     * @param data 图片数据
     */
    void onImageBytes(byte[] data);
}
