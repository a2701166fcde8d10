/*
 * Builds and loads the authorization page inside a single WebView shared through a static field.
 * loadAuthPage calls getWebView, which creates the view on first use via initWebView, and then
 * loads the URL returned by buildAuthUrl. buildAuthUrl turns the request's scopes, caller
 * signatures, app identity and extras into query parameters of an https URL on the given host and
 * path. The request must be non-null because its fields are read without a check.
 */
package tt.com.bytedance.sdk.account.bdopen.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tt.com.bytedance.sdk.account.common.model.AuthEvents;
import tt.com.bytedance.sdk.account.common.utils.AppIdentityUtils;
import tt.com.bytedance.sdk.account.common.utils.SignatureUtils;

/**
 * 开放平台授权页面 Helper
 */
public class AuthWebHelper {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * There is one instance per process, created by the first getWebView or initWebView call and
     * bound to the context passed then; every later caller gets that same view.
     */
    private static WebView webView;

    /**
     * 初始化一个WebView.
     *
     * @param context android应用上下文
     */
    public static void initWebView(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, "c25d237ac19895156b81788569b4410f") != null) {
            return;
        }

        // Each call replaces the static view, even if one already exists. getWebView avoids this
        // by calling here only while the field is null.
        webView = new WebView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setDomStorageEnabled(true);
        webViewSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * The context is used only when the view has not been created yet; otherwise it is ignored.
     */
    public static WebView getWebView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, "eecc25b35e4387908a2e014b318f2226");
        if(proxyResult != null) {
            return (WebView) proxyResult.result;
        }
        if(webView == null) {
            initWebView(context);
        }
        return webView;
    }

    /**
     * 加载授权页面.
     *
     * @param context android应用上下文
     * @param request 授权收集的具体参数
     * @param authHost 开平授权页面Host
     * @param authPath 开平授权页面Path
     */
    public static void loadAuthPage(Context context, AuthEvents.AuthListener request, String authHost, String authPath) {

        if (PatchProxy.proxy(new Object[]{context, request, authHost, authPath}, null, quickRedirect, true, "930e79fa429e969789c329e037882925") != null) {
            return;
        }

        // The return value is discarded; this call only makes sure the static webView field is set
        // before loadUrl.
        getWebView(context);
        String url = buildAuthUrl(context, request, authHost, authPath);
        webView.loadUrl(url);
    }

    /**
     * 拼装授权链接.
     *
     * @param context android应用上下文
     * @param request 授权收集的具体参数
     * @param authHost 开平授权页面Host
     * @param authPath 开平授权页面Path
     * @return String 授权页面链接
     */
    public static String buildAuthUrl(Context context, AuthEvents.AuthListener request, String authHost, String authPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, request, authHost, authPath}, null, quickRedirect, true, "5b3e33519c5d1db25b45c94248334a01");
        if(proxyResult != null) {
            return (String) proxyResult.result;
        }

        // Every optional name is followed by its flag: ",1" for optionalScope1 and ",0" for
        // optionalScope0. For example, "x,y" and "z" become "x,1,y,1,z,0". Unlike normalizeScopes,
        // empty pieces are not skipped here, so "x,,y" yields an empty name with a flag.
        StringBuilder optionalScopeSb = new StringBuilder();
        String[] arr;
        if (!TextUtils.isEmpty(request.optionalScope1)) {
            arr = request.optionalScope1.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (optionalScopeSb.length() > 0) {
                    optionalScopeSb.append(",");
                }
                optionalScopeSb.append(arr[i] + ",1");
            }
        }
        if (!TextUtils.isEmpty(request.optionalScope0)) {
            arr = request.optionalScope0.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (optionalScopeSb.length() > 0) {
                    optionalScopeSb.append(",");
                }
                optionalScopeSb.append(arr[i] + ",0");
            }
        }

        // The signatures are looked up for the caller's package and later joined into the
        // signature parameter by SignatureUtils.concatSignatures.
        List<String> params = SignatureUtils.getSignatures(context, request.getCallerPackage());

        JSONObject authExtraInfo = null;

        // The JSON object is created only when extras has at least one key. If it is created, it
        // is sent even when every entry was skipped, in which case it is sent as "{}".
        if (request.extras != null) {
            Set<String> keys = request.extras.keySet();
            if (keys.size() > 0) {
                authExtraInfo = new JSONObject();
                for (String key : keys) {
                    try {
                        // putOpt does nothing when the value is null. A value that JSONObject
                        // rejects throws JSONException, which is logged, and only that key is left
                        // out.
                        authExtraInfo.putOpt(key, request.extras.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Uri.Builder encodes each query value, so scope commas and the JSON text of the extras
        // are escaped in the final string.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authHost);
        builder.path(authPath)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", request.redirectUri)
                .appendQueryParameter("client_key", request.getClientKey())
                .appendQueryParameter("state", request.state)
                .appendQueryParameter("from", "opensdk")
                .appendQueryParameter("scope", request.scope)
                .appendQueryParameter("optionalScope", optionalScopeSb.toString())
                .appendQueryParameter("signature", SignatureUtils.concatSignatures(params))
                .appendQueryParameter("app_identity", AppIdentityUtils.getAppIdentity(request.getCallerPackage()))
                .appendQueryParameter("device_platform", "android");

        // The extras parameter is appended only when the extras bundle was non-empty, and it
        // always comes after the fixed parameters.
        if (authExtraInfo != null) {
            builder.appendQueryParameter(AuthConstants.AUTH_EXTRA_INFO, authExtraInfo.toString());
        }

        Uri uri = builder.build();
        String url = uri.toString();

        return url;
    }
}
