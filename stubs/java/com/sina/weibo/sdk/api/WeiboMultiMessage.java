// Stand-in for the partner app Weibo's open SDK (a host, not rebuilt): what one share carries.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
    public SuperGroupObject superGroupObject;
    public VideoSourceObject videoSourceObject;
}
