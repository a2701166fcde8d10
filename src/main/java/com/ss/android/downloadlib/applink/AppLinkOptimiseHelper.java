package com.ss.android.downloadlib.applink;

import android.content.Context;
import android.content.Intent;

import com.ss.android.downloadad.api.model.InnerUnifyData;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.utils.DownloadSettingUtils;

/** Opening the downloaded app once it is installed, where the download's settings switch it on. */
public class AppLinkOptimiseHelper {
    public static boolean switchIsOpen(InnerUnifyData model) {
        return DownloadSettingUtils.getSetting(model).optInt("app_link_opt_switch") == 1;
    }

    public static boolean installSwitchIsOpen(InnerUnifyData model) {
        return DownloadSettingUtils.getSetting(model).optInt("app_link_opt_install_switch") == 1;
    }

    /** Starts the app's launcher screen; the callback hears whether it opened. */
    public static void invoke(InnerUnifyData model, IAppLinkOptimiseCallback callback) {
        Context context = GlobalInfo.getContext();
        Intent launch = model == null || model.getPackageName() == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(model.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        callback.invoke(launch != null);
    }
}
