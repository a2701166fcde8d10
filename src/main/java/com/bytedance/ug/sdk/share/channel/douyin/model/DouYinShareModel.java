/*
 * Holds the extra fields of a share aimed at the Douyin channel: a tag list, a MicroAppInfo, a
 * text body and an AnchorObject from the Douyin open SDK. It is a plain mutable bean whose getters
 * return the stored reference as is, so any field never set stays null and the caller decides what
 * a null means.
 */
package com.bytedance.ug.sdk.share.channel.douyin.model;

import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class DouYinShareModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<String> tags;
    private MicroAppInfo microAppInfo;
    private String content;
    private AnchorObject anchorObject;

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public MicroAppInfo getMicroAppInfo() {
        return microAppInfo;
    }

    public void setMicroAppInfo(MicroAppInfo microAppInfo) {
        this.microAppInfo = microAppInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AnchorObject getAnchorObject() {
        return anchorObject;
    }

    public void setAnchorObject(AnchorObject anchorObject) {
        this.anchorObject = anchorObject;
    }
}
