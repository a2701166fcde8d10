/*
 * Computes MD5 digests of strings as lowercase hex, either plain, with a fixed suffix appended, or
 * with a given prefix.
 */
package app.storage;

import java.security.MessageDigest;

public class Md5Util {

    public static final String[] sHexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String md5Salted(String origin) {
        String salt = "SALT_PLACEHOLDER";
        return md5(origin + salt);
    }

    public static String md5Concat(String key, String origin) {
        return md5(key + origin);
    }

    public static String md5(String origin) {
        String key = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The string's UTF-8 bytes are hashed; on any exception the method returns null.
            key = toHex(md.digest(origin.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }


    public static String toHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Java bytes are signed, so negatives are shifted into 0..255; e.g. -86 becomes 170,
            // which splits into 10 and 10 and gives "aa".
            int n = b[i];
            if (n < 0)
                n += 256;
            int d1 = n / 16;
            int d2 = n % 16;
            resultSb.append(sHexDigits[d1] + sHexDigits[d2]);
        }
        return resultSb.toString();
    }
}
