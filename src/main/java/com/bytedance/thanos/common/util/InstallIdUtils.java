/*
 * Returns a per-installation id kept in ConfigPrefs, and creates a random UUID string the first
 * time none is stored.
 */
package com.bytedance.thanos.common.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class InstallIdUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getInstallId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "63b8b9d7db60ec9766794c7711909784");
        if (result != null) {
            return (String) result.result;
        }
        SharedPreferences prefs = ConfigPrefs.getConfigPreferences();
        String installId = prefs.getString(ConfigPrefs.INSTALL_ID_KEY, "");
        // An empty stored value is treated like a missing one and replaced. apply() updates the
        // in-memory store at once, so later calls in this process read the same id before the disk
        // write finishes.
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            prefs.edit().putString(ConfigPrefs.INSTALL_ID_KEY, installId).apply();
        }
        return installId;
    }
}
