/*
 * Tests an Intent against a map from component name to IntentFilters, such as the maps
 * IntentFilterParser builds, and returns the names whose filters accept it, logging why each
 * rejecting filter failed.
 */
package com.bytedance.thanos.hotupdate.comp.manifest.intentfilter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IntentMatcherHelper {
    private static final String TAG = "IntentMatcherHelper";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> matchComponents(Intent intent, Map<String, List<IntentFilter>> map) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent, map}, null, changeQuickRedirect, true, "63dcf5f988bfe8096797832216df6fce");
        if (patchProxyResult != null) {
            return (List) patchProxyResult.result;
        }
        // A null map gives null, which callers can tell apart from an empty list meaning nothing
        // matched.
        if (map == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        String action = intent.getAction();
        // The MIME type is resolved through the app context's ContentResolver.
        String resolveTypeIfNeeded = intent.resolveTypeIfNeeded(AppEnvironment.context.getContentResolver());
        Uri data = intent.getData();
        String scheme = intent.getScheme();
        Set<String> categories = intent.getCategories();
        for (Map.Entry<String, List<IntentFilter>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<IntentFilter> value = entry.getValue();
            if (value != null) {
                for (IntentFilter intentFilter : value) {
                    // IntentFilter.match returns a non-negative code on a match and a negative
                    // NO_MATCH code otherwise; the last argument is only a log tag.
                    int match = intentFilter.match(action, resolveTypeIfNeeded, scheme, data, categories, "ThanosIntentMatch");
                    if (match >= 0) {
                        HotUpdateLog.logInfo(TAG, "IntentFilter 匹配成功: " + key);
                        // A name is added once for each filter that matches, so a component with
                        // two matching filters appears twice, in map iteration order.
                        arrayList.add(key);
                    } else {
                        // The codes follow IntentFilter's NO_MATCH constants: -4 is category, -3
                        // action, -2 data and -1 type; any other negative value is reported as
                        // unknown.
                        String str = match != -4 ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type " + resolveTypeIfNeeded : "data " + data : "action " + action : "category " + categories;
                        HotUpdateLog.logInfo(TAG, "  Filter did not match: " + str);
                    }
                }
            }
        }
        return arrayList;
    }
}
