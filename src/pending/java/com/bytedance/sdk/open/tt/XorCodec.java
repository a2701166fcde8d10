/*
 * Reversible string scrambling. encode XORs the string's UTF-8 bytes with one key and turns them
 * back into text with ByteStringCodec. decode reads that text, or Base64 text, back into bytes,
 * XORs them again and rebuilds UTF-8. Because XOR with the same key undoes itself,
 * decode(encode(s)) gives back s whenever ByteStringCodec.stringToBytes inverts bytesToString.
 * Both methods return null for null or empty input and return the input unchanged if anything
 * throws.
 */
package com.bytedance.sdk.open.tt;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XorCodec {

    /**
     * Applied to every byte. XOR is its own inverse, so the same key serves both directions: 'A'
     * (0x41) ^ 0x05 = 0x44 ('D'), and 0x44 ^ 0x05 = 0x41.
     */
    private static final int XOR_KEY = 0x5;
    public static ChangeQuickRedirect changeQuickRedirect;

    
    public static String encode(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true,
                "");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        String result = null;

        try {
            // Null or empty input returns null, not an empty string.
            if (TextUtils.isEmpty(str)) {
                return result;
            }
            byte[] encBytes = str.getBytes("UTF-8");

            // Works on UTF-8 bytes rather than chars, so a multi-byte character is scrambled byte
            // by byte and only survives the round trip because decode also rebuilds UTF-8.
            for (int i = 0; i < encBytes.length; i++) {
                encBytes[i] ^= XOR_KEY;
            }

            result = ByteStringCodec.bytesToString(encBytes, 0, encBytes.length);
        } catch (Exception e) {
            result = str;
        }

        return result;
    }

    
    public static String decode(String str, Boolean... useBase64) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, useBase64}, null, changeQuickRedirect, true,
                "");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        String result = null;

        try {

            if (TextUtils.isEmpty(str)) {
                return result;
            }
            byte[] encBytes;

            // Base64 is used only when the first optional flag is true. With no flag or false,
            // ByteStringCodec is used, which is the format encode produces.
            if (null != useBase64 && useBase64.length > 0 && useBase64[0]) {
                // decode base64
                encBytes = Base64.decode(str, Base64.DEFAULT);
            } else {
                // decode with the byte codec
                encBytes = ByteStringCodec.stringToBytes(str);
            }

            for (int i = 0; i < encBytes.length; i++) {
                encBytes[i] ^= XOR_KEY;
            }

            // Rebuilds the text as UTF-8 to mirror encode's getBytes("UTF-8").
            result = new String(encBytes, 0, encBytes.length, "UTF-8");
        } catch (Exception e) {
            result = str;
        }

        return result;
    }
}
