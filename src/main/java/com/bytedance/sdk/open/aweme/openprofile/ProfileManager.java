/*
 * Keeps process-wide registries that tie profile-card screens, their request and profile data,
 * video lists and video listeners to open ids, and opens or closes the card and video screens
 * built from them. Callers reach one shared instance through getInstance, and every method first
 * hands its arguments to PatchProxy.proxy; when that returns non-null, the method returns that
 * result, or simply returns, without running its own body. Card data and card activities share the
 * key showCardOpenId + "|" + hostOpenId, while video lists, listeners and float activities use a
 * single open id. openCard stores the request before starting DouyinCardActivity, and openVideo
 * reads the list stored by putVideoList, registers the listener, then launches NewVideoActivity or
 * shows a ProfileCardManager session.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileInfo;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.openprofile.ui.DouyinCardActivity;
import com.bytedance.sdk.open.aweme.openprofile.ui.game.NewVideoActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by getInstance, and never reset afterwards.
     */
    private static ProfileManager instance;
    // keys of the form "showCardOpenId|hostOpenId"
    private final ConcurrentHashMap<String, RequestModel> requestModels = new ConcurrentHashMap<>();
    /**
     * Weak references, so a stored activity can be collected and get() may then return null;
     * entries are dropped by closeCard or removeCardActivity.
     */
    private final ConcurrentHashMap<String, WeakReference<Activity>> cardActivities = new ConcurrentHashMap<>();
    /**
     * Uses the same composite key as requestModels; putProfileModel never stores a null profile.
     */
    private final ConcurrentHashMap<String, ProfileInfo> profileModels = new ConcurrentHashMap<>();
    /**
     * Two levels: the outer key is a card's showCardOpenId and the inner key a target open id, so
     * closeCard can finish and drop a whole group at once.
     */
    private HashMap<String, HashMap<String, WeakReference<Activity>>> groupedActivities = new HashMap<>();
    /**
     * Filled by putVideoList and read by openVideo through getVideoList.
     */
    private final ConcurrentHashMap<String, List<VideoInfo>> videoLists = new ConcurrentHashMap<>();
    /**
     * Holds at most one listener per showCardOpenId; a later put replaces the earlier one.
     */
    private final HashMap<String, VideoStateListener> videoListeners = new HashMap<>();
    /**
     * Float-window activities by open id; closeFloatWindow finishes and removes the entry,
     * removeFloatActivity only removes it.
     */
    private final HashMap<String, WeakReference<Activity>> floatActivities = new HashMap<>();

    /**
     * Session shown by the latest non-fullscreen openVideo call.
     */
    private ProfileCardManager playerSession;
    /**
     * Set by openVideo and read by getVideoUrl, so openVideo must load it before asking for a URL.
     */
    private List<VideoInfo> videoInfos;

    private ProfileManager() {
    }

    /**
     * Double-checked creation: the first, unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * an instance.
     */
    public static ProfileManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d7a0b9ac84adfaf02a2437834758907e");
        if (result != null) {
            return (ProfileManager) result.result;
        }
        if (instance == null) {
            synchronized (ProfileManager.class) {
                if (instance == null) {
                    instance = new ProfileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first non-empty URL of the video at index in videoInfos, or null when no list is
     * loaded, the entry is null or invalid, or no URL is non-empty. The index must lie within the
     * list, or get throws IndexOutOfBoundsException. For urls ["", null, "u2"] the loop skips the
     * first two and returns "u2".
     */
    private String getVideoUrl(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "17d5777c04ec6adc1926a2da31c90c25");
        if (result != null) {
            return (String) result.result;
        }
        if (videoInfos == null) {
            return null;
        }
        VideoInfo video = videoInfos.get(index);
        if (video != null && video.isValid && video.videoUrlList != null) {
            for (String url : video.videoUrlList) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * A null id becomes the text "null" through string concatenation, so ("a", null) looks up the
     * key "a|null".
     */
    public ProfileInfo getProfileModel(String showCardOpenId, String hostOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId, hostOpenId}, this, changeQuickRedirect, false, "af88fa1dbc695931eb981fafb0c0092f");
        if (result != null) {
            return (ProfileInfo) result.result;
        }
        try {
            String key = showCardOpenId + "|" + hostOpenId;
            return profileModels.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null activity or empty id is ignored; a second activity for the same id replaces the first
     * without finishing it.
     */
    public void putFloatActivity(Activity activity, String openId) {
        if (PatchProxy.proxy(new Object[]{activity, openId}, this, changeQuickRedirect, false, "9e4ccb54cb268d52f5e21d3e79b2d1f3") != null) {
            return;
        }
        if (activity != null && !TextUtils.isEmpty(openId)) {
            WeakReference<Activity> ref = new WeakReference<>(activity);
            floatActivities.put(openId, ref);
        }
    }

    /**
     * Plays the video at index from the list stored for openId, either as a fullscreen
     * NewVideoActivity or as a ProfileCardManager session; playFrom and strategy are passed on
     * only in the fullscreen branch.
     */
    public void openVideo(Activity activity, String openId, int playFrom, int index, int strategy, OpenProfileApi.PlayMode mode, VideoStateListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, openId, new Integer(playFrom), new Integer(index), new Integer(strategy), mode, listener}, this, changeQuickRedirect, false, "eb6087e9652811d83807ff0f9bb4feb5") != null) {
            return;
        }
        VideoConfig videoModel = new VideoConfig();
        // Kept in the field so getVideoUrl below reads this same list.
        videoInfos = getVideoList(openId);
        // With no stored list or an empty one nothing happens and the listener is not called.
        if (videoInfos == null || videoInfos.size() == 0) {
            return;
        }
        boolean isFullScreen = mode == OpenProfileApi.PlayMode.FULLSCREEN;
        // In card mode this URL becomes the model's title, which is the value the next check
        // compares.
        String title = getVideoUrl(index);

        // In card mode, a request for the URL the current session already shows returns early so
        // that clip is not restarted; fullscreen requests always skip this check.
        if (!isFullScreen && ProfileCardManager.Companion.getInstance() != null &&
                ProfileCardManager.Companion.getInstance().getVideoModel() != null && ProfileCardManager.Companion.getInstance().getVideoModel().title.equals(title)) {
            return;
        }


        // Releases any current session and finishes the float activity of openId before a new
        // screen opens.
        closeFloatWindow(openId);
        // Registered before either branch; a null listener is not stored, and any earlier listener
        // for openId then stays.
        getInstance().putVideoListener(openId, listener);
        if (isFullScreen) {
            NewVideoActivity.launch(activity, openId, playFrom, index, strategy, mode);
        } else {
            // A missing URL becomes the empty string, so the model title is never null.
            videoModel.title = title == null ? "" : title;
            // Only this branch checks validity: an invalid entry reports its videoIndex, errCode
            // and errMsg to the listener and opens nothing, after the float window was already
            // closed and the listener registered. A null entry skips the check and the card still
            // opens.
            VideoInfo videoInfo = videoInfos.get(index);
            if (videoInfo != null && !videoInfo.isValid) {
                if (listener != null) {
                    listener.onError(videoInfo.videoIndex, videoInfo.errCode, videoInfo.errMsg);
                }
                return;
            }
            ProfileCardBuilder builder = new ProfileCardBuilder(activity)
                    .withTargetOpenId(openId)
                    .withVideoIndex(index)
                    .withVideoModel(videoModel);

            if (ProfileCardManager.Companion.getInstance() != null) {
                ProfileCardManager.Companion.getInstance().release();
            }
            // Kept in playerSession; the listener is set on it before show is called.
            playerSession = ProfileCardManager.Companion.getOrCreate(builder);
            playerSession.setListener(listener);
            playerSession.show();
        }
    }

    /**
     * Any null argument is ignored, but empty ids are accepted here. The ids ("s1", "h1") store
     * the activity under "s1|h1".
     */
    public void putCardActivity(Activity activity, String showCardOpenId, String hostOpenId) {
        if (PatchProxy.proxy(new Object[]{activity, showCardOpenId, hostOpenId}, this, changeQuickRedirect, false, "591c04c38d3d0b6546ccbeef91ba2023") != null) {
            return;
        }
        if (activity == null || showCardOpenId == null || hostOpenId == null) {
            return;
        }
        String key = showCardOpenId + "|" + hostOpenId;
        WeakReference<Activity> ref = new WeakReference<>(activity);
        cardActivities.put(key, ref);
    }

    /**
     * Only a null profile is rejected; null ids are not checked and become "null" in the key, so
     * (p, null, "h") stores under "null|h".
     */
    public void putProfileModel(ProfileInfo profileModel, String showCardOpenId, String hostOpenId) {
        if (PatchProxy.proxy(new Object[]{profileModel, showCardOpenId, hostOpenId}, this, changeQuickRedirect, false, "870a3128a6115bddedbfdf513cb39d42") != null) {
            return;
        }
        if (profileModel == null) {
            return;
        }
        String key = showCardOpenId + "|" + hostOpenId;
        profileModels.put(key, profileModel);
    }

    /**
     * Keys the model by its own showCardOpenId and hostOpenId fields, so getRequestModel with the
     * same pair finds it; an existing entry for the pair is replaced.
     */
    public void putRequestModel(RequestModel requestModel) {
        if (PatchProxy.proxy(new Object[]{requestModel}, this, changeQuickRedirect, false, "d392fb39bb4751297c9d1de4cc8970ff") != null) {
            return;
        }
        if (requestModel == null) {
            return;
        }
        String openId = requestModel.showCardOpenId + "|" + requestModel.hostOpenId;
        requestModels.put(openId, requestModel);
    }

    /**
     * A null listener or empty id leaves any existing entry unchanged.
     */
    public void putVideoListener(String showCardOpenId, VideoStateListener listener) {
        if (PatchProxy.proxy(new Object[]{showCardOpenId, listener}, this, changeQuickRedirect, false, "8da4c4f041840a11aeffa6a63f621da7") != null) {
            return;
        }
        if (listener == null || TextUtils.isEmpty(showCardOpenId)) {
            return;
        }
        videoListeners.put(showCardOpenId, listener);
    }

    /**
     * An empty list is stored, but openVideo then treats it as nothing to play.
     */
    public void putVideoList(String showCardOpenId, List<VideoInfo> videoList) {
        if (PatchProxy.proxy(new Object[]{showCardOpenId, videoList}, this, changeQuickRedirect, false, "2b1505ca894f83bba8b31aa9233bf141") != null) {
            return;
        }
        if (TextUtils.isEmpty(showCardOpenId) || videoList == null) {
            return;
        }
        videoLists.put(showCardOpenId, videoList);
    }

    /**
     * Finishes the card activity for the model's id pair and every live activity grouped under its
     * showCardOpenId, removing both entries. Returns false only for a null context or model, and
     * true otherwise even when nothing was registered; the context is only checked for null.
     */
    public boolean closeCard(Context context, RequestModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, "43496ebf57590e39413483ef3c35a71a");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (context == null || model == null) {
            return false;
        }
        String key = model.showCardOpenId + "|" + model.hostOpenId;
        WeakReference<Activity> ref = cardActivities.remove(key);
        if (ref != null) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
                ref.clear();
            }
        }
        // The group is keyed by showCardOpenId alone, so it is closed whatever the model's
        // hostOpenId is.
        HashMap<String, WeakReference<Activity>> map = groupedActivities.remove(model.showCardOpenId);
        if (map != null) {
            Collection<WeakReference<Activity>> collection = map.values();
            for (WeakReference<Activity> weakRef : collection) {
                if (weakRef != null) {
                    Activity groupedActivity = weakRef.get();
                    if (groupedActivity != null) {
                        groupedActivity.finish();
                    }
                    // Cleared even when the activity was already collected.
                    weakRef.clear();
                }
            }
        }
        return true;
    }

    /**
     * For a non-empty id, releases the current ProfileCardManager session whichever id it was
     * opened for, then finishes and forgets the float activity stored under openId. The result is
     * false on both paths.
     */
    public boolean closeFloatWindow(String openId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{openId}, this, changeQuickRedirect, false, "6875c41ded034bf0254b2ca6ea0151c6");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(openId)) {
            return false;
        }
        if (ProfileCardManager.Companion.getInstance() != null) {
            ProfileCardManager.Companion.getInstance().release();
        }
        WeakReference<Activity> ref = floatActivities.remove(openId);
        if (ref != null) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
                ref.clear();
            }
        }
        return false;
    }

    /**
     * Ids are not checked: a null becomes "null" in the key, so (null, "h") looks up "null|h".
     */
    public RequestModel getRequestModel(String showCardOpenId, String hostOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId, hostOpenId}, this, changeQuickRedirect, false, "6459af0b27287d922781c4ce68c6300f");
        if (result != null) {
            return (RequestModel) result.result;
        }
        String openId = showCardOpenId + "|" + hostOpenId;
        return requestModels.get(openId);
    }

    /**
     * Returns the stored list object itself, so a caller's changes to it are seen by later
     * openVideo calls; null for an empty or unknown id.
     */
    public List<VideoInfo> getVideoList(String showCardOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId}, this, changeQuickRedirect, false, "77ebaf89eb9ddf571db33ad48368a953");
        if (result != null) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(showCardOpenId)) {
            return null;
        }
        return videoLists.get(showCardOpenId);
    }

    /**
     * Adds or replaces the entry for targetOpenId inside the group of openId, creating the group
     * on first use. Calls (a1, "s", "t1") and (a2, "s", "t2") leave group "s" with keys t1 and t2,
     * both finished by closeCard for showCardOpenId "s".
     */
    public void putGroupedActivity(Activity activity, String openId, String targetOpenId) {
        if (PatchProxy.proxy(new Object[]{activity, openId, targetOpenId}, this, changeQuickRedirect, false, "898813d9e554841aaa306ac91472fb46") != null) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(openId) || TextUtils.isEmpty(targetOpenId)) {
            return;
        }
        WeakReference<Activity> weakActivityRef = new WeakReference<>(activity);
        HashMap<String, WeakReference<Activity>> map = groupedActivities.get(openId);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(targetOpenId, weakActivityRef);
        groupedActivities.put(openId, map);
    }

    /**
     * Stores the request under its id pair first, then returns what DouyinCardActivity.start
     * returns; null arguments give false and store nothing.
     */
    public boolean openCard(Context context, RequestModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, "39a5799f65f06d368b0b90e076ba0b2b");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (context == null || model == null) {
            return false;
        }
        putRequestModel(model);
        return DouyinCardActivity.start(context, model);
    }

    /**
     * Reads without removing; removeVideoListener takes the entry out.
     */
    public VideoStateListener getVideoListener(String showCardOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId}, this, changeQuickRedirect, false, "ae2b13ca632fb4e94312c354af90c9f4");
        if (result != null) {
            return (VideoStateListener) result.result;
        }
        if (TextUtils.isEmpty(showCardOpenId)) {
            return null;
        }
        return videoListeners.get(showCardOpenId);
    }

    /**
     * Unlike closeCard, this only forgets the activity and does not finish it.
     */
    public void removeCardActivity(String showCardOpenId, String hostOpenId) {
        if (PatchProxy.proxy(new Object[]{showCardOpenId, hostOpenId}, this, changeQuickRedirect, false, "b273a69cdfcad8da248352c543b72ddb") != null) {
            return;
        }
        if (showCardOpenId == null || hostOpenId == null) {
            return;
        }
        String key = showCardOpenId + "|" + hostOpenId;
        WeakReference<Activity> ref = cardActivities.remove(key);
        if (ref != null) {
            ref.clear();
        }
    }

    /**
     * Forgets the activity without finishing it and, unlike closeFloatWindow, leaves the current
     * session running.
     */
    public void removeFloatActivity(String openId) {
        if (PatchProxy.proxy(new Object[]{openId}, this, changeQuickRedirect, false, "c12691b7bcb278b05894e7e1d60fee3c") != null) {
            return;
        }
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        WeakReference<Activity> ref = floatActivities.remove(openId);
        if (ref != null) {
            ref.clear();
        }
    }

    /**
     * Removes one target from its group but keeps the group entry, even when it is now empty.
     */
    public void removeGroupedActivity(String showCardOpenId, String targetOpenId) {
        if (PatchProxy.proxy(new Object[]{showCardOpenId, targetOpenId}, this, changeQuickRedirect, false, "1bc3fbcf4d97395e4a1764f2a7dbd028") != null) {
            return;
        }
        if (TextUtils.isEmpty(showCardOpenId) || TextUtils.isEmpty(targetOpenId)) {
            return;
        }
        HashMap<String, WeakReference<Activity>> map = groupedActivities.get(showCardOpenId);
        if (map != null) {
            WeakReference<Activity> ref = map.remove(targetOpenId);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    /**
     * Returns the removed listener, or null when none was stored or the id is empty.
     */
    public VideoStateListener removeVideoListener(String showCardOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId}, this, changeQuickRedirect, false, "c5b6b14a11818644775bf591e3caeaf7");
        if (result != null) {
            return (VideoStateListener) result.result;
        }
        if (TextUtils.isEmpty(showCardOpenId)) {
            return null;
        }
        return videoListeners.remove(showCardOpenId);
    }

    /**
     * Same key rules as getProfileModel; returns the removed profile or null.
     */
    public ProfileInfo removeProfileModel(String showCardOpenId, String hostOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId, hostOpenId}, this, changeQuickRedirect, false, "19268ddfae816b90b4a9a8d8295b898a");
        if (result != null) {
            return (ProfileInfo) result.result;
        }
        try {
            String key = showCardOpenId + "|" + hostOpenId;
            return profileModels.remove(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same key rules as getRequestModel; returns the removed request or null.
     */
    public RequestModel removeRequestModel(String showCardOpenId, String hostOpenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId, hostOpenId}, this, changeQuickRedirect, false, "bf6a1f37fd5f8893a8ed27d708855f15");
        if (result != null) {
            return (RequestModel) result.result;
        }
        String openId = showCardOpenId + "|" + hostOpenId;
        return requestModels.remove(openId);
    }
}
