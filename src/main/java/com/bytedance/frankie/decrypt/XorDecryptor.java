/*
 * XORs a byte stream with a repeating eight-entry key whose values are KEY_START plus 0 to 7;
 * because XOR undoes itself, the same call both encrypts and decrypts.
 */
package com.bytedance.frankie.decrypt;

import com.meituan.robust.ChangeQuickRedirect;

public class XorDecryptor {

    public static ChangeQuickRedirect redirect;
    private static final int KEY_LENGTH = 8;
    private static final int KEY_START = 137;
    private static int[] key = new int[KEY_LENGTH];
    /**
     * Carries over between decrypt calls, so reading in chunks lines up with one continuous key
     * stream.
     */
    private int keyPosition = 0;

    public XorDecryptor() {
        initKey();
    }

    private void initKey() {
        for (int i = 0; i < KEY_LENGTH; ++i) {
            key[i] = KEY_START + i;
        }
    }

    public void decrypt(byte[] buffer, int read) {
        for (int i = 0; i < read; ++i) {
            buffer[i] = (byte) (buffer[i] ^ key[(keyPosition++) % KEY_LENGTH]);
        }
    }
}
