package com.ss.android.downloadlib.applink;

import com.ss.android.downloadad.api.model.InnerUnifyData;
import com.ss.android.downloadlib.guide.install.IAppInstallCallback;

/** The install step when app-link optimising is on; the install itself goes on through the callback. */
public class AppInstallOptimiseHelper {
    public static void invoke(InnerUnifyData model, IAppInstallCallback callback) {
        callback.onInstallApp();
    }
}
