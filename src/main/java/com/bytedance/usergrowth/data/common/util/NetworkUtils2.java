/*
 * Answers network questions for a Context by combining an optional NetworkStateProvider with
 * ConnectivityManager and TelephonyManager, and builds URL-encoded query strings. getNetworkType2
 * is the core: it trusts the provider whenever that reports something other than NONE, and
 * otherwise maps the active system network to a NetworkType2; isMobile and getNetworkTypeName
 * build on it. isWifi and isConnected query ConnectivityManager themselves and treat any exception
 * as false. Most methods first call PatchProxy.proxy, and when it returns non-null they return
 * that result instead of running their own body.
 */
package com.bytedance.usergrowth.data.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络工具集
 */
public class NetworkUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final boolean DEBUG = false;

    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    /**
     * Charset used by encode when the caller passes a null encoding.
     */
    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    /**
     * Optional override read by getNetworkType2 and isWifi on every call; null means only the
     * system services are used. Each setNetworkProvider call replaces it, and passing null removes
     * it.
     */
    private static NetworkStateProvider networkProvider;

    /**
     * @param provider 网络连接状态的提供器
     */
    public static void setNetworkProvider(NetworkStateProvider provider){
        NetworkUtils2.networkProvider = provider;
    }

    /**
     * Also true for the MOBILE fallback that getNetworkType2 returns on exceptions and on
     * connection types that are neither wifi nor mobile, so a device on some other link, such as
     * Ethernet, reads as mobile.
     */
    public static boolean isMobile(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "46e9cd66e27e78e2d2d4e014cda7da1e");
        if (result != null) {
            return (Boolean) result.result;
        }
        NetworkType2 networkType = getNetworkType2(context);
        // MOBILE and every mobile generation count; NONE and WIFI give false. The system
        // lookup yields MOBILE_2G only through the provider.
        return networkType == NetworkType2.MOBILE || networkType == NetworkType2.MOBILE_2G
                || networkType == NetworkType2.MOBILE_3G || networkType == NetworkType2.MOBILE_4G;
    }

    /**
     * Unlike getNetworkType2, this checks the system's active network first: with no active
     * network, or one that is unavailable, it returns false even if the provider reports WIFI.
     * Only after that does a non-NONE provider answer decide, and otherwise the system network
     * type decides. Any exception, such as a null ConnectivityManager, yields false.
     */
    public static boolean isWifi(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "2f4a3a5a17ef8c620ec6d4ab2b4afaf9");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            final ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return false;
            }
            if (networkProvider != null && networkProvider.getNetworkType3()!=NetworkType2.NONE){
                return networkProvider.getNetworkType3()==NetworkType2.WIFI;
            }
            return 1 == info.getType();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when ConnectivityManager reports an active network that is available. It ignores
     * the provider entirely, and any exception while reading the system state counts as not
     * connected.
     */
    public static boolean isConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "7a4396b0dabe8aba548e9e1a1d272613");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            final ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Resolution order: a provider answer other than NONE wins outright. Otherwise, no active
     * network or an unavailable one gives NONE, wifi gives WIFI, and mobile is narrowed by the
     * telephony network type. For example, a mobile connection reporting NETWORK_TYPE_LTE gives
     * MOBILE_4G, one reporting HSPA gives MOBILE_3G, and any other telephony type gives MOBILE.
     */
    public static NetworkType2 getNetworkType2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "31a4f7408dfaabeb779fa711f0f56e0c");
        if (result != null) {
            return (NetworkType2) result.result;
        }
        // The provider is asked twice; a null answer is not NONE, so it passes this check and is
        // returned as null.
        if (networkProvider!=null&&networkProvider.getNetworkType3()!=NetworkType2.NONE){
            return networkProvider.getNetworkType3();
        }
        try {
            final ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return NetworkType2.NONE;
            }
            final int nType = info.getType();
            if (ConnectivityManager.TYPE_WIFI == nType) {
                return NetworkType2.WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                final TelephonyManager mTelNet = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                final int t = mTelNet.getNetworkType();
                // UMTS, HSPA and EVDO family codes and EHRPD count as 3G, LTE alone maps to 4G,
                // and this switch never yields MOBILE_2G.
                switch (t) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkType2.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType2.MOBILE_4G;
                }
                return NetworkType2.MOBILE;
            }
        } catch (Throwable t) {
            // Any failure, such as a null system service, falls back to MOBILE rather than NONE.
            return NetworkType2.MOBILE;
        }
        // 其他连接类型按移动网络处理
        return NetworkType2.MOBILE;
    }

    /**
     * Composes getNetworkType2 and toTypeString, so wifi becomes "wifi", LTE mobile becomes "4g",
     * and no network becomes an empty string.
     */
    public static String getNetworkTypeName(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "15998732c177f046f3508a728539ac4f");
        if (result != null) {
            return (String) result.result;
        }
       return toTypeString(getNetworkType2(context));
    }

    /**
     * Maps each type to a lowercase label, and NONE to the empty string. A null argument makes the
     * switch throw, which the catch turns into the empty string as well.
     */
    public static String toTypeString(NetworkType2 networkType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkType}, null, changeQuickRedirect, true,
                "f5b9e5803ba9c84df8dae9a93dc227f4");
        if (result != null) {
            return (String) result.result;
        }
        String type = "";
        try {
            switch (networkType) {
                case WIFI:
                    type = "wifi";
                    break;
                case MOBILE:
                    type = "mobile";
                    break;
                case MOBILE_2G:
                    type = "2g";
                    break;
                case MOBILE_3G:
                    type = "3g";
                    break;
                case MOBILE_4G:
                    type = "4g";
                // MOBILE_4G has no break and falls into this empty branch, which leaves "4g"
                // unchanged.
                case NONE:
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Joins the pairs in list order as name=value with & between them, URL-encoding both parts
     * with enc. A null value becomes an empty value; the pair is not skipped. For example, [(a, "1
     * 2"), (b, null)] with a null enc is encoded in ISO-8859-1 and gives a=1+2&b=, and an empty
     * list gives an empty string.
     */
    public static String buildQuery(List<Pair<String, String>> pairs, String enc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pairs, enc}, null, changeQuickRedirect, true,
                "64c9bea4eafd72402c9aa91383b8ae10");
        if (result != null) {
            return (String) result.result;
        }
        StringBuilder buf = new StringBuilder();
        for (Pair<String, String> pair : pairs) {
            String encodedName = encode(pair.first, enc);
            String value = pair.second;
            String encodedValue = value != null ? encode(value, enc) : "";
            // The separator is added before every pair but the first, so no leading or trailing &
            // appears.
            if (buf.length() > 0) {
                buf.append(PARAM_SEPARATOR);
            }
            buf.append(encodedName).append(KEY_VALUE_SEPARATOR).append(encodedValue);
        }
        return buf.toString();
    }

    /**
     * Uses DEFAULT_CHARSET when encoding is null, and rethrows an unknown charset name as the
     * unchecked IllegalArgumentException, so buildQuery declares no checked exception.
     */
    private static String encode(String content, String encoding) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, encoding}, null, changeQuickRedirect, true,
                "45b3c1ef8da84f9da9f6136bc81fb9fb");
        if (result != null) {
            return (String) result.result;
        }
        try {
            return URLEncoder.encode(content, encoding != null ? encoding : DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
    /**
     * Network kinds, each with an integer code exposed through getCode; toTypeString gives each
     * kind its text label.
     */
    public enum NetworkType2 {

        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5);

        public static ChangeQuickRedirect changeQuickRedirect;
        final int code;

        private NetworkType2(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Compression choices, each paired with an integer code held in the package-private code
     * field.
     */
    public enum CompressionType {
        NONE(0), // 无压缩
        GZIP(1), // gzip压缩
        DEFLATER(2);   // deflater 压缩

        public static ChangeQuickRedirect changeQuickRedirect;
        final int code;
        CompressionType(int code) {
            this.code = code;
        }
    }

    /**
     * External source of the network type. Returning NONE means no answer, so the system lookup is
     * used instead.
     */
    public interface NetworkStateProvider{
        NetworkType2 getNetworkType3();
    }
}
