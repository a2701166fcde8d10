/*
 * An install-time interceptor that runs optional pre-install steps and then reports the
 * interception as finished. intercept first looks up the NativeDownloadModel for the DownloadInfo.
 * If KllkOptimiseHelper.canInvokeAppFormOppoBackground accepts that model,
 * TTDelegateActivity.installApk runs first and installApp follows from its callback. installApp
 * calls AppInstallOptimiseHelper.invoke only when both AppLinkOptimiseHelper switches are open.
 * Each step continues only when the helper it hands off to calls onInstallApp.
 */
package com.ss.android.downloadlib.install;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.applink.AppInstallOptimiseHelper;
import com.ss.android.downloadlib.applink.AppLinkOptimiseHelper;
import com.ss.android.downloadlib.applink.KllkOptimiseHelper;
import com.ss.android.downloadlib.guide.install.IAppInstallCallback;
import com.ss.android.socialbase.appdownloader.depend.IAppInstallInterceptCallback;
import com.ss.android.socialbase.appdownloader.depend.IBeforeAppInstallInterceptor;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class AppInstallInvokeInterceptor implements IBeforeAppInstallInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void intercept(DownloadInfo downloadInfo, IAppInstallInterceptCallback callback) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, callback}, this, changeQuickRedirect, false, "dd47d0b5ecfa49bc66f5824778c621cc") != null) {
            return;
        }
        // Wraps the framework callback so the IAppInstallCallback overload can serve both entry
        // points. onInterceptFinish fires only when the chain reaches its final onInstallApp.
        intercept(downloadInfo, new IAppInstallCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInstallApp() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1b97c4fec3af996c79a0f06f3b094224") != null) {
                    return;
                }
                callback.onInterceptFinish();
            }
        });

    }

    public void intercept(DownloadInfo downloadInfo, IAppInstallCallback callback) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, callback}, this, changeQuickRedirect, false, "8f4ba58d354896c621f0f55197263c2c") != null) {
            return;
        }
        NativeDownloadModel model = ModelManager.getInstance().getNativeModelByInfo(downloadInfo);
        // A null model skips the delegate-activity step and goes straight to installApp.
        if (model != null && KllkOptimiseHelper.canInvokeAppFormOppoBackground(model)) {
            TTDelegateActivity.installApk(model, new IAppInstallCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInstallApp() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b1bb252ef36aab976617948101ce4e37") != null) {
                        return;
                    }
                    // installApp runs only after TTDelegateActivity reports back, so the two steps
                    // never overlap.
                    installApp(downloadInfo, callback);
                }
            });
        } else {
            installApp(downloadInfo, callback);
        }
    }

    private void installApp(DownloadInfo downloadInfo, IAppInstallCallback callback) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, callback}, this, changeQuickRedirect, false, "554f02f7e5dd74b4b68ef29ec1c1895b") != null) {
            return;
        }
        // The model is looked up again here, and it may be null when intercept skipped the first
        // step for that reason.
        NativeDownloadModel model = ModelManager.getInstance().getNativeModelByInfo(downloadInfo);
        boolean oaidSwitch = AppLinkOptimiseHelper.switchIsOpen(model);
        boolean oaidInstall = AppLinkOptimiseHelper.installSwitchIsOpen(model);
        // Both switches must be open. If either is closed, the callback runs at once with no
        // optimise step.
        if (oaidSwitch && oaidInstall) {
            AppInstallOptimiseHelper.invoke(model, new IAppInstallCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInstallApp() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8c34fb2a75d37e9374929fc267fb5695") != null) {
                        return;
                    }
                    callback.onInstallApp();
                }
            });
        } else {
            callback.onInstallApp();
        }
    }
}
