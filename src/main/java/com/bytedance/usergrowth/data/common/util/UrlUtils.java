/*
 * Appends one URL-encoded name=value parameter to a URL while keeping any #fragment at the end.
 * appendParam chooses ? or & according to whether the URL already contains a ?, and encode applies
 * UTF-8 form encoding to both the name and the value.
 */
package com.bytedance.usergrowth.data.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appendParam(String url, String paramName, String paramValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, paramName, paramValue}, null,
                changeQuickRedirect, true, "7a9830d48797956cf67e1b9c06357504");
        if (result != null) {
            return (String) result.result;
        }
        int queryIndex = url.indexOf('?');
        int anchorIndex = url.indexOf('#');
        String append = (queryIndex != -1) ? '&' + encode(paramName) + '=' + encode(paramValue) :
                '?' + encode(paramName) + '=' + encode(paramValue);
        if (anchorIndex == -1) { // no anchor in url
            return url + append;
        } else {
            return url.substring(0, anchorIndex) + append + url.substring(anchorIndex);
        }
    }

    private static String encode(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true,
                "cd0760477b49c713ea1d6a3ea351d582");
        if (result != null) {
            return (String) result.result;
        }
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
}
