package com.bytedance.sdk.open.aweme.openprofile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder with no Gson annotations. Its showType and followTarget defaults match
 * OpenBaseInfo.
 */
public class ProfileInfo {
    /**
     * 1 粉丝
     * 5 来自他人
     * 6 互关注
     * -1 未知
     */
    public int followTarget2 = -1;
    public int status;

    public String avatar; //头像
    public boolean isSecret;
    public String nickName;//昵称
    public int gender;//性别 0-未知 1-男 2-女
    public int age;//年龄
    public String birthday;//生日
    public String school;//毕业学校

    public String location;//所在地

    public int totalCount;//总共视频量
    public long likeCount;//被赞数
    public long videoDiggCount;
    public int videoCount;//视频发布量
    public List<VideoInfo> videoInfos; //视频列表
    public long fanCount;//粉丝量
    public boolean authFollowStatus; //授权用户关注状态
    public boolean targetAuthFollowStatus;//被查看用户关注状态
    public boolean hasSetCustomVideo = false; //是否设置自定义视频
    /**
     * Defaults to "latest", the same default OpenBaseInfo uses.
     */
    public String showType = "latest"; //展示的类型
    public String token; //安全uid
    public int customVideoCount = 0; //自定义视频个数
    public String backgroundImage;//背景图
    public String country; //国家
    public String province; //省份
    public String city; //城市
    /**
     * Starts at -1, the unknown value in the codes listed for followTarget2.
     */
    public int followTarget = -1;
    public ArrayList<String> tags;
    public String signature;
    public String clientName;

    public String videoUrl;
    public String coverUrl;
}
