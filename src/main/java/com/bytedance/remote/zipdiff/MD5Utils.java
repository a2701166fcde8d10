/*
 * Converts bytes to lowercase hexadecimal text, two characters per byte, high nibble first. The
 * public overload covers the whole array; the private one checks the requested range and fills a
 * char array sized at twice the length.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MD5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MD5Utils";

    private final static char[] HEX_CHARS = new char[]{
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    public static String toHexString(byte[] data){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "51922f36ec174d00ed8e017cd06441d4");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // data.length is read here, so a null array throws NullPointerException before the range
        // check is reached.
        return toHexString(data, 0, data.length);
    }

    private static String toHexString(byte[] data, int offset, int length) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(length)}, null, changeQuickRedirect, true, "c9e15a1a85bb5ef0ced96b97eccbed6f");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        // An offset range running past the end of the array is rejected. For example, offset 2
        // with length 3 on a 4-byte array gives 5 > 4, so it throws.
        if (offset < 0 || offset + length > data.length) {
            throw new IndexOutOfBoundsException();
        }

        int pos = 0, c = offset;
        char[] rv = new char[length << 1];
        for (int i = 0; i < length; i++) {
            // The & 0xff masks the sign-extended byte before shifting, so the index stays between
            // 0 and 15. For the byte 0xAB (-85): (0xAB >> 4) is 10, giving 'a', and 0xAB & 0xf is
            // 11, giving 'b'.
            rv[pos++] = HEX_CHARS[(data[c] & 0xff) >> 4];
            rv[pos] = HEX_CHARS[data[c++] & 0xf];
            pos++;
        }
        return String.valueOf(rv, 0, rv.length);
    }
}
