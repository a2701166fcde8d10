package com.eldanex.encoder.utils;

import java.nio.charset.Charset;

/**
 * All conversions here are little-endian: index 0 holds the lowest byte, e.g. getBytes(0x01020304)
 * gives {0x04, 0x03, 0x02, 0x01}.
 */
public class ByteUtil {

    /**
     * Float 转化为byte[]
     *
     * @param x
     * @return
     */
    public static byte[] getBytes(float x) {
        // Stores the float's bit pattern, so getFloat on these four bytes gives the value back.
        return getBytes(Float.floatToIntBits(x));
    }

    /**
     * Double 转化为byte[]
     *
     * @param x
     * @return
     */
    public static byte[] getBytes(double x) {
        return getBytes(Double.doubleToLongBits(x));
    }

    /**
     * String 转化为byte[]
     *
     * @param x
     * @param charset
     * @return
     */
    public static byte[] getBytes(String x, String charset) {
        // Charset.forName throws on an unknown or unsupported charset name.
        return x.getBytes(Charset.forName(charset));
    }

    /**
     * 采用GBK编码暂屏蔽汉字（中文）
     *
     * @param x
     * @return
     */
    public static byte[] getBytes(String x) {
        // Bytes made here must be read back with getString using the same GBK charset.
        return getBytes(x, "GBK");
    }

    /**
     * byte[]  转化为 short
     *
     * @param x
     * @return
     */
    public static short getShort(byte x[]) {
        // Masking with 0xff stops sign extension, so a low byte of 0x80 does not set the high
        // bits. Only x[0] and x[1] are read, and a shorter array throws.
        return (short) ((0xff & x[0]) | (0xff00 & (x[1] << 8)));
    }

    /**
     * byte[]  转化为 char
     *
     * @param x
     * @return
     */
    public static char getChar(byte x[]) {
        return (char) ((0xff & x[0]) | (0xff00 & (x[1] << 8)));
    }

    /**
     * byte[]  转化为 int
     *
     * @param x
     * @return
     */
    public static int getInt(byte x[]) {
        return ((0xff & x[0]) | (0xff00 & (x[1] << 8)) | (0xff0000 & (x[2] << 16)) | (0xff000000 & (x[3] << 24)));
    }

    /**
     * byte[]  转化为 long
     *
     * @param x
     * @return
     */
    public static long getLong(byte x[]) {
        // Each byte is widened to long before shifting, because an int shift of 32 or more wraps
        // around. Needs at least eight bytes.
        return ((x[0] & 0xffL) | ((long) x[1] << 8 & 0xff00L) | ((long) x[2] << 16 & 0xff0000L) | ((long) x[3] << 24 & 0xff000000L) | ((long) x[4] << 32 & 0xff00000000L) | ((long) x[5] << 40 & 0xff0000000000L) | ((long) x[6] << 48 & 0xff000000000000L) | ((long) x[7] << 56 & 0xff00000000000000L));
    }

    /**
     * byte[]  转化为 float
     *
     * @param x
     * @return
     */
    public static float getFloat(byte x[]) {
        return Float.intBitsToFloat(getInt(x));
    }

    /**
     * byte[]  转化为 double
     *
     * @param x
     * @return
     */
    public static double getDouble(byte x[]) {
        long longValue = getLong(x);
        System.out.println(longValue);
        return Double.longBitsToDouble(longValue);
    }

    /**
     * @param x
     * @param charset
     * @return
     */
    public static String getString(byte x[], String charset) {
        return new String(x, Charset.forName(charset));
    }

    /**
     * 采用 GBK编码
     *
     * @param x
     * @return
     */
    public static String getString(byte x[]) {
        return getString(x, "GBK");
    }

    /**
     * char 转化为byte[]
     * char:16位（2字节）
     *
     * @param x
     * @return
     */
    public static byte[] getBytes(char x) {
        byte[] bb = new byte[2];
        // The byte cast keeps only the low 8 bits, so no mask is needed.
        bb[0] = (byte) (x);
        bb[1] = (byte) (x >> 8);
        return bb;
    }

    /**
     * int 转化为byte[]
     * int型(32位置，4个字节)
     * @param x int值
     * @return byte数组
     */
    public static byte[] getBytes(int x) {
        byte[] bb = new byte[4];
        bb[0] = (byte) (x & 0xff); //最低位
        bb[1] = (byte) ((x & 0xff00) >> 8);  //次低位
        bb[2] = (byte) ((x & 0xff0000) >> 16);  //次高位
        bb[3] = (byte) ((x & 0xff000000) >> 24); //最高位
        return bb;
    }

    /**
     * long 转化为byte[]
     *
     * @param x
     * @return
     */
    public static byte[] getBytes(long x) { //Long座位8个字节64位
        byte[] bb = new byte[8];
        bb[0] = (byte) (x & 0xff);  //最低位
        bb[1] = (byte) ((x >> 8) & 0xff);
        bb[2] = (byte) ((x >> 16) & 0xff);
        bb[3] = (byte) ((x >> 24) & 0xff);
        bb[4] = (byte) ((x >> 32) & 0xff);
        bb[5] = (byte) ((x >> 40) & 0xff);
        bb[6] = (byte) ((x >> 48) & 0xff);
        bb[7] = (byte) ((x >> 56) & 0xff);  //最高位
        return bb;
    }

    /**
     * short 转化为byte[]
     * short型(16位置，2个字节)
     *
     * @param x
     * @return
     */
    public static byte[] getBytes(short x) {
        byte[] bb = new byte[2];
        bb[0] = (byte) (x & 0xff);  //最低位
        bb[1] = (byte) ((x & 0xff00) >> 8);
        return bb;
    }
}
