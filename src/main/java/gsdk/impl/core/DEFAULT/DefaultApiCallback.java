/*
 * Connects the network library's callback interface to the SDK. Success and error notifications go
 * to two empty hooks that subclasses can override, and outgoing requests get the SDK's common
 * parameters. buildBaseParams gathers the SDK version, a fixed app id and an attribution string,
 * and both addCommonParams and putCommonParams use it. getAttributionEx reads that string through
 * the hume readapk helpers and mirrors it into the "tt_game" SharedPreferences file, so a later
 * read that finds nothing still returns the last non-empty value. Most methods first ask the
 * Robust PatchProxy whether a patch handles the call, and return early if one does.
 */
package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.net.MelveRenUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class DefaultApiCallback implements com.bytedance.frameworks.baselib.network.http.e.b {
    /**
     * Robust hook passed into every PatchProxy.proxy call in this class, including the static
     * ones, so that a loaded patch can be looked up for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handleApiError(String url, Throwable e, long startTime, com.bytedance.frameworks.baselib.network.http.a_2 resInfo) {
        // A non-null PatchProxy result means a patch ran in place of this method, so the default
        // forwarding is skipped.
        if (PatchProxy.proxy(new Object[]{url, e, new Long(startTime), resInfo}, this, changeQuickRedirect, false,
                "b8e5b92cd2b9c129532f6b454346fd30") != null) {
            return;
        }
        // Casts the request info to HttpRequestInfo for the hook; any other runtime type makes
        // this throw ClassCastException.
        onApiFailure(url, e, startTime, (HttpRequestInfo) resInfo);
    }

    @Override
    public void handleApiOk(String url, long startTime, com.bytedance.frameworks.baselib.network.http.a_2 resInfo) {
        if (PatchProxy.proxy(new Object[]{url, new Long(startTime), resInfo}, this, changeQuickRedirect, false,
                "e1803e738dcf2992ddcec4c9f754f9c3") != null) {
            return;
        }
        onApiSuccess(url, startTime, (HttpRequestInfo) resInfo);
    }
    
    /**
     * Empty by default; override it to observe successful calls. The startTime from handleApiOk
     * arrives here, unchanged, as responseTime.
     */
    public void onApiSuccess(String url, long responseTime, HttpRequestInfo resInfo) {
    }

    /**
     * Empty by default, like onApiSuccess; it receives the throwable and the request info cast by
     * handleApiError.
     */
    public void onApiFailure(String url, Throwable e, long responseTime, HttpRequestInfo resInfo) {
    }

    @Override
    public String addCommonParams(String url, boolean bFirstSetDomain) {
        // The boolean is boxed as a Byte (1 or 0) because PatchProxy takes an Object array, so a
        // patch must read it in that form.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(bFirstSetDomain ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "2f2a263a977c331ba85608f30bd80d70");
        if (result != null) {
            return (String) result.result;
        }
        // Builds a fresh parameter map and hands it, with the URL and the flag unchanged, to
        // MelveRenUtil, whose return value is the request URL.
        return MelveRenUtil.addCommonParams(url, bFirstSetDomain, buildBaseParams());
    }

    @Override
    public String addRequestVertifyParams(String s, boolean b, Object... objects) {
        return s;
    }

    @Override
    public void putCommonParams(Map map, boolean b) {
        if (PatchProxy.proxy(new Object[]{map, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "8c2bf2009cf7d902e61acbda2f718ac0") != null) {
            return;
        }
        // The base params go in before the TeaAgent's call, so anything the agent later puts under
        // the same key in this map replaces them.
        map.putAll(buildBaseParams());
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().putCommonParams(map, b);
    }

    @Override
    public Map<String, String> getCommonParamsByLevel(int level) {
        // Returns null for every level rather than an empty map.
        return null;
    }
    
    @Override
    public void onTryInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0036fe06b5668ed208c1c44e84f6c571") != null) {
            return;
        }
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().tryWaitDeviceInit();
    }

    /**
     * Builds a new map on each call, so callers may change it freely. Each call also repeats the
     * service lookup and the attribution read, which can touch SharedPreferences.
     */
    private HashMap<String, String> buildBaseParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2d54e225d925777a7e2a848c18a1f689");
        if (result != null) {
            return (HashMap) result.result;
        }
        final HashMap<String, String> output = new HashMap<>();

        output.put("sdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
        // The app id is a fixed value, sent as the string "1781".
        output.put("sdk_app_id", String.valueOf(1781));
        output.put("attribution_ex",
                getAttributionEx(ModuleManager.INSTANCE.getAppContext()));
        return output;
    }

    /**
     * Key under which the last non-empty attribution string is kept in PREF_NAME.
     */
    private static final String KEY_ATTRIBUTION_EX = "key_attribution_ex";
    public static String getAttributionEx(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "132a395e8d19f5aa14295624758783c8");
        if (result != null) {
            return (String) result.result;
        }
        String ret = "";
        try {
            // Hands the readapk helper an object whose a method answers with the installed APK
            // path, taken from ApplicationInfo.sourceDir.
            com.bytedance.hume.readapk.a_2.a(new com.bytedance.hume.readapk.b() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String a(Context context) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                            "dadded51860ccbd7a67824bcccd36d94");
                    if (result != null) {
                        return (String) result.result;
                    }
                    return context.getApplicationInfo().sourceDir;
                }
            });

            String attribution = com.bytedance.hume.readapk.a_2.b(context);
            // An empty JSON object counts as no attribution, even with spaces around it. For
            // example, " {} " becomes "", so the stored value is used instead.
            if (attribution != null && "{}".equals(attribution.trim())) {
                attribution = "";
            }

            if (!TextUtils.isEmpty(attribution)) {
                // Kept trimmed, so " abc\n" is returned and stored as "abc".
                ret = attribution.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If the result is empty, the last saved value is returned, or "" if none was saved. If it
        // is non-empty, it is persisted so that a later empty read can reuse it.
        if (TextUtils.isEmpty(ret)) {
            ret = readPrefString(context, KEY_ATTRIBUTION_EX, "");
        } else {
            writePrefString(context, KEY_ATTRIBUTION_EX, ret);
        }
        return ret;
    }
    
    /**
     * Preferences file holding only the attribution cache here; it is separate from the "gsdk"
     * file used by DefaultNetDepend.
     */
    private static final String PREF_NAME = "tt_game";

    private static void writePrefString(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true,
                "a2e097dccd6475787959a0f7a1d2460f") != null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context
                .MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the caller until the write finishes; its boolean
        // result is ignored.
        editor.commit();
    }

    private static String readPrefString(Context context, String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true,
                "59bc894ce96bae833d0a81a3734f0aec");
        if (result != null) {
            return (String) result.result;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context
                .MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }
    
}
