/*
 * Starts crash reporting through CrashGuard with a configuration object built inline, then
 * registers a fixed numeric id and version label. Only the custom parameters and the device id
 * carry values. The int map is empty, the extra values are null or zero, and the filter list is
 * null.
 */
package com.bytedance.thanos.hunter.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.crashthanos.CrashGuard;
import com.bytedance.crashthanos.CrashReportConfig;
import com.bytedance.thanos.hunter.HunterGlobals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashReportInitializer {

    public static void initCrashReporting(final Context context) {
        CrashGuard.init(context, new CrashReportConfig() {
            @Override
            public Map<String, Integer> getIntParams() {
                return new HashMap<>();
            }

            @Override
            public String getExtraString() {
                return null;
            }

            @Override
            public long getExtraLong() {
                return 0;
            }

            @Override
            public Map<String, Object> getCustomParams() {
                Map<String, Object> map = new HashMap<>();
                map.put("aid", 2932);
                map.put("channel", context.getPackageName());
                // If the package lookup fails, the error is printed and version code 0 and version
                // name "0" are reported instead of aborting.
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                int versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
                String appVersionName = packageInfo == null ? "0" : packageInfo.versionName;

                // The same installed versionCode is sent under both update_version_code and
                // version_code.
                map.put("update_version_code", versionCode);
                map.put("version_code", versionCode);
                map.put("app_version", appVersionName);
                return map;
            }

            @Override
            public List<String> getFilterList() {
                return null;
            }

            @Override
            public String getDid() {
                // Falls back to "0" while HunterGlobals has no app info; the getter is called
                // twice, once for the check and once for the id.
                return HunterGlobals.getAppInfo() == null ? "0" : (HunterGlobals.getAppInfo().getDid());
            }
        }, true, true, true);

        CrashGuard.setVersionInfo(2932, "2.0.1-alpha.129-game-sample");
    }
}
