/*
 * Holds the SDK's log tag, preference file name and a base address that buildUrl puts in front of
 * request paths.
 */
package com.bytedance.usergrowth.data.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 定义Url字段。
 */
public class UrlConfig2 {
    public static ChangeQuickRedirect changeRedirect;

    public static final String TAG = "UGDataSdk";
    public static final String SP_NAME = "sp_ug_data";

    private static String baseUrl = "https://api.example";

    static void setBaseUrl(String baseUrl) {
        UrlConfig2.baseUrl = baseUrl;
    }

    public static String buildUrl(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeRedirect, true, "5f944501bb7236dd44d9111704b99bbe");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        // Plain concatenation that adds no separator, so the path must start with whatever divider
        // the base needs; setBaseUrl changes the result of every later call.
        return baseUrl + path;
    }
}
