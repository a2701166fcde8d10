/*
 * Bridges a game's scripting layer to the upgrade service, with every call and event carried on
 * the one tunnel passed to the constructor. Bridge calls land on the annotated methods, which look
 * up IUpgradeService through ServiceManager on each call. Results go back either once through a
 * GBridgeContext callback as a JSONObject, or as named events sent on the tunnel. The own-rule
 * start methods turn the game's JSON into an UpgradeInfoWrapper with the parse helpers and start a
 * task with a stored lifecycle callback object, which forwards each stage as an event.
 * continueExecution and cancelExecution later act through the controllers held by those stored
 * objects.
 */
package com.bytedance.ttgame.module.upgrade.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The only state shared between bridge calls is the tunnel and application provider from the
 * constructor, plus two lifecycle callback objects. These are created lazily, one for the first
 * API generation and one for V2, and read later by continueExecution and cancelExecution.
 */
public class UpgradeModule implements BaseModule {
    /**
     * Passed to each PatchProxy.proxy call in the outer class. A non-null proxy result makes a
     * void method return at once, and makes a parse helper return that result instead of parsing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values of the "status" field in continueExecutionEvent payloads: begin, progress and end of
     * a step the game allowed to continue. The first-generation listener uses them directly, and
     * the V2 onControlProcessResult maps raw statuses 0, 1 and 2 onto 1, 2 and 3.
     */
    public @interface OwnRuleStatus {
        int OnBegin = 1;
        int OnProgress = 2;
        int OnEnd = 3;
    }

    /**
     * Values of the "lifeCycle" field in ownRuleUpgradeEvent payloads, one per stage override in
     * the two lifecycle classes. When the game sends one back to continueExecution, only 3, 4 and
     * 5 (the three prepare stages) are acted on, and every other value is ignored.
     */
    public @interface OwnRuleLifeCycle {
        int OnTaskStart = 1;
        int OnTaskStop = 2;
        int OnPrepareToDownload = 3;
        int OnPrepareToSynthesize = 4;
        int OnPrepareToHotUpdateInstall = 5;
        int OnReadyToOverwriteInstall = 6;
        int OnHotUpdateInstalled = 7;
        int OnDownloadFinished = 8;
        int OnSynthesizeFinished = 9;
    }

    /**
     * Event names used with GBridgeManager on this module's tunnel. This one is registered in
     * startCustomUpgrade and startCustomUpgradeV2, while the silent dialogs installed by
     * checkUpgrade and checkUpgradeV2 send it.
     */
    private static final String UPGRADE_DOWNLOADING = "upgradeDownloadResult";
    private static final String OWN_RULE_UPGRADE_EVENT = "ownRuleUpgradeEvent";
    private static final String CONTINUE_EXECUTION_EVENT = "continueExecutionEvent";
    /**
     * Returned by getBridgeTunnel and used for every registerEvent and sendEvent here. It is also
     * copied into each lifecycle callback object, because those static classes cannot read this
     * field.
     */
    private String mTunnel;
    /**
     * Supplies the current Activity, read fresh at the start of each check or upgrade call rather
     * than cached.
     */
    private IApplicationProvider mGameApplication;
    private final static String TAG = "UpgradeModule";

    /**
     * Null until the first first-generation own-rule start creates it, and reused after that.
     * While it is null, continueExecution and cancelExecution skip the first-generation
     * controller.
     */
    private ThanosTaskLifecycleCallbacksWrapperImpl mThanosTaskLifecycleCallbacksWrapper;
    /**
     * The V2 counterpart of the field above: created by the first V2 own-rule start and read by
     * continueExecution and cancelExecution for the V2 controller.
     */
    private ThanosTaskLifecycleCallbacksWrapperImplV2 mThanosTaskLifecycleCallbacksWrapperV2;

    /**
     * Only stores the two arguments; no events are registered until a flow that sends them runs.
     */
    public UpgradeModule(String mTunnel, IApplicationProvider application) {
        this.mTunnel = mTunnel;
        this.mGameApplication = application;
    }

    /**
     * Runs an upgrade check and answers through callBack. The result callback and the dialog
     * choice are both set on the service before tryForceUpgrade starts the check, so the check
     * begins with this call's handlers in place. All three callbacks write into the same jb; the
     * detailed success overload fills its fields and then hands off to the no-argument overload,
     * which adds needUpgrade and delivers.
     */
    @GBridgeMethod(callName = "checkUpgrade")
    public void checkUpgrade(@GBridgeParam("withUI") final boolean withUI, @GBridgeParam GBridgeContext callBack) {
        // withUI is boxed as a Byte, 1 or 0, for the proxy argument array. A non-null result skips
        // the whole check, and no callback is set.
        if (PatchProxy.proxy(new Object[]{new Byte(withUI ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false, "f6f9682d167a52600eb1330f8e2ffd87") != null) {
            return;
        }
        // Read before any handler is set and passed unchanged to tryForceUpgrade at the end.
        Activity activity = mGameApplication.getCurrentActivity();
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        // A single result object shared by the callbacks below; it is final so the anonymous class
        // can capture it and write into it.
        final JSONObject jb = new JSONObject();
        upgradeService.setUpgradeCallBack(new IUpgradeCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpgradeSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3fa7981558e1e3d26e93d0339745cc1b") != null) {
                    return;
                }
                // Reached directly or from the detailed overload. In the second case jb already
                // holds the copied check result, and needUpgrade=true is added last before
                // delivery.
                BaseModule.add(jb, "needUpgrade", Boolean.valueOf(true));

                callBack.callBackResult(jb);
            }

            @Override
            public void onUpgradeSuccess(UpgradeCheckResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "9aed1a122aca12fd9266e5388ea80ddd") != null) {
                    return;
                }
                BaseModule.add(jb, "channelId", result.getChannelId());
                BaseModule.add(jb, "url", result.getUrl());
                BaseModule.add(jb, "backUrl", result.getBakUrl());
                BaseModule.add(jb, "urlType", result.getUrlType());
                BaseModule.add(jb, "text", result.getText());
                BaseModule.add(jb, "targetVersion", result.getTargetVersion());
                BaseModule.add(jb, "isForceUpgrade", Boolean.valueOf(result.isForceUpdate()));
                BaseModule.add(jb, "minVersion", result.getMinVersion());
                BaseModule.add(jb, "maxVersion", result.getMaxVersion());
                BaseModule.add(jb, "forceUpdateType", result.getForceUpdateType());
                onUpgradeSuccess();
            }

