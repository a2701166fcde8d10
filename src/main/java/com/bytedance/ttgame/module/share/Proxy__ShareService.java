/*
 * Routes each overridden IShareService call through a Robust PatchProxy hook first, and then to a
 * wrapped ShareService. When the wrapped service is reached, the call is reported as entering and
 * leaving to that service's moduleApiMonitor. Each method packs its arguments into an Object
 * array, boxing primitives, and passes it to PatchProxy.proxy with this instance, the shared
 * static changeQuickRedirect and a per-method id string. A non-null result ends the call there:
 * value-returning methods cast and return its result field, and void methods just return.
 * Otherwise onProxyApiEnter, the forwarded call and onProxyApiExit run in that order, with
 * identical descriptive arguments on both monitor calls.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implements IShareService purely by delegation, so callers get ShareService's results unless a
 * patch answers first.
 */
public class Proxy__ShareService implements IShareService {


    /**
     * The one ShareService this wrapper forwards to, set in the constructor and not reassigned
     * here. Its moduleApiMonitor field is read on every forwarded call, so that field must be
     * non-null or the enter report throws NullPointerException.
     */
    private ShareService proxy;

    /**
     * Each wrapper builds its own ShareService, so two Proxy__ShareService instances forward to
     * two separate services rather than sharing one.
     */
    public Proxy__ShareService() {
        proxy = new ShareService();
    }

