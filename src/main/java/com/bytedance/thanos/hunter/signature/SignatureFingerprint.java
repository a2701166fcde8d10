/*
 * Turns a signature array into an uppercase hex digest of the first certificate's to-be-signed
 * part. getFingerprint parses the encoded certificate through getTbsCertificate, digests the TBS
 * bytes with MessageDigest and hex-encodes the result with toHexString.
 */
package com.bytedance.thanos.hunter.signature;

import android.content.pm.Signature;

import com.bytedance.thanos.hunter.util.HunterLogger;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureFingerprint {
    private static final String TAG = "SignatureVerifier";
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Returns null only for a null array; an empty array, an unparsable certificate or a digest
     * failure all end as a RuntimeException without the cause attached. Entries after index 0 are
     * ignored.
     */
    public static String getFingerprint(Signature[] signatureArray)
            throws RuntimeException {
        if (signatureArray == null){
            return null;
        }
        try {
            byte[] x509EncodedBytes = signatureArray[0].toByteArray();
            byte[] tbsCertificate = getTbsCertificate(x509EncodedBytes);
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(tbsCertificate);
            return toHexString(messageDigest.digest());
        } catch (Throwable e) {
            throw new RuntimeException("getApkSignatureFingerprint failed！");
        }
    }

    /**
     * Logs and returns null instead of throwing when parsing fails, so getFingerprint then fails
     * at the digest step and throws its own RuntimeException.
     */
    protected static byte[] getTbsCertificate(byte[] x509EncodedBytes) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            X509Certificate certificate = (X509Certificate) certificateFactory
                    .generateCertificate(new ByteArrayInputStream(x509EncodedBytes));
            byte[] tbsCertificate = certificate.getTBSCertificate();
            return tbsCertificate;
        } catch (Throwable e) {
            HunterLogger.errorPair(TAG, e.getMessage(), e);
            return null;
        }
    }

    private static String toHexString(byte[] rawBytes) {

        // Two characters per byte, high nibble first: byte 0xA5 masks to 165, 165 >>> 4 = 10 gives
        // 'A', and 165 & 0x0F = 5 gives '5'.
        char[] destChars = new char[rawBytes.length * 2];
        for (int i = 0; i < rawBytes.length; i++) {
            int byteHex = rawBytes[i] & 0xFF;
            destChars[i * 2] = HEX_DIGITS[byteHex >>> 4];
            destChars[i * 2 + 1] = HEX_DIGITS[byteHex & 0x0F];
        }
        return new String(destChars);
    }
}
