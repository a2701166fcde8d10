/*
 * Implements the utility calls that the React Native bridge exposes to pages: toasts, AES
 * encryption and decryption, Fresco cache clearing, messages to Unity, web views, market URLs,
 * in-game page jumps and bundle update checks. Most methods follow one pattern. They log the start
 * under a tag prefixed by the name from setName(), and reject bad input with onError("-1", ...).
 * They then do the work, often on the UI thread via runOnUiThread, and log the end. When
 * runOnUiThread is called off the UI thread it posts the work, so the end log can come before the
 * work and its callback.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.modules.IRNCallback;
import com.bytedance.ttgame.module.rn.modules.IUtilsInterface;
import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.facebook.react.modules.fresco.FrescoModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RNUtilsImpl implements IUtilsInterface {

    /**
     * Robust's redirect hook: when a replacement is registered for a method, PatchProxy.proxy
     * returns non-null and the method returns early instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix of every BridgeLogUtil tag, e.g. a name of "utils" gives "utils-toast"; until
     * setName() is called, string concatenation turns the prefix into the text "null".
     */
    private String name;

    @Override
    public void toast(final String text, Activity activity, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{text, activity, callback}, this, changeQuickRedirect, false, "f3ac43e233111bd23f8027d0eabb181f")
            != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-toast", text);

        // Null or empty text is rejected before the activity check; both failures use code "-1"
        // and differ only in the message.
        if (TextUtils.isEmpty(text)) {
            callback.onError("-1", "request is empty");
            return;
        }

        if (activity == null) {
            callback.onError("-1", "activity is null");
            return;
        }

        // The toast has to be shown on the UI thread, and success is reported there only after
        // show() has been called.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "b0113d0fa1d76cf9219df37c439951da") != null) {
                    return;
                }
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                callback.onSuccess(true);
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-toast", text);
    }

    @Override
    public void aesEncrypt(String rnRequest, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{rnRequest, callback}, this, changeQuickRedirect, false,
            "0a5d65324815f51791b12a159aaf0873") != null) {
            return;
        }
        // The null check runs before reportBegin, so a null request logs an error with no matching
        // begin entry.
        if (rnRequest == null) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", "", "params is null");
            callback.onError("-1", "rnRequest is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", rnRequest);

        // Any exception from AesCbcUtils becomes the "encode fail" error, and the end log still
        // runs afterwards.
        try {
            String result = AesCbcUtils.encrypt(rnRequest);
            callback.onSuccess(result);
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", rnRequest, "encode fail");
            callback.onError("-1", "encode fail");
        }

        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", rnRequest);
    }

    @Override
    public void aesDecrypt(String rnRequest, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{rnRequest, callback}, this, changeQuickRedirect, false,
            "3437a5c789e7aec5334dc11b7e07a549") != null) {
            return;
        }
        if (rnRequest == null) {
            callback.onError("-1", "rnRequest is null");
            BridgeLogUtil.reportError(getName() + "-aesDecrypt", "", "params is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", rnRequest);

        try {
            // Mirrors aesEncrypt: any exception during decryption becomes "decode fail", and
            // reportEnd runs on both paths.
            String result = AesCbcUtils.decrypt(rnRequest);
            callback.onSuccess(result);
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesDecrypt", rnRequest, "decode fail");
            callback.onError("-1", "decode fail");
        }
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", rnRequest);
    }

    @Override
    public void clearFrescoMemory(IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
            "bf2b45e1286764d15383018b995b97a1") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-clearFrescoMemory", "");
        // The callback gets true on success or "clear fail" on any exception; reportEnd runs
        // either way.
        try {
            FrescoModule.clearMemoryCache();
            callback.onSuccess(true);
        } catch (Exception e) {
            callback.onError("-1", "clear fail");
        }
        BridgeLogUtil.reportEnd(getName() + "-clearFrescoMemory", "");
    }

    /**
     * The callback is never invoked, so a bridge caller waiting on it gets no reply.
     */
    @Override
    public void getDeviceLevel(IRNCallback callback) {
        // no-op
    }

    /**
     * Like getDeviceLevel, this never answers the callback.
     */
    @Override
    public void getCommonRiskInfo(IRNCallback callback) {
        // no-op
    }

    @Override
    public void sendMessageToUnity(final String type, final HashMap params, final String message,
        final Activity activity, final IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, params, message, activity, callback}, this, changeQuickRedirect, false,
            "c954d97b6286c6140810667b5d123dfd") != null) {
            return;
        }
        // An empty or null type is rejected before any begin entry is logged.
        if (TextUtils.isEmpty(type)){
            callback.onError("-1", "action is null");

            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", "", "action is null");
            return;
        }
        // For type "pay", params {a=1} and message "hi", this gives
        // "action:pay&params:{a=1}&message:hi". A null message appears as the text "null".
        String fullParams = "action:" + type + "&params:" + (params != null ? params.toString() : "") + "&message:" + message;
        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", fullParams);

        if (activity == null) {
            callback.onError("-1", "activity is null");
            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", fullParams, "activity is null");
            return;
        }
        // A null params map is replaced by an empty one, so dispatchMessage always receives a map.
        HashMap<String, Object> newMap = params == null ? new HashMap<String, Object>() : params;
        activity.runOnUiThread(()-> {
            dispatchMessage(type, newMap, message, callback);
        });
        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", fullParams);
    }

    /**
     * Runs on the UI thread. It builds the message with an empty last argument, sends it, then
     * reports true; success only means that send returned without throwing.
     */
    private static void dispatchMessage(String type, Map params, String message, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, params, message, callback}, null, changeQuickRedirect, true,
            "dc525a111f5e85923db6cd79fda77006") != null) {
            return;
        }
        com.bytedance.ttgame.module.rn.api.model.UnityMessage messageStr = UnityMessenger.createMessageWithType(type, params, message, "");
        UnityMessenger.send(messageStr);

        callback.onSuccess(true);
    }

        @Override
    public void openWebView(HashMap params, Activity activity, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, activity, callback}, this,
            changeQuickRedirect, false, "2574bc1b9d05cf9b8e74dd1fc61accf2") != null) {
            return;
        }
        // A null map is logged and the method returns; no path through this method ever calls the
        // callback.
        if (params == null) {
            BridgeLogUtil.reportError(getName() + "-openWebView", "", "params is null");
            return;
        }

        String logParams = params.toString();
        BridgeLogUtil.reportBegin(getName() + "-openWebView", logParams);

        // Without a "url" key the method returns silently and skips reportEnd.
        if (!params.containsKey("url")) {
            return;
        }
        String title = RNSafeMapUtils.getString(params, "title");
        String url = RNSafeMapUtils.getString(params, "url");

        // Defaults to 0. An Integer is used as is and a Double such as 1.0 becomes 1; any other
        // type keeps 0.
        int orientation = 0;
        if (params.containsKey("orientation")) {
            Object orientationObj = params.get("orientation");
            if (orientationObj instanceof Integer) {
                orientation = (int) orientationObj;
            }else if (orientationObj instanceof Double) {
                orientation = ((Double) orientationObj).intValue();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("from_source", "rn-android");
        bundle.putInt("orientation", orientation);
        // The web view opens only when the service is registered and an activity was given;
        // otherwise only the end log records the call.
        if ( ModuleManager.INSTANCE.getService(IWebViewService.class) != null
            && activity!= null) {

            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(activity, title, url, bundle);
        }
        BridgeLogUtil.reportEnd(getName() + "-openWebView", logParams);
    }

    @Override
    public void openAccountManagementPanel(Activity activity, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
            "0ec26ee1dbe0efbd506888546bf97cb4") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-openAccountManagementPanel", "");
        boolean openResult = false;
        // The callback receives the result of RocketUidProvider.isActivityAllowed, and the same
        // value goes into the end log, e.g. "openResult：false"; a null activity logs false.
        if (activity != null) {
            boolean openSuess = RocketUidProvider.isActivityAllowed(activity);
            callback.onSuccess(openSuess);
            openResult = openSuess;
        } else {
            callback.onError("-1", "openFail");
        }
        BridgeLogUtil.reportEnd(getName() + "-openAccountManagementPanel", "openResult：" + openResult);
    }

    @Override
    public void openUrl(String url, Activity activity, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, activity, callback}, this, changeQuickRedirect, false,
            "bce82dd15c9dbba00016daea552d6755") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-openUrl", url);

        // A null activity or an empty url fails before any work is posted to the UI thread.
        if (activity == null || TextUtils.isEmpty(url)) {
            BridgeLogUtil.reportError(getName() + "-openUrl", url, "params is null");
            callback.onError("-1", "openUrlFail");
            return;
        }

        activity.runOnUiThread(() -> {
            openMarketUrl(activity, url, callback);
        });
        BridgeLogUtil.reportEnd(getName() + "-openUrl", url);
    }

    private static void openMarketUrl(Activity activity, String url, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, callback}, null, changeQuickRedirect, true,
            "ae6df40b2fe80a0cfc05a2489a94b8cf") != null) {
            return;
        }
        // Success 1 is reported as soon as appOpenMarketUrl returns; its outcome isn't checked.
        ModuleManager.INSTANCE.getService(IRNEngineService.class).appOpenMarketUrl(activity, url );
        callback.onSuccess(1);
    }

    /**
     * 打开特定页面
     */
    @Override
    public void jumpPage(HashMap jumpConfig, Activity activity, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{jumpConfig, activity, callback}, this, changeQuickRedirect, false,
            "a9566c9fa0b3e01a843d399a9cf35249") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-jumpPage", "");

        if (activity == null) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            callback.onError("-1", "jumpPage");
            return;
        }
        // Only a config with "in_game_id" is handled; a null config or one without the key goes to
        // the else branch and fails with "jumpPageFail".
        if (jumpConfig != null && jumpConfig.containsKey("in_game_id")) {
            // The cast throws ClassCastException if the value isn't a String.
            String inGameID = (String) jumpConfig.get("in_game_id");
            if (TextUtils.isEmpty(inGameID)) {
                BridgeLogUtil.reportError(getName() + "-jumpPage", "", "ingameID is null");
                callback.onError("-1", "jumpPage");
                return;
            }

            String url = "";
            HashMap params = new HashMap();
            if (jumpConfig.containsKey("params")) {
                // A present "params" key replaces the empty default, so a null value under that
                // key passes null params on.
                params = (HashMap) jumpConfig.get("params");
            }

            if (!TextUtils.isEmpty(inGameID)) {
                // Resolves the page url from the in-game id; the empty check above already
                // guarantees a non-empty id here.
                url = RNEngineService.getUrlByinGameID(inGameID);
            }

            // These copies are needed because url and params are reassigned above, and a lambda
            // can capture only effectively final locals.
            String finalUrl = url;
            Map finalParams = params;
            activity.runOnUiThread(() -> {
                openInGamePage(activity, finalUrl, inGameID, finalParams, callback);
            });
        } else {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            callback.onError("-1", "jumpPageFail");
            return;
        }
        BridgeLogUtil.reportEnd(getName() + "-jumpPage", "");
    }

    /**
     * logTag receives the in-game id; the listener maps the page lifecycle onto the single
     * IRNCallback.
     */
    private void openInGamePage(Activity activity, String url, String logTag, Map params, IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, logTag, params, callback}, this, changeQuickRedirect, false,
            "5d713879787eea1b3393517dcd6c3052") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IRNEngineService.class).appOpenMarketUrl(activity, url,
            logTag, params, new IRNPageListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The window-created and page-created events each report success with 1, so the
                // callback gets one call per event that fires.
                @Override
                public void onWindowCreated(String windowId) {
                    if (PatchProxy.proxy(new Object[]{windowId}, this, changeQuickRedirect, false,
                        "b1e195fe772e608ca0452f20920727a4") != null) {
                        return;
                    }
                    callback.onSuccess(1);
                }

                @Override
                public void onPageCreated() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                        "5cea599be7453e6240d1822389ecea92") != null) {
                        return;
                    }
                    callback.onSuccess(1);
                }

                // Page failures and network errors both answer "-1" with an empty message; msg and
                // gsdkError are not passed on.
                @Override
                public void onFailed(String msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                        "b0f56e2d9b836cfb5d5471673d6f5430") != null) {
                        return;
                    }
                    callback.onError("-1","");
                }

                @Override
                public void onNetworkError(GSDKError gsdkError) {
                    if (PatchProxy.proxy(new Object[]{gsdkError}, this, changeQuickRedirect, false,
                        "8156dde45e91c404b7520b9551cd2ea1") != null) {
                        return;
                    }
                    callback.onError("-1","");
                }

                // Close events and page messages are ignored, so they never reach the callback.
                @Override
                public void onClose(String type, String param) {

                }

                @Override
                public void onMessage(String type, String action, HashMap<String, Object> params, String requestId) {

                }
            });
    }

    @Override
    public void checkBundlePackages(IRNCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
            "8c44584f2d012b414ac6455ee8861934") != null) {
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-checkBundlePackages", "");
        // Starts the bundle check with a null first argument, the engine's new-version flag and
        // false; success "1" follows right after, without looking at the outcome of the check.
        BRNBundleManager.checkupdate(null, RNEngineService.isNewVersion(), false);
        callback.onSuccess("1");
        BridgeLogUtil.reportEnd(getName() + "-checkBundlePackages", "");
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
