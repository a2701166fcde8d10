/*
 * Sends SDK log and device-registration traffic through a Retrofit instance bound to a fixed log
 * server URL. That instance is created once in the constructor and shared by all calls, and each
 * call hands it to the TTHttpApi singleton. Both post methods and postDataStream catch every
 * exception and return null instead of throwing. The byte-array post also reports
 * device-registration timeouts and certificate-date errors to the user by toast, switching to the
 * main thread when needed. The certificate tip is guarded by a static flag that is set once shown
 * and never cleared.
 */
package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.bytedance.ttgame.core.coreservice.CoreInternalService;
import com.bytedance.ttgame.core.impl.R;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.INetworkClient;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class GsdkLogNetworkClient implements INetworkClient {
    private static final String SERVER_URL = "https://log.sdk-service.example/";

    private final Context context;
    /**
     * Built once from SERVER_URL and reused by every request method.
     */
    private final IRetrofit retrofit;

    public GsdkLogNetworkClient(Context context) {
        this.context = context;
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(SERVER_URL);
    }

    @Override
    public String get(String url, Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, headers}, this, changeQuickRedirect, false, "645c10c8dbabdf4db5dc6dfa94d98f82");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        TTHttpApi api = TTHttpApiImpl.Companion.getInstance();

        // Unlike the post methods, this does not catch exceptions from the api, so they reach the
        // caller.
        return api.get(retrofit, true, url, null, headers, null);
    }

    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, params, headers}, this, changeQuickRedirect, false, "f5745f8d3d10248bc52d94e6fd95c0c6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            TTHttpApi api = TTHttpApiImpl.Companion.getInstance();

            Map<String, String> formParams = new HashMap<>();
            // Flattens the pairs into a map, so a repeated key keeps the last value. A null params
            // list throws inside the try, and the method then returns null.
            for (Pair<String, String> p : params) {
                formParams.put(p.first, p.second);
            }

            return api.doPost(retrofit, url, headers, formParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String post(String url, byte[] params, Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, params, headers}, this, changeQuickRedirect, false, "ac715e5dd3b1165aa7011b93b12eef4e");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            TTHttpApi api = TTHttpApiImpl.Companion.getInstance();
            // For device_register URLs, an init_did_request event with the login id (an empty
            // string when there is none) is logged before the post. This happens on each attempt,
            // including ones that then fail.
            if (url.contains("device_register")) {
                JSONObject jsonObject = new JSONObject();
                IGameSdkConfigService service = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                if (service != null) {
                    String loginId = service.getLoginId();
                    jsonObject.put("login_id", TextUtils.isEmpty(loginId) ? "" : loginId);
                }
                CoreInternalService coreInternalService = (CoreInternalService) ModuleManager.INSTANCE.getService(ICoreInternalService.class);
                if (coreInternalService != null) {
                    coreInternalService.sendLog("init_did_request", jsonObject);
                }
            }
            // The raw bytes are sent as the body with content type text/plain;charset=utf-8.
            return api.doPost(retrofit, url, headers, new TTHttpApi.TTHttpBody("text/plain;charset=utf-8", params));
        } catch (Exception e) {
            e.printStackTrace();
            String errorInfo = e.getMessage();
            // Called for every failure; the method itself filters on app id, URL and message.
            showDeviceRegisterRequestTimeoutToast(url, errorInfo);
            // The tip is shown once, only in the main process, and only when CertDateInvalidUtlis
            // judges the message to be a certificate date error. hasShowTip is set before the
            // toast is shown, so a toast that fails is not tried again.
            if (!hasShowTip && ProcessUtils.isInMainProcess(context) && CertDateInvalidUtlis.isCertDateInvalid(errorInfo)) {
                hasShowTip = true;
                String toastInfo = context.getResources().getString(R.string.gsdk_core_cert_date_invalid);

                try {
                    // Android toasts must be shown from the main thread, so calls made on other
                    // threads are posted to the main looper.
                    if (isMainThread()) {
                        showCertDateInvalidTip(toastInfo);
                    } else {
                        final String tip = toastInfo;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showCertDateInvalidTip(tip);
                            }
                        });
                    }
                } catch (Exception exception) {
                    Timber.tag("gsdk").e(exception);
                }
            }
        }
        return null;
    }

    private void showDeviceRegisterRequestTimeoutToast(final String url, final String errorInfo) {
        if (PatchProxy.proxy(new Object[]{url, errorInfo}, this, changeQuickRedirect, false, "ef9f48b98c74a594316946d47e69f842") != null) {
            return;
        }
        String mAppId = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId;
        // Shows the timeout toast only when the app id is one of the three listed values, the URL
        // is a device_register call and the message contains TIMED_OUT. A null message is skipped.
        if (("1781".equals(mAppId) || "1782".equals(mAppId) || "1878".equals(mAppId)) &&
                url.contains("device_register") && errorInfo != null && errorInfo.contains("TIMED_OUT")) {
            try {
                if (isMainThread()) {
                    Toast.makeText(context, "设备注册请求超时", Toast.LENGTH_SHORT).show();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f1297ad46d1bfa535ddc7330640f35df") != null) {
                                return;
                            }
                            Toast.makeText(context, "设备注册请求超时", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception exception) {
                Timber.tag("gsdk").e(exception);
            }

        }
    }

    @Override
    public byte[] postDataStream(String url, byte[] params, Map<String, String> headers, boolean cacheResp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, params, headers, new Byte(cacheResp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "22657e036279ec770b18ccd893e3291e");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }
        byte[] r = null;
        try {
            TTHttpApi api = TTHttpApiImpl.Companion.getInstance();

            String contentType = null;
            if (headers != null) {
                contentType = headers.get("Content-Type");
                // Content-Type is taken out of the caller's map, which is changed in place, and
                // sent as the body's content type instead. With null headers the body gets a null
                // content type.
                headers.remove("Content-Type");
            }

            r = api.postDataStream(retrofit, url, headers, new TTHttpApi.TTHttpBody(contentType, params), cacheResp);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }
        // Stays null when the request throws, so callers must handle a null result.
        return r;
    }

    public boolean isMainThread(){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"8a924791eb8490eb9c9bf68b49542289");
        if(proxyResult!=null){
            return (boolean)proxyResult.result;
        }

        // True when the current thread's looper is the main looper. A thread with no looper gets
        // null from myLooper, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void showCertDateInvalidTip(String toastInfo) {
        if (PatchProxy.proxy(new Object[]{toastInfo}, this, changeQuickRedirect, false, "76cd6664b2fe56b41fda70fb5a761ed4") != null) {
            return;
        }
        if (FlavorUtilKt.isI18nFlavor()) {
            Toast.makeText(context, toastInfo, Toast.LENGTH_LONG).show();
        } else {
            CustomToast.showToast(context, toastInfo);
        }
    }

    /**
     * Static and volatile, so all instances share one flag and each thread sees its update.
     */
    private static volatile boolean hasShowTip;

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
