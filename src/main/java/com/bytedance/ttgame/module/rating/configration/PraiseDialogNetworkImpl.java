/*
 * Carries the praise dialog library's HTTP requests over the SDK's Retrofit service. The
 * constructor builds one client for a fixed base URL. The two-argument request sends the URL as
 * given. The three-argument request splits the URL, runs common-parameter handling on the caller's
 * map and sends both maps. Any throwable, checked or not, is rethrown unchanged through
 * sneakyThrow.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.praisedialoglib.depend.PraiseDialogNetwork;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.DEFAULT.RatingApi;

import java.util.LinkedHashMap;
import java.util.Map;

public class PraiseDialogNetworkImpl implements PraiseDialogNetwork {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IRetrofit mRetrofit;

    public PraiseDialogNetworkImpl() {
        // Created once per instance; each request builds its RatingApi from this client.
        mRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit("https://api.example/");
    }

    @Override
    public String request(int i, String url) {
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), url}, this, changeQuickRedirect, false, "90ba435b5e533fed89f02080b6aa1f94");
            if (result != null) {
                return (String) result.result;
            }
            // The call is executed in place, and its response body is cast to String and returned.
            return (String) mRetrofit.create(RatingApi.class).request(true, url, i).execute().body();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String request(int i, String url, Map<String, String> map) {
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), url, map}, this, changeQuickRedirect, false, "2cfa5e9090f8a10df5645a3410a57cc2");
            if (result != null) {
                return (String) result.result;
            }

            Map<String, String> postParam = new LinkedHashMap<>();
            Pair<String, String> stringStringPair = UrlUtils.parseUrl(url, postParam);
            // If the URL cannot be split, null is returned and no request is made.
            if (stringStringPair == null) {
                return null;
            }
            String basicUrl = stringStringPair.first;
            String path = stringStringPair.second;

            // Runs on the caller's own map, which is then sent alongside postParam.
            NetworkParams.putCommonParams(map, true);

            return (String) mRetrofit.create(RatingApi.class).requestWithParams(i, basicUrl + path, postParam, map).execute().body();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getErrorCode(Throwable t) {
        // Fixed at 0, whatever throwable is passed.
        return 0;
    }

    // Rethrows checked exceptions from the network call without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable escape as it is. The RuntimeException
        // return type lets callers write throw sneakyThrow(...), so the compiler sees each catch
        // block end.
        throw (T) thrown;
    }
}
