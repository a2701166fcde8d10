// Stand-in for the partner app Weibo's open SDK (a host, not rebuilt): a link in a share.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
