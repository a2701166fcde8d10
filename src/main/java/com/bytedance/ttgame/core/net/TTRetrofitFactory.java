/*
 * A static flag under the class lock makes interceptor setup happen at most once per process.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttnet.utils.RetrofitUtils;

/** Installs the SDK's request interceptors once, for every Retrofit the SDK creates. */
public class TTRetrofitFactory {
    private static boolean initialized;

    public static synchronized void init(String packageName, String appVersion, boolean boeFlagOpen, String boeHeader) {
        // Later calls return here whatever their arguments, so a changed boeHeader is not applied.
        if (initialized) {
            return;
        }
        initialized = true;
        RetrofitUtils.addInterceptor(new UserAgentInterceptor(packageName, appVersion));
        RetrofitUtils.addInterceptor(new RegionHeaderInterceptor());
        RetrofitUtils.addInterceptor(new DeviceRegisterRequestTimeoutInterceptor());
        RetrofitUtils.addInterceptor(new CronetForbiddenInterceptor());
        // The BOE header interceptor is added only when the flag is on.
        if (boeFlagOpen) {
            RetrofitUtils.addInterceptor(new BoeHeaderInterceptor(boeHeader));
        }
    }
}
