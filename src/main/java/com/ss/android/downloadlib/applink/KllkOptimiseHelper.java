package com.ss.android.downloadlib.applink;

import android.os.Build;

import com.ss.android.downloadad.api.model.InnerUnifyData;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.utils.DownloadSettingUtils;
import com.ss.android.socialbase.appdownloader.util.RomUtils;

/**
 * Package com.ss.android.downloadlib.applink
 */
public class KllkOptimiseHelper {

    /**
     * True only on Oppo below API 29 while the host app is in the background,
     * with the background-invoke setting switched on and new activity enabled.
     */
    public static boolean canInvokeAppFormOppoBackground(InnerUnifyData model) {
        // The null check must come before isAppInBackground. Short-circuiting skips the settings
        // lookup off Oppo or on API 29 and above. A missing setting key gives 0 from optInt, so
        // the switch counts as off.
        if (RomUtils.isOppo() &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                GlobalInfo.getAppStatusChangeListener() != null &&
                GlobalInfo.getAppStatusChangeListener().isAppInBackground() &&
                DownloadSettingUtils.getSetting(model).optInt("invoke_app_form_background_switch") == 1 &&
                model.enableNewActivity()) {
            return true;
        }
        return false;
    }

}
