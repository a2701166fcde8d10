package com.bytedance.ug.sdk.share.channel.weibo.model;

/**
 * The Weibo share params under the short names the share module's WbShareUtils fills them by:
 * a the title, c the super group (target URL), d its section (image path), e its extra param
 * (thumb URL), the order in which the Weibo channel reads them.
 */
public class a_2 extends WeiboShareParams {
    public void a(String title) {
        setTitle(title);
    }

    public void c(String targetUrl) {
        setTargetUrl(targetUrl);
    }

    public void d(String imagePath) {
        setImagePath(imagePath);
    }

    public void e(String thumbUrl) {
        setThumbUrl(thumbUrl);
    }
}
