/*
 * Bridges the generic share agent to the RocketCn share service. A caller's JSON string is parsed
 * into a share-data builder, and an event callback is attached that reports back through the
 * ShareListener. The built data is then posted to the main thread for the service to share, either
 * with a panel or silently. Activity and permission results are forwarded to the same service so
 * it can finish a pending share. When the JSON cannot be parsed, the listener gets (false, "{}")
 * at once and nothing is shared. Otherwise the outcome arrives later through OasisShareResult or
 * the panel-cancel callback.
 */
package com.lannorio.rocketcn;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTWBExtra;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.share.ShareAgent;
import com.lannorio.share.ShareListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNShareAgent extends ShareAgent {
    private static final String TAG = "RocketCNShareAgent";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The service component is looked up on every call rather than cached. Results from
        // activities the service opened reach it only through this forwarding.
        RocketCn.getInstance().getComponent(IShareService.class).handleShareResultOnActivityResult(
                requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The activity passed on is whatever ActivityManager currently holds, not one supplied by
        // the caller.
        RocketCn.getInstance().getComponent(IShareService.class).onRequestPermissionsResult(
                ActivityManager.getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void shareContent(String content, boolean needPanel, ShareListener listener) {
        Logger.i(TAG, "shareContent: " + content);
        final TTShareData.Builder builder = getShareDataBuilderWithParam(content);
        // The builder is null only when parsing threw a JSONException. In that case the listener
        // gets an empty JSON object and no service call is made.
        if (builder == null) {
            if (null != listener) {
                listener.onShareResult(false, "{}");
            }
            Logger.i(TAG, "shareContent: params error");
            return;
        }
        // The event callback is attached before the panel branch, so both panel and direct shares
        // report their final event through the same listener.
        builder.setEventCallback(new OasisShareResult(listener));

        if (needPanel) {
            // This runs only when a panel is shown. A user closing the panel without choosing a
            // channel reports failure to the listener with the cancel result.
            builder.setPanelActionCallback(new OnTTPanelActionCallback.EmptyPanelActionCallback() {
                @Override
                public void onPanelDismissByShareCanel(TTShareResult shareResult) {
                    Logger.i(TAG, "onPanelDismissByShareCanel");
                    super.onPanelDismissByShareCanel(shareResult);
                    // Gson serialises the whole result, and the shareType value is then
                    // overwritten with its channel string from TTShareItemType.getChannel.
                    String resultJsonStr = new Gson().toJson(shareResult);
                    try {
                        JSONObject jsonObject = new JSONObject(resultJsonStr);
                        jsonObject.put("shareType", TTShareItemType.getChannel(shareResult.shareType));
                        resultJsonStr = jsonObject.toString();
                    } catch (Exception e) {
                        Logger.e(TAG, "json params error.");
                    } finally {
                        // The finally block still calls the listener when the JSON rewrite fails,
                        // passing the unmodified Gson string instead.
                        if (null != listener) {
                            listener.onShareResult(false, resultJsonStr);
                        }
                    }
                }
            });
        }

        // The data is built on the calling thread, and only the service call is deferred.
        final TTShareData result = builder.build();
        // Posting to the main looper means shareContent returns before the share starts, even when
        // called on the main thread. Success or failure is never reported synchronously on this
        // path.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                RocketCn.getInstance().getComponent(IShareService.class).shareContent(result,
                        needPanel);
            }
        });
    }

    @Override
    public void shareContentSilent(String content, boolean withAnchor, ShareListener listener) {
        Logger.i(TAG, "shareContentSilent: " + content);
        final TTShareData.Builder builder = getShareDataBuilderWithParam(content);
        if (builder == null) {
            if (null != listener) {
                listener.onShareResult(false, "{}");
            }
            Logger.i(TAG, "shareContentSilent: params error");
            return;
        }
        builder.setEventCallback(new OasisShareResult(listener));
        final TTShareData result = builder.build();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RocketCn.getInstance().getComponent(IShareService.class).shareContentSilent(result, withAnchor);
            }
        });

    }

    /**
     * Every key is optional, and an absent key leaves its variable null so the matching setter is
     * skipped later. A JSONException anywhere, such as malformed text or "hasTags" not being an
     * object, makes the whole method return null.
     */
    private TTShareData.Builder getShareDataBuilderWithParam(String content) {
        String title = null;
        String description = null;
        String webPagUrl = null;
        String thumbImageUrl = null;
        String videoUrl = null;
        String thumbnail = null;
        String imageUrl = null;
        String type = null;
        String shareType = null;
        String panelId = null;
        ArrayList<String> hasTags = null;
        TTDYAnchorAppInfo anchorAppInfo = null;
        TTDYMicroAppInfo microAppInfo = null;
        // Only sgName decides whether the Weibo extra is built; secName and sgExtParam are carried
        // along with it.
        String sgName = null, secName = null, sgExtParam = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
                Logger.i(TAG, "title: " + title);
            }

            if (jsonObject.has("content")) {
                description = jsonObject.getString("content");
                Logger.i(TAG, "content: " + description);
            }

            if (jsonObject.has("linkUrl")) {
                webPagUrl = jsonObject.getString("linkUrl");
                Logger.i(TAG, "linkUrl: " + webPagUrl);
            }

            if (jsonObject.has("thumbImageUrl")) {
                thumbImageUrl = jsonObject.getString("thumbImageUrl");
                Logger.i(TAG, "thumbImageUrl: " + thumbImageUrl);
            }

            if (jsonObject.has("ThumbnailUr")) {
                thumbnail = jsonObject.getString("ThumbnailUr");
                Logger.i(TAG, "ThumbnailUr: " + thumbnail);
            }

            if (jsonObject.has("imageUrl")) {
                imageUrl = jsonObject.getString("imageUrl");
                Logger.i(TAG, "imageUrl: " + imageUrl);
            }

            if (jsonObject.has("videoUrl")) {
                videoUrl = jsonObject.getString("videoUrl");
                Logger.i(TAG, "videoUrl: " + videoUrl);
            }

            // The mere presence of "hasTags" creates the tag list and both Douyin info objects,
            // even when the inner keys are missing. The extend model is then always attached
            // below.
            if (jsonObject.has("hasTags")) {
                JSONObject tagsJsonObject = jsonObject.getJSONObject("hasTags");
                hasTags = new ArrayList<>();
                microAppInfo = new TTDYMicroAppInfo();
                anchorAppInfo = new TTDYAnchorAppInfo();
                anchorAppInfo.setAnchorBusinessType(10);
                // Tags are read with getString, so each array element becomes one string in order.
                if (tagsJsonObject.has("tags")) {
                    JSONArray jsonArray = tagsJsonObject.getJSONArray("tags");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            hasTags.add(jsonArray.getString(i));
                        }
                    }
                    Logger.i(TAG,
                            "hasTags: " + Arrays.toString(hasTags.toArray()));
                }
                // Each micro-app field is set independently, so a partial object such as only
                // "microAppId" leaves the other fields unset.
                if (tagsJsonObject.has("microAppInfo")) {
                    JSONObject microAppJson = tagsJsonObject.getJSONObject("microAppInfo");
                    if (microAppJson.has("microAppId")) {
                        microAppInfo.setAppId(microAppJson.getString("microAppId"));
                        Logger.i(TAG,
                                "microAppId: " + microAppJson.getString("microAppId"));
                    }
                    if (microAppJson.has("microAppTitle")) {
                        microAppInfo.setAppTitle(microAppJson.getString("microAppTitle"));
                        Logger.i(TAG,
                                "microAppTitle: " + microAppJson.getString("microAppTitle"));
                    }
                    if (microAppJson.has("microAppUrl")) {
                        microAppInfo.setAppUrl(microAppJson.getString("microAppUrl"));
                        Logger.i(TAG,
                                "microAppUrl: " + microAppJson.getString("microAppUrl"));
                    }
                    if (microAppJson.has("microAppDescription")) {
                        microAppInfo.setDescription(microAppJson.getString("microAppDescription"));
                        Logger.i(TAG,
                                "microAppDescription: " + microAppJson.getString("microAppDescription"));
                    }
                }
                if (tagsJsonObject.has("anchorAppInfoExtra")) {
                    // The nested JSON object is handed to the anchor info as is. The log line
                    // fetches it again only to pretty-print it with four-space indent.
                    anchorAppInfo.setGameExtra(tagsJsonObject.getJSONObject("anchorAppInfoExtra"));
                    Logger.i(TAG,
                            "AnchorAppInfoExtra:\n" + tagsJsonObject.getJSONObject(
                                    "anchorAppInfoExtra").toString(4) + "\n");
                }
            }
            if (jsonObject.has("sgName")) {
                sgName = jsonObject.getString("sgName");
                Logger.i(TAG,
                        "sgName: " + sgName);
            }
            if (jsonObject.has("secName")) {
                secName = jsonObject.getString("secName");
                Logger.i(TAG,
                        "secName:" + secName);
            }
            if (jsonObject.has("sgExtParam")) {
                sgExtParam = jsonObject.getString("sgExtParam");
                Logger.i(TAG,
                        "sgExtParam:" + sgExtParam);
            }
            if (jsonObject.has("contentType")) {
                type = jsonObject.getString("contentType");
                Logger.i(TAG, "contentType: " + type);
            }

            if (jsonObject.has("shareType")) {
                shareType = jsonObject.getString("shareType");
                Logger.i(TAG, "shareType: " + shareType);
            }

            if (jsonObject.has("panelId")) {
                panelId = jsonObject.getString("panelId");
                Logger.i(TAG, "panelId: " + panelId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        TTShareContentModel.Builder contentBuilder = new TTShareContentModel.Builder();
        if (title != null) {
            contentBuilder.setTitle(title);
        }
        if (description != null) {
            contentBuilder.setDesc(description);
        }
        if (webPagUrl != null) {
            contentBuilder.setWebPageUrl(webPagUrl);
        }
        // All three image keys feed the same setter in this order, so the last present one wins.
        // For example, thumbImageUrl "a" plus imageUrl "b" ends with "b".
        if (thumbImageUrl != null) {
            contentBuilder.setImageUrl(thumbImageUrl);
        }
        if (thumbnail != null) {
            contentBuilder.setImageUrl(thumbnail);
        }
        if (imageUrl != null) {
            contentBuilder.setImageUrl(imageUrl);
        }
        if (videoUrl != null) {
            // The "http" prefix also matches "https" URLs. Any other value, such as
            // "/sdcard/clip.mp4", is treated as a local file path.
            if (videoUrl.startsWith("http")) {
                Logger.d(TAG, "final set video url: " + videoUrl);
                contentBuilder.setVideoUrl(videoUrl);
            } else {
                Logger.d(TAG, "final set video path: " + videoUrl);
                contentBuilder.setVideoPath(videoUrl);
            }
        }
        if (hasTags != null && microAppInfo != null && anchorAppInfo != null) {
            TTShareDouYinExtendModel dyModel = new TTShareDouYinExtendModel(hasTags, microAppInfo, anchorAppInfo);
            contentBuilder.setShareDouYinExtendModel(dyModel);
        }
        // secName and sgExtParam may still be null when passed to the extra.
        if (sgName != null) {
            TTWBExtra ttwbExtra = new TTWBExtra();
            ttwbExtra.setSgName(sgName);
            ttwbExtra.setSecName(secName);
            ttwbExtra.setSgExtParam(sgExtParam);
            contentBuilder.setWBExtra(ttwbExtra);
        }

        // An empty shareType is treated like a missing one. Any other string is mapped through
        // TTShareItemType.getShareItemType.
        if (shareType != null && !shareType.isEmpty()) {
            TTShareItemType item = TTShareItemType.getShareItemType(shareType);
            contentBuilder.setShareType(item);
        }

        // a missing contentType falls back to TEXT
        switch (type != null ? type : "") {
            // Matching is exact and case-sensitive, and "LINK" maps to the H5 content type. A
            // value like "link" or "AUDIO" falls through to default.
            case "TEXT":
                contentBuilder.setShareContentType(TTShareContentType.TEXT);
                break;
            case "IMAGE":
                contentBuilder.setShareContentType(TTShareContentType.IMAGE);
                break;
            case "TEXT_IMAGE":
                contentBuilder.setShareContentType(TTShareContentType.TEXT_IMAGE);
                break;
            case "LINK":
                contentBuilder.setShareContentType(TTShareContentType.H5);
                break;
            case "VIDEO":
                contentBuilder.setShareContentType(TTShareContentType.VIDEO);
                break;
            case "SUPER_GROUP":
                contentBuilder.setShareContentType(TTShareContentType.SUPER_GROUP);
                break;
            // Besides a missing key, this branch also catches any unrecognised contentType,
            // although the log text mentions only null.
            default:
                Logger.w(TAG,
                        "getShareDataBuilderWithParam: contentType in " +
                                "params is null, contentType is set to TEXT as default");
                contentBuilder.setShareContentType(TTShareContentType.TEXT);
                break;
        }

        TTShareData.Builder builder = new TTShareData.Builder();
        // The activity is captured when the builder is made, not when the posted share runs.
        builder.setActivity(ActivityManager.getActivity());
        builder.setShareContentModel(contentBuilder.build());
        if (panelId != null) {
            builder.setPanelId(panelId);
        }

        return builder;
    }

    /**
     * This is a non-static inner class holding a possibly null listener. Each share gets its own
     * instance.
     */
    class OasisShareResult extends TTShareEventCallback.EmptyShareEventCallBack {
        private ShareListener shareListener;

        OasisShareResult(ShareListener shareListener) {
            this.shareListener = shareListener;
        }

        @Override
        public void onShareResultEvent(TTShareResult shareResult) {
            Logger.i(TAG, "onShareResultEvent @");
            String nextStepJsonStr = GetResultJsonStr(shareResult);
            GSDKError error = shareResult.error;
            if (error != null) {
                if (error.getCode() == 0) {
                    if (null != shareListener) {
                        shareListener.onShareResult(true, nextStepJsonStr);
                    }
                    return;
                }
            }
            if (null != shareListener) {
                shareListener.onShareResult(false, nextStepJsonStr);
            }
        }

        /**
         * A null result, or a result with no error object, yields an empty JSON object "{}". That
         * is because every key, including detailErrorCode and shareType, is added only inside the
         * error branch.
         */
        private String GetResultJsonStr(TTShareResult result) {
            String resultStr = "{}";
            if (result != null) {
                GSDKError error = result.error;
                JSONObject jsonObject = new JSONObject();
                if (error != null) {
                    JSONObject errorJson = new JSONObject();
                    try {
                        errorJson.put("code", error.getCode());
                        errorJson.put("message", error.getMessage());
                        errorJson.put("extraErrorCode", error.getExtraErrorCode());
                        errorJson.put("extraErrorMessage",
                                error.getExtraErrorMessage());
                        errorJson.put("additionalInfo", error.getAdditionalInfo());
                        // The puts run in order, so a JSONException skips the keys after the
                        // failing one. The error object, detailErrorCode and shareType can
                        // therefore be missing from the output.
                        jsonObject.put("error", errorJson);
                        jsonObject.put("detailErrorCode", result.detailErrorCode);
                        jsonObject.put("shareType",
                                TTShareItemType.getChannel(result.shareType));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultStr = jsonObject.toString();
            }

            return resultStr;
        }
    }
}
