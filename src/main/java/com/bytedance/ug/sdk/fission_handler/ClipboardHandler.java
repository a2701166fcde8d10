/*
 * Recognizes invitation content in clipboard text and turns it into a saved invitation code, a
 * deep-link dispatch and an attribution report. Text is accepted either by a fixed prefix or by
 * one of the clip patterns from DeeplinkSettings. A pattern match records matchedCode and reports
 * attribution at once, while a prefix match is unwrapped into a link whose scheme must be in the
 * ZlinkDepend scheme list. For an accepted link, the ug_code is read from its zlink_data query
 * parameter and kept in PrefsStore only while no invitation code is stored yet, and the link is
 * dispatched to DeeplinkCallbackDispatcher on the main thread. checkClipboard runs the same path
 * over each item of a ClipData and reports the outcome to DeeplinkMonitor, while uri,
 * clipboardText, clipData and matchedCode are per-instance state that each call overwrites.
 */
package com.bytedance.ug.sdk.fission_handler;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.ClipHandler;
import com.bytedance.ug.sdk.deeplink.DeeplinkParams;
import com.bytedance.ug.sdk.deeplink.DeeplinkEnvironment;
import com.bytedance.ug.sdk.deeplink.ZlinkDependHolder;
import com.bytedance.ug.sdk.deeplink.AbilityRegistry;
import com.bytedance.ug.sdk.deeplink.api.internal.InternalDeepLinkApi;
import com.bytedance.ug.sdk.deeplink.callback.DeeplinkCallbackDispatcher;
import com.bytedance.ug.sdk.deeplink.monitor.DeeplinkMonitor;
import com.bytedance.ug.sdk.deeplink.settings.DeeplinkSettings;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;
import com.bytedance.ug.sdk.deeplink.utils.LinkUtils;
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils;
import com.bytedance.ug.sdk.deeplink.utils.PrefsStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardHandler implements ClipHandler {

    public static ChangeQuickRedirect patchRedirect;
    public static final String FISSION_PREFIX = "ttfission";
    /**
     * Set by isSchemeMatched as a side effect whenever a link's scheme is accepted.
     */
    private Uri uri;
    private String clipboardText;
    private ClipData clipData;
    /**
     * Holds the last pattern match from matchesFissionText and is cleared on a prefix match;
     * dispatchClip and checkClipboard read it to tell the two kinds of match apart.
     */
    private String matchedCode;
    /**
     * Compiled patterns keyed by their source string, created on first use so that each pattern
     * compiles once per handler; a pattern that fails to compile is never cached and is retried on
     * the next call.
     */
    private Map<String, Pattern> patternCache;

    ClipboardHandler() {
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getClipboardText() {
        return this.clipboardText;
    }

    public ClipData getClipData() {
        return this.clipData;
    }

    public void setClipData(ClipData clipData) {
        this.clipData = clipData;
    }

    public void setClipboardText(String clipboardText) {
        this.clipboardText = clipboardText;
    }

    public String getMatchedCode() {
        return this.matchedCode;
    }

    public void setMatchedCode(String matchedCode) {
        this.matchedCode = matchedCode;
    }

    /**
     * Returns true when the text is accepted. A pattern match only stores the text and saves the
     * matched code, because attribution was already reported inside matchesFissionText. A prefix
     * match must also pass isSchemeMatched after unwrapping, and then saves the code carried in
     * the link and dispatches it. The clipboard fields change only on success.
     */
    @Override
    public boolean dispatchClip(Context context, String clipboardText, ClipData clipData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, clipboardText, clipData}, this, patchRedirect, false, "543c9f9b5c4db8ffc66ca4788e76ef70");
        if (result != null) {
            return (Boolean) result.result;
        } else if (!matchesFissionText(clipData, clipboardText)) {
            return false;
        } else {
            if (!TextUtils.isEmpty(this.matchedCode)) {
                this.clipboardText = clipboardText;
                this.clipData = clipData;
                saveInvitationCode(this.matchedCode);
                return true;
            }
            // Reached only after a prefix match, because a pattern match returns above with a
            // non-empty matchedCode.
            String link = unwrapLink(clipboardText);
            if (!isSchemeMatched(link)) {
                return false;
            }
            this.clipboardText = clipboardText;
            this.clipData = clipData;
            handleLink(link);
            dispatchAndHandle(clipData, link, clipboardText);
            return true;
        }
    }

    /**
     * Like dispatchClip, but it stores no clipboard fields and saves no invitation code; it only
     * dispatches an accepted link. A pattern-matched text still gets attribution reported inside
     * matchesFissionText, and it is accepted here only if its unwrapped form also has a listed
     * scheme.
     */
    @Override
    public boolean handleClipWithScheme(String clipboardText, ClipData clipData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clipboardText, clipData}, this, patchRedirect, false, "9ee88a55e1a0d07f1305e1e040afa6cf");
        if (result != null) {
            return (Boolean) result.result;
        } else if (!matchesFissionText(clipData, clipboardText)) {
            return false;
        } else {
            String link = unwrapLink(clipboardText);
            if (!isSchemeMatched(link)) {
                return false;
            }
            dispatchAndHandle(clipData, link, clipboardText);
            return true;
        }
    }

    @Override
    public boolean isSchemeMatched(String link) {
        Uri parsedUri;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{link}, this, patchRedirect, false, "7c9d285cfb271d3ce258162254387d55");
        if (result != null) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(link)) {
            return false;
        } else {
            try {
                parsedUri = Uri.parse(link);
            } catch (Throwable th) {
                th.printStackTrace();
                parsedUri = null;
            }
            if (parsedUri == null) {
                return false;
            }
            String scheme = parsedUri.getScheme();
            List<String> schemeList = null;
            if (ZlinkDependHolder.getZlinkDepend() != null) {
                schemeList = ZlinkDependHolder.getZlinkDepend().getSchemeList();
            }
            if (!TextUtils.isEmpty(scheme) && schemeList != null && !schemeList.isEmpty()) {
                for (String s : schemeList) {
                    if (scheme.equals(s)) {
                        this.uri = parsedUri;
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Any Throwable raised while walking the clipboard is printed and treated as no match.
     */
    @Override
    public boolean checkClip(long clipboardHash, ClipData clipData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(clipboardHash), clipData}, this, patchRedirect, false, "80092112d60832fc49d4f12b0885ba97");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            return checkClipboard(clipboardHash, clipData);
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Text starting with the prefix matches and clears matchedCode. Only the pattern branch
     * sets matchedCode and reports attribution.
     */
    private boolean matchesFissionText(ClipData clipData, String clipText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clipData, clipText}, this, patchRedirect, false, "02325118861af1fb3f1354fbe16c4800");
        if (result != null) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(clipText)) {
            return false;
        } else {
            if (clipText.startsWith("ttfission")) {
                this.matchedCode = null;
                return true;
            }
            List<String> patterns = DeeplinkSettings.getClipPatterns(DeeplinkEnvironment.environment.getContext());
            if (CollectionUtils.isEmpty(patterns)) {
                return false;
            }
            if (this.patternCache == null) {
                this.patternCache = new HashMap<>();
            }
            // Patterns are tried in list order, and the first one whose find() yields a non-empty
            // match wins. group() returns the whole matched substring, so the pattern [A-Z0-9]{6}
            // applied to "code: AB12CD!" yields "AB12CD".
            for (String pattern : patterns) {
                Pattern compiledPattern = this.patternCache.get(pattern);
                try {
                    if (compiledPattern == null) {
                        compiledPattern = Pattern.compile(pattern);
                        this.patternCache.put(pattern, compiledPattern);
                    }
                    Matcher matcher = compiledPattern.matcher(clipText);
                    if (matcher.find()) {
                        String ugCode = matcher.group();
                        if (!TextUtils.isEmpty(ugCode)) {
                            this.matchedCode = ugCode;
                            reportToCallback(clipData, clipText, ugCode);
                            return true;
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Returns "" for empty input. Otherwise it unwraps the text, reads the zlink_data query
     * parameter and parses ug_code from it, so a link whose zlink_data is the URL-encoded
     * {"ug_code":"X1"} gives "X1". Unlike handleLink it saves nothing.
     */
    public String extractUgCode(String clipboardText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clipboardText}, this, patchRedirect, false, "861ff5f1e3fe3aa4dc17107287d0285a");
        if (result != null) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(clipboardText)) {
            return "";
        } else {
            String link = unwrapLink(clipboardText);
            Uri linkUri = TextUtils.isEmpty(link) ? null : Uri.parse(link);
            String zlinkData = null;
            if (linkUri != null) {
                try {
                    // getQueryParameter throws for an opaque URI; the catch leaves zlinkData null,
                    // and parsing then returns null.
                    zlinkData = linkUri.getQueryParameter("zlink_data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return parseUgCodeJson(zlinkData);
        }
    }

    /**
     * Does the same extraction as extractUgCode, minus the unwrapping, because dispatchClip passes
     * a link that is already unwrapped; a non-empty code goes to saveInvitationCode.
     */
    void handleLink(String link) {
        if (PatchProxy.proxy(new Object[]{link}, this, patchRedirect, false, "2786e673122420d46632abf92af952dd") != null) {
            return;
        }
        Uri linkUri = TextUtils.isEmpty(link) ? null : Uri.parse(link);
        String zlinkData = null;
        if (linkUri != null) {
            try {
                zlinkData = linkUri.getQueryParameter("zlink_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String ugCode = parseUgCodeJson(zlinkData);
        if (!TextUtils.isEmpty(ugCode)) {
            saveInvitationCode(ugCode);
        }
    }

    /**
     * Keeps only the first invitation code. It writes invitation_code only when none is stored yet
     * and the code differs from self_invitation_code. With self set to "A1" and nothing stored,
     * "A1" is ignored and "B2" is saved, and a later "C3" then leaves "B2" in place.
     */
    void saveInvitationCode(String ugCode) {
        if (PatchProxy.proxy(new Object[]{ugCode}, this, patchRedirect, false, "99e285d5c38ae26c0d6fd1a3dfb20403") != null) {
            return;
        }
        if (!TextUtils.isEmpty(ugCode)) {
            PrefsStore prefs = PrefsStore.getInstance(DeeplinkEnvironment.environment.getContext());
            if (prefs != null) {
                String invitationCode = prefs.getString("invitation_code", "");
                if (!prefs.getString("self_invitation_code", "").equals(ugCode) && TextUtils.isEmpty(invitationCode)) {
                    prefs.putString("invitation_code", ugCode);
                }
            }
        }
    }

    /**
     * Returns the input itself when it is null or empty; for invalid JSON the error is printed and
     * a null object is passed to JsonUtils.getString.
     */
    String parseUgCodeJson(String ugCodeJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ugCodeJson}, this, patchRedirect, false, "0e36e6a2f34f9ca27c7c7cab79faca21");
        if (result != null) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(ugCodeJson)) {
            return ugCodeJson;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(ugCodeJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsonUtils.getString(jsonObject, "ug_code");
    }

    /**
     * Returns empty content unchanged; any other content goes through LinkUtils.unwrap with the
     * fission prefix.
     */
    public String unwrapLink(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, patchRedirect, false, "020998d6d019f28bfb421426cd3484e0");
        return result != null ? (String) result.result : !TextUtils.isEmpty(content) ? LinkUtils.unwrap(content, "ttfission") : content;
    }

    /**
     * Sends attribution params of the form {"ug_code": code, "extra": {}} to FissionHandler;
     * nothing is sent for an empty code.
     */
    private void reportToCallback(ClipData clipData, String clipboardText, String matchedCode) {
        if (PatchProxy.proxy(new Object[]{clipData, clipboardText, matchedCode}, this, patchRedirect, false, "fb8bc906e460a9fe52d0b5ec6c72e0d9") != null) {
            return;
        }
        if (!TextUtils.isEmpty(matchedCode)) {
            JSONObject param = new JSONObject();
            JsonUtils.put(param, "ug_code", matchedCode);
            JsonUtils.put(param, "extra", new JSONObject());
            FissionHandler.getInstance().processAttribution(clipData, clipboardText, param);
        }
    }

    /**
     * Skips dispatch unless the link and text are non-empty and a ZlinkDepend is set.
     * invokeCallback always runs on the main thread, inline when the caller is already there and
     * posted otherwise, so the callback may run after this method returns. The parameters are
     * final so that the posted Runnable can capture them.
     */
    private void dispatchAndHandle(final ClipData clipData, final String link, final String clipboardText) {
        if (PatchProxy.proxy(new Object[]{clipData, link, clipboardText}, this, patchRedirect, false, "b49b168444d92374b5859fcc070927f9") != null) {
            return;
        }
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(clipboardText) && ZlinkDependHolder.getZlinkDepend() != null) {
            if (MainThreadUtils.isMainThread()) {
                invokeCallback(clipData, link, clipboardText);
            } else {
                MainThreadUtils.postToMainThread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cbbc5fb85e27060b9933c954ffa14625") != null) {
                            return;
                        }
                        ClipboardHandler.this.invokeCallback(clipData, link, clipboardText);
                    }
                });
            }
        }
    }

    private void invokeCallback(ClipData clipData, String link, String clipboardText) {
        if (PatchProxy.proxy(new Object[]{clipData, link, clipboardText}, this, patchRedirect, false, "036cdc5d81ff27b970e63b4469656b05") != null) {
            return;
        }
        // When DeeplinkParams.shouldDrop is true the callback still fires, but with a null link,
        // and the attribution below is reported in either case.
        DeeplinkCallbackDispatcher.dispatch(DeeplinkParams.shouldDrop(clipData, clipboardText, link) ? null : link, clipboardText, clipData);
        JSONObject params = DeeplinkParams.buildParams(link);
        FissionHandler.getInstance().processAttribution(clipData, clipboardText, params);
    }

    @Override
    public int getMode() {
        return 1;
    }

    public void noop(String s) {
    }

    /**
     * Splits the ClipData into text items through InternalDeepLinkApi and stops at the first item
     * that dispatchClip accepts by pattern. An item accepted only by prefix is still dispatched
     * but does not count as a match. If the API is missing or yields no items, the call returns
     * false.
     */
    public boolean checkClipboard(long clipboardHash, ClipData clipData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(clipboardHash), clipData}, this, patchRedirect, false, "f369cbb0cc1ad42b338d9c4d5c3533b5");
        if (result != null) {
            return (Boolean) result.result;
        }
        InternalDeepLinkApi zlinkApi = AbilityRegistry.serviceRegistry.get(InternalDeepLinkApi.class);
        boolean matchedAnyItem = false;
        List<String> clipboardTextList = zlinkApi != null ? zlinkApi.parseClipData(clipData) : null;
        // A hash of zero or below turns off every DeeplinkMonitor report in this call; a positive
        // hash gets status 1 on a match and status 0 with an error_msg otherwise.
        JSONObject clipboardMonitorExtra = clipboardHash > 0 ? new JSONObject() : null;
        if (clipboardMonitorExtra != null) {
            JsonUtils.put(clipboardMonitorExtra, "type", "ttfission");
        }
        if (CollectionUtils.isEmpty(clipboardTextList)) {
            if (clipboardMonitorExtra != null) {
                JsonUtils.put(clipboardMonitorExtra, "error_msg", "the content of clipboard is empty");
                DeeplinkMonitor.reportClipboard(0, clipboardMonitorExtra, clipboardHash);
            }
            return false;
        }
        Iterator<String> it = clipboardTextList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String text = it.next();
            // tryHandler passes this handler itself, so matchedCode afterwards reflects this
            // item's pattern match, and is empty for a prefix match.
            if (tryHandler(this, text, clipData) && !TextUtils.isEmpty(getMatchedCode())) {
                matchedAnyItem = true;
                break;
            }
        }
        if (matchedAnyItem) {
            if (clipboardMonitorExtra != null) {
                DeeplinkMonitor.reportClipboard(1, clipboardMonitorExtra, clipboardHash);
            }
        } else if (clipboardMonitorExtra != null) {
            JsonUtils.put(clipboardMonitorExtra, "error_msg", "the content of clipboard is not matched");
            DeeplinkMonitor.reportClipboard(0, clipboardMonitorExtra, clipboardHash);
        }
        return matchedAnyItem;
    }

    /**
     * Returns false for a null handler or empty text without touching the handler's state.
     */
    private boolean tryHandler(ClipHandler clipHandler, String clipboardText, ClipData clipData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clipHandler, clipboardText, clipData}, this, patchRedirect, false, "83bb9fd64db8c3eea0181facbfdb854e");
        if (result != null) {
            return (Boolean) result.result;
        } else if (clipHandler == null || TextUtils.isEmpty(clipboardText)) {
            return false;
        } else {
            return clipHandler.dispatchClip(DeeplinkEnvironment.environment.getContext(), clipboardText, clipData);
        }
    }
}
