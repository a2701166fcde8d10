/*
 * Reads the text items of the system clipboard and tries to match them as deep-link or scheme
 * tokens, reporting the outcome and notifying callbacks. A single instance is built lazily from
 * the application held by DeeplinkEnvironment, with a handler map filled once in the constructor.
 * scheduleCheck posts checkClipboard to the main thread, and checkClipboard calls matchClipboard,
 * which checks each clipboard text with DeepLinkMatcher and then the "scheme" handler. On an empty
 * or unmatched clipboard it clears the stored clipboard_token and dispatches an empty callback.
 * Every method first calls PatchProxy, and a non-null result is used in place of the method's own
 * logic.
 */
package com.bytedance.ug.sdk.clipboard_handler;

import android.app.Application;
import android.content.ClipData;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.AbilityRegistry;
import com.bytedance.ug.sdk.deeplink.ClipHandler;
import com.bytedance.ug.sdk.deeplink.ClipboardUtils;
import com.bytedance.ug.sdk.deeplink.DeepLinkMatcher;
import com.bytedance.ug.sdk.deeplink.DeeplinkEnvironment;
import com.bytedance.ug.sdk.deeplink.api.internal.InternalLinkApi;
import com.bytedance.ug.sdk.deeplink.utils.DebugLogger;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils;
import com.bytedance.ug.sdk.deeplink.utils.PrefsStore;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ug.sdk.deeplink.monitor.DeeplinkMonitor;
import com.bytedance.ug.sdk.deeplink.callback.DeeplinkCallbackDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 口令检测
 */
public class ClipboardHelper {

    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous Runnable declares its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ClipboardHelper";

    /**
     * Handlers keyed by type string, filled only in the constructor; the "scheme" entry is the one
     * used by processClipboard and matchScheme.
     */
    private final Map<String, ClipHandler> handlers = new HashMap<>();

    private final Application application;

