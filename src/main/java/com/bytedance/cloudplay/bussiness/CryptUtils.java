package com.bytedance.cloudplay.bussiness;

/**
 * The cipher of the cloud-game message packets. Its key is not in the tree, so no packet is
 * encrypted or decrypted here: both answer null, which the message managers take as an empty
 * payload.
 */
public final class CryptUtils {
    private CryptUtils() {
    }

    public static String encrypt(String msg) {
        return null;
    }

    public static String decrypt(String msg) {
        return null;
    }
}
