// Stand-in for the partner app Weibo's open SDK (a host, not rebuilt): a text in a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
