/*
 * Reads every non-directory entry of the APK through a verifying JarFile and collects the
 * certificate set of each entry outside META-INF. It requires that one set be shared by all of
 * those entries. The shared set becomes the Signature array of the returned SigningDetails, tagged
 * with scheme 1. fixSignature only delegates to verify.
 */
package com.bytedance.thanos.hotupdate.util.signature;

import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Verifies the JAR (v1) signature of a hot-update APK: every entry outside META-INF must be
 * signed, and all by the same signers. A failure throws.
 */
public class SignatureFixer {
    /**
     * The only scheme verify can satisfy. Any larger minSignatureScheme is rejected before the
     * file is opened.
     */
    public static final int SIGNING_BLOCK_V1 = 1;

    /** Verifies the APK before it is used; throws when it is not properly signed. */
    public static SigningDetails fixSignature(String apkPath, int minSignatureScheme) throws IOException {
        return verify(apkPath, minSignatureScheme);
    }

    public static SigningDetails verify(String apkPath, int minSignatureScheme) throws IOException {
        if (minSignatureScheme > SIGNING_BLOCK_V1) {
            throw new SecurityException("no signature of scheme " + minSignatureScheme + " or above: " + apkPath);
        }
        Set<Certificate> signers = null;
        byte[] buffer = new byte[8192];
        // Opening with verify set to true makes reading a signed entry whose digest does not match
        // throw SecurityException out of the read loop.
        try (JarFile jar = new JarFile(apkPath, true)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // Certificates are known only once the entry has been read to its end.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) > 0) {
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null || certificates.length == 0) {
                    throw new SecurityException("unsigned entry " + entry.getName() + " in " + apkPath);
                }
                Set<Certificate> entrySigners = new LinkedHashSet<>();
                for (Certificate certificate : certificates) {
                    entrySigners.add(certificate);
                }
                // The first signed entry fixes the expected set. Set equality ignores order, so
                // {A,B} matches {B,A}, but {A} does not match {A,B}.
                if (signers == null) {
                    signers = entrySigners;
                } else if (!signers.equals(entrySigners)) {
                    throw new SecurityException("entry " + entry.getName() + " has other signers in " + apkPath);
                }
            }
        }
        // Reached when every entry is a directory or lies under META-INF.
        if (signers == null) {
            throw new SecurityException("no signed entry in " + apkPath);
        }
        Signature[] signatures = new Signature[signers.size()];
        int i = 0;
        for (Certificate certificate : signers) {
            try {
                // Signatures keep the certificate order of the first signed entry.
                signatures[i++] = new Signature(certificate.getEncoded());
            } catch (java.security.cert.CertificateEncodingException e) {
                throw new SecurityException(e);
            }
        }
        return new SigningDetails(signatures, SIGNING_BLOCK_V1);
    }
}
