package com.android.ttcjpaysdk.base.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *支付宝工具类
 */
public class AlipayUtils {

    /**
     * Hook read by each PatchProxy.proxy guard in this class; when a guard yields a non-null
     * result, that result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String version = "";

    public static String getVersion() {
        return version;
    }

    /**
     * Returns the SDK's raw result string, or "" when activity is null or orderInfo is null or
     * empty; in that early return, version is left unchanged.
     */
    public static String pay(final Activity activity, final String orderInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, orderInfo}, null, changeQuickRedirect, true, "f8c44906f78f95afb8363fe9dd7f7fe5");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (activity == null || TextUtils.isEmpty(orderInfo)) {
            return "";
        }
        PayTask alipay = new PayTask(activity);
        version = alipay.getVersion();
        return alipay.pay(orderInfo, true);
    }

    public static boolean isAlipayInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "bdcaea7911e662d03ff4bcccd879ab68");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        final String alipays = "alipays://";
        try {
            Uri uri = Uri.parse(alipays + "platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            return componentName != null;
        } catch (Exception e) {
            return false;
        }
    }
}
