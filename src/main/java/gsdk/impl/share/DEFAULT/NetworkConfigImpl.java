/*
 * Carries the share module's HTTP calls over the SDK's own network services. Each request builds a
 * fresh retrofit for its target from IRetrofitService and sends it through TTHttpApi, returning
 * the response body as a string. getHost names the SDK server as the share host, and
 * checkResponseException maps every error to 0 after printing it.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 分享网络请求配置
 */
public class NetworkConfigImpl implements ITTShareNetworkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String executeGet(int type, String model) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), model}, this, changeQuickRedirect, false,
                "c05d10a94897e5af7a298a805b4eb145");
        if (result != null) {
            return (String) result.result;
        }
        try {
            IRetrofit retrofit;
            IRetrofitService service = ModuleManager.INSTANCE.getService(IRetrofitService.class);
            // A new retrofit is made per request; model serves both as the retrofit's base and as
            // the path handed to get.
            retrofit = service.createNewRetrofit(model);
            TTHttpApi httpApi = ModuleManager.INSTANCE.getService(TTHttpApi.class);
            // Errors are logged and rethrown so that they reach the caller.
            return httpApi.get(retrofit, false, model, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public String executePost(int type, String url, JSONObject jsonObject) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), url, jsonObject}, this, changeQuickRedirect, false,
                "002bfd3d76c36e6a81ffb3eae151e7bf");
        if (result != null) {
            return (String) result.result;
        }
        // As in executeGet, network errors here reach the caller.
        byte[] body = jsonObject.toString().getBytes();
        // jsonObject must be non-null; its text is sent as the body, and getBytes() uses the
        // platform default charset, which on Android is UTF-8.
        IRetrofit retrofit;
        IRetrofitService service = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        retrofit = service.createNewRetrofit(url);
        TTHttpApi httpApi = ModuleManager.INSTANCE.getService(TTHttpApi.class);
        return httpApi.doPost(retrofit, url, null, new TTHttpApi.TTHttpBody(null, body));
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, "64c3d8204383f2f697be7159114e8864");
        if (result != null) {
            return (Integer) result.result;
        }
        // Every throwable yields the same code 0 once its stack trace is printed.
        throwable.printStackTrace();
        return 0;
    }

    @Override
    public String getHost() {
        // The share server is the SDK server.
        return ChannelConstants.GSDK_SERVER_URL;
    }
}
