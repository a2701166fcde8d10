package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** Network state and URL query helpers. */
public class NetworkUtils {
    /** True when the active network is connected; false without a ConnectivityManager. */
    public static boolean isNetworkAvailableFast(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** Encodes the pairs as a query string ("a=1&b=2"), each name and value URL-encoded. */
    public static String format(List<? extends Pair<String, String>> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> p : params) {
            if (sb.length() > 0) sb.append('&');
            sb.append(encode(p.first, encoding)).append('=');
            if (p.second != null) sb.append(encode(p.second, encoding));
        }
        return sb.toString();
    }

    private static String encode(String s, String encoding) {
        try {
            return URLEncoder.encode(s, encoding == null ? "ISO-8859-1" : encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
