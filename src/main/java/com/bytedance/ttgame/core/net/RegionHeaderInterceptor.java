/*
 * Adds two store-region headers to each outgoing request in the i18n flavor, unless PatchProxy
 * supplies the response first, then passes the rebuilt request down the interceptor chain.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class RegionHeaderInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SsResponse intercept(Interceptor.Chain chain) throws Exception {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "2a7679b89ca2adee71b019c0901a081a");
        if (proxy != null) {
            return (SsResponse) proxy.result;
        }
        Request request = chain.request();
        List headers = request.getHeaders();
        // Copying into a new list leaves the original request's header list unchanged; additions
        // are appended after existing headers without checking for ones of the same name.
        ArrayList arrayList = new ArrayList(headers);
        // Both conditions must hold; otherwise the request is rebuilt with only its existing
        // headers.
        if (FlavorUtilKt.isI18nFlavor() && MelveRenUtil.getAppContext() != null) {
            arrayList.add(new Header("x-tt-store-region-user", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStoreRegion()));
            // The stored value is read twice; when the first read is null, the header value is the
            // empty string instead.
            arrayList.add(new Header("x-tt-store-region-device", SpUtil.getSharedPreferences("store_region_device", MelveRenUtil.getAppContext()) == null ? "" : SpUtil.getSharedPreferences("store_region_device", MelveRenUtil.getAppContext())));
        }
        return chain.proceed(request.newBuilder().headers(arrayList).build());
    }
}
