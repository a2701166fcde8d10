/*
 * Computes the MD5 digest of a string or byte array as 32 lowercase hex characters, or null on any
 * exception.
 */
package com.bytedance.ttgame.channel.utils;

import java.security.MessageDigest;

public class Md5Util {
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hexDigest(String text) {
        try{
            // Encodes with the platform default charset; a null text throws inside the try and
            // yields null.
            return hexDigest(text.getBytes());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String hexDigest(byte[] bytes) {
        try{
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            byte[] b = md5.digest();
            char[] str = new char[b.length * 2];
            int k = 0;

            for (int i = 0; i < 16; ++i) {
                byte tmp = b[i];
                // The byte is sign-extended before >>>, so & 15 keeps only the high nibble. For
                // 0xAB this gives 10 ('a') here and 11 ('b') below.
                str[k++] = hexDigits[tmp >>> 4 & 15];
                str[k++] = hexDigits[tmp & 15];
            }
            return new String(str);
        }catch (Exception e){
            e.printStackTrace();

        }
        return null;
    }
}
