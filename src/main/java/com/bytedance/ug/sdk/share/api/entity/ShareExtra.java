package com.bytedance.ug.sdk.share.api.entity;

/**
 * Channel-specific extras of a share; getExtra gives the one set for the video platforms.
 */
public class ShareExtra {
    private Object douyinExtra;
    private Object tiktokExtra;
    private Object weiboExtra;

    public void setDouyinExtra(Object extra) {
        douyinExtra = extra;
    }

    public void setTiktokExtra(Object extra) {
        tiktokExtra = extra;
    }

    public void setWeiboExtra(Object extra) {
        weiboExtra = extra;
    }

    public Object getWeiboExtra() {
        return weiboExtra;
    }

    public Object getExtra() {
        return douyinExtra != null ? douyinExtra : tiktokExtra;
    }
}
