/*
 * Handles invite-code fission for the deeplink SDK through one lazily created singleton. It writes
 * a zlink_data JSON parameter (ug_code plus extra) into share URLs. It fetches the user's own code
 * with a GET and binds a received code with a POST, both against a base URL that
 * CallbackForFission may override. Incoming URIs are searched for zlink_data, which is handed off
 * the main thread to the "fission" clip handler for code extraction and then to
 * processAttribution. State is shared through PrefsStore keys, and request results and attribution
 * data reach the registered CallbackForFission on the main thread.
 */
package com.bytedance.ug.sdk.fission_handler;

import android.content.ClipData;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.IZlinkDepend;
import com.bytedance.ug.sdk.deeplink.AbilityRegistry;
import com.bytedance.ug.sdk.deeplink.ClipHandler;
import com.bytedance.ug.sdk.deeplink.ClipboardUtils;
import com.bytedance.ug.sdk.deeplink.DeeplinkEnvironment;
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder;
import com.bytedance.ug.sdk.deeplink.api.internal.InternalDeepLinkApi;
import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ug.sdk.deeplink.utils.HttpClient2;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils;
import com.bytedance.ug.sdk.deeplink.utils.PrefsStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deeplink 裂变处理器
 *
 * 负责处理裂变相关业务逻辑，包括邀请码获取、邀请码绑定和分享链接参数添加等功能
 */
public class FissionHandler {

    // 业务参数key
    private static final String KEY_ZLINK_DATA = "zlink_data";


    // SharedPreferences键名
    private static final String KEY_INVITATION_CODE = "invitation_code";
    /**
     * Holds the user's own code, written only by saveInviteCode. getInviteCode, processAttribution
     * and resolveInviteCode compare against it so that a user never receives or binds their own
     * code.
     */
    private static final String KEY_SELF_INVITATION_CODE = "self_invitation_code";
    /**
     * Written only after a bind succeeds with a non-empty extra from the server; this class never
     * reads it back.
     */
    private static final String KEY_FISSION_BIND_INFO = "fission_bind_info";
    /**
     * Persisted one-shot flag: once processAttribution sets it, later calls return before reaching
     * the callback, including calls in later sessions that read the same store.
     */
    private static final String KEY_ATTRITION_FLAG = "attrition_flag";


    // 单例
    private FissionHandler() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and JVM class initialisation makes that creation thread-safe without explicit locking.
     */
    private static class SingletonHolder {
        private static final FissionHandler INSTANCE = new FissionHandler();
    }

