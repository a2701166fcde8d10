package com.bytedance.sdk.open.aweme.openprofile.openmodel;

/**
 * Holds the same profile fields and defaults as ProfileInfo, without the video list, video counts,
 * token, age, tags or signature. followTarget starts at -1, meaning unknown.
 */
public class OpenBaseInfo {
    /**
     * 头像
     */
    public String avatar;

    /**
     * 仅自己可见
     */
    public boolean isSecret;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 性别 0-未知 1-男 2-女
     */
    public int gender;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 毕业学校
     */
    public String school;


    /**
     * 所在地
     */
    public String location;
    /**
     * 国家
     */
    public String country;
    /**
     * 省份
     */
    public String province;
    /**
     * 城市
     */
    public String city;
    /**
     * 客户端名称
     */
    public String clientName;
    /**
     * 视频被赞总数
     **/
    public long videoDiggCount;
    /**
     * 粉丝量
     */
    public long fanCount;
    /**
     * 授权用户关注状态
     */
    public boolean authFollowStatus;
    /**
     * 被查看用户关注状态
     */
    public boolean targetAuthFollowStatus;
    /**
     * 是否设置自定义视频
     */
    public boolean hasSetCustomVideo;

    /**
     * 展示的类型
     */
    public String showType = "latest";
    /**
     * 自定义视频个数
     */
    public int customVideoCount = 0;
    /**
     * 关注关系类型
     * 1：是粉丝
     * 5：用户在关注TA
     * 6：相互关注
     * -1：未知
     */
    public int followTarget = -1;
}
