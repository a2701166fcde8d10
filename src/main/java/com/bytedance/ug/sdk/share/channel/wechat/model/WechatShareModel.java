/*
 * Plain mutable holder for a title, a content string and an integer type, each exposed through a
 * getter and setter with no validation; no accessor consults the redirect field.
 */
package com.bytedance.ug.sdk.share.channel.wechat.model;

import com.meituan.robust.ChangeQuickRedirect;

public class WechatShareModel {
    public static ChangeQuickRedirect redirect;
    private String title;
    private String content;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
