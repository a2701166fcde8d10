// Stand-in for the partner app Weibo's open SDK (a host, not rebuilt): a local video in a share.
package com.sina.weibo.sdk.api;

public class VideoSourceObject {
    public String videoPath;
}
