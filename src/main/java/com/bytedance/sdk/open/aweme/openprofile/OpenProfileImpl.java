/*
 * Validates RequestModel requests for profile cards and video playback, then either answers at
 * once through the caller's callback or hands the work to ThreadUtils.summit. Card data, card
 * availability and video availability come from one shared CardDataLoader. fetchCardModel caches
 * the card's playable videos in ProfileManager under showCardOpenId, and playVideo looks them up
 * there, so a card's videos must be fetched before they can be played. Failure codes are 20002 for
 * bad input, 20003 for a wrong card type, 20001 for an empty or unreadable card result and 21002
 * for a missing video; loader failures keep their own codes.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.ProfileCallback;
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileInfo;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenBaseInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenProfileModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenVideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.openprofile.settings.ProfileSettings;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

import java.util.ArrayList;
import java.util.List;

public class OpenProfileImpl {
    private static final String TAG = "open_profile_OpenProfileImpl";
    /**
     * volatile lets the double-checked locking in getInstance give other threads a fully
     * constructed instance.
     */
    private static volatile OpenProfileImpl instance;
    /**
     * One loader is shared by every request; it is package-visible, and PlayVideoTask reads it
     * through its owner.
     */
    CardDataLoader repository = new CardDataLoader();

    private OpenProfileImpl(){}

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two threads that
     * both saw null from building two instances.
     */
    public static OpenProfileImpl getInstance(){
        if(instance == null) {
            synchronized (OpenProfileImpl.class){
                if(instance == null){
                    instance = new OpenProfileImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Looks the card's cached list up again on each call; a missing list or an index at or above
     * its size gives null rather than an exception.
     */
    String getVideoId(RequestModel model, int index){
        List<VideoInfo> videoList = ProfileManager.getInstance().getVideoList(model.showCardOpenId);
        if(videoList != null && videoList.size() > index){
            return videoList.get(index).videoId;
        }else {
            return null;
        }
    }

    /**
     * Does no work itself: the index and uuid are packed into a PlayVideoTask and submitted, so
     * the playback outcome reaches the listener later, not through a return value.
     */
    private void loadAndPlayVideo(final Activity activity, final RequestModel model, final int index,
                                  String uuid, final OpenProfileApi.PlayMode mode, final VideoStateListener listener){
        ThreadUtils.summit(new PlayVideoTask(this, model, activity, index, mode, listener, uuid));
    }

    /**
     * Logs a warning and returns false at the first rule broken, in this order: model present,
     * both open ids non-empty, card type not NONE, clientToken for BASE, hostAccessToken for a
     * host. For example, a non-host model whose cardType.category is "mlbb_only" and whose
     * clientToken is empty passes with checkToken false, as checkCardAvailable calls it, but fails
     * with true.
     */
    private boolean checkModelParams(RequestModel model, Boolean checkToken){
        if(model == null){
            LogUtils.w(TAG, "model is null");
            return false;
        }

        if(TextUtils.isEmpty(model.hostOpenId) || TextUtils.isEmpty(model.showCardOpenId)){
            LogUtils.w(TAG, "hostOpenId or showCardOpenId is empty");
            return false;
        }

        if(model.cardType == CardType.NONE){
            LogUtils.w(TAG, "cardType error");
            return false;
        }

        // The BASE token rule applies whatever checkToken is.
        if(model.cardType == CardType.BASE){
            if(TextUtils.isEmpty(model.clientToken)){
                LogUtils.w(TAG, "clientToken is empty");
                return false;
            }
        }

        // A host request needs its access token. The category rule in the else branch is checked
        // only for non-host requests.
        if(model.isHost){
            if(TextUtils.isEmpty(model.hostAccessToken)){
                LogUtils.w(TAG, "hostAccessToken is empty");
                return false;
            }
        }else {
            if(checkToken && TextUtils.equals(model.cardType.category, "mlbb_only") && TextUtils.isEmpty(model.clientToken)){
                LogUtils.w(TAG, "clientToken is empty");
                return false;
            }

        }

        return true;
    }

    /**
     * Loads one MLBB game card and maps it to an OpenProfileModel, caching its playable videos for
     * playVideo on the way. Only the checks before the task is submitted report through
     * cardCallback synchronously. Every later outcome comes from the submitted task or the loader.
     */
    public void fetchCardModel(final Context context, final RequestModel model,
                               final ProfileCallback<OpenProfileModel> cardCallback) {
        if(context == null){
            LogUtils.w(TAG, "fetchDouYinCardModel context == null");
            if(cardCallback != null){
                cardCallback.onFail(20002, "context is null");
            }
            return;
        }

        if(!checkModelParams(model, true)){
            LogUtils.w(TAG, "fetchDouYinCardModel error param");
            if(cardCallback != null){
                cardCallback.onFail(20002, "param error");
            }
            return;
        }

        // Only the two MLBB game card types are fetched here; showCard and openCard accept BASE
        // cards only.
        if (model.cardType != CardType.MLBB_GAME_A && model.cardType != CardType.MLBB_GAME_B) {
            LogUtils.w(TAG, "fetchDouYinCardModel card type error");
            if(cardCallback != null){
                cardCallback.onFail(20003, "card type error");
            }
            return;
        }

        // Writes into the caller's own model object before the loader receives it.
        model.from = 1;

        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                repository.loadCardModel(context, model, new CardLoadListener<ProfileInfo>() {
                    public void handleProfile(ProfileInfo data) {
                        if(data != null){
                            // A non-null result takes the success path only when its age field is
                            // 0. Any other value is forwarded in the else branch as the error
                            // code, with nickName as the message.
                            if(data.age == 0){
                                OpenProfileModel profileModel = new OpenProfileModel();
                                // Mapping, caching and reporting share one try, so any exception
                                // becomes onFail(20001, message) and onSuccess is skipped.
                                try {
                                    profileModel.errCode = data.age;
                                    profileModel.errMsg = data.nickName;
                                    profileModel.subErrCode = data.totalCount;
                                    profileModel.subErrMsg = data.avatar;

                                    OpenBaseInfo baseInfo = new OpenBaseInfo();
                                    profileModel.baseInfo = baseInfo;
                                    baseInfo.nickName = data.city;
                                    baseInfo.avatar = data.birthday;
                                    baseInfo.location = data.province;
                                    baseInfo.city = data.videoUrl;
                                    baseInfo.province = data.coverUrl;
                                    baseInfo.country = data.signature;
                                    baseInfo.clientName = data.token;
                                    baseInfo.fanCount = data.videoDiggCount;
                                    baseInfo.videoDiggCount = data.likeCount;
                                    baseInfo.gender = data.status;
                                    baseInfo.isSecret = data.targetAuthFollowStatus;
                                    baseInfo.school = data.location;
                                    baseInfo.birthday = data.clientName;
                                    baseInfo.hasSetCustomVideo = data.hasSetCustomVideo;
                                    baseInfo.showType = data.showType;
                                    baseInfo.customVideoCount = data.customVideoCount;

                                    baseInfo.followTarget = data.followTarget;
                                    baseInfo.authFollowStatus = data.isSecret;
                                    baseInfo.targetAuthFollowStatus = data.authFollowStatus;

                                    // Gathers the source VideoInfo objects that are kept, added in
                                    // step with openVideoInfos, so the cache and the returned list
                                    // line up by position.
                                    ArrayList<VideoInfo> videoInfos = new ArrayList<>();

                                    // With no source videos, openVideoInfos is left unset and the
                                    // empty videoInfos list is still cached.
                                    if(data.videoInfos != null && !data.videoInfos.isEmpty()){
                                        ArrayList<OpenVideoInfo> videoList = new ArrayList<>();
                                        profileModel.openVideoInfos = videoList;
                                        ProfileSettings.ProfileConfig config =
                                                ProfileSettings.Companion.getInstance().getProfileConfig();
                                        int maxCount = config.getMlbbMaxVideoCount();
                                        // Caps the entries examined. With 12 videos and a limit of
                                        // 5, only indices 0 to 4 are checked, and skipped entries
                                        // are not replaced, so fewer than 5 may be kept.
                                        int videoCount = Math.min(data.videoInfos.size(), maxCount);

                                        for(int i = 0; i < videoCount; i++){
                                            if(data.videoInfos.get(i) != null){
                                                OpenVideoInfo videoInfo = new OpenVideoInfo();
                                                VideoInfo videoData = data.videoInfos.get(i);
                                                videoInfo.isTop = videoData.isTop;
                                                videoInfo.collectCount = videoData.collectCount;
                                                videoInfo.diggCount = videoData.diggCount;
                                                videoInfo.commentCount = videoData.commentCount;
                                                videoInfo.videoWidth = videoData.videoWidth;
                                                videoInfo.videoHeight = videoData.videoHeight;
                                                videoInfo.coverUrlList = videoData.coverUrlList;
                                                // Entries with no video URL are dropped from both
                                                // lists, as are null entries.
                                                if(videoData.videoUrlList != null && !videoData.videoUrlList.isEmpty()){
                                                    videoInfo.videoIndex = videoData.videoIndex;
                                                    videoList.add(videoInfo);
                                                    videoInfos.add(videoData);
                                                }
                                            }
                                        }
                                    }
                                    // Replaces any earlier cache for this card, even with an empty
                                    // list, so a later playVideo sees only this fetch's playable
                                    // videos.
                                    ProfileManager.getInstance().putVideoList(model.showCardOpenId, videoInfos);
                                    // The show event is reported before the caller's onSuccess
                                    // runs.
                                    ProfileCardEvents.INSTANCE.reportCardShow(data.token, model.hostOpenId, model.showCardOpenId,
                                            model.isHost ? "personal" : "others");
                                }catch (Exception e){
                                    LogUtils.e(TAG, e);
                                    if(cardCallback != null){
                                        cardCallback.onFail(20001, e.getMessage());
                                    }
                                    return;
                                }
                                // Sits outside the try, so an exception thrown by the caller's
                                // onSuccess is not turned into onFail.
                                if(cardCallback != null){
                                    cardCallback.onSuccess(profileModel);
                                }

                            }else {
                                LogUtils.w(TAG, "fetchDouYinCardModel  errCode=" + data.age);
                                if(cardCallback != null){
                                    cardCallback.onFail(data.age, data.nickName);
                                }
                                return;
                            }
                        }else {
                            LogUtils.w(TAG, "fetchDouYinCardModel data ==null");
                            if(cardCallback != null){
                                cardCallback.onFail(20001, "model is empty");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ProfileInfo data) {
                        handleProfile(data);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        // Loader failures pass straight through with the loader's own code and
                        // message.
                        if(cardCallback != null){
                            cardCallback.onFail(errCode, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Forwards the flag to DouYinOpenApiFactory; nothing in this class reads it.
     */
    public void setBoe(boolean enable){
        DouYinOpenApiFactory.setBoe(enable);
    }

    /**
     * Returns true only when uuid matches the videoIndex of a cached video for the card; playback
     * then runs through PlayVideoTask and is reported to the listener. The card's videos must
     * already be cached by fetchCardModel, or the listener gets 21002 and false is returned.
     */
    public boolean playVideo(Activity activity, RequestModel model, String uuid, OpenProfileApi.PlayMode playMode,
                             VideoStateListener listener) {
        String videoUUId = uuid;
        if(!checkModelParams(model, true)){
            if(listener != null){
                listener.onError(videoUUId, 20002, "request model param error");
            }
            return false;
        }

        List<VideoInfo> videoInfos = ProfileManager.getInstance().getVideoList(model.showCardOpenId);
        if(videoInfos == null){
            LogUtils.d(TAG, "cant find video");
            if(listener != null){
                listener.onError(videoUUId, 21002, "cant find video");
            }
            return false;
        }else {
            // Linear search where the first match wins, and its list position becomes the task's
            // position. TextUtils.equals also treats two nulls as equal.
            for (int index = 0; index < videoInfos.size(); index++) {
                if(TextUtils.equals(videoUUId, videoInfos.get(index).videoIndex)){
                    loadAndPlayVideo(activity, model, index, videoUUId, playMode, listener);
                    return true;
                }
            }
            if(listener != null){
                listener.onError(videoUUId, 21002, "cant find video");
            }
            return false;
        }
    }

    public boolean showCard(Context context, RequestModel model) {
        if(context == null){
            LogUtils.w(TAG, "context == null");
            return false;
        }
        // Once a model exists, failures are reported through model.callback with the model itself.
        // A null context only returns false, because no callback can be reached before the model
        // is checked.
        if(!checkModelParams(model, true)){
            if(model != null && model.callback != null){
                model.callback.onFail(model,
                        20002, "error param");
            }
            LogUtils.w(TAG, "error param");
            return false;
        }
        // Only BASE cards are accepted here, the reverse of fetchCardModel.
        if(model.cardType != CardType.BASE){
            LogUtils.w(TAG, "card type error");
            if(model.callback != null){
                model.callback.onFail(model,
                        20003, "card type error");
            }
            return false;
        }
        return ProfileManager.getInstance().closeCard(context, model);
    }

    public boolean isCardCached(String hostOpenId, String showCardOpenId) {
        // Empty ids give false without consulting ProfileManager.
        if(TextUtils.isEmpty(hostOpenId) || TextUtils.isEmpty(showCardOpenId)){
            return false;
        }
        return ProfileManager.getInstance().closeFloatWindow(hostOpenId);
    }

    /**
     * Asks the loader whether an MLBB game card can be shown, passing its Boolean answer to
     * resultCallback unchanged.
     */
    public void checkCardAvailable(Context context, RequestModel model, ProfileCallback<Boolean> resultCallback) {
        if(context == null){
            if(resultCallback != null){
                resultCallback.onFail(20002, "context is null");
            }
            return;
        }

        // checkToken false skips the clientToken rule for a non-host "mlbb_only" card, but the
        // other rules still apply.
        if(!checkModelParams(model, false)){
            if(resultCallback != null){
                resultCallback.onFail(20002, "param error");
            }
            return;
        }

        if (model.cardType != CardType.MLBB_GAME_A && model.cardType != CardType.MLBB_GAME_B) {
            if(resultCallback != null){
                resultCallback.onFail(20003, "card type error");
            }
            return;
        }

        // A card cannot be checked against its own host: equal open ids fail with 20002.
        if(TextUtils.equals(model.showCardOpenId, model.hostOpenId)){
            if(resultCallback != null){
                resultCallback.onFail(20002, "showCardOpenId can't equal hostOpenId");
            }
            return;
        }

        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                repository.loadCardAvailability(context, model, new CardLoadListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean aBoolean) {
                        if(resultCallback != null){
                            resultCallback.onSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        if(resultCallback != null){
                            resultCallback.onFail(errCode, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same validation as fetchCardModel, except that a null context is reported as "param
     * error", then asks the loader whether videoId is available. videoId itself is passed through
     * unchecked.
     */
    public void fetchVideoAvailability(final Context context, final RequestModel model, final String videoId,
                                       final ProfileCallback<Boolean> resultCallback) {
        if(context == null){
            if(resultCallback != null){
                resultCallback.onFail(20002, "param error");
            }
            return;
        }

        if(!checkModelParams(model, true)){
            if(resultCallback != null){
                resultCallback.onFail(20002, "param error");
            }
            return;
        }

        // Only MLBB_GAME_A and MLBB_GAME_B pass; any other value, null included, fails with 20003.
        if (model.cardType == null
                || (model.cardType != CardType.MLBB_GAME_A && model.cardType != CardType.MLBB_GAME_B)) {
            if(resultCallback != null){
                resultCallback.onFail(20003, "card type error");
            }
            return;
        }

        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                repository.loadVideoAvailability(context, model, videoId, new CardLoadListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean aBoolean) {
                        if(resultCallback != null){
                            resultCallback.onSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        if(resultCallback != null){
                            resultCallback.onFail(errCode, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirrors showCard's validation for BASE cards, with failures reported through model.callback;
     * after that, ProfileManager.openCard decides the result.
     */
    public boolean openCard(Context context, RequestModel model) {
        if(context == null){
            LogUtils.w(TAG, "context == null");
            return false;
        }
        if(!checkModelParams(model, true)){
            if(model != null && model.callback != null){
                model.callback.onFail(model, 20002, "error param");
            }
            LogUtils.w(TAG, "error param");
            return false;
        }
        if(model.cardType != CardType.BASE){
            LogUtils.w(TAG, "card type error");
            if(model.callback != null){
                model.callback.onFail(model, 20003, "card type error");
            }
            return false;
        }
        return ProfileManager.getInstance().openCard(context, model);
    }
}