    /**
     * Hands out the wrapped ShareService itself, so calls made on the returned reference skip both
     * the PatchProxy hook and the monitor enter and exit reports.
     */
    public IShareService getProxy() {
        return proxy;
    }
    /**
     * Static, so one value is shared by every instance of this class and handed to each
     * PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getDouyinKey() {
        // The id string identifies getDouyinKey to the hook; each method in this class passes a
        // different one.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "721817435bf032da7f528e871f7ec93d");
        if (patchProxyResult != null) {
            // The patch's result object is cast to String, so a value of another type throws
            // ClassCastException here instead of reaching the caller.
            return (String) patchProxyResult.result;
        }
        // An empty type array and "java.lang.String" describe a no-argument method returning
        // String; the exit call repeats the same six arguments so the two reports can be matched.
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDouyinKey", new String[]{}, "java.lang.String");
        // The result is held in a local so that onProxyApiExit runs before returning; if the
        // forwarded call throws, the exception leaves here and no exit report is made.
        String __result = this.proxy.getDouyinKey();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDouyinKey", new String[]{}, "java.lang.String");
        return __result;
    }

    @Override
    public ITTShareDownloadConfig getDownloadConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5a2993e5beb33d53e9a2ecd6e91abce7");
        if (patchProxyResult != null) {
            // Same pattern as getDouyinKey with the cast changed to ITTShareDownloadConfig; a null
            // result field passes the cast and is returned as null.
            return (ITTShareDownloadConfig) patchProxyResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDownloadConfig", new String[]{}, "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        ITTShareDownloadConfig __result = this.proxy.getDownloadConfig();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getDownloadConfig", new String[]{}, "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        return __result;
    }

    @Override
    public Activity getShareActivity() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d672185ea0344bbf88a79413b3800116");
        if (patchProxyResult != null) {
            // A patch can supply the Activity here, and callers get null if the patch's result
            // field is null.
            return (Activity) patchProxyResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getShareActivity", new String[]{}, "android.app.Activity");
        Activity __result = this.proxy.getShareActivity();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "getShareActivity", new String[]{}, "android.app.Activity");
        return __result;
    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Primitives are boxed before going to the hook, e.g. requestCode = 1 goes in as Integer 1. For void
        // methods any non-null result means the patch took the call and nothing else runs.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "3bf1f747a9f2811b383caf3da8a75be9") != null) {
            return;
        }
        // Parameter types are spelled as in Java source ("int", "android.content.Intent") and the
        // return type as "void", matching the three arguments boxed for the hook above.
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        this.proxy.handleShareResultOnActivityResult(requestCode, resultCode, intent);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public boolean isToutiaoChannel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "96ced45c34b970f776875674cabbc84c");
        if (patchProxyResult != null) {
            // Unboxing assumes the patch result is a Boolean: a null result field throws
            // NullPointerException, and any other type throws ClassCastException.
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "isToutiaoChannel", new String[]{}, "boolean");
        boolean __result = this.proxy.isToutiaoChannel();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "isToutiaoChannel", new String[]{}, "boolean");
        return __result;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is boxed, while activity and both arrays go into the hook array as the same
        // references the caller passed, so a patch sees the caller's arrays.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "1f991564b8f73c0836e8821e057d7871") != null) {
            return;
        }
        // The array parameters appear as "java.lang.String[]" and "int[]", and the four type names
        // keep the same order as the method's parameters.
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        this.proxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    @Override
    public void saveVideo(Context context, String string, MediaCallback mediaCallback) {
        // context, the string argument and mediaCallback reach the hook and the wrapped service in
        // the same order as declared.
        if (PatchProxy.proxy(new Object[]{context, string, mediaCallback}, this, changeQuickRedirect, false, "9951ccd871fa0a4f561b28aaf5f8fd69") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "saveVideo", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.share.api.utils.MediaCallback"}, "void");
        this.proxy.saveVideo(context, string, mediaCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "saveVideo", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.share.api.utils.MediaCallback"}, "void");
    }

    @Override
    public void setWebShareBridgeResult(int shareResult, Bundle bundle) {
        // shareResult is boxed as an Integer before bundle in the hook array; for example, 0
        // becomes Integer 0.
        if (PatchProxy.proxy(new Object[]{new Integer(shareResult), bundle}, this, changeQuickRedirect, false, "bb5fd690e029879d08726b3027d4f522") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "setWebShareBridgeResult", new String[]{"int", "android.os.Bundle"}, "void");
        this.proxy.setWebShareBridgeResult(shareResult, bundle);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "setWebShareBridgeResult", new String[]{"int", "android.os.Bundle"}, "void");
    }

    @Override
    public void share(Activity activity, TTShareModel ttShareModel) {
        // Like the other void methods, only whether the hook returned null is checked; no result
        // value is read.
        if (PatchProxy.proxy(new Object[]{activity, ttShareModel}, this, changeQuickRedirect, false, "908cb9cccb5e3e791e78e6905d4dec47") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
        this.proxy.share(activity, ttShareModel);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
    }

    @Override
    public boolean shareBehindEnable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "e33001aa19a740264f351a5783cbd2c9");
        if (patchProxyResult != null) {
            // Same Boolean unboxing as isToutiaoChannel, with the same failures on a null or
            // non-Boolean result field.
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[]{}, "boolean");
        boolean __result = this.proxy.shareBehindEnable();
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[]{}, "boolean");
        return __result;
    }

    @Override
    public void shareContent(TTShareData ttShareData, boolean isShowFeedback) {
        // The flag reaches the hook as a Byte, not a Boolean: isShowFeedback = true becomes Byte 1
        // and false becomes Byte 0.
        if (PatchProxy.proxy(new Object[]{ttShareData, new Byte(isShowFeedback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2235e6016d5781dcfb5e1f23e8c07ba4") != null) {
            return;
        }
        // The monitor still records the parameter type as "boolean", so only the hook sees the
        // Byte form.
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        this.proxy.shareContent(ttShareData, isShowFeedback);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    @Override
    public void shareContentBehind(Activity activity, TTShareModel ttShareModel, boolean copyLinkInPanel) {
        // Same Byte encoding for copyLinkInPanel as in shareContent, placed after the other two arguments.
        if (PatchProxy.proxy(new Object[]{activity, ttShareModel, new Byte(copyLinkInPanel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e73bda92113e1b406e28b9724a832f65") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
        this.proxy.shareContentBehind(activity, ttShareModel, copyLinkInPanel);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
    }

    @Override
    public void shareContentSilent(TTShareData ttShareData, boolean isShowFeedback) {
        // Encodes isShowFeedback the same way as shareContent but passes its own id string to the
        // hook.
        if (PatchProxy.proxy(new Object[]{ttShareData, new Byte(isShowFeedback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "84a2b85fcef70843e85233ca49aa1d4c") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        this.proxy.shareContentSilent(ttShareData, isShowFeedback);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    @Override
    public void showPanel(Activity activity, TTPanelContent ttPanelContent) {
        // Neither activity nor ttPanelContent is checked for null at this layer, so null handling
        // is left to the hook or ShareService.
        if (PatchProxy.proxy(new Object[]{activity, ttPanelContent}, this, changeQuickRedirect, false, "a8bf029cc5c53b2e992b3bfe6d5f11ed") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
        this.proxy.showPanel(activity, ttPanelContent);
        this.proxy.moduleApiMonitor.onProxyApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
    }
}
