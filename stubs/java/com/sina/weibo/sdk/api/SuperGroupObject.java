// Stand-in for the partner app Weibo's open SDK (a host, not rebuilt): the topic group a share is posted to.
package com.sina.weibo.sdk.api;

public class SuperGroupObject {
    public String sgName;
    public String secName;
    public String sgExtParam;
}