    private ClipboardHelper(Application application) {
        this.application = application;
        this.handlers.put("scheme", SchemeClipboardHandler.getInstance());

        // "fission" is registered only when an InternalLinkApi ability exists, so
        // getHandler("fission") can return null.
        final InternalLinkApi internalLinkApi = AbilityRegistry.INSTANCE.get(InternalLinkApi.class);
        if (internalLinkApi != null) {
            this.handlers.put("fission", internalLinkApi.getDeepLinkResult());
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, so DeeplinkEnvironment must
     * already hold the application by then.
     */
    private static class InstanceHolder {
        static final ClipboardHelper INSTANCE = new ClipboardHelper(DeeplinkEnvironment.instance.getApplication());
    }

    public static ClipboardHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the map itself, not a copy, so package callers that change it change this helper's
     * handlers.
     */
    Map<String, ClipHandler> getHandlers() {
        return handlers;
    }

    public ClipHandler getHandler(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "c768f135f870080d66b95304c1fbb366");
        if (proxyResult != null) {
            return (ClipHandler) proxyResult.result;
        }
        // A null or empty type returns null, as does any type not registered in the map.
        return (handlers == null || TextUtils.isEmpty(type)) ? null : handlers.get(type);
    }

    public List<String> getTextsFromClip(ClipData clip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clip}, this, changeQuickRedirect, false, "0d9bab220acb5d2b1513b269d5ab2cba");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }

        // Keeps only items with non-empty text, so a three-item clip whose second item has no text
        // gives a two-element list; a null clip or zero items gives an immutable empty list.
        if (clip != null && clip.getItemCount() > 0) {
            List<String> results = new ArrayList<>();
            for (int index = 0; index < clip.getItemCount(); index++) {
                final ClipData.Item item = clip.getItemAt(index);
                if (item != null && !TextUtils.isEmpty(item.getText())) {
                    results.add(item.getText().toString());
                }
            }
            return results;
        }

        return Collections.emptyList();
    }

    /**
     * 检测剪切板，处埋口令
     */
    void processClipboard() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f7efce50398b9f405c8b8c3dcf419d30") != null) {
            return;
        }

        ClipData clip = ClipboardUtils.getClipData(application);

        final List<String> texts = getTextsFromClip(clip);

        if (CollectionUtils.isEmpty(texts)) {
            return;
        }

        // There is no break here, so every text that the scheme handler accepts is handled and
        // cleared, unlike matchClipboard, which stops at the first match.
        for (String text : texts) {
            ClipHandler handler = handlers.get("scheme");

            if (handler != null && handler.handleClipWithScheme(text, clip)) {
                // The token is cleared only after handleClipWithScheme returns true for this text.
                ClipboardUtils.clearToken(application, text, clip);
            }
        }

    }

    /**
     * 调度剪切板检测
     */
    void scheduleCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc9a628338254cdde4c6471b9d92d8ef") != null) {
            return;
        }

        // Runs the check on the main thread; any Throwable is caught so it does not escape the
        // posted task, and listeners still receive an empty callback with a null clip.
        MainThreadUtils.postToMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4aeeddf81ba44eb9218e6fea5a3fd809") != null) {
                    return;
                }

                try {
                    checkClipboard();
                } catch (Throwable e) {
                    DeeplinkCallbackDispatcher.dispatch("", "", null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检测剪切板
     */
    void checkClipboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "87921854bd48873c3c3928acc06ccbb2") != null) {
            return;
        }

        // Passing the current time as startTime makes it positive, which turns on monitor
        // reporting in matchClipboard.
        matchClipboard(System.currentTimeMillis(), ClipboardUtils.getClipData(application));
    }


    /**
     * 静默解析剪切板，不上报监控
     */
    void checkClipboardSilently(ClipData clipData) {
        if (PatchProxy.proxy(new Object[]{clipData}, this, changeQuickRedirect, false, "a66ada9be74ea70a61d8181c6b6efb58") != null) {
            return;
        }

        // A startTime of -1 skips every monitor report, but a failed match still clears
        // clipboard_token and dispatches the empty callback.
        matchClipboard(-1, clipData);
    }


    boolean matchClipboard(long startTime, ClipData clipData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startTime, clipData}, this, changeQuickRedirect, false, "e84d064494eb0b2e417ea867e6be3548");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        List<String> texts = getTextsFromClip(clipData);

        JSONObject logJson = null;
        // The log object exists only when startTime is positive, and each report below is guarded
        // by a null check on it.
        if (startTime > 0) {
            logJson = new JSONObject();
            JsonUtils.put(logJson, "type", "ttcb");
        }

        if (CollectionUtils.isEmpty(texts)) {
            if (logJson != null) {
                JsonUtils.put(logJson, "error_msg", "the content of clipboard is empty");
                DeeplinkMonitor.reportClipboard(0, logJson, startTime);
            }

            // On an empty clipboard the callback receives the original clipData, which may be
            // null, whereas the no-match branch below always passes null.
            PrefsStore.getInstance(DeeplinkEnvironment.instance.getApplication()).putString("clipboard_token", "");
            DeeplinkCallbackDispatcher.dispatch("", "", clipData);

            return false;
        }

        boolean matched = false;

        // For each text, DeepLinkMatcher is tried before the scheme handler, and the first text
        // that matches either ends the loop, so later texts are never examined.
        for (String text : texts) {
            if (DeepLinkMatcher.match(clipData, text)) {
                // 处理 DeepLink 口令
                matched = true;
                DebugLogger.debug(TAG, "match by deepLink");
                break;
            }

            if (matchScheme(clipData, text)) {
                // 处理 Scheme 口令
                matched = true;
                break;
            }
        }

        if (matched) {
            if (logJson != null) {
                DeeplinkMonitor.reportClipboard(1, logJson, startTime);
            }
        } else {
            if (logJson != null) {
                JsonUtils.put(logJson, "error_msg", "the content of clipboard is not matched");
                DeeplinkMonitor.reportClipboard(0, logJson, startTime);
            }
            // Clears the saved token so that an earlier token does not remain stored after an
            // unmatched clipboard.
            PrefsStore.getInstance(DeeplinkEnvironment.instance.getApplication()).putString("clipboard_token", "");
            DeeplinkCallbackDispatcher.dispatch("", "", null);
        }

        return matched;
    }

    /**
     * Delegates to dispatchClip of the "scheme" handler, which is a different entry point from the
     * handleClipWithScheme call in processClipboard.
     */
    private boolean matchScheme(ClipData clip, String text) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clip, text}, this, changeQuickRedirect, false, "4e160b3a59c98ec4d119497ba48d1489");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        if (TextUtils.isEmpty(text)) {
            return false;
        }

        ClipHandler handler = handlers.get("scheme");

        // A missing "scheme" handler counts as no match, not as an error.
        return handler != null && handler.dispatchClip(application, text, clip);
    }
}
