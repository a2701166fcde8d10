/*
 * Builds request signatures. sign turns a parameter map into a sorted key=value string, appends
 * the secret and passes the result to md5, which renders the digest through toHex. Each method,
 * including those of the comparator, first calls PatchProxy.proxy and returns any non-null result
 * in place of its body. Empty input ends early with the empty string, both in sign and in md5.
 */
package com.bytedance.cloudplay.gamesdk.api.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class SignUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both tables are indexed by a nibble in 0..15; toHex chooses one of them on each call from
     * its toLowerCase flag.
     */
    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    // Joins the non-empty parameters sorted by key, appends the secret and returns the lowercase MD5 hex.
    public static String sign(String secret, final Map<String, ? extends Object> par) {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{secret, par}, (Object)null, changeQuickRedirect, true, "8fd7c3833c806962d7d757ba755d3083");
        if (_robust_ret != null) {
            return (String)_robust_ret.result;
        } else if (par != null && !par.isEmpty()) {
            String[] keys = new String[par.size()];
            int i = 0;
            par.keySet().toArray(keys);

            // Keys are sorted by String.compareTo, which compares UTF-16 code units and is
            // case-sensitive, so "Zone" sorts before "appId"; the signature depends on this exact
            // order.
            Arrays.sort(keys, new Comparator<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(String o1, String o2) {
                    PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, "3374a90f8e85a25b18ea873ff6456973");
                    if (_robust_ret != null) {
                        return (Integer)_robust_ret.result;
                    }
                    return this.compareKeys(o1, o2);
                }

                public int compareKeys(String key1, String key2) {
                    PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{key1, key2}, this, changeQuickRedirect, false, "83e01e725a4aa8fbe6269e048f669134");
                    if (_robust_ret != null) {
                        return (Integer)_robust_ret.result;
                    } else {
                        return key1.compareTo(key2);
                    }
                }
            });
            StringBuilder sb = new StringBuilder();

            for(i = 0; i < keys.length; ++i) {
                String name = keys[i];
                Object val = par.get(name);
                // An entry whose value is null or whose toString is empty is skipped, key
                // included, so for {b=2, a=1, c=""} the body becomes a=1&b=2.
                if (val != null && val.toString().length() > 0) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(name);
                    sb.append("=");
                    sb.append(val.toString());
                }
            }

            // The secret always goes last with its own separator, giving a=1&b=2&secret=S for the
            // example above; if every value was skipped, the string starts with &secret=.
            sb.append("&secret=").append(secret);
            return md5(sb.toString(), true);
        } else {
            return "";
        }
    }

    public static String md5(String text, boolean isLower) {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{text, new Byte(isLower ? (byte) 1 : (byte) 0)}, (Object)null, changeQuickRedirect, true, "896d82f7e42430b6d77df40cfbaa15ad");
        if (_robust_ret != null) {
            return (String)_robust_ret.result;
        } else if (text != null && !text.isEmpty()) {
            try {
                MessageDigest e = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII text is hashed as
                // whatever bytes that charset produces.
                byte[] bytes = e.digest(text.getBytes());
                return toHex(bytes, isLower);
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    public static String toHex(byte[] bytes, boolean toLowerCase) {
        Object[] args = new Object[]{bytes, new Byte(toLowerCase ? (byte) 1 : (byte) 0)};
        PatchProxyResult _robust_ret = PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, "b5e7dedf7b7268e26a1c847060932464");
        if (_robust_ret != null) {
            return (String)_robust_ret.result;
        } else {
            StringBuilder ret = new StringBuilder();
            byte[] input = bytes;
            int length = bytes.length;

            for(int index = 0; index < length; ++index) {
                // The byte is widened to int with sign extension, but the masks keep only its low
                // eight bits: byte 0xAF (-81) gives (b & 240) >> 4 = 10 and b & 15 = 15, which
                // appends "af" or "AF".
                int b = input[index];
                ret.append(toLowerCase ? lowerHexDigits[(b & 240) >> 4] : upperHexDigits[(b & 240) >> 4]).append(toLowerCase ? lowerHexDigits[b & 15] : upperHexDigits[b & 15]);
            }

            return ret.toString();
        }
    }
}
