package com.bytedance.ttgame.channel;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.constant.RocketConstant;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.impl.main.DEFAULT.ComponentInfoLoader;
import gsdk.impl.main.DEFAULT.DeviceInfoFetcher;
import gsdk.impl.main.DEFAULT.PermissionStateHelper;
import java.util.Map;

/**
 * Channel implementation of IRocketCnApi. Each method brackets its work with onApiEnter and
 * onApiExit on moduleApiMonitor, passing the same module, interface, class, method, parameter-type
 * and return-type strings to both. Keep these strings in step with the signature when a method
 * changes.
 */
public class BaseCnChannel implements IRocketCnApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private Context mContext;

    private DeepLinkUrlCallback mDeepLinkUrlCallback;
    private ComponentInfoLoader mComponentInfoManager;
    private IAccountService accountService;
    protected IGLogService iGLogService;

    @Override
    public void scanQRCodeLogin(final Context context, String appId, IQRCodeLoginCallback callback) {
        // When a Robust patch is loaded for this method, PatchProxy returns a non-null result and
        // the whole body is skipped, including the monitor enter and exit calls. The same guard
        // opens every method below.
        if (PatchProxy.proxy(new Object[]{context, appId, callback}, this, changeQuickRedirect, false,
                "a9b9ac8f0608bc3ce67b60bdee3d58fd") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
        accountService.scanQRCodeLogin(context,appId,callback);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
    }

    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "3c2d4122678fcf6502f73053715b88b6") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        // Only one deep-link callback is kept: a later call replaces the earlier one, and passing
        // null stops forwarding.
        this.mDeepLinkUrlCallback = callback;
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "47218aad48ef60c40441c3108844feec") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
        String action = intent.getAction();
        Uri appLinkData = intent.getData();
        // The verbose log is written only when a subclass has set the log service, and it is
        // written for every intent, including ones that are not forwarded.
        if (iGLogService != null) {
            iGLogService.v("gsdk_handleIntent","appLinkData=" + appLinkData);
        }
        // Only VIEW intents that carry a data URI are forwarded. Any other intent is only logged.
        if (Intent.ACTION_VIEW.equals(action) &&
                appLinkData != null) {
            // Without a registered callback the link is dropped, not kept for a callback set
            // later.
            if (mDeepLinkUrlCallback != null) {
                mDeepLinkUrlCallback.onResult(appLinkData.toString());
            }
        }
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
    }

    @Override
    public String getComponentVersion(String componentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false,
                "c9d3f829dbe285e883b1244e5fcd031d");
        if (result != null) {
            // The patch result is cast unchecked, so a patch must return a String or null.
            return (String) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponentVersion", new String[]{"java.lang.String"}, "java.lang.String");
        // The loader is created on the first call from the stored context and reused by later
        // calls.
        if (mComponentInfoManager == null) {
            mComponentInfoManager = new ComponentInfoLoader(mContext);
        }
        String version = mComponentInfoManager.getComponentVersion(componentName);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getComponentVersion", new String[]{"java.lang.String"}, "java.lang.String");
        return version;
    }

    @Override
    public Map<Integer, Boolean> getAllPermissionsStates(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "b20b2b93515a78d8aa02479e049b65a2");
        if (result != null) {
            return (Map) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAllPermissionsStates", new String[]{"android.content.Context"}, "java.util.Map");
        Map<Integer, Boolean> states = PermissionStateHelper.getAllPermissionsStates(context);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAllPermissionsStates", new String[]{"android.content.Context"}, "java.util.Map");
        return states;
    }

    @Override
    public void changePermissionState(Context context, Integer item, boolean request) {
        // Robust receives every argument as an Object, so the boolean is boxed as a Byte: 1 for
        // true and 0 for false.
        if (PatchProxy.proxy(new Object[]{context, item, new Byte(request ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "d326197ffba688fd2c787e0ee105fcd1") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "changePermissionState", new String[]{"android.content.Context", "java.lang.Integer", "boolean"}, "void");
        PermissionStateHelper.changePermissionState(context, item, request);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "changePermissionState", new String[]{"android.content.Context", "java.lang.Integer", "boolean"}, "void");
    }

    @Override
    public boolean isDRNoneBlockOpEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "e517f55778406d34440216d7b089b731");
        if (result != null) {
            // The patch result is unboxed here, so a patch for this method must return a non-null
            // Boolean.
            return (Boolean) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDRNoneBlockOpEnable", new String[]{}, "boolean");
        boolean deviceRegisterOptimization = getSDKConfig().deviceRegisterOptimization;
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDRNoneBlockOpEnable", new String[]{}, "boolean");
        return deviceRegisterOptimization;
    }

    @Override
    public void fetchDeviceInfo(long timeout, GSDKDeviceInfoUpdateCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(timeout), callback}, this, changeQuickRedirect, false,
                "5c5b268d40ae800c231e2053438358d3") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "fetchDeviceInfo", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback"}, "void");
        // The timeout and callback are passed on unchanged to the shared DeviceInfoFetcher
        // instance.
        DeviceInfoFetcher.getInstance().fetchDeviceInfo(timeout, callback);
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "fetchDeviceInfo", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback"}, "void");
    }

    @Override
    public void uploadLog(long startTime, long endTime, String uploadLogType, IGLogUploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), uploadLogType, callback}, this,
                changeQuickRedirect, false, "b42886ed728b82e7573ba4ed9568add9") != null) {
            return;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "uploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
        // This local shadows the protected field. The service is looked up again from
        // ModuleManager on each call, so the field does not need to be set for this method.
        IGLogService iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
        // If no log service is registered, nothing is uploaded and the callback is never invoked.
        if (iGLogService != null) {
            iGLogService.activeUploadLog(startTime, endTime, uploadLogType, callback);
        }
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "uploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
    }

    @Override
    public long getApplicationStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "73862fbaffe05cdee461bf3818e5172c");
        if (result != null) {
            // The patch result is unboxed here, so a patch for this method must return a non-null
            // Long.
            return (Long) result.result;
        }
    	this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getApplicationStartTime", new String[]{}, "long");
        long applicationStartTime = RocketConstant.INSTANCE.getApplicationStartTime();
    	this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getApplicationStartTime", new String[]{}, "long");
        return applicationStartTime;
    }
}
