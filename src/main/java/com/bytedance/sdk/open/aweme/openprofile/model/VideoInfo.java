/*
 * Holds one video as parsed by Gson, with each annotated field bound to the JSON key named in its
 * SerializedName. It also has a validity flag and error fields that are set outside the response
 * to mark whether the entry is usable. Music nests the background track under the "music" key and
 * may be absent.
 */
package com.bytedance.sdk.open.aweme.openprofile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoInfo implements Serializable {

    @SerializedName("aweme_id")
    public String videoId;//视频id
    @SerializedName("desc")
    public String videoDesc;//视频描述
    @SerializedName("cover_url_list")
    public List<String> coverUrlList;//视频播放封面
    @SerializedName("digg_count")
    public long diggCount;//点赞数
    @SerializedName("collect_count")
    public long collectCount;//收藏数
    @SerializedName("comment_count")
    public long commentCount;//评论数
    @SerializedName("video_url_list")
    public List<String> videoUrlList;//视频播放地址
    @SerializedName("video_width")
    public int videoWidth;
    @SerializedName("video_height")
    public int videoHeight;
    @SerializedName("is_top")
    public boolean isTop; // 是否是置顶
    /**
     * With no SerializedName, Gson matches this field by its own name, videoIndex.
     */
    public String videoIndex; // 轮播的index
    @SerializedName("music")
    public Music music; //背景音乐 ，可能为空

    //非接口返回，用作是否有效数据的判断
    public boolean isValid = true;

    //参数提取错误码
    public int errCode = 0;
    //参数提取提示信息
    public String errMsg = "";


    public class Music implements Serializable {
        @SerializedName("id")
        public String musicId; // 音乐id
        @SerializedName("title")
        public String title; //音乐标题
    }
}
