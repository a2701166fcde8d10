// Stand-in for the partner app Weibo's open SDK (a host, not rebuilt): an image in a share.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
