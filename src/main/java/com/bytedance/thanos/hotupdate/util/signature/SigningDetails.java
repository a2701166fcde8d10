package com.bytedance.thanos.hotupdate.util.signature;

import android.content.pm.Signature;

import java.util.Arrays;

/**
 * The signers an APK was verified with and the signature scheme that verified it.
 */
public class SigningDetails {
    public final Signature[] signatures;
    public final int signatureSchemeVersion;

    public SigningDetails(Signature[] signatures, int signatureSchemeVersion) {
        this.signatures = signatures;
        this.signatureSchemeVersion = signatureSchemeVersion;
    }

    @Override
    public String toString() {
        return "SigningDetails{scheme=" + signatureSchemeVersion + ", signatures=" + Arrays.toString(signatures) + "}";
    }
}
