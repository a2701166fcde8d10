/*
 * Holds three optional extras for a share and hands them back unchanged through getters and
 * setters. Every field starts null with the no-argument constructor, and nothing here validates or
 * copies what it is given.
 */
package com.bytedance.ttgame.module.share.api.entity;

import java.util.List;

/**
 * Short-video extras of a share: hashtags, mini app and game anchor.
 */
public class TTShareDouYinExtendModel {
    /**
     * The caller's list instance is kept, so later edits to that list show through the getter.
     */
    private List<String> hashTag;
    private TTDYMicroAppInfo dyMicroAppInfo;
    private TTDYAnchorAppInfo dyAnchorAppInfo;

    public TTShareDouYinExtendModel() {
    }

    public TTShareDouYinExtendModel(List<String> hashTag, TTDYMicroAppInfo dyMicroAppInfo, TTDYAnchorAppInfo dyAnchorAppInfo) {
        this.hashTag = hashTag;
        this.dyMicroAppInfo = dyMicroAppInfo;
        this.dyAnchorAppInfo = dyAnchorAppInfo;
    }

    public TTShareDouYinExtendModel(List<String> hashTag, TTDYAnchorAppInfo dyAnchorAppInfo) {
        // Delegates to the full constructor with a null mini app, so the result carries only
        // hashtags and anchor info.
        this(hashTag, null, dyAnchorAppInfo);
    }

    public List<String> getHashTag() {
        return hashTag;
    }

    public void setHashTag(List<String> hashTag) {
        this.hashTag = hashTag;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return dyMicroAppInfo;
    }

    public void setDyMicroAppInfo(TTDYMicroAppInfo dyMicroAppInfo) {
        this.dyMicroAppInfo = dyMicroAppInfo;
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return dyAnchorAppInfo;
    }

    public void setDyAnchorAppInfo(TTDYAnchorAppInfo dyAnchorAppInfo) {
        this.dyAnchorAppInfo = dyAnchorAppInfo;
    }
}
