/*
 * Holds the counts, carousel index, pinned flag, cover URLs and dimensions of one video as exposed
 * to callers.
 */
package com.bytedance.sdk.open.aweme.openprofile.openmodel;

import java.util.List;

public class OpenVideoInfo {
    /**
     * 视频点赞数
     */
    public long diggCount;
    /**
     * 视频评论数
     */
    public long commentCount;
    /**
     * 视频收藏数
     */
    public long collectCount;
    /**
     * 视频轮播索引
     */

    public String videoIndex;
    /**
     * 是否是置顶
     */

    public boolean isTop;

    public List<String> coverUrlList;

    /**
     * Dimensions of the video, width then height.
     */
    public int videoWidth;
    public int videoHeight;
}
