/*
 * Bridges share requests from the React Native layer to the SDK's IShareService, turning loosely
 * typed HashMap parameters into share models and reporting outcomes through IRNCallback. Each
 * entry point checks its inputs and reports early errors synchronously, then moves model building
 * and the share call onto the activity's UI thread. Native share results come back through
 * TTShareEventCallback instances and are turned into maps for the callback: share keeps its own
 * small result format, while shareContent and shareBehind both go through handleShareResult. The
 * module name set by setName is the only instance state, and it prefixes every BridgeLogUtil
 * report tag.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.modules.IRNCallback;
import com.bytedance.ttgame.module.rn.modules.IShareInterface;
import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.sdk.module.utils.NumberUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Each public method first offers the call to PatchProxy.proxy with the static patchRedirect; when
 * that returns a non-null result the body is skipped, and value-returning methods return the
 * proxied result instead.
 */
public class RNShareModule implements IShareInterface {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; each anonymous class
     * declares its own separate field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Prefix for report tags such as "<name>-share"; stays null until setName is called, so tags
     * then read "null-share".
     */
    private String name;

    /**
     * Simple H5 link share through the share panel; reports success with the chosen channel, or an
     * error, through the callback once the panel's result event fires.
     */
    @Override
    public void share(HashMap params, Activity activity, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, activity, callback}, this, patchRedirect, false, "798fac36b7e52d2fa578caf6b007e1be") != null) {
            return;
        }
        // A null map is reported right away and nothing is posted to the UI thread.
        if (params == null) {
            callback.onError("-1", "params is null");
            BridgeLogUtil.reportError(getName() + "-share", "params is null", "");
            return;
        }
        // The map's toString form is reused as the request payload in every report and log line
        // for this call, including those made later from the result callback.
        final String requestJson = params.toString();
        BridgeLogUtil.reportBegin(getName() + "-share", requestJson);
        Timber.tag("rn_share").i("call native method : share, request:" + requestJson);
        // Without an activity there is no UI thread to post to, so the call fails at once.
        if (activity == null) {
            callback.onError("-1", "share faile");
            return;
        }
        // Building and showing the panel happens on the UI thread, so the remaining checks report
        // asynchronously through the callback.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b421490a0f1172194028623ae40acc28") != null) {
                    return;
                }
                // Missing keys are read through RNSafeMapUtils.getString, so absent fields are
                // handed to the builder as whatever that helper returns rather than causing a
                // lookup error.
                String title = RNSafeMapUtils.getString(params, "title");
                String linkUrl = RNSafeMapUtils.getString(params, "url");
                String thumbnailUrl = RNSafeMapUtils.getString(params, "image");
                String text = RNSafeMapUtils.getString(params, "desc");
                // setIsOnlyShareH5(true) restricts this path to link sharing; the embedded
                // callback is the only place the final outcome of this call is reported.
                TTShareModel shareModel = new TTShareModel.Builder().setTitle(title).setLinkUrl(linkUrl).setThumbnailUrl(thumbnailUrl).setText(text).setIsOnlyShareH5(true).setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onShareResultEvent(TTShareResult sr) {
                        if (PatchProxy.proxy(new Object[]{sr}, this, patchRedirect, false, "3d46d0dff063ad02c27b9695a7e39837") != null) {
                            return;
                        }
                        // Result mapping: a successful result yields onSuccess with {"channel":
                        // name}, a failed result yields onError("-1"), and a null result still
                        // yields onSuccess but with an empty channel string.
                        HashMap map = new HashMap();
                        if (sr != null) {
                            String channel = TTShareItemType.getChannel(sr.shareType);
                            Timber.tag("gsdk_rn").i("shareType");
                            Timber.tag("rn_share").i(channel);
                            map.put("channel", channel);
                            if (sr.error.isSuccess()) {
                                callback.onSuccess(map);
                                BridgeLogUtil.reportEnd(RNShareModule.this.getName() + "-share", requestJson);
                                return;
                            }
                            // The failure report carries the extra error code and message, while
                            // the caller only receives the generic "share fail".
                            BridgeLogUtil.reportError(RNShareModule.this.getName() + "-share", requestJson, "errorcode:" + sr.error.getExtraErrorCode() + "&errorMessage:" + sr.error.getExtraErrorMessage());
                            callback.onError("-1", "share fail");
                            return;
                        }
                        BridgeLogUtil.reportError(RNShareModule.this.getName() + "-share", requestJson, "result is null");
                        map.put("channel", "");
                        callback.onSuccess(map);
                    }
                }).build();
                // The panel id comes from the optional "share" object of the raw SDK config; when
                // that object is absent a null panel id is passed to the builder.
                JSONObject optJSONObject = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
                TTPanelContent panelContent = new TTPanelContentBuilder(activity).withShareContent(shareModel).withPanelId(optJSONObject != null ? optJSONObject.optString("panelId") : null).build();
                // The share service is looked up per call; if it is not registered, the error is
                // delivered from the UI thread.
                IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
                if (shareService != null) {
                    shareService.showPanel(activity, panelContent);
                } else {
                    BridgeLogUtil.reportError(RNShareModule.this.getName() + "-share", requestJson, "not have ShareService");
                    callback.onError("-1", "not have ShareService");
                }
            }
        });
        // This end report is written as soon as the runnable is posted, before any panel result
        // exists; the result callback writes its own report later.
        BridgeLogUtil.reportEnd(getName() + "-share", requestJson);
    }

    private String getName() {
        return this.name;
    }

    /**
     * Returns the bind-code map from RNEngineService with the server device id added under
     * "host_gsdk_open_id".
     */
    @Override
    public void getBindCode(IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, "710b61de3b3b873bf0e4d2f2adece45b") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "getClipCodeInfo", "");
        HashMap clipCodeInfo = RNEngineService.getBindCode();
        // When no bind code is available, a map with an empty "invite_code" is built so the caller
        // always receives both keys.
        if (clipCodeInfo == null) {
            HashMap extraPayload = new HashMap<>();
            extraPayload.put("invite_code", "");
            clipCodeInfo = extraPayload;
            extraPayload.put("host_gsdk_open_id", BRNManager.newInstance().getServerDeviceId());
        } else {
            clipCodeInfo.put("host_gsdk_open_id", BRNManager.newInstance().getServerDeviceId());
        }
        callback.onSuccess(clipCodeInfo);
    }

    /**
     * Full share entry point: validates the request, builds a TTShareContentModel from
     * params.shareContentModel and shares either through the panel or directly to one channel,
     * depending on usePanelShare.
     */
    @Override
    public void shareContent(HashMap params, boolean usePanelShare, Activity activity, IRNCallback callback) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits the Object[] argument list of the
        // proxy call.
        if (PatchProxy.proxy(new Object[]{params, new Byte(usePanelShare ? (byte) 1 : 0), activity, callback}, this, patchRedirect, false, "5485415c8decc470644786df1e95fdfd") != null) {
            return;
        }
        // Early-exit errors use code "-2" for bad input and "-1" when the share service is
        // missing; all of them are delivered synchronously.
        if (params == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "content is null");
            return;
        }
        IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
        if (shareService == null) {
            callback.onError("-1", "not support share");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "not support share");
        } else if (activity == null) {
            callback.onError("-2", "activity is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "activity is null");
        } else if (!params.containsKey("shareContentModel") || params.get("shareContentModel") == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareContentModel is null");
        } else {
            final ShareContent shareContent = new ShareContent((HashMap) params.get("shareContentModel"));
            // A target channel is only required for direct sharing: with usePanelShare true an
            // unknown shareType such as "foo" passes, because the user picks the channel on the
            // panel.
            if (TTShareItemType.getShareItemType(shareContent.getShareType()) == null && !usePanelShare) {
                callback.onError("-2", "shareType invalid");
                BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareType invalid");
            } else if (activity == null) {
                callback.onError("-1", "share faile");
            } else {
                // Model building and the service call run on the UI thread, and their results are
                // reported only through the event callback.
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        Uri uri;
                        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "66c9b0df13e3058eba8468e19f191d83") == null) {
                            String shareContentType = shareContent.getShareContentType();
                            TTShareContentModel.Builder builder = new TTShareContentModel.Builder();
                            if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
                                try {
                                    uri = Uri.parse(shareContent.getImageUrl());
                                } catch (Exception e) {
                                    uri = null;
                                }
                                String imagePath = (uri == null || TextUtils.isEmpty(uri.getScheme())) ? null : FilePathResolver.INSTANCE.resolvePath(activity, uri);
                                // If resolution yields nothing, the original string is used, so a
                                // non-empty image url always reaches the builder.
                                if (TextUtils.isEmpty(imagePath)) {
                                    imagePath = shareContent.getImageUrl();
                                }
                                builder.setImageUrl(imagePath);
                            }
                            // A non-empty video url takes precedence over the local video path; if
                            // both are empty no video is set.
                            String videoPath = TextUtils.isEmpty(shareContent.getVideoUrl()) ? shareContent.getVideoPath() : shareContent.getVideoUrl();
                            if (!TextUtils.isEmpty(videoPath)) {
                                builder.setVideoUrl(videoPath);
                            }
                            // Only non-empty text fields are copied, so builder defaults apply to
                            // everything the request leaves out.
                            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                                builder.setTitle(shareContent.getTitle());
                            }
                            if (!TextUtils.isEmpty(shareContent.getWebUrl())) {
                                builder.setWebPageUrl(shareContent.getWebUrl());
                            }
                            if (!TextUtils.isEmpty(shareContent.getDesc())) {
                                builder.setDesc(shareContent.getDesc());
                            }
                            // The Douyin extension is added only when the content carries a Douyin
                            // map.
                            if (shareContent.getDouyinModel() != null) {
                                builder.setShareDouYinExtendModel(RNShareModule.buildDouYinExtendModel(shareContent.getDouyinModel()));
                            }
                            // The content type is always set, falling back to H5 when the string
                            // is empty or unknown.
                            builder.setShareContentType(RNShareModule.parseShareContentType(shareContentType));
                            // getShareItemType may return null here in panel mode, since the
                            // earlier check lets unknown types through when the panel is used.
                            if (!TextUtils.isEmpty(shareContent.getShareType())) {
                                builder.setShareType(TTShareItemType.getShareItemType(shareContent.getShareType()));
                            }
                            TTShareContentModel shareContentModel = builder.build();
                            // All outcomes are routed to handleShareResult, which always answers
                            // through onSuccess with a code field.
                            TTShareData.Builder builder2 = new TTShareData.Builder().setActivity(activity).setShareContentModel(shareContentModel).setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onShareResultEvent(TTShareResult sr) {
                                    if (PatchProxy.proxy(new Object[]{sr}, this, patchRedirect, false, "84db9240801232d2ad954e578391cc4f") != null) {
                                        return;
                                    }
                                    RNShareModule.this.handleShareResult(params, sr, callback, usePanelShare);
                                }
                            });
                            // The configured panel id is attached only for panel sharing; direct
                            // shares go without it.
                            if (usePanelShare) {
                                builder2.setPanelId(RNShareModule.getPanelId());
                            }
                            // The optional top-level "shareStrategy" string is forwarded untouched
                            // when present.
                            if (RNSafeMapUtils.getString(params, "shareStrategy") != null) {
                                builder2.setShareStrategy(RNSafeMapUtils.getString(params, "shareStrategy"));
                            }
                            shareService.shareContent(builder2.build(), usePanelShare);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the prefix used in all report tags; call it before the share methods, otherwise the
     * tags start with "null".
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reports false when no share service is registered, otherwise defers to the service.
     */
    @Override
    public boolean shareBehindEnable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "acf0d2a2d34e7550014b6394135f2dcd");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
        if (shareService != null) {
            return shareService.shareBehindEnable();
        }
        return false;
    }

    /**
     * Silent variant of shareContent: the same validation and error codes apply, except that a
     * valid shareType is always required because no panel is involved.
     */
    @Override
    public void shareBehind(HashMap params, Activity activity, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, activity, callback}, this, patchRedirect, false, "c049278b9a142e9dfa689c85e34e718e") != null) {
            return;
        }
        if (params == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "content is null");
            return;
        }
        IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
        if (shareService == null) {
            callback.onError("-1", "not support share");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "not support share");
        } else if (activity == null) {
            callback.onError("-2", "activity is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "activity is null");
        } else if (!params.containsKey("shareContentModel") || params.get("shareContentModel") == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareContentModel is null");
        } else {
            final ShareContent shareContent = new ShareContent((HashMap) params.get("shareContentModel"));
            if (TTShareItemType.getShareItemType(shareContent.getShareType()) == null) {
                callback.onError("-2", "shareType invalid");
                BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareType invalid");
                return;
            }
            if (activity == null) {
                callback.onError("-1", "share faile");
                return;
            }
            // The content is built and sent on the UI thread; the share service captured here is
            // reused there.
            activity.runOnUiThread(() -> shareSilently(shareContent, activity, params, callback, shareService));
        }
    }

    /**
     * Builds a reduced model for silent sharing from video, Douyin extension, content type and
     * share type only; image, title, web url and description in the request are ignored on this
     * path.
     */
    private void shareSilently(ShareContent shareContent, Activity activity, HashMap params, IRNCallback callback, IShareService shareService) {
        if (PatchProxy.proxy(new Object[]{shareContent, activity, params, callback, shareService}, this, patchRedirect, false, "71792508a703b41dead5d82cbb1b042f") != null) {
            return;
        }
        String shareContentType = shareContent.getShareContentType();
        TTShareContentModel.Builder builder = new TTShareContentModel.Builder();
        String videoPath = TextUtils.isEmpty(shareContent.getVideoUrl()) ? shareContent.getVideoPath() : shareContent.getVideoUrl();
        if (!TextUtils.isEmpty(videoPath)) {
            builder.setVideoUrl(videoPath);
        }
        if (shareContent.getDouyinModel() != null) {
            builder.setShareDouYinExtendModel(buildDouYinExtendModel(shareContent.getDouyinModel()));
        }
        builder.setShareContentType(parseShareContentType(shareContentType));
        if (!TextUtils.isEmpty(shareContent.getShareType())) {
            builder.setShareType(TTShareItemType.getShareItemType(shareContent.getShareType()));
        }
        TTShareContentModel shareContentModel = builder.build();
        // Sends through shareContentSilent with the literal flag true, and routes the result to
        // handleShareResult.
        shareService.shareContentSilent(new TTShareData.Builder().setActivity(activity).setShareContentModel(shareContentModel).setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShareResultEvent(TTShareResult sr) {
                if (PatchProxy.proxy(new Object[]{sr}, this, patchRedirect, false, "89708169a906c43edc0681b86bd8934e") != null) {
                    return;
                }
                // Silent shares are always logged as non-panel shares.
                RNShareModule.this.handleShareResult(params, sr, callback, false);
            }
        }).build(), true);
    }

    /**
     * Converts a native result into the map returned to JS; every outcome, failures included, goes
     * through onSuccess, and callers tell them apart by the "code" field.
     */
    private void handleShareResult(HashMap params, TTShareResult sr, IRNCallback callback, boolean usePanelShare) {
        if (PatchProxy.proxy(new Object[]{params, sr, callback, new Byte(usePanelShare ? (byte) 1 : 0)}, this, patchRedirect, false, "f0a3bc67b736d253f663b57469bdd604") == null) {
            HashMap hashMap = new HashMap();
            if (sr != null) {
                String channel = TTShareItemType.getChannel(sr.shareType);
                Timber.tag("gsdk_rn").i("shareType");
                Timber.tag("gsdk_rn").i(channel);
                hashMap.put("channel", channel);
                // "originCode" carries the raw extra error code, and "shareResult" mirrors the
                // whole error object with empty strings in place of empty text.
                hashMap.put("originCode", sr.error.getExtraErrorCode());
                HashMap errorMap = new HashMap();
                errorMap.put("code", Integer.valueOf(sr.error.getCode()));
                errorMap.put("message", TextUtils.isEmpty(sr.error.getMessage()) ? "" : sr.error.getMessage());
                errorMap.put("extraErrorCode", Integer.valueOf(sr.error.getExtraErrorCode()));
                errorMap.put("extraErrorMessage", TextUtils.isEmpty(sr.error.getExtraErrorMessage()) ? "" : sr.error.getExtraErrorMessage());
                errorMap.put("additionalInfo", TextUtils.isEmpty(sr.error.getAdditionalInfo()) ? "" : sr.error.getAdditionalInfo());
                hashMap.put("shareResult", errorMap);
                if (sr.error.isSuccess()) {
                    BridgeLogUtil.reportEnd(getName() + "-share", params.toString() + "&usePanel:" + usePanelShare);
                    // Success is marked with code 0, and the panel flag is appended to the end
                    // report.
                    hashMap.put("code", 0);
                    callback.onSuccess(hashMap);
                    return;
                }
                // Failure codes are the negated extra error code: an extra code of 10002 becomes
                // code -10002, alongside detailErrorCode and errorMsg.
                hashMap.put("code", -sr.error.getExtraErrorCode());
                hashMap.put("detailErrorCode", Integer.valueOf(sr.detailErrorCode));
                hashMap.put("errorMsg", sr.error.getExtraErrorMessage());
                BridgeLogUtil.reportError(getName() + "-share", "", "errorcode:" + sr.error.getExtraErrorCode() + "&errorMessage:" + sr.error.getExtraErrorMessage());
                callback.onSuccess(hashMap);
                return;
            }
            // A null result gets constant values: code -10003, detailErrorCode -9999 and errorMsg
            // "result is null".
            BridgeLogUtil.reportError(getName() + "-share", "", "result is null");
            // In this case shareResult is a React WritableMap holding a code and a constant
            // message, not a HashMap as in the branch above.
            WritableMap errorMap2 = Arguments.createMap();
            errorMap2.putInt("code", -10003);
            errorMap2.putString("message", "分享发生未知错误，结果返回为空");
            hashMap.put("shareResult", errorMap2);
            hashMap.put("code", -10003);
            hashMap.put("detailErrorCode", -9999);
            hashMap.put("errorMsg", "result is null");
            callback.onSuccess(hashMap);
        }
    }

    /**
     * Maps a string to a TTShareContentType by exact enum name; empty input and names that do not
     * match exactly, such as "h5" in lower case, both give H5.
     */
    private static TTShareContentType parseShareContentType(String shareContentType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContentType}, null, patchRedirect, true, "db73686cbdcb556a3dd5bc8b03165d2e");
        if (proxy != null) {
            return (TTShareContentType) proxy.result;
        }
        TTShareContentType shareType = TTShareContentType.H5;
        if (TextUtils.isEmpty(shareContentType)) {
            return shareType;
        }
        try {
            return TTShareContentType.valueOf(shareContentType);
        } catch (Exception e) {
            return TTShareContentType.H5;
        }
    }

    /**
     * Converts the Douyin map from JS into a TTShareDouYinExtendModel; sub-objects are set only
     * when their keys hold maps, and entries that are absent leave the model's defaults in place.
     */
    public static TTShareDouYinExtendModel buildDouYinExtendModel(HashMap douyin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{douyin}, null, patchRedirect, true, "ad397dbe2c3015f1d4dc8f2371a9551e");
        if (proxy != null) {
            return (TTShareDouYinExtendModel) proxy.result;
        }
        TTShareDouYinExtendModel shareDouYinExtendModel = new TTShareDouYinExtendModel();
        // Hashtags are stringified one by one and null entries are dropped, so ["a", null, 3]
        // becomes ["a", "3"].
        List hashTagList = RNSafeMapUtils.getArray(douyin, "hashTag");
        if (hashTagList != null) {
            ArrayList<String> list = new ArrayList<>();
            for (Object obj : hashTagList) {
                if (obj != null) {
                    list.add(obj.toString());
                }
            }
            shareDouYinExtendModel.setHashTag(list);
        }
        // Micro-app info is copied field by field with RNSafeMapUtils.getString, so missing fields
        // are read through that helper rather than failing.
        if (RNSafeMapUtils.getMap(douyin, "dyMicroAppInfo") != null) {
            HashMap microAppMap = RNSafeMapUtils.getMap(douyin, "dyMicroAppInfo");
            TTDYMicroAppInfo microAppInfo = new TTDYMicroAppInfo();
            microAppInfo.setAppId(RNSafeMapUtils.getString(microAppMap, "appId"));
            microAppInfo.setAppTitle(RNSafeMapUtils.getString(microAppMap, "appTitle"));
            microAppInfo.setAppUrl(RNSafeMapUtils.getString(microAppMap, "appUrl"));
            microAppInfo.setDescription(RNSafeMapUtils.getString(microAppMap, "description"));
            shareDouYinExtendModel.setDyMicroAppInfo(microAppInfo);
        }
        if (RNSafeMapUtils.getMap(douyin, "dyAnchorAppInfo") != null) {
            TTDYAnchorAppInfo anchorAppInfo = new TTDYAnchorAppInfo();
            HashMap anchorMap = RNSafeMapUtils.getMap(douyin, "dyAnchorAppInfo");
            // Without the key, the business type is 10; with it, the value's string form is
            // converted through NumberUtils.getInteger, with 10 as its second argument.
            anchorAppInfo.setAnchorBusinessType(anchorMap.containsKey("anchorBusinessType") ? NumberUtils.getInteger(String.valueOf(anchorMap.get("anchorBusinessType")), 10) : 10);
            if (RNSafeMapUtils.getMap(anchorMap, "gameExtra") != null) {
                // gameExtra is kept as a JSONObject built from the nested map.
                anchorAppInfo.setGameExtra(new JSONObject(RNSafeMapUtils.getMap(anchorMap, "gameExtra")));
            }
            shareDouYinExtendModel.setDyAnchorAppInfo(anchorAppInfo);
        }
        return shareDouYinExtendModel;
    }

    // Reads the share panel id from the "share" section of the SDK's raw config.
    private static String getPanelId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "0c273ab7d81a8b8010ccaa62dc6e1bbb");
        if (proxy != null) {
            return (String) proxy.result;
        }
        JSONObject optJSONObject = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
        // optString yields an empty string when "panelId" is missing from the section; null is
        // returned only when the "share" section itself is absent.
        return optJSONObject != null ? optJSONObject.optString("panelId") : null;
    }
}
