/*
 * Connects login verification to TuringManager. registerDialogContext stores a weakly held
 * activity; startVerify later builds an encoder config from IMainInternalService values,
 * initialises the shared TuringManager with it, sets the scene, and opens a verify dialog on that
 * activity, turning the dialog's success or failure into the LoginChecker callback's onSuccess or
 * onFailure. Only registerDialogContext is bracketed by monitor reports.
 */
package com.bytedance.ttgame.module.account.passport;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.bdturing.AudioEncoder;
import com.bytedance.bdturing.BaseEncoder2;
import com.bytedance.bdturing.TuringManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.dbtring.BaseLoginChecker;
import com.ss.android.account.dbtring.LoginChecker;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Login checker that runs verification in a dialog. It needs a dialog activity from
 * registerDialogContext, or startVerify reports failure to its callback.
 */
public class BdTruingImpl extends BaseLoginChecker implements IBdTuringService {
    /**
     * Robust patch hook; each patched method returns at once, skipping its body and any callback,
     * when PatchProxy.proxy gives a non-null result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so this object does not keep the activity alive; each registerDialogContext call
     * replaces it, and passing null clears it.
     */
    private WeakReference<Activity> verifyDialogActivity;
    /**
     * Public so Proxy__BdTruingImpl can report its proxy-level enter and exit on this same
     * monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void registerDialogContext(WeakReference<Activity> activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "5e1cf68e4203ee978c9464c41c022b9c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.passport.IBdTuringService",
                "com.bytedance.ttgame.module.account.passport.BdTruingImpl", "registerDialogContext",
                new String[]{"java.lang.ref.WeakReference"}, "void");
        // The last registration wins; startVerify reads whatever reference is stored at the moment
        // it runs.
        verifyDialogActivity = activity;
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.passport.IBdTuringService",
                "com.bytedance.ttgame.module.account.passport.BdTruingImpl", "registerDialogContext",
                new String[]{"java.lang.ref.WeakReference"}, "void");
    }

    @Override
    public boolean isAvailable(Context context) {
        // The context is ignored; the checker reports itself available in every case.
        return true;
    }

    @Override
    public void startVerify(int scene, String activityCode, final LoginChecker.LoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(scene), activityCode, callback}, this, changeQuickRedirect, false,
                "02e351e4bc5b693224ab1ad5a099c70e") != null) {
            return;
        }
        // IMainInternalService is looked up again for each field: app id and channel from its SDK
        // config, app name and version code from its app context, device and install ids from the
        // service. The version code becomes a string by concatenation, e.g. 120 gives "120";
        // language is the default locale's language.
        final BaseEncoder2 builder = new BaseEncoder2.EncoderListener()
                .appId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId)
                .appName(AppInfoUtil.getAppName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()))
                .appVersion(AppInfoUtil.getAppVersionCode(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) + "")
                .language(Locale.getDefault().getLanguage())
                .channel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel)
                .deviceId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId())
                .installId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId())
                .build(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

        // The shared instance is given a freshly built config on every startVerify, and the scene
        // is set on its config before any dialog opens.
        TuringManager turingManager = TuringManager.getInstance().init(builder);

        turingManager.getConfig().setScene(scene);
        // With no registered activity, or one already collected, no dialog is shown and the
        // callback is told of failure.
        final Activity dialogActivity = verifyDialogActivity != null ? verifyDialogActivity.get() : null;
        if (dialogActivity != null) {
            // The listener reduces the outcome to success or failure: feature, error code and both
            // JSON objects are dropped, so LoginCallback receives no detail.
            turingManager.showVerifyDialog(dialogActivity, 2, new AudioEncoder() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int feature, JSONObject resultJson) {
                    // The anonymous listener carries its own patch hook, checked before each
                    // outcome is forwarded.
                    if (PatchProxy.proxy(new Object[]{new Integer(feature), resultJson}, this, changeQuickRedirect, false,
                            "5f3e3fe3a21995b4fa331f84d9d76ee8") != null) {
                        return;
                    }
                    callback.onSuccess();
                }

                @Override
                public void onFailure(int errorCode, JSONObject obj) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), obj}, this, changeQuickRedirect, false,
                            "8d72f9281b026984c884bdf84f6a6a4c") != null) {
                        return;
                    }
                    callback.onFailure();
                }
            });
        } else {
            callback.onFailure();
        }
    }
}
