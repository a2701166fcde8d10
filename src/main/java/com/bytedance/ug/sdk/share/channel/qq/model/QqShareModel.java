/*
 * Holds the title and summary of a QQ share as two string fields with plain getters and setters;
 * nothing here reads patchRedirect.
 */
package com.bytedance.ug.sdk.share.channel.qq.model;

import com.meituan.robust.ChangeQuickRedirect;

public class QqShareModel {
    public static ChangeQuickRedirect patchRedirect;
    private String title;
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
