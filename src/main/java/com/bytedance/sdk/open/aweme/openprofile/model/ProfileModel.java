/*
 * Holds one user's profile as parsed from the open platform, with the answer's error code,
 * description, sub code and sub description alongside it.
 */
package com.bytedance.sdk.open.aweme.openprofile.model;

import java.util.List;

/** A user's profile as the open platform answers it, with the answer's status codes. */
public class ProfileModel {
    /**
     * CardDataLoader copies these status fields into ProfileInfo, together with the profile.
     */
    public int errCode;
    public String description;
    public int subErrorCode;
    public String subDescription;

    public String nickname;
    public String clientNickName;
    public String avatar;
    public List<String> avatarUrlList;
    public int gender;
    public String birthday;
    public int age;
    public String signature;
    public String schoolName;
    public String location;
    public String district;
    public String city;
    public String province;
    public String country;
    public String uniqueId;
    public int shortId;
    public long followingCount;
    public long followerCount;
    public long videoDiggCount;
    public int videoCount;
    public boolean isSecret;
    public boolean hasSetCustomVideo;
    public String showType;
    public int customVideoCount;
    /**
     * Starts at -1 rather than 0, so a value left unset can be told apart from 0.
     */
    public int followTarget = -1;
    public boolean authFollowStatus;
    public boolean targetAuthFollowStatus;
    public List<VideoInfo> videos;
}
