/*
 * Connects the deeplink service to the game over a GBridge tunnel. initDeeplinkCallback registers
 * a DeeplinkCallback with IDeeplinkService, and its methods turn schemes, clipboard text and
 * custom data into tunnel events. Callbacks can arrive before any DeeplinkModule exists, so static
 * fields hold the tunnel, a registered flag, one pending scheme and one pending data object. The
 * constructor sends and clears whatever is pending. The two @GBridgeMethod entries forward game
 * calls to the service, and most methods return early when PatchProxy gives a result.
 */
package com.bytedance.ttgame.module.deeplink.bridge;

import android.net.Uri;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DeeplinkModule implements BaseModule {

    private static final String TAG = "DeeplinkModule";
    /**
     * Event "type" for schemes from dealWithSchema, including a buffered one; clipboard text is
     * sent with DEEPLINK_TYPE_CLIPBOARD instead.
     */
    private static final int DEEPLINK_TYPE_APPLINK = 2;
    private static final int DEEPLINK_TYPE_CLIPBOARD = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    private IApplicationProvider mGameApplication;
    /**
     * Static so the anonymous callback, which holds no module instance, can send on the tunnel of
     * the most recently constructed module.
     */
    private static String mTunnel;

    /**
     * Set to true by the first constructor call and never cleared here; until then, scheme and
     * data callbacks are buffered rather than sent.
     */
    private static boolean isDeeplinkModuleRegisted = false;
    /**
     * Holds at most one pending scheme, with "" meaning none pending; a second scheme arriving
     * before registration overwrites the first.
     */
    private static String Schema = "";
    /**
     * Pending custom data, null when none; like Schema, it keeps only the latest value.
     */
    private static JSONObject mZlinkData;

    /**
     * Event name shared by scheme and clipboard results; the "type" field tells them apart.
     */
    public static final String SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT = "requestDPOpenResult";
    public static final String SDK_REQUEST_CUSTOM_RESULT = "requestDPCustomResult";

    /**
     * The flag is set before the flush, so callbacks from then on send directly. For example,
     * dealWithSchema("x") before construction stores Schema = "x"; this constructor then sends
     * {"type":2,"scheme":"x"} on the new tunnel and resets Schema to "".
     */
    public DeeplinkModule(String tunnel, IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
        isDeeplinkModuleRegisted = true;
        if (!Schema.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "type", DEEPLINK_TYPE_APPLINK);
            BaseModule.add(jsonObject, "scheme", Schema);
            GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT, jsonObject);
            Schema = "";
        }

        // Pending data is wrapped under "data" and sent on its own event, then cleared so a later
        // instance does not send it again.
        if (mZlinkData != null) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "data", mZlinkData);
            GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CUSTOM_RESULT, jsonObject);
            mZlinkData = null;
        }
    }

    /**
     * Registers the callback that is the path from the service's results to the tunnel; it reads
     * the static fields, so it works whether or not a module has been constructed yet.
     */
    public static void initDeeplinkCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d2dd02783f9c5ef94d71ca6fecdb2b1e") != null) {
            return;
        }
        ServiceManager.get().getService(IDeeplinkService.class).initDeeplinkCallback(new DeeplinkCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void dealWithSchema(String scheme) {
                if (PatchProxy.proxy(new Object[]{scheme}, this, changeQuickRedirect, false, "549afbf7ceb32d95005a2a9dd42c3a85") != null) {
                    return;
                }
                SdkLog.v(TAG, "schema=" + scheme);
                // Sends immediately once a module exists; before that, only the latest scheme is
                // kept.
                if (isDeeplinkModuleRegisted) {
                    JSONObject jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "type", DEEPLINK_TYPE_APPLINK);
                    BaseModule.add(jsonObject, "scheme", scheme);
                    GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT, jsonObject);
                } else {
                    // Keep the scheme until the bridge module is registered
                    Schema = scheme;
                }
            }

            @Override
            public void processCustomParameter(JSONObject data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "0708b1d7509bc7b00b031e14f2a53014") != null) {
                    return;
                }
                SdkLog.v(TAG, "zlinkData=" + data);
                // Same buffering rule as dealWithSchema, applied to mZlinkData.
                if (isDeeplinkModuleRegisted) {
                    JSONObject jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "data", data);
                    GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CUSTOM_RESULT, jsonObject);
                } else {
                    mZlinkData = data;
                }
            }

            @Override
            public void dealWithClipboard(boolean isCheckedClipboard, String scheme) {
                // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
                if (PatchProxy.proxy(new Object[]{new Byte(isCheckedClipboard ? (byte) 1 : (byte) 0), scheme}, this, changeQuickRedirect, false, "174fccdfa89c0f1ad5ed72bf1427a7c6") != null) {
                    return;
                }
                // Only the length of the clipboard text is logged, not the text itself.
                SdkLog.v(TAG, "isCheckedClipboard=" + isCheckedClipboard + " text length=" + scheme.length());
                // Clipboard results are never buffered. Empty text sends nothing, and non-empty
                // text is sent at once with type 4, whether or not a module has been constructed.
                if (!scheme.isEmpty()) {
                    JSONObject jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "type", DEEPLINK_TYPE_CLIPBOARD);
                    BaseModule.add(jsonObject, "scheme", scheme);
                    GBridgeManager.sendEvent(mTunnel, SDK_REQUEST_CLIPBOARD_SCHEMA_RESULT, jsonObject);
                }
            }
        });
    }

    @GBridgeMethod(callName = "deeplinkPasteboard")
    public void checkScheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6b603b3091f1153644801d79db063e5") != null) {
            return;
        }
        SdkLog.v(TAG, "deeplinkPasteboard");
        ServiceManager.get().getService(IDeeplinkService.class).checkScheme();
    }

    @GBridgeMethod(callName = "launchEventWithUriAndEntrance")
    public void reportLaunchLog(@GBridgeParam("uri") String uriStr, @GBridgeParam("entrance") String entrance) {
        if (PatchProxy.proxy(new Object[]{uriStr, entrance}, this, changeQuickRedirect, false, "9c70e1c3489996c7c02c252714017066") != null) {
            return;
        }
        SdkLog.v(TAG, "reportLaunchLog, uri = " + uriStr + ", entrance = " + entrance);
        // The raw string goes through Uri.parse, which does not validate it, before it reaches the
        // service.
        ServiceManager.get().getService(IDeeplinkService.class).reportLaunchLog(Uri.parse(uriStr), entrance);
    }

    @Override
    public String getBridgeTunnel() {
        // Returns the static tunnel, so every instance reports the value from the most recent
        // constructor call.
        return mTunnel;
    }

}