            @Override
            public void onUpgradeFailed(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "e10680cbd733d507b1337d576c28d351") != null) {
                    return;
                }
                BaseModule.add(jb, "needUpgrade", Boolean.valueOf(false));
                BaseModule.add(jb, "code", error.getCode());
                BaseModule.add(jb, "message", error.getMessage());
                BaseModule.add(jb, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(jb, "extraErrorMessage", error.getExtraErrorMessage());
                Log.i(TAG, "checkUpgrade onUpgradeFailed " + error);
                callBack.callBackResult(jb);
            }
        });

        // Without UI, a custom dialog is installed whose customDialog does nothing. Download
        // progress is then forwarded as UPGRADE_DOWNLOADING events. With UI, the custom dialog is
        // cleared so the service shows its own dialog.
        if (!withUI) {
            upgradeService.setCustomDialog(new ICustomDialogUI() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void customDialog(UpgradeCheckResult result) {
                }

                @Override
                public void downloadUpdate(long curBytes, long totalBytes, int downloadStatus) {
                    if (PatchProxy.proxy(new Object[]{new Long(curBytes), new Long(totalBytes), new Integer(downloadStatus)}, this, changeQuickRedirect, false, "20cd3826b49474fc42b1c8169d8185fc") != null) {
                        return;
                    }
                    JSONObject jb1 = new JSONObject();
                    BaseModule.add(jb1, "message", "downloading");
                    BaseModule.add(jb1, "downloadStatus", downloadStatus);
                    BaseModule.add(jb1, "curBytes", Long.valueOf(curBytes));
                    BaseModule.add(jb1, "totalBytes", Long.valueOf(totalBytes));
                    GBridgeManager.sendEvent(mTunnel, UPGRADE_DOWNLOADING, jb1);
                }
            });
        } else {
            upgradeService.setCustomDialog(null);
        }

        // Results come back through the callbacks installed above, not as a return value, which is
        // why those setters must run first.
        upgradeService.tryForceUpgrade(activity);
    }

    /**
     * Same flow as checkUpgrade, but it starts with tryForceUpgradeV2 and its detailed success
     * also reports isPreload and netStatus. It installs its own callback and dialog on the
     * service, the same way checkUpgrade does.
     */
    @GBridgeMethod(callName = "checkUpgradeV2")
    public void checkUpgradeV2(@GBridgeParam("withUI") final boolean withUI, @GBridgeParam GBridgeContext callBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(withUI ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false, "aa3671a86fd140312a6f9a3b22abc5c1") != null) {
            return;
        }
        Activity activity = mGameApplication.getCurrentActivity();
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        final JSONObject jb = new JSONObject();
        upgradeService.setUpgradeCallBack(new IUpgradeCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpgradeSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32bcfc53cfe2fb025fb9aceec408b019") != null) {
                    return;
                }
                BaseModule.add(jb, "needUpgrade", Boolean.valueOf(true));

                callBack.callBackResult(jb);
            }

            @Override
            public void onUpgradeSuccess(UpgradeCheckResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "e2924527d65e57f7559c1e852cb7e604") != null) {
                    return;
                }
                BaseModule.add(jb, "channelId", result.getChannelId());
                BaseModule.add(jb, "url", result.getUrl());
                BaseModule.add(jb, "backUrl", result.getBakUrl());
                BaseModule.add(jb, "urlType", result.getUrlType());
                BaseModule.add(jb, "text", result.getText());
                BaseModule.add(jb, "targetVersion", result.getTargetVersion());
                BaseModule.add(jb, "isForceUpgrade", Boolean.valueOf(result.isForceUpdate()));
                BaseModule.add(jb, "minVersion", result.getMinVersion());
                BaseModule.add(jb, "maxVersion", result.getMaxVersion());
                BaseModule.add(jb, "forceUpdateType", result.getForceUpdateType());
                // These two keys appear only in this V2 success payload; every other key matches
                // checkUpgrade's success payload.
                BaseModule.add(jb, "isPreload", Boolean.valueOf(result.isPreload()));
                BaseModule.add(jb, "netStatus", result.getNetStatus());
                onUpgradeSuccess();
            }

            @Override
            public void onUpgradeFailed(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "2ca983a26ab34c0519b114814847ee6a") != null) {
                    return;
                }
                BaseModule.add(jb, "needUpgrade", Boolean.valueOf(false));
                BaseModule.add(jb, "code", error.getCode());
                BaseModule.add(jb, "message", error.getMessage());
                BaseModule.add(jb, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(jb, "extraErrorMessage", error.getExtraErrorMessage());
                // The log text names this V2 entry point so failures from the two check paths can
                // be told apart in logs.
                Log.i(TAG, "checkUpgradeV2 onUpgradeFailed " + error);
                callBack.callBackResult(jb);
            }
        });

        // The same dialog choice as in checkUpgrade: when withUI is false, a silent dialog
        // forwards progress as upgradeDownloadResult events; when it is true, the custom dialog is
        // cleared.
        if (!withUI) {
            upgradeService.setCustomDialog(new ICustomDialogUI() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void customDialog(UpgradeCheckResult result) {
                }

                @Override
                public void downloadUpdate(long curBytes, long totalBytes, int downloadStatus) {
                    if (PatchProxy.proxy(new Object[]{new Long(curBytes), new Long(totalBytes), new Integer(downloadStatus)}, this, changeQuickRedirect, false, "44220773d596e2464e14e8224c3d1450") != null) {
                        return;
                    }
                    JSONObject jb1 = new JSONObject();
                    BaseModule.add(jb1, "message", "downloading");
                    BaseModule.add(jb1, "downloadStatus", downloadStatus);
                    BaseModule.add(jb1, "curBytes", Long.valueOf(curBytes));
                    BaseModule.add(jb1, "totalBytes", Long.valueOf(totalBytes));
                    GBridgeManager.sendEvent(mTunnel, UPGRADE_DOWNLOADING, jb1);
                }
            });
        } else {
            upgradeService.setCustomDialog(null);
        }

        // Starts the V2 check only after the callback and dialog are set, for the same reason as
        // in checkUpgrade.
        upgradeService.tryForceUpgradeV2(activity);
    }

    /**
     * Registers upgradeDownloadResult on the tunnel and then starts the upgrade with the current
     * Activity. Registration comes first so that progress events from the silent dialog of an
     * earlier checkUpgrade(withUI=false) have a registered name. This method sets no callback and
     * returns no result of its own.
     */
    @GBridgeMethod(callName = "startCustomUpgrade")
    public void startCustomUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d8f3b32417ae43101017ca5a36908723") != null) {
            return;
        }
        GBridgeManager.registerEvent(mTunnel, UPGRADE_DOWNLOADING);
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        upgradeService.startForceUpgrade(mGameApplication.getCurrentActivity());
    }

    /**
     * The V2 counterpart of startCustomUpgrade: the same event registration, but the upgrade is
     * started with startForceUpgradeV2.
     */
    @GBridgeMethod(callName = "startCustomUpgradeV2")
    public void startCustomUpgradeV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "89efbad2e868be7c1d347c7f59d1f334") != null) {
            return;
        }
        GBridgeManager.registerEvent(mTunnel, UPGRADE_DOWNLOADING);
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        upgradeService.startForceUpgradeV2(mGameApplication.getCurrentActivity());
    }

    /**
     * Forwards only to the service's cancelUpgrade. The own-rule controllers are left alone;
     * cancelExecution handles those.
     */
    @GBridgeMethod(callName = "cancelCustomUpgrade")
    public void cancelCustomUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b846c301634695c7093cba8b358c3439") != null) {
            return;
        }
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        upgradeService.cancelUpgrade();
    }

    /**
     * The tunnel fixed at construction, the same name this module uses for every event it
     * registers and sends.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Asks the service for own-rule upgrade info and answers callBack with one of three shapes. On
     * success: needUpgrade=true, with the whole UpgradeInfoWrapper converted by JsonMapper under
     * upgradeInfoWrapper. With nothing to upgrade: needUpgrade=false only. On failure:
     * needUpgrade=false plus the four error fields.
     */
    @GBridgeMethod(callName = "queryUpgradeInfoForOwnRule")
    public void queryUpgradeInfoForOwnRule(@GBridgeParam GBridgeContext callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, "ab23eb0956bba7495926893a84e9db98") != null) {
            return;
        }
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        final JSONObject jb = new JSONObject();
        upgradeService.queryUpgradeInfoForOwnRule(new IUpgradeRuleRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(UpgradeInfoWrapper upgradeInfoWrapper) {
                if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, this, changeQuickRedirect, false, "8d78625e1b9de4252d6321ac00141ee5") != null) {
                    return;
                }
                BaseModule.add(jb, "needUpgrade", Boolean.valueOf(true));
                // JsonMapper decides the keys of the nested object. The start methods below read
                // keys such as OwnRulePatchInfo and UpgradeType, so any JSON passed to them has to
                // use those key names.
                JSONObject object = JsonMapper.toJson(upgradeInfoWrapper);
                BaseModule.add(jb, "upgradeInfoWrapper", object);
                callBack.callBackResult(jb);
            }

            @Override
            public void noNeedUpgrade() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a28ee1728a43cf1a8d736c336785e48") != null) {
                    return;
                }
                // Nothing else is added here, so the game can tell this case from a failure by the
                // missing code field.
                BaseModule.add(jb, "needUpgrade", Boolean.valueOf(false));
                callBack.callBackResult(jb);
            }

            @Override
            public void onFiled(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "d649f84525e3d036c03bfedcbf8e6ae6") != null) {
                    return;
                }
                // The error shape matches the failure payloads of the check methods, so the game
                // can read errors from every query the same way.
                BaseModule.add(jb, "needUpgrade", Boolean.valueOf(false));
                BaseModule.add(jb, "code", error.getCode());
                BaseModule.add(jb, "message", error.getMessage());
                BaseModule.add(jb, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(jb, "extraErrorMessage", error.getExtraErrorMessage());
                Log.i(TAG, "queryUpgradeInfoForOwnRule onFiled " + error);
                callBack.callBackResult(jb);
            }
        });

    }

    /**
     * Bridge calls named startUpgradeForOwnRuleUseSubProcess reach this overload. It registers
     * ownRuleUpgradeEvent, rebuilds an UpgradeInfoWrapper from the game's JSON, and starts a
     * first-generation own-rule task with useSubProcess passed through. upgradeInfoWrapper must
     * not be null, since the first optJSONObject call would throw.
     */
    @GBridgeMethod(callName = "startUpgradeForOwnRuleUseSubProcess")
    public void startUpgradeForOwnRule(@GBridgeParam("upgradeInfoWrapper") JSONObject upgradeInfoWrapper,
                                       @GBridgeParam("useSubProcess") boolean useSubProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, new Byte(useSubProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dedd7267176fb475513ff8cdbf8036db") != null) {
            return;
        }
        Activity activity = mGameApplication.getCurrentActivity();
        // Registered before the task starts so the stage events that the callback object sends
        // have a registered name from the first stage on.
        GBridgeManager.registerEvent(mTunnel, OWN_RULE_UPGRADE_EVENT);
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);

        // Missing keys fall back to the opt defaults: 0 for the ints, false for the booleans,
        // optString's default for CustomRule, and null nested objects. A missing OwnRulePatchInfo
        // therefore leaves patchInfoWrapper null, because parsePatchInfoWrapper returns null for
        // null input.
        UpgradeInfoWrapper info = new UpgradeInfoWrapper();
        info.patchInfoWrapper = parsePatchInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRulePatchInfo"));
        info.apkInfoWrapper = parseApkInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRuleApkInfo"));
        info.upgradeType = upgradeInfoWrapper.optInt("UpgradeType");
        info.effectiveMode = upgradeInfoWrapper.optInt("EffectiveMode");
        info.customRule = upgradeInfoWrapper.optString("CustomRule");
        info.showPreDownloadNotifyDialog = upgradeInfoWrapper.optBoolean("ShowPreDownloadNotifyDialog");
        info.needUploadEntryInfo = upgradeInfoWrapper.optBoolean("NeedUploadEntryInfo");

        // Created on first use and kept, so repeated starts reuse the same callback object and its
        // controller. That controller is what continueExecution and cancelExecution later retrieve
        // through getInteractiveControllerWrapper.
        if (mThanosTaskLifecycleCallbacksWrapper == null) {
            mThanosTaskLifecycleCallbacksWrapper = new ThanosTaskLifecycleCallbacksWrapperImpl(
                    new InteractiveControllerWrapper(), mTunnel);
        }
        Log.i(TAG, "startUpgradeForOwnRuleUseSubProcess");
        // The four-argument service overload is the only place useSubProcess reaches the service.
        upgradeService.startUpgradeForOwnRule(activity, info, mThanosTaskLifecycleCallbacksWrapper, useSubProcess);
    }

    @GBridgeMethod(callName = "startUpgradeForOwnRule")
    public void startUpgradeForOwnRule(@GBridgeParam("upgradeInfoWrapper") JSONObject upgradeInfoWrapper) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, this, changeQuickRedirect, false, "56cc7117a17e3550fab916bd66553107") != null) {
            return;
        }
        Activity activity = mGameApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, OWN_RULE_UPGRADE_EVENT);
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);

        UpgradeInfoWrapper info = new UpgradeInfoWrapper();
        info.patchInfoWrapper = parsePatchInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRulePatchInfo"));
        info.apkInfoWrapper = parseApkInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRuleApkInfo"));
        info.upgradeType = upgradeInfoWrapper.optInt("UpgradeType");
        info.effectiveMode = upgradeInfoWrapper.optInt("EffectiveMode");
        info.customRule = upgradeInfoWrapper.optString("CustomRule");
        info.showPreDownloadNotifyDialog = upgradeInfoWrapper.optBoolean("ShowPreDownloadNotifyDialog");
        info.needUploadEntryInfo = upgradeInfoWrapper.optBoolean("NeedUploadEntryInfo");

        // Shares the same lazily created callback object as the subprocess overload, so either
        // entry point leaves the controller that continueExecution uses.
        if (mThanosTaskLifecycleCallbacksWrapper == null) {
            mThanosTaskLifecycleCallbacksWrapper = new ThanosTaskLifecycleCallbacksWrapperImpl(
                    new InteractiveControllerWrapper(), mTunnel);
        }
        Log.i(TAG, "startUpgradeForOwnRule");
        upgradeService.startUpgradeForOwnRule(activity, info, mThanosTaskLifecycleCallbacksWrapper);
    }

    /**
     * The V2 subprocess entry point. JSON parsing and event registration are the same as in the
     * first generation, but it uses the V2 callback object and controller. With V2, continue
     * progress arrives through that object's onControlProcessResult, not through a listener passed
     * to continueExecution.
     */
    @GBridgeMethod(callName = "startUpgradeForOwnRuleV2UseSubProcess")
    public void startUpgradeForOwnRuleV2(@GBridgeParam("upgradeInfoWrapper") JSONObject upgradeInfoWrapper,
                                         @GBridgeParam("useSubProcess") boolean useSubProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, new Byte(useSubProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d5da87f57f8b8eef5e00e772f97fa183") != null) {
            return;
        }
        Activity activity = mGameApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, OWN_RULE_UPGRADE_EVENT);
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);

        UpgradeInfoWrapper info = new UpgradeInfoWrapper();
        info.patchInfoWrapper = parsePatchInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRulePatchInfo"));
        info.apkInfoWrapper = parseApkInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRuleApkInfo"));
        info.upgradeType = upgradeInfoWrapper.optInt("UpgradeType");
        info.effectiveMode = upgradeInfoWrapper.optInt("EffectiveMode");
        info.customRule = upgradeInfoWrapper.optString("CustomRule");
        info.showPreDownloadNotifyDialog = upgradeInfoWrapper.optBoolean("ShowPreDownloadNotifyDialog");
        info.needUploadEntryInfo = upgradeInfoWrapper.optBoolean("NeedUploadEntryInfo");

        // Created once with a new InteractiveControllerWrapperV2 and reused across all V2 starts,
        // with or without a subprocess.
        if (mThanosTaskLifecycleCallbacksWrapperV2 == null) {
            mThanosTaskLifecycleCallbacksWrapperV2 = new ThanosTaskLifecycleCallbacksWrapperImplV2(
                    new InteractiveControllerWrapperV2(), mTunnel);
        }
        Log.i(TAG, "startUpgradeForOwnRuleV2UseSubProcess");
        upgradeService.startUpgradeForOwnRuleV2(activity, info, mThanosTaskLifecycleCallbacksWrapperV2, useSubProcess);
    }

    /**
     * The V2 entry point without a subprocess argument; otherwise identical to the overload above.
     */
    @GBridgeMethod(callName = "startUpgradeForOwnRuleV2")
    public void startUpgradeForOwnRuleV2(@GBridgeParam("upgradeInfoWrapper") JSONObject upgradeInfoWrapper) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, this, changeQuickRedirect, false, "b52f061373e5fe3433d6e3f8c34ebb11") != null) {
            return;
        }
        Activity activity = mGameApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, OWN_RULE_UPGRADE_EVENT);
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);

        UpgradeInfoWrapper info = new UpgradeInfoWrapper();
        info.patchInfoWrapper = parsePatchInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRulePatchInfo"));
        info.apkInfoWrapper = parseApkInfoWrapper(upgradeInfoWrapper.optJSONObject("OwnRuleApkInfo"));
        info.upgradeType = upgradeInfoWrapper.optInt("UpgradeType");
        info.effectiveMode = upgradeInfoWrapper.optInt("EffectiveMode");
        info.customRule = upgradeInfoWrapper.optString("CustomRule");
        info.showPreDownloadNotifyDialog = upgradeInfoWrapper.optBoolean("ShowPreDownloadNotifyDialog");
        info.needUploadEntryInfo = upgradeInfoWrapper.optBoolean("NeedUploadEntryInfo");

        if (mThanosTaskLifecycleCallbacksWrapperV2 == null) {
            mThanosTaskLifecycleCallbacksWrapperV2 = new ThanosTaskLifecycleCallbacksWrapperImplV2(
                    new InteractiveControllerWrapperV2(), mTunnel);
        }
        Log.i(TAG, "startUpgradeForOwnRuleV2");
        // The three-argument V2 overload leaves the subprocess choice to the service.
        upgradeService.startUpgradeForOwnRuleV2(activity, info, mThanosTaskLifecycleCallbacksWrapperV2);
    }

    /**
     * Maps a patch JSON object onto a PatchInfoWrapper. Null input returns null. Non-null input
     * gets a fileInfoWrapper that is not null, because parseFileInfoWrapper builds an empty
     * wrapper when OwnRuleFileInfo is absent. Version codes default to 0 when their keys are
     * missing.
     */
    private PatchInfoWrapper parsePatchInfoWrapper(JSONObject object) {
        // Unlike the void bridge methods, a proxy result here supplies the return value, cast to
        // PatchInfoWrapper.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, "5765b05d0eae72f46d304f11652371ed");
        if (proxyResult != null) {
            return (PatchInfoWrapper) proxyResult.result;
        }
        if (object == null) {
            return null;
        }
        PatchInfoWrapper patchInfoWrapper = new PatchInfoWrapper();
        // The patch uses its own key names (OwnRulePatchType, BaseApk*, NewApk*), distinct from
        // the VersionCode and ApkIdentity keys of the APK object.
        patchInfoWrapper.patchType = object.optInt("OwnRulePatchType");
        patchInfoWrapper.fileInfoWrapper = parseFileInfoWrapper(object.optJSONObject("OwnRuleFileInfo"));
        patchInfoWrapper.packageName = object.optString("PackageName");
        patchInfoWrapper.baseApkVersionCode = object.optInt("BaseApkVersionCode");
        patchInfoWrapper.baseApkVersionName = object.optString("BaseApkVersionName");
        patchInfoWrapper.baseApkIdentity = object.optString("BaseApkIdentity");
        patchInfoWrapper.newApkVersionCode = object.optInt("NewApkVersionCode");
        patchInfoWrapper.newApkVersionName = object.optString("NewApkVersionName");
        patchInfoWrapper.newApkIdentity = object.optString("NewApkIdentity");
        return patchInfoWrapper;
    }

    /**
     * Maps a full-APK JSON object onto an ApkInfoWrapper. Null input gives null, matching
     * parsePatchInfoWrapper, so the caller's apkInfoWrapper stays null when OwnRuleApkInfo is
     * absent. Non-null input always gets a FileInfoWrapper from the parser below.
     */
    private ApkInfoWrapper parseApkInfoWrapper(JSONObject object) {
        // As in the patch parser, a non-null proxy result is returned as the wrapper in place of
        // parsing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, "04b12036307f34d7c5982a48c8c57780");
        if (proxyResult != null) {
            return (ApkInfoWrapper) proxyResult.result;
        }
        if (object == null) {
            return null;
        }
        ApkInfoWrapper apkInfoWrapper = new ApkInfoWrapper();
        apkInfoWrapper.fileInfoWrapper = parseFileInfoWrapper(object.optJSONObject("OwnRuleFileInfo"));
        apkInfoWrapper.packageName = object.optString("PackageName");
        apkInfoWrapper.versionCode = object.optInt("VersionCode");
        apkInfoWrapper.versionName = object.optString("VersionName");
        apkInfoWrapper.apkIdentity = object.optString("ApkIdentity");
        return apkInfoWrapper;
    }

    /**
     * Reads checksum, URL, backup URLs and length into a FileInfoWrapper. Unlike the two parsers
     * above, null input returns an empty wrapper rather than null, so nested file info is present
     * whenever its parent object is. Only a proxy result can bypass this.
     */
    private FileInfoWrapper parseFileInfoWrapper(JSONObject object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, "93627cbcb1eaab5aed55c201612558bb");
        if (proxyResult != null) {
            return (FileInfoWrapper) proxyResult.result;
        }
        // Created before the null check so that the null case still returns an object.
        FileInfoWrapper fileInfoWrapper = new FileInfoWrapper();
        if (object == null) {
            return fileInfoWrapper;
        }
        fileInfoWrapper.md5 = object.optString("Md5");
        fileInfoWrapper.crc32 = object.optString("Crc32");
        fileInfoWrapper.downloadUrl = object.optString("DownloadUrl");
        // Starts as an empty list, so a missing or non-array BackupDownloadUrl (optJSONArray then
        // gives null) still leaves a non-null list.
        List<String> backupDownloadUrl = new ArrayList<>();
        // If reading one element throws, the catch keeps the URLs already added. Example: when
        // reading ["a", x, "c"] fails at x, the list holds only "a" and the method carries on.
        try {
            JSONArray backupDownloadUrlJA = object.optJSONArray("BackupDownloadUrl");
            if (backupDownloadUrlJA != null) {
                for (int i = 0; i < backupDownloadUrlJA.length(); ++i) {
                    backupDownloadUrl.add(backupDownloadUrlJA.getString(i));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        fileInfoWrapper.backupDownloadUrl = backupDownloadUrl;
        // optLong gives 0 when FileLength is absent or cannot be read as a number.
        fileInfoWrapper.fileLength = object.optLong("FileLength");
        return fileInfoWrapper;
    }

    /**
     * Resumes a paused own-rule task. It first checks the lifeCycle value, then tries the V2
     * controller and then the first-generation controller, and asks each one that exists to
     * continue. With V2, the resulting progress comes back through onControlProcessResult. The
     * first generation is given a listener that sends the same payload shapes.
     */
    @GBridgeMethod(callName = "continueExecution")
    public void continueExecution(@GBridgeParam("lifeCycle") int lifeCycle) {
        if (PatchProxy.proxy(new Object[]{new Integer(lifeCycle)}, this, changeQuickRedirect, false, "84cdbe9cb83437b72b5fdf4da2d2d965") != null) {
            return;
        }
        // Only the three prepare stages pass. Example: continueExecution(3) goes on to the
        // controllers, while continueExecution(6) or (1) returns without doing anything.
        switch (lifeCycle) {
            case OwnRuleLifeCycle.OnPrepareToDownload:
            case OwnRuleLifeCycle.OnPrepareToSynthesize:
            case OwnRuleLifeCycle.OnPrepareToHotUpdateInstall:
                break;
            default:
                return;
        }
        InteractiveControllerWrapperV2 controllerWrapperV2 = null;
        // Null until a V2 own-rule start has created the callback object, in which case V2 is
        // skipped.
        if (mThanosTaskLifecycleCallbacksWrapperV2 != null) {
            controllerWrapperV2 = mThanosTaskLifecycleCallbacksWrapperV2.getInteractiveControllerWrapperV2();
        }
        if (controllerWrapperV2 != null) {
            // Registered before continuing so the events onControlProcessResult later sends have a
            // registered name.
            GBridgeManager.registerEvent(mTunnel, CONTINUE_EXECUTION_EVENT);
            // Anything the V2 controller throws is printed and swallowed, so the first-generation
            // attempt below still runs.
            try {
                controllerWrapperV2.continueExecution();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        InteractiveControllerWrapper controllerWrapper = null;
        if (mThanosTaskLifecycleCallbacksWrapper != null) {
            controllerWrapper = mThanosTaskLifecycleCallbacksWrapper.getInteractiveControllerWrapper();
        }
        // Both blocks can run in one call when both callback objects exist, so both controllers
        // are asked to continue.
        if (controllerWrapper != null) {
            try {
                GBridgeManager.registerEvent(mTunnel, CONTINUE_EXECUTION_EVENT);
                // Each stage builds a new payload with status from OwnRuleStatus: 1 with
                // initialProgress, 2 with progress, 3 with endCode and endMessage. The extras
                // Bundle is never forwarded, and no progress value is sent at the end stage.
                controllerWrapper.continueExecution(new IProgressListenerWrapper() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBegin(int eventType, float initialProgress, Bundle extras) {
                        if (PatchProxy.proxy(new Object[]{new Integer(eventType), new Float(initialProgress), extras}, this, changeQuickRedirect, false, "784ce4f1ce3fb2e3e9f72745fb07e951") != null) {
                            return;
                        }
                        JSONObject object = new JSONObject();
                        BaseModule.add(object, "status", OwnRuleStatus.OnBegin);
                        BaseModule.add(object, "eventType", eventType);
                        BaseModule.add(object, "initialProgress", Float.valueOf(initialProgress));
                        GBridgeManager.sendEvent(mTunnel, CONTINUE_EXECUTION_EVENT, object);
                    }

                    @Override
                    public void onProgress(int eventType, float progress, Bundle extras) {
                        if (PatchProxy.proxy(new Object[]{new Integer(eventType), new Float(progress), extras}, this, changeQuickRedirect, false, "9a3e1495a20898d738b6288aa9dce9fc") != null) {
                            return;
                        }
                        JSONObject object = new JSONObject();
                        BaseModule.add(object, "status", OwnRuleStatus.OnProgress);
                        BaseModule.add(object, "eventType", eventType);
                        BaseModule.add(object, "progress", Float.valueOf(progress));
                        GBridgeManager.sendEvent(mTunnel, CONTINUE_EXECUTION_EVENT, object);
                    }

                    @Override
                    public void onEnd(int eventType, float endProgress, int endCode, String endMessage, Bundle extras) {
                        if (PatchProxy.proxy(new Object[]{new Integer(eventType), new Float(endProgress), new Integer(endCode), endMessage, extras}, this, changeQuickRedirect, false, "e2147207d068be94e050f38d2de262bd") != null) {
                            return;
                        }
                        JSONObject object = new JSONObject();
                        BaseModule.add(object, "status", OwnRuleStatus.OnEnd);
                        BaseModule.add(object, "eventType", eventType);
                        BaseModule.add(object, "endCode", endCode);
                        BaseModule.add(object, "endMessage", endMessage);
                        GBridgeManager.sendEvent(mTunnel, CONTINUE_EXECUTION_EVENT, object);
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Cancels on whichever controllers exist, first generation first and then V2. Unlike
     * continueExecution, it takes no lifeCycle argument, registers no event and has no try/catch,
     * so an exception from the first cancel propagates before the V2 controller is reached.
     */
    @GBridgeMethod(callName = "cancelExecution")
    public void cancelExecution() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce7f156f2107179ea12ebbb461cca246") != null) {
            return;
        }
        InteractiveControllerWrapper controllerWrapper = null;
        InteractiveControllerWrapperV2 controllerWrapperV2 = null;
        if (mThanosTaskLifecycleCallbacksWrapper != null) {
            controllerWrapper = mThanosTaskLifecycleCallbacksWrapper.getInteractiveControllerWrapper();
        }
        if (controllerWrapper != null) {
            controllerWrapper.cancelExecution();
        }

        if (mThanosTaskLifecycleCallbacksWrapperV2 != null) {
            controllerWrapperV2 = mThanosTaskLifecycleCallbacksWrapperV2.getInteractiveControllerWrapperV2();
        }
        if (controllerWrapperV2 != null) {
            controllerWrapperV2.cancelExecution();
        }
    }

    /**
     * Delegates straight to the service; this module's fields are not read or cleared.
     */
    @GBridgeMethod(callName = "restartApp")
    public void restartApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5c4e0fd7775fa8427e40235539f3ccd7") != null) {
            return;
        }
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        upgradeService.restartApp();
    }

    /**
     * apkPath is passed on as given, for example the path sent in an onReadyToOverwriteInstall
     * event.
     */
    @GBridgeMethod(callName = "overwriteInstallApk")
    public void overwriteInstallApk(@GBridgeParam("apkPath") String apkPath) {
        if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "f8ecf2ea06d67cdaf8afa6d05d461785") != null) {
            return;
        }
        IUpgradeService upgradeService = ServiceManager.get().getService(IUpgradeService.class);
        upgradeService.overwriteInstallApk(apkPath);
    }

    /**
     * Forwards each first-generation task stage to the game as an ownRuleUpgradeEvent on the
     * stored tunnel. Every override calls super before building its payload, so the base class's
     * handling runs before the event is sent. Every payload carries lifeCycle from
     * OwnRuleLifeCycle plus that stage's plain arguments; controller arguments are never sent, and
     * the game resumes through the module's continueExecution instead.
     */
    public static class ThanosTaskLifecycleCallbacksWrapperImpl extends ThanosTaskLifecycleCallbacksWrapper {
        /**
         * Separate from the outer class's field, so this class's methods are checked against their
         * own redirect.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept here because the static nested class has no access to the module instance's tunnel.
         */
        private String mTunnel;

        public ThanosTaskLifecycleCallbacksWrapperImpl(InteractiveControllerWrapper
                                                               controllerWrapper, String tunnel) {
            // Hands the controller to the base class; the module later asks this object for a
            // controller through getInteractiveControllerWrapper.
            super(controllerWrapper);
            mTunnel = tunnel;
        }

        @Override
        public void onTaskStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c154b7d3674082d4d50823bc4f58d3f1") != null) {
                return;
            }
            super.onTaskStart();
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnTaskStart);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onTaskStop(int code, String message, int extraErrorCode, String extraErrorMessage) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), message, new Integer(extraErrorCode), extraErrorMessage}, this, changeQuickRedirect, false, "46cde2e21fa40e5d3353c9470c2595bd") != null) {
                return;
            }
            super.onTaskStop(code, message, extraErrorCode, extraErrorMessage);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "code", code);
            BaseModule.add(object, "message", message);
            BaseModule.add(object, "extraErrorCode", extraErrorCode);
            BaseModule.add(object, "extraErrorMessage", extraErrorMessage);
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnTaskStop);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, InteractiveControllerWrapper controllerWrapper) {
            if (PatchProxy.proxy(new Object[]{new Byte(isWifi ? (byte) 1 : (byte) 0), new Long(downloadLengthInBytes), controllerWrapper}, this, changeQuickRedirect, false, "d10cf785d7dd272a074cf1c9cd60c712") != null) {
                return;
            }
            super.onPrepareToDownload(isWifi, downloadLengthInBytes, controllerWrapper);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnPrepareToDownload);
            BaseModule.add(object, "isWifi", Boolean.valueOf(isWifi));
            BaseModule.add(object, "downloadLengthInBytes", Long.valueOf(downloadLengthInBytes));
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onPrepareToSynthesize(InteractiveControllerWrapper controllerWrapper) {
            if (PatchProxy.proxy(new Object[]{controllerWrapper}, this, changeQuickRedirect, false, "d3778acb84bae442ade0d2aeaf707b8a") != null) {
                return;
            }
            super.onPrepareToSynthesize(controllerWrapper);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnPrepareToSynthesize);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onPrepareToHotUpdateInstall(int newApkVersionCode, InteractiveControllerWrapper controllerWrapper) {
            if (PatchProxy.proxy(new Object[]{new Integer(newApkVersionCode), controllerWrapper}, this, changeQuickRedirect, false, "aed14be064e51be0ea8f3045b126d633") != null) {
                return;
            }
            super.onPrepareToHotUpdateInstall(newApkVersionCode, controllerWrapper);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnPrepareToHotUpdateInstall);
            BaseModule.add(object, "newApkVersionCode", newApkVersionCode);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onReadyToOverwriteInstall(String apkPath) {
            if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "84c1b115f6414176ea97c555f555f381") != null) {
                return;
            }
            super.onReadyToOverwriteInstall(apkPath);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnReadyToOverwriteInstall);
            BaseModule.add(object, "apkPath", apkPath);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onHotUpdateInstalled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "05593d16657d631fc9569cb37aa05e61") != null) {
                return;
            }
            super.onHotUpdateInstalled();
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnHotUpdateInstalled);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onDownloadFinished(String downloadedFilePath) {
            if (PatchProxy.proxy(new Object[]{downloadedFilePath}, this, changeQuickRedirect, false, "ae916fcdfebcb493df8bc9c64ee05da9") != null) {
                return;
            }
            super.onDownloadFinished(downloadedFilePath);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnDownloadFinished);
            BaseModule.add(object, "downloadedFilePath", downloadedFilePath);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onSynthesizeFinished(String newApkPath) {
            if (PatchProxy.proxy(new Object[]{newApkPath}, this, changeQuickRedirect, false, "707e1ef7c8ec39dae4131f6f3a6c9bc8") != null) {
                return;
            }
            super.onSynthesizeFinished(newApkPath);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnSynthesizeFinished);
            BaseModule.add(object, "newApkPath", newApkPath);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }
    }

    /**
     * Sends the same stage events as the first-generation class, using the V2 controller types. It
     * adds onControlProcessResult, which turns continue progress into continueExecutionEvent
     * payloads.
     */
    public static class ThanosTaskLifecycleCallbacksWrapperImplV2 extends ThanosTaskLifecycleCallbacksWrapperV2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String mTunnel;

        /**
         * The controller given here is the one the module later reads back through
         * getInteractiveControllerWrapperV2.
         */
        public ThanosTaskLifecycleCallbacksWrapperImplV2(InteractiveControllerWrapperV2
                                                                 controllerWrapper, String tunnel) {
            super(controllerWrapper);
            mTunnel = tunnel;
        }

        @Override
        public void onTaskStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8bfb27a034cfbe32985859d9872a9521") != null) {
                return;
            }
            super.onTaskStart();
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnTaskStart);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onTaskStop(int code, String message, int extraErrorCode, String extraErrorMessage) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), message, new Integer(extraErrorCode), extraErrorMessage}, this, changeQuickRedirect, false, "f1c37a18d64cbc8bf86fd37440c07234") != null) {
                return;
            }
            super.onTaskStop(code, message, extraErrorCode, extraErrorMessage);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "code", code);
            BaseModule.add(object, "message", message);
            BaseModule.add(object, "extraErrorCode", extraErrorCode);
            BaseModule.add(object, "extraErrorMessage", extraErrorMessage);
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnTaskStop);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, InteractiveControllerWrapperV2 controllerWrapperV2) {
            if (PatchProxy.proxy(new Object[]{new Byte(isWifi ? (byte) 1 : (byte) 0), new Long(downloadLengthInBytes), controllerWrapperV2}, this, changeQuickRedirect, false, "090f1cbab85501f36ee368bd38777914") != null) {
                return;
            }
            super.onPrepareToDownload(isWifi, downloadLengthInBytes, controllerWrapperV2);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnPrepareToDownload);
            BaseModule.add(object, "isWifi", Boolean.valueOf(isWifi));
            BaseModule.add(object, "downloadLengthInBytes", Long.valueOf(downloadLengthInBytes));
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onPrepareToSynthesize(InteractiveControllerWrapperV2 controllerWrapperV2) {
            if (PatchProxy.proxy(new Object[]{controllerWrapperV2}, this, changeQuickRedirect, false, "131259274439c5dff505d3e1a95cf686") != null) {
                return;
            }
            super.onPrepareToSynthesize(controllerWrapperV2);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnPrepareToSynthesize);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onPrepareToHotUpdateInstall(int newApkVersionCode, InteractiveControllerWrapperV2 controllerWrapperV2) {
            if (PatchProxy.proxy(new Object[]{new Integer(newApkVersionCode), controllerWrapperV2}, this, changeQuickRedirect, false, "8a73e82228bea332e55fade20f1cb987") != null) {
                return;
            }
            super.onPrepareToHotUpdateInstall(newApkVersionCode, controllerWrapperV2);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnPrepareToHotUpdateInstall);
            BaseModule.add(object, "newApkVersionCode", newApkVersionCode);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onReadyToOverwriteInstall(String apkPath) {
            if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "f2103ae7cf8f95fe5a6cb365bbf02cf0") != null) {
                return;
            }
            super.onReadyToOverwriteInstall(apkPath);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnReadyToOverwriteInstall);
            BaseModule.add(object, "apkPath", apkPath);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onHotUpdateInstalled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bbe9fdd9040c985a430b82b91e073d0e") != null) {
                return;
            }
            super.onHotUpdateInstalled();
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnHotUpdateInstalled);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onDownloadFinished(String downloadedFilePath) {
            if (PatchProxy.proxy(new Object[]{downloadedFilePath}, this, changeQuickRedirect, false, "cfc8f96bcff36cef3b1bc105cb0d700c") != null) {
                return;
            }
            super.onDownloadFinished(downloadedFilePath);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnDownloadFinished);
            BaseModule.add(object, "downloadedFilePath", downloadedFilePath);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onSynthesizeFinished(String newApkPath) {
            if (PatchProxy.proxy(new Object[]{newApkPath}, this, changeQuickRedirect, false, "60066fd1332216a3d4c3b673fc579330") != null) {
                return;
            }
            super.onSynthesizeFinished(newApkPath);
            JSONObject object = new JSONObject();
            BaseModule.add(object, "lifeCycle", OwnRuleLifeCycle.OnSynthesizeFinished);
            BaseModule.add(object, "newApkPath", newApkPath);
            GBridgeManager.sendEvent(mTunnel, OWN_RULE_UPGRADE_EVENT, object);
        }

        @Override
        public void onControlProcessResult(int status, int eventType, float progress, int endCode, String endMsg, Bundle extras) {
            if (PatchProxy.proxy(new Object[]{new Integer(status), new Integer(eventType), new Float(progress), new Integer(endCode), endMsg, extras}, this, changeQuickRedirect, false, "300a303a6eb0d42c642936c0a98af165") != null) {
                return;
            }
            super.onControlProcessResult(status, eventType, progress, endCode, endMsg, extras);
            switch (status) {
                case 0: {
                    JSONObject object = new JSONObject();
                    BaseModule.add(object, "status", OwnRuleStatus.OnBegin);
                    BaseModule.add(object, "eventType", eventType);
                    BaseModule.add(object, "initialProgress", Float.valueOf(progress));
                    GBridgeManager.sendEvent(mTunnel, CONTINUE_EXECUTION_EVENT, object);
                    break;
                }
                case 1: {
                    JSONObject object = new JSONObject();
                    BaseModule.add(object, "status", OwnRuleStatus.OnProgress);
                    BaseModule.add(object, "eventType", eventType);
                    BaseModule.add(object, "progress", Float.valueOf(progress));
                    GBridgeManager.sendEvent(mTunnel, CONTINUE_EXECUTION_EVENT, object);
                    break;
                }
                case 2: {
                    JSONObject object = new JSONObject();
                    BaseModule.add(object, "status", OwnRuleStatus.OnEnd);
                    BaseModule.add(object, "eventType", eventType);
                    BaseModule.add(object, "endCode", endCode);
                    BaseModule.add(object, "endMessage", endMsg);
                    GBridgeManager.sendEvent(mTunnel, CONTINUE_EXECUTION_EVENT, object);
                    break;
                }
                // Any other status is only logged, and no event is sent.
                default: {
                    Log.i(TAG, "unknown continue progress");
                }
            }
        }
    }
}