    public static FissionHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 公共方法：添加zlink参数
     */
    private void appendCommonParams(Uri.Builder builder, Map<String, String> paramsMap) {
        // buildUrlWithParams passes a null builder when Uri parsing failed, so this early return
        // turns that case into a no-op.
        if (builder == null) return;
        IZlinkDepend iZlinkDepend = ZlinkDependHolder.getZlinkDepend();
        // device_id and aid are added only when a dependency is registered. Caller parameters
        // follow and are appended, not replaced, so a key already in the URL ends up twice.
        if (iZlinkDepend != null) {
            builder.appendQueryParameter("device_id", iZlinkDepend.getDeviceId());
            builder.appendQueryParameter("aid", iZlinkDepend.getAppId());
        }
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 为URL添加通用参数
     * 添加device_id和aid以及传入的参数到URL
     */
    private String buildUrlWithParams(String url, Map<String, String> paramsMap) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = null;
        try {
            builder = Uri.parse(url).buildUpon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appendCommonParams(builder, paramsMap);
        // If parsing threw, the original URL is returned unchanged rather than a partly built one.
        return builder != null ? builder.toString() : url;
    }

    /**
     * 以当前时间和系统剪贴板内容触发裂变剪贴板检查
     */
    public void reportLaunchTime() {
        // The fission clip handler comes from the preloaded InternalDeepLinkApi ability; without
        // either one there is nothing to check, so the method quietly returns.
        InternalDeepLinkApi deepLinkApi = AbilityRegistry.PreloadedBundle.getAbility(InternalDeepLinkApi.class);
        ClipHandler clipHandler = null;
        if (deepLinkApi != null) {
            clipHandler = deepLinkApi.parseUrl("fission");
        }
        if (clipHandler == null) {
            return;
        }
        // Passes the current wall-clock time together with the current system clipboard contents.
        clipHandler.checkClip(System.currentTimeMillis(), ClipboardUtils.getClipData(DeeplinkEnvironment.instance.getContext()));
    }

    /**
     * 处理传入的剪贴板数据
     */
    public void handleClipData(ClipData clipData) {
        InternalDeepLinkApi deepLinkApi = AbilityRegistry.PreloadedBundle.getAbility(InternalDeepLinkApi.class);
        ClipHandler clipHandler = null;
        if (deepLinkApi != null) {
            clipHandler = deepLinkApi.parseUrl("fission");
        }
        if (clipHandler == null) {
            return;
        }
        // Same path as reportLaunchTime, but passes -1 where that method passes the current time,
        // and uses the caller's clip data instead of reading the clipboard.
        int clickTimeStampInterval = -1;
        clipHandler.checkClip(clickTimeStampInterval, clipData);
    }


        /**
         * 裂变场景：链接改写（URL参数添加）
         * 为 URL 添加包含邀请码和额外数据的 zlink_data 参数
         * 
         * @param url 原始URL
         * @param matchedCode 邀请码
         * @param extra 额外数据
         * @return 处理后的 URL
         */
        public String resolve(String url, String matchedCode, Object extra) {
            // 保存邀请码为自己的邀请码
            saveInviteCode(matchedCode);
            
            // The code is saved as the user's own before this check, so it is stored even when
            // there is no URL to rewrite.
            if (TextUtils.isEmpty(url)) {
                return url;
            }

            // 修改URL
            Uri.Builder uriBuilder = null;
            try {
                uriBuilder = Uri.parse(url).buildUpon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unparsable URL is returned untouched and gets no zlink_data.
            if (uriBuilder == null) {
                return url;
            }

            JSONObject zlinkData = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so a null extra is simply left
                // out: code "AB12" with null extra gives {"ug_code":"AB12"}.
                zlinkData.put("ug_code", matchedCode);
                zlinkData.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uri.Builder percent-encodes the JSON text, so quotes and braces survive as one query
            // value that handleZlinkUri can later read back.
            uriBuilder.appendQueryParameter(KEY_ZLINK_DATA, zlinkData.toString());
            return uriBuilder.toString();
        }
    
        /**
         * 获取裂变 base url
         */
        private String getFissionBaseUrl(CallbackForFission event) {
            // 获取基础域名并添加路径
            String fissionBaseUrl = "https://api.example/luckycat/share_api/v1/";
            // Without a callback the default host is returned as is, skipping the buildBaseUrl
            // step below.
            if (event == null) {
                return fissionBaseUrl;
            }
            String customizedFissionBaseUrl = event.getRequestBaseUrlForFission();
            if (!TextUtils.isEmpty(customizedFissionBaseUrl)) {
                fissionBaseUrl = customizedFissionBaseUrl;
            }
            // Both the default and a customised base URL go through HttpClient2.buildBaseUrl
            // before "share/..." paths are appended to them.
            fissionBaseUrl = HttpClient2.getInstance().buildBaseUrl(fissionBaseUrl);
            return fissionBaseUrl;
        }

    /**
     * 从服务端获取邀请码
     * 
     * @param accessToken 访问令牌，用于服务端认证；为空时从回调中获取
     */
    public void fetchInviteCode(String accessToken) {
        String result = "";
        CallbackForFission event = ZlinkDependHolder.getCallbackForFission();
        // An explicit token wins; the callback's token is used only when the argument is empty.
        if (TextUtils.isEmpty(accessToken) && event != null) {
            accessToken = event.getAccessToken();
        }
        String response = null;
        try {
            String fissionBaseUrl = getFissionBaseUrl(event);
            if (TextUtils.isEmpty(fissionBaseUrl)) {
                // This return exits the whole method, so an empty base URL produces no
                // notification at all.
                return;
            }
            // 构建API地址
            String apiUrl = fissionBaseUrl + "share/get_invite_code";
            
            // 构建请求头
            Map<String, String> headers = new HashMap<>();
            // HashMap accepts a null value, so a missing token is passed to HttpClient2 as a null
            // header value.
            headers.put("luckycat-token", accessToken);

            // A null map means only device_id and aid are appended.
            String url = buildUrlWithParams(apiUrl, null);

            // 发送请求获取邀请码
            response = HttpClient2.getInstance().get(url, headers, true, 100 * 1024L);
        } catch (Throwable e) {
            // Any failure while building or sending the request is swallowed here. It leaves
            // response null, which is reported below as -1.
            e.printStackTrace();
        }

        // 解析API响应，提取邀请码
        if (TextUtils.isEmpty(response)) {
            notifyInvitationResult(-1, "网络请求异常", "");
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A missing err_no defaults to 1, so a response without it is reported as a failure
            // (only 0 counts as success).
            int errNo = json.optInt("err_no", 1);
            String errTips = json.optString("err_tips");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String inviteCode = data.optString("invite_code");
                result = inviteCode;
            }
            // saveInviteCode ignores an empty string, so a response without data.invite_code keeps
            // any previously stored own code.
            saveInviteCode(result);
            notifyInvitationResult(errNo, errTips, result);
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed JSON body is reported as -2 with whatever code was read before the
            // failure, normally "".
            notifyInvitationResult(-2, "处理响应数据出错", result);
        }
    }

    /**
     * 保存自己的邀请码到本地存储。
     *
     * @param inviteCode 需要保存的邀请码。如果该参数为空，则不执行保存操作。
     */
    public void saveInviteCode(String inviteCode) {
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        
        // PrefsStore is obtained from the SDK context each time; a null store means the code is
        // dropped silently.
        PrefsStore prefs = PrefsStore.getInstance(DeeplinkEnvironment.instance.getContext());
        if (prefs == null) {
            return;
        }
        prefs.putString(KEY_SELF_INVITATION_CODE, inviteCode);
    }

    /**
     * 获取之前收到的邀请码
     * 
     * @return 若缓存的invitationCode与self_invitation_code值相同，则返回null；
     *         否则返回缓存的invitationCode。
     */
    public String getInviteCode() {
        PrefsStore prefs = PrefsStore.getInstance(DeeplinkEnvironment.instance.getContext());
        if (prefs == null) {
            return null;
        }
        // Missing entries read as "", so if both are absent the equality below holds and null is
        // returned.
        String invitationCode = prefs.getString(KEY_INVITATION_CODE, "");
        String selfInvitationCode = prefs.getString(KEY_SELF_INVITATION_CODE, "");
        
        // 如果缓存的invitationCode与self_invitation_code值相同，返回null
        if (selfInvitationCode.equals(invitationCode)) {
            return null;
        }

        return invitationCode;

    }

    /**
     * 从本地缓存中获取自己的邀请码
     * 
     * @return 当前用户本人的邀请码，如果未找到则返回 null
     */
    public String getSelfInviteCode() {
        PrefsStore prefs = PrefsStore.getInstance(DeeplinkEnvironment.instance.getContext());
        if (prefs == null) {
            return null;
        }
        // Unlike getInviteCode, the default here is null, so callers can tell a missing own code
        // from an empty one.
        return prefs.getString(KEY_SELF_INVITATION_CODE, null);
    }

    /**
     * 绑定邀请码到当前用户
     * 
     * @param accessToken 用户访问令牌，如果为空则从回调中获取
     * @param invitedCode 要绑定的邀请码，如果为空则使用本地解析出的邀请码
     */
    public void bindInviteCodeWithToken(String accessToken, String invitedCode) {
        // 从回调获取 token
        if (TextUtils.isEmpty(accessToken)) {
            // Only this entry point falls back to the callback token; bindInviteCode and
            // postInviteCode use whatever token they are given.
            CallbackForFission event = ZlinkDependHolder.getCallbackForFission();
            if (event != null) {
                accessToken = event.getAccessToken();
            }
        }
        
        // 调用bindInviteCode方法（传入邀请码）
        bindInviteCode(accessToken, invitedCode);
    }
    
    /**
     * 向服务端发送邀请码进行绑定
     * 
     * @param accessToken 访问令牌，用于服务端认证
     * @param inviteCode 要发送的邀请码
     */
    public void postInviteCode(String accessToken, String inviteCode) {
        // Parsing below defaults a missing err_no to -1, so a body without it is reported as a
        // failure.
        int errNo = -1;
        String response = null;
        String result = "";

        // 构建请求头
        Map<String, String> headers = new HashMap<>();
        headers.put("luckycat-token", accessToken);

        // 获取裂变基础URL
        CallbackForFission event = ZlinkDependHolder.getCallbackForFission();
        // Unlike fetchInviteCode, the callback is not consulted for the token here, only for the
        // base URL.
        String fissionBaseUrl = getFissionBaseUrl(event);
        if (TextUtils.isEmpty(fissionBaseUrl)) {
            // An empty base URL ends the bind without notifying the callback.
            return;
        }
        // 构建POST请求URL
        String postUrl = fissionBaseUrl + "share/post_invite_code";
        String url = buildUrlWithParams(postUrl, null);

        // 构建请求体JSON
        JSONObject requestBody = new JSONObject();
        // The body is a single-field JSON object; getBytes uses the platform default charset,
        // which is UTF-8 on Android.
        JsonUtils.put(requestBody, "invite_code", inviteCode);

        // 将请求体转换为字节数组
        byte[] requestBodyBytes = requestBody.toString().getBytes();

        // 发送 POST 请求
        response = HttpClient2.getInstance().post(url, headers, requestBodyBytes, 0L, null);

        // 解析响应并调用 onResultForCheckFission 回调
        if (TextUtils.isEmpty(response)) {
            // A null or empty response, including a failed request that returns nothing, is
            // reported as -1 with an empty extra.
            notifyFissionCheckResult(-1, "网络请求异常", "");
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            errNo = json.optInt("err_no", -1);
            String errTips = json.optString("err_tips");
            JSONObject data = json.optJSONObject("data");
            // A missing data object yields a null extra, which also blocks the success branch
            // below.
            if (data != null) {
                result = data.optString("extra");
            } else {
                result = null;
            }

            // 通过回调返回绑定结果
            notifyFissionCheckResult(errNo, errTips, result);

            // 如果绑定成功，保存绑定信息
            if (errNo == 0 && !TextUtils.isEmpty(result)) {
                // 存储绑定信息
                PrefsStore prefs = PrefsStore.getInstance(DeeplinkEnvironment.instance.getContext());
                if (prefs != null) {
                    prefs.putString(KEY_FISSION_BIND_INFO, result);
                }

                // 处理已缓存的剪贴板内容后清空处理器中的剪贴板状态
                InternalDeepLinkApi deepLinkApi = AbilityRegistry.PreloadedBundle.getAbility(InternalDeepLinkApi.class);
                ClipboardHandler clipHandler = null;
                if (deepLinkApi != null) {
                    // The fission handler is cast to ClipboardHandler to reach its clipboard text,
                    // clip data and setters.
                    clipHandler = (ClipboardHandler) deepLinkApi.parseUrl("fission");
                }
                if (clipHandler != null) {
                    // The token is cleared using the text and clip data the handler still holds,
                    // so this must run before the setters below null them out.
                    ClipboardUtils.clearToken(DeeplinkEnvironment.instance.getContext(), clipHandler.getClipboardText(), clipHandler.getClipData());
                    // Resetting the handler's text, URI and matched code keeps an already bound
                    // clipboard code from being picked up again.
                    clipHandler.setClipboardText(null);
                    clipHandler.noop(null);
                    clipHandler.setUri(null);
                    clipHandler.setMatchedCode(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            notifyFissionCheckResult(-2, "处理响应数据出错", result);
        }
    }

    /**
     * 处理裂变相关的 Zlink 数据
     * 解析 URI 中的 zlink_data 或 scheme 参数，如果存在有效数据则交给后续逻辑处理
     * 
     * @param uri Zlink 解码后的 URI
     */
    public void handleZlinkUri(Uri uri) {
        if (uri == null) {
            return;
        }

        // 1. 直接获取 zlink_data
        String zlinkData = uri.getQueryParameter(KEY_ZLINK_DATA);
        // A zlink_data directly on the URI takes priority, and the nested lookups below are
        // skipped.
        if(!TextUtils.isEmpty(zlinkData)){
            dispatchZlinkData(zlinkData);
            return;
        }

        // 2. 解析 scheme 参数中的 zlink_data
        String zlink = uri.getQueryParameter("zlink");
        // The zlink parameter is itself parsed as a URI; if it yields nothing, the scheme
        // parameter is tried next.
        if (!TextUtils.isEmpty(zlink)) {
            zlinkData = Uri.parse(zlink).getQueryParameter(KEY_ZLINK_DATA);
        }
        if (TextUtils.isEmpty(zlinkData)) {
            String scheme = uri.getQueryParameter("scheme");
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            Uri schemeUri = Uri.parse(scheme);
            zlinkData = schemeUri.getQueryParameter(KEY_ZLINK_DATA);
        }
        dispatchZlinkData(zlinkData);
    }

    /**
     * Empty data is dropped before a thread hop. Non-empty data is handled off the main thread,
     * and the callbacks it triggers are posted back to the main thread.
     */
    private void dispatchZlinkData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        MainThreadUtils.runOffMainThread(new Runnable() {
            @Override
            public void run() {
                handleZlinkData(data);
            }
        });

    }

    /*
      处理链接中带有的 zlink_data，提取并缓存邀请码后进行归因处理
      @param data 链接中 zlink_data 参数的值
     */
    private void handleZlinkData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        InternalDeepLinkApi deepLinkApi = AbilityRegistry.PreloadedBundle.getAbility(InternalDeepLinkApi.class);
        ClipHandler clipHandler = null;
        if (deepLinkApi != null) {
            clipHandler = deepLinkApi.parseUrl("fission");
        }
        if (clipHandler == null) {
            return;
        }
        // ClipboardHandler is needed for parseUgCodeJson and saveInvitationCode; the handler's
        // extraction decides which code counts.
        ClipboardHandler clipboardHandler = (ClipboardHandler) clipHandler;
        String extractedCode = clipboardHandler.parseUgCodeJson(data);
        // 缓存提取出的邀请码
        clipboardHandler.saveInvitationCode(extractedCode);

        // Attribution runs only when a code was extracted. If the data is not valid JSON, jsonData
        // stays null and processAttribution returns at once.
        if (!TextUtils.isEmpty(extractedCode)) {
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty referrer means a successful attribution from a link never clears a
            // clipboard token.
            processAttribution(null, "", jsonData);
        }
    }

    // ========== 回调管理实现 ==========

    /**
     * 通知邀请码获取结果
     * 
     * @param errNo 错误码，0 表示成功
     * @param message 消息
     * @param ugCode 邀请码
     */
    public void notifyInvitationResult(int errNo, String message, String ugCode) {
        CallbackForFission event = ZlinkDependHolder.getCallbackForFission();
        if (event == null) {
            return;
        }
        // Runs the callback inline on the main thread and posts it otherwise. Either way success
        // is reduced to errNo == 0, so -1, -2 and server codes all arrive as false.
        if (MainThreadUtils.isMainThread()) {
            event.onResultForInvitationCode(errNo == 0, message, ugCode);
        } else {
            MainThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    event.onResultForInvitationCode(errNo == 0, message, ugCode);
                }
            });
        }
    }

    /**
     * 通知裂变检测结果
     * 
     * @param errNo 错误码，0 表示成功
     * @param message 消息
     * @param ugCode 服务端返回的 extra 数据
     */
    public void notifyFissionCheckResult(int errNo, String message, String ugCode) {
        CallbackForFission event = ZlinkDependHolder.getCallbackForFission();
        if (event == null) {
            return;
        }
        // Same main-thread delivery as notifyInvitationResult. ugCode here carries the bind
        // response's extra, which may be null.
        if (MainThreadUtils.isMainThread()) {
            event.onResultForCheckFission(errNo == 0, message, ugCode);
        } else {
            MainThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    event.onResultForCheckFission(errNo == 0, message, ugCode);
                }
            });
        }
    }

    /**
     * 裂变归因
     * 只处理一次，处理后设置归因标记
     *
     * @param clipData    剪贴板数据，可空
     * @param referrer    处理成功后与剪贴板数据一起交给剪贴板工具的文本，可空
     * @param jsonObject  包含 ug_code 的自定义参数
     */
    public void processAttribution(ClipData clipData, String referrer, JSONObject jsonObject) {
        final JSONObject json = jsonObject;
        if (json == null) {
            return;
        }
        // 从json中取出ug_code
        String ugCode = json.optString("ug_code");
        // A JSON object without a non-empty ug_code is ignored, and the attribution flag stays
        // unset.
        if (TextUtils.isEmpty(ugCode)) {
            return;
        }
        // 命中自己的邀请码时不处理
        String selfInvitationCode = getSelfInviteCode();
        // A link carrying the user's own code is ignored without setting the flag, so a later
        // foreign code can still be attributed.
        if (!TextUtils.isEmpty(selfInvitationCode) && selfInvitationCode.equals(ugCode)) {
            return;
        }

        CallbackForFission event = ZlinkDependHolder.getCallbackForFission();
        if (event == null) {
            return;
        }

        // 获取存储并检查归因标记
        PrefsStore prefs = PrefsStore.getInstance(DeeplinkEnvironment.instance.getContext());
        if (prefs == null) {
            return;
        }
        // The flag is read and set here under one lock, so only one caller proceeds.
        synchronized (this) {
            boolean attritionFlag = prefs.getBoolean(KEY_ATTRITION_FLAG, false);
            if (attritionFlag) {
                return;
            }
            // The flag is set before the callback runs, so even if processCustomParameter returns
            // false, attribution is not attempted again.
            prefs.putBoolean(KEY_ATTRITION_FLAG, true);
        }

        if (MainThreadUtils.isMainThread()) {
            // The clipboard token is cleared only when the callback reports it handled the
            // parameters and a referrer text was supplied.
            boolean processed = event.processCustomParameter(json);
            prefs.putBoolean(KEY_ATTRITION_FLAG, true);
            if (processed && !TextUtils.isEmpty(referrer)) {
                ClipboardUtils.clearToken(DeeplinkEnvironment.instance.getContext(), referrer, clipData);
            }
        } else {

            // Off the main thread, the same work is posted. prefs, event, json, referrer and
            // clipData are captured for use inside the runnable.
            MainThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    boolean processed = event.processCustomParameter(json);
                    // 设置归因标记
                    prefs.putBoolean(KEY_ATTRITION_FLAG, true);
                    if (processed && !TextUtils.isEmpty(referrer)) {
                        ClipboardUtils.clearToken(DeeplinkEnvironment.instance.getContext(), referrer, clipData);
                    }
                }
            });
        }
    }


    /**
     * 绑定邀请码到用户关系中
     * 调用 postInviteCode 进行服务端绑定
     * 如果 invitedCode 为空，则使用本地解析出的邀请码
     * 
     * @param uuid 访问令牌
     * @param invitedCode 邀请码
     */
    public void bindInviteCode(String uuid, String invitedCode) {
        // An empty invitedCode falls back to resolveInviteCode, which may return "" or null, and
        // that value is still posted.
        String code = invitedCode;
        // postInviteCode 内部会处理绑定信息保存
        postInviteCode(uuid, TextUtils.isEmpty(invitedCode) ? resolveInviteCode() : code);
    }

    /**
     * Resolution order: the stored received code (already filtered against the own code), then the
     * first clipboard item the fission handler accepts.
     */
    private String resolveInviteCode() {
        String invitedCode = "";
        InternalDeepLinkApi deepLinkApi = AbilityRegistry.PreloadedBundle.getAbility(InternalDeepLinkApi.class);
        ClipHandler clipHandler = null;
        if (deepLinkApi != null) {
            clipHandler = deepLinkApi.parseUrl("fission");
        }
        if (clipHandler == null) {
            // Without a fission handler no lookup is tried, not even the stored received code.
            return invitedCode;
        }
        try {
            invitedCode = getInviteCode();
            if (TextUtils.isEmpty(invitedCode)) {
                String clipboardString = findMatchingClipText(clipHandler);
                ClipboardHandler clipboardHandler = (ClipboardHandler) clipHandler;
                invitedCode = clipboardHandler.extractUgCode(clipboardString);
                String selfCode = getSelfInviteCode();
                // A clipboard code equal to the user's own code is turned into "" so the user
                // cannot bind to themselves.
                if (selfCode != null && selfCode.equals(invitedCode)) {
                    return "";
                }
            }
        } catch (Exception e) {
            // On an exception the value reached so far is returned, which can be null from
            // getInviteCode.
            e.printStackTrace();
        }
        return invitedCode;
    }

    private String findMatchingClipText(ClipHandler clipHandler) {
        if (clipHandler == null) {
            return "";
        }

        ClipData clipData = ClipboardUtils.getClipData(DeeplinkEnvironment.instance.getContext());
        InternalDeepLinkApi deepLinkApi = AbilityRegistry.PreloadedBundle.getAbility(InternalDeepLinkApi.class);
        List<String> clipDataItems = null;
        if (deepLinkApi != null) {
            clipDataItems = deepLinkApi.parseClipData(clipData);
        }

        if (CollectionUtils.isEmpty(clipDataItems)) {
            return "";
        }

        // Items are tried in the order parseClipData returns them, and the first one dispatchClip
        // accepts wins; "" means no match.
        for (String clipText : clipDataItems) {
            if (matchClipData(clipHandler, clipText, clipData)) {
                return clipText;
            }
        }

        return "";
    }

    private boolean matchClipData(ClipHandler clipHandler, String clipText, ClipData clipData) {
        if (clipHandler == null || TextUtils.isEmpty(clipText)) {
            return false;
        }

        // Acceptance is decided entirely by the handler's dispatchClip with the SDK context.
        return clipHandler.dispatchClip(DeeplinkEnvironment.instance.getContext(), clipText, clipData);
    }

    /**
     * 判断是否是成功码
     */
    private boolean isSuccessCode(int errNo) {
        return errNo == 10001 || errNo == 10003 || errNo == 0;
    }

    /**
     * 判断是否是可接受的错误码
     */
    private boolean isAcceptedCode(int errNo) {
        // Accepts the same codes as isSuccessCode plus 12003 and 12004.
        return errNo == 10001 || errNo == 10003 || errNo == 0
                || errNo == 12003 || errNo == 12004;
    }

}
