/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding, taking the key on
 * each call. encrypt and decrypt each first run setKey, which pads the key and stores a new key
 * and Cipher in shared fields, then build the IV from that key, init the cipher and run doFinal.
 * Failures inside their try blocks are logged and give a null result.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String AES_ALGORITHM = "AES";
    private static final String AES_KEY_ALGORITHM = "AES";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by each setKey; encrypt and decrypt rely on no other call on this instance
     * running between their setKey and doFinal.
     */
    private Cipher cipher;
    private Key key;
    private final String transformation = "AES/CBC/PKCS7Padding";

    public AesCipher() {
    }

    /**
     * A null keyBytes throws NullPointerException at the length check, outside any try, so encrypt
     * and decrypt pass it straight to their caller.
     */
    public void setKey(byte[] keyBytes) {
        // A non-null PatchProxy result means a patched body has handled the call, so the code
        // below is skipped; encrypt and decrypt open with the same guard.
        if (PatchProxy.proxy(new Object[]{keyBytes}, this, changeQuickRedirect, false, "5515f09673109cdca40b5240587e1f1b") != null) {
            return;
        }
        // Zero-pad the key up to the next multiple of 16 bytes
        if (keyBytes.length % 16 != 0) {
            // Example: a 20-byte key gives (20/16+1)*16 = 32 bytes with 12 trailing zeros, and a
            // 24-byte key also becomes 32; a 16-byte key skips this branch.
            byte[] padded = new byte[(keyBytes.length / 16 + 1) * 16];
            Arrays.fill(padded, (byte) 0);
            System.arraycopy(keyBytes, 0, padded, 0, keyBytes.length);
            keyBytes = padded;
        }

        this.key = new SecretKeySpec(keyBytes, "AES");
        try {
            // If getInstance throws, cipher keeps its earlier value, which is null on first use,
            // in which case the init in encrypt or decrypt throws, is caught, and returns null.
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (Exception ignored) {
        }
    }

    public byte[] decrypt(byte[] data, byte[] key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, this, changeQuickRedirect, false, "d3c4584e3cf73ee8bd8b122b41a46673");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        byte[] ret = null;
        this.setKey(key);
        try {
            // The IV is the first 16 bytes of the padded key
            byte[] ivBytes = new byte[16];
            System.arraycopy(this.key.getEncoded(), 0, ivBytes, 0, 16);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            // Mode 2 is Cipher.DECRYPT_MODE; input whose length is not a multiple of 16, or whose
            // padding does not check out, makes doFinal throw, so ret stays null.
            this.cipher.init(2, this.key, ivSpec);
            ret = this.cipher.doFinal(data);
        } catch (Exception ex) {
            LogUtils.w(AES_ALGORITHM, ex.getMessage());
        }

        return ret;
    }

    public byte[] encrypt(byte[] data, byte[] key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, key}, this, changeQuickRedirect, false, "1dbb7dbe4e3d9163cad7af79afcbc482");
        if (proxy != null) {
            return (byte[]) proxy.result;
        }
        byte[] ret = null;
        this.setKey(key);
        try {
            // The IV is the first 16 bytes of the padded key
            byte[] ivBytes = new byte[16];
            System.arraycopy(this.key.getEncoded(), 0, ivBytes, 0, 16);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            // Mode 1 is Cipher.ENCRYPT_MODE; PKCS7 always adds 1 to 16 bytes, so 16 input bytes
            // give 32 output bytes.
            this.cipher.init(1, this.key, ivSpec);
            ret = this.cipher.doFinal(data);
        } catch (Exception ex) {
            LogUtils.w(AES_ALGORITHM, ex.getMessage());
        }
        return ret;
    }
}
