/*
 * Computes an MD5 digest and renders it as a 32-character lowercase hex string. md5 encodes a
 * String to bytes and delegates to md5Hex, and both return null after printing the stack trace if
 * anything throws.
 */
package gsdk.impl.zennorio.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class Md5Util {
    public static ChangeQuickRedirect redirector;
    private static final char hexDigits[] =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String origin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{origin}, null, redirector, true, "7edd95367bcea6448be237bb61a02620");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String ret = null;
        try {
            // getBytes uses the platform default charset. A null origin throws here, is caught,
            // and yields null.
            ret = md5Hex(origin.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static String md5Hex(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, redirector, true, "66794ed2ee299f771cd22469d366288c");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String ret = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] md = messageDigest.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // An MD5 digest is always 16 bytes, and each byte becomes two hex characters.
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended before the shift, so the mask matters: 0xAB is -85,
                // >>>4 gives 0x0FFFFFFA, and &0xf leaves 0xA, so this writes 'a' and the next line
                // writes 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            ret = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
