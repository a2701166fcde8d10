/*
 * Provides a host lookup, event logging, verification and security fallbacks, fixed flags and a
 * network adapter, all backed by services fetched from ModuleManager. The constructor reads an
 * optional environment header from shared preferences into the headers list. toHeaders appends
 * that list to every GET and POST the adapter sends. Responses return through convertResponse,
 * which copies URL, status, headers and body into com.ss.android.i. Methods that call
 * PatchProxy.proxy return its non-null result in place of their own body.
 */
package gsdk.impl.account.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.sdk.account.n;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.passport.AuthorizeApi;
import com.bytedance.ttgame.module.account.passport.IBdTuringService;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountDependencyProvider implements com.ss.android.f {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended after each request's own headers in toHeaders. Only the constructor fills it, so it
     * holds zero or one X-TT-ENV entry.
     */
    private List<Header> headers;
    private Context context;

    public AccountDependencyProvider(Context context) {
        this.context = context;
        headers = new ArrayList<>();
        // Both values come from the same preferences file, with defaults false and null, so
        // nothing saved means no header. Example: a flag of true with header "" still adds
        // nothing, because TextUtils.isEmpty rejects empty as well as null.
        boolean boeEnable = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE).getBoolean("boe_flag_open", false);
        String boeHeader = context.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE).getString("boe_header", null);
        if (boeEnable && !TextUtils.isEmpty(boeHeader)) {
            headers.add(new Header("X-TT-ENV", boeHeader));
        }
    }


    @Override
    public String host() {
        // The service is looked up through ModuleManager on each call; this class caches nothing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "37fe1370a0313c99945c60b5719f0602");
        return proxy != null ? (String) proxy.result :
                ModuleManager.INSTANCE.getService(IRetrofitService.class).getHostToPassport();
    }

    @Override
    public com.bytedance.sdk.account.utils.d getMonitor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "490eb7f5bdb6aea62382d5e747f9a55f");
        // The fallback forwards onEvent to IMainInternalService.sendLog with the same name and
        // JSON.
        return proxy != null ? (com.bytedance.sdk.account.utils.d) proxy.result : new com.bytedance.sdk.account.utils.d() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEvent(String eventName, JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{eventName, jsonObject}, this, changeQuickRedirect, false, "e55a331536a0b1341c9d121bffcfd00e") != null) {
                    return;
                }
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, jsonObject);
            }

            @Override
            public void a(long j, String s) {
                // ignore event
            }
        };
    }

    @Override
    public com.ss.android.account.dbtring.b a() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "81e0fdd01dfd722929f2b84d11b05227");
        if (proxy != null) {
            return (com.ss.android.account.dbtring.b) proxy.result;
        }
        // instanceof is false for null, so a missing service and one of another type both fall
        // through to the stub.
        IBdTuringService turingService = ModuleManager.INSTANCE.getService(IBdTuringService.class);
        if (turingService instanceof com.ss.android.account.dbtring.b) {
            return (com.ss.android.account.dbtring.b) turingService;
        }
        // The stub's three-argument a never invokes its callback, and a(Context) always answers
        // true.
        return new com.ss.android.account.dbtring.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(int i, String s, com.ss.android.account.dbtring.b.a_2 callback) {
            }

            @Override
            public boolean a(Context context) {
                return true;
            }
        };
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public com.ss.android.account.sec.a_2 b() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a6812128776ad631be21af7bcf00da70");
        if (proxy != null) {
            return (com.ss.android.account.sec.a_2) proxy.result;
        }
        return new com.ss.android.account.sec.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean a(Context context) {
                return true;
            }
        };

    }

    @Override
    public boolean isSaveLoginInfo() {
        return false;
    }

    @Override
    public boolean isSecureCaptchaEnabled() {
        return true;
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public boolean isSupportMultiLogin() {
        return true;
    }

    @Override
    public n getNetwork() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "1c4821963b4ef25c5baa108fb6cc35d9");
        // A new adapter is built on each call. Its requests use the outer toHeaders and
        // convertResponse, so every adapter shares the headers field.
        return proxy != null ? (n) proxy.result : new n() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public com.ss.android.i a(int i, String s, List<com.ss.android.h> list) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{i, s, list}, this, changeQuickRedirect, false, "a1b0a933a98449d10d2fb2f0e4d75457");
                    if (proxy != null) {
                        return (com.ss.android.i) proxy.result;
                    }

                    // Builds a fresh Retrofit for s and passes s again as the request target. The
                    // int argument reaches only PatchProxy.
                    Call<String> call = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                            .createNewRetrofit(s)
                            .create(AuthorizeApi.class)
                            .ttAccountWithPassportGet(true, s, null, toHeaders(list), null);
                    // execute() blocks the calling thread. Any Throwable, checked or not, is
                    // caught and rethrown unchanged through sneakyThrow.
                    SsResponse<String> response = call.execute();
                    return convertResponse(response);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public com.ss.android.i a(int i, String s, Map<String, String> map, List<com.ss.android.h> list) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{i, s, map, list}, this, changeQuickRedirect, false, "db11a3d3188d596ab08ef813164048d1");
                    if (proxy != null) {
                        return (com.ss.android.i) proxy.result;
                    }
                    // Same as the GET path, except map is the last argument to
                    // ttAccountWithPassportPost.
                    Call<String> call = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                            .createNewRetrofit(s)
                            .create(AuthorizeApi.class)
                            .ttAccountWithPassportPost(true, s, toHeaders(list), map);
                    SsResponse<String> response = call.execute();
                    return convertResponse(response);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public com.ss.android.i a(int i, String s, Map<String, String> map, String s1, String s2, List<com.ss.android.h> list) {
                // This overload sends nothing and always returns null.
                return null;
            }

            @Override
            public int checkResponseException(Context context, Throwable throwable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, throwable}, this, changeQuickRedirect, false, "26514f8ddb6511e27f55b0582b281eba");
                // A null throwable, or a message that isCertDateInvalid rejects, gives 0.
                return proxy != null ? (Integer) proxy.result :
                        (throwable != null && CertDateInvalidUtlis.isCertDateInvalid(throwable.getMessage())) ? -100030 : 0;
            }

            // Rethrows checked exceptions from the network call without declaring them.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
    }


    /**
     * Keeps the input order, one Header per element, followed by the stored environment header if
     * any. A null list throws NullPointerException.
     */
    private List<Header> toHeaders(List<com.ss.android.h> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "ed6ba7ad40bf1c162d44048e0e539be8");
        if (proxy != null) {
            return (List<Header>) proxy.result;
        }
        List<Header> result = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            result.add(new Header(list.get(i).a(), list.get(i).b()));
        }
        // Example: one input pair plus a stored X-TT-ENV entry yields two headers, with the input
        // pair first.
        result.addAll(headers);
        return result;
    }

    private com.ss.android.i convertResponse(SsResponse<String> resp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, "cf652aa64bea2f65d1114a35dcfc61eb");
        if (proxy != null) {
            return (com.ss.android.i) proxy.result;
        }

        // A null response yields null rather than an empty result.
        if (resp != null) {
            String url = "";
            // These defaults stay when raw() is null: an empty URL and -1, which is not a valid
            // HTTP status.
            int statusCode = -1;

            if (resp.raw() != null) {
                url = resp.raw().getUrl();
                statusCode = resp.raw().getStatus();
            }

            List<com.ss.android.h> headerList = new ArrayList<>();
            // This local shadows the headers field and holds the response's headers, not the
            // environment header.
            List<Header> headers = resp.headers();
            if (headers != null && headers.size() > 0) {
                for (Header header : headers) {
                    // Null entries are skipped, so headerList can be shorter than the response's
                    // header list.
                    if (header != null) {
                        headerList.add(new com.ss.android.h(header.getName(), header.getValue()));
                    }
                }
            }
            return new com.ss.android.i(url, statusCode, headerList, resp.body());
        }

        return null;
    }
}
