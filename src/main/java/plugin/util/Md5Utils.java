/*
 * Produces lowercase hex MD5 digests of strings and files. md5 encodes text as UTF-8 and hashes
 * with the algorithm named in the mutable algorithm field, while md5File always uses MD5 and
 * streams the file. Both render their bytes through toHex.
 */
package plugin.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    public static String algorithm = "MD5";

    /**
     * 拼接两个字符串后计算MD5
     */
    public static String hashConcat(String a,String b){
        return Md5Utils.md5(a+b);
    }

    public static String md5(String srcStr) {
        // Stays null when hashing fails, so callers must handle a null result.
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            resultString = toHex(md.digest(srcStr.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    public static String toHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int n = b[i];
            // Java bytes are signed, and adding 256 maps -1 to 255, which gives d1=15, d2=15 and
            // "ff"; a byte of 10 gives "0a". Each byte therefore always becomes exactly two
            // characters.
            if (n < 0) {
                n = 256 + n;
            }
            int d1 = n / 16;
            int d2 = n % 16;
            resultSb.append(HEX_DIGITS[d1]).append(HEX_DIGITS[d2]);
        }
        return resultSb.toString();
    }

    /**
     * 获取文件的MD5 值
     * @param file
     * @return 失败时返回空字符串
     */
    public static String md5File(File file) {
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Only the len bytes just read are hashed, so leftover buffer contents from an
            // earlier, longer read never enter the digest.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            PluginHostUtils.closeQuietly(in);
        }
    }
}
