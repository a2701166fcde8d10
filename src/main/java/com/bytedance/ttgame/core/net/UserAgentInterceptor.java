/*
 * Rebuilds each outgoing request from a copy of its headers. Only when the Cronet client is not
 * enabled does it append a User-Agent made of the package name, app version, the system
 * "http.agent" property and an OkHttp user-agent string. That OkHttp string is looked up once and
 * cached in okHttpVersion. It comes from okhttp3.internal.Version, or, when that class is absent,
 * from the static userAgent field of okhttp3.internal.Util read by reflection, with a fixed
 * "okhttp/4.7.0+" fallback.
 */
package com.bytedance.ttgame.core.net;

import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.HttpClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.Version;

public class UserAgentInterceptor implements Interceptor {

    private final String packageName;
    private final String appVersion;
    /**
     * Filled lazily by getOKHttpVersion; while null or empty, the next call repeats the lookup.
     */
    private String okHttpVersion;
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserAgentInterceptor(String packageName, String appVersion) {
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    // okhttp4.7 改了版本欧 ~
    private String getOKHttpVersion(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53b0a733375f89cdd7fc3cadd6639f20");
        if (result != null) {
            return (String) result.result;
        }
        // TextUtils.isEmpty is true for both null and "", so the first call always performs the
        // lookup.
        if (TextUtils.isEmpty(okHttpVersion)) {
            try {
                okHttpVersion = Version.userAgent();
            } catch (NoClassDefFoundError e) {
                // NoClassDefFoundError means Version is not on the classpath, so the reflective
                // path is tried instead.
                okHttpVersion = getOKHttpVersionForOKHttp470();
            }
        }

        return okHttpVersion;
    }

    private String getOKHttpVersionForOKHttp470(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "213967f0343a497da28c470df8db51c9");
        if (result != null) {
            return (String) result.result;
        }
        try {
            Class<?> okHttpClassUtil = Class.forName("okhttp3.internal.Util");
            Field declaredField = okHttpClassUtil.getDeclaredField("userAgent");
            // Passing null to get reads a static field; a null value also falls back to the fixed
            // string.
            Object object = declaredField.get(null);
            return object == null ? "okhttp/4.7.0+" : object.toString();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "okhttp/4.7.0+";
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return "okhttp/4.7.0+";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "okhttp/4.7.0+";
        }
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "de2c6907d1ac99296a87a91d4dc5a148");
        if (result != null) {
            return (SsResponse) result.result;
        }
        Request request = chain.request();
        List<Header> headers = request.getHeaders();
        // Headers are copied into a new list, so the add below goes to this list rather than to
        // the one returned by getHeaders.
        List<Header> resultHeaders = new ArrayList<>(headers);

        if (!HttpClient.isCronetClientEnable()) {
            // Any existing User-Agent header is kept, and this one is appended after it. For
            // example, "com.example.game", "1.2.0", http.agent "Dalvik/2.1.0" and OkHttp string
            // "okhttp/3.12.1" give "com.example.game/1.2.0 Dalvik/2.1.0; okhttp/3.12.1".
            resultHeaders.add(new Header("User-Agent",packageName + "/" + appVersion + " " +
                    System
                            .getProperty("http.agent") + "; " + getOKHttpVersion()));
        }

        // The request is rebuilt even when no header was added, so Cronet requests pass through
        // with an unchanged header list.
        request = request.newBuilder().headers(resultHeaders).build();
        return chain.proceed(request);
    }
}
