/*
 * Builds a URL-encoded query string from ordered name/value pairs. format walks the list, encodes
 * each name and value through encode, and joins them as name=value with & between pairs. encode
 * falls back to ISO-8859-1 when no charset is given and turns an unsupported charset into an
 * IllegalArgumentException. Both methods first defer to PatchProxy.
 */
package com.bytedance.react.framework;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class NetworkUtils {
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String format(final List<Pair<String, String>> parameters, final String charset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters, charset}, null, changeQuickRedirect, true, "e9c88fb7ca5b4e9b7b277512863c5f06");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        final StringBuilder result = new StringBuilder();
        for (final Pair<String, String> parameter : parameters) {
            final String encodedName = encode(parameter.first, charset);
            final String value = parameter.second;
            // A null value keeps the name with an empty value, so the pairs (a,1),(b,null) give
            // a=1&b=.
            final String encodedValue = value != null ? encode(value, charset) : "";
            // After the first pair the builder always holds at least "=", so & goes before every
            // later pair, and an empty list returns an empty string.
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }

    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    private static String encode(final String content, final String charset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, charset}, null, changeQuickRedirect, true, "9eae61363fbbcf785f707503755a82b7");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            // URLEncoder writes spaces as + and other unsafe characters as %XX bytes in the chosen
            // charset.
            return URLEncoder.encode(content, charset != null ? charset : DEFAULT_CONTENT_CHARSET);
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
