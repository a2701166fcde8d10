/*
 * After the given delay, decides whether to open an app through the app-link optimisation and
 * reports a single boolean outcome to an IAppDeepLinkCallback.
 */
package com.ss.android.downloadlib.applink;

import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.DownloadComponentManager;

/**
 * Package com.ss.android.downloadlib.applink
 */
public class AppInstallFinishInterceptor {

    public void invokeApp(final NativeDownloadModel nativeDownloadModel, final IAppDeepLinkCallback appLinkCallback, int delayTime) {
        DownloadComponentManager.getInstance().submitScheduledTask(new Runnable() {
            @Override
            public void run() {
                // When the Oppo background-invoke check passes, or the optimisation switch is off,
                // the callback gets false and no optimised invoke is attempted.
                if (KllkOptimiseHelper.canInvokeAppFormOppoBackground(nativeDownloadModel)) {
                    appLinkCallback.onAppLink(false);
                    return;
                } else if (!AppLinkOptimiseHelper.switchIsOpen(nativeDownloadModel)) {
                    appLinkCallback.onAppLink(false);
                    return;
                }
                AppLinkOptimiseHelper.invoke(nativeDownloadModel, new IAppLinkOptimiseCallback() {
                    @Override
                    public void invoke(boolean isSuccessful) {
                        // The optimised invoke's result is forwarded unchanged, so the callback
                        // hears true only on success.
                        appLinkCallback.onAppLink(isSuccessful);
                    }
                });
            }
        }, delayTime);
    }

}
