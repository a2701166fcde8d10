package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;

import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileInfo;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileModel;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a profile card's data through ProfileRequesterHelper: the base card from the open host
 * (with the client token), the game cards from the open-client host. It runs on the caller's
 * thread (the callers hand it to ThreadUtils.summit).
 */
public class CardDataLoader {
    private final ProfileRequesterHelper requester = new ProfileRequesterHelper();

    /** The videos of a card: those the server returned, and a reason per video it filtered out. */
    public interface VideoInfoCallback {
        void onSuccess(List<? extends VideoInfo> videoInfos, JSONObject failReasons);

        void onFail(int errCode, String errMsg);
    }

    public void load(Context context, RequestModel model, final CardLoadListener listener) {
        loadCardModel(context, model, listener);
    }

    public void loadCardModel(Context context, RequestModel model, final CardLoadListener<ProfileInfo> listener) {
        CardLoadListener<ProfileModel> answer = new CardLoadListener<ProfileModel>() {
            @Override
            public void onSuccess(ProfileModel data) {
                listener.onSuccess(toProfileInfo(data));
            }

            @Override
            public void onFail(int errCode, String message) {
                listener.onFail(errCode, message);
            }
        };
        if (model.cardType == CardType.BASE) {
            requester.requestUserProfile(context, model, answer);
        } else {
            requester.getProfileInfo(context, model, answer);
        }
    }

    public void loadCardAvailability(Context context, RequestModel model, CardLoadListener<Boolean> listener) {
        requester.createProfileFollow(context, model, listener);
    }

    public void loadVideoAvailability(Context context, RequestModel model, String showType,
                                      CardLoadListener<Boolean> listener) {
        requester.updateProfileShowType(context, model, showType, listener);
    }

    public void switchShowCardMode(Context context, RequestModel model, String showType,
                                   CardLoadListener<Boolean> listener) {
        if (model.cardType == CardType.BASE) {
            requester.updateShowType(context, model, showType, listener);
        } else {
            requester.updateProfileShowType(context, model, showType, listener);
        }
    }

    public void loadVideoInfos(Context context, RequestModel model, List<String> videoIds,
                               final VideoInfoCallback callback) {
        ProfileRequesterHelper.VideoListCallback answer = new ProfileRequesterHelper.VideoListCallback() {
            @Override
            public void onVideosLoaded(List<? extends VideoInfo> videoInfos, JSONObject filterReason) {
                callback.onSuccess(videoInfos, filterReason);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        };
        if (model.cardType == CardType.BASE) {
            requester.requestUserProfileVideos(context, model, new ArrayList<>(videoIds), answer);
        } else {
            requester.getProfileVideoList(context, model, new ArrayList<>(videoIds), answer);
        }
    }

    /**
     * The card screens read the answer's codes and the profile from ProfileInfo's fields as
     * OpenProfileImpl and the card screens map them: age holds the status code, nickName its
     * description, totalCount and avatar the sub code and sub description; the profile sits in city
     * (nickname), birthday (avatar url), coverUrl and province (province, city), signature (country),
     * token (client name), location (school), followTarget2 (age) and status (gender).
     */
    static ProfileInfo toProfileInfo(ProfileModel model) {
        if (model == null) {
            return null;
        }
        ProfileInfo info = new ProfileInfo();
        info.age = model.errCode;
        info.nickName = model.description;
        info.totalCount = model.subErrorCode;
        info.avatar = model.subDescription;
        info.city = model.nickname;
        info.birthday = model.avatar;
        info.coverUrl = model.province;
        info.province = model.city;
        info.videoUrl = model.city;
        info.signature = model.country;
        info.token = model.clientNickName;
        info.clientName = model.birthday;
        info.location = model.schoolName;
        info.followTarget2 = model.age;
        info.status = model.gender;
        info.videoDiggCount = model.followerCount;
        info.likeCount = model.videoDiggCount;
        info.videoCount = model.videoCount;
        info.targetAuthFollowStatus = model.isSecret;
        info.isSecret = model.authFollowStatus;
        info.authFollowStatus = model.targetAuthFollowStatus;
        info.hasSetCustomVideo = model.hasSetCustomVideo;
        if (model.showType != null && !model.showType.isEmpty()) {
            info.showType = model.showType;
        }
        info.customVideoCount = model.customVideoCount;
        info.followTarget = model.followTarget;
        info.videoInfos = model.videos;
        return info;
    }
}
