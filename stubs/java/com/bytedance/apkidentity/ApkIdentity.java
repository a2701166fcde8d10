// Stand-in for the maker's APK identity library (outside code, not served): an APK's identity is
// the MD5 of its bytes, its signatures the SHA-1 of its v1 signer certificates, both as hex.
package com.bytedance.apkidentity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ApkIdentity {
    private ApkIdentity() {
    }

    /** [0] is the identity of the file. */
    public static String[] calculate(File apk) {
        try (InputStream in = new FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return new String[]{hex(digest.digest())};
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + apk, e);
        }
    }

    public static String[] getIdentity(File apk) {
        return calculate(apk);
    }

    public static String[] getIdentities(File apk) {
        return calculate(apk);
    }

    /** The signer certificates of the first signed entry; empty when nothing is signed. */
    public static String[] getSignatures(File apk) {
        try (JarFile jar = new JarFile(apk, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) > 0) {
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null) {
                    continue;
                }
                List<String> result = new ArrayList<>();
                for (Certificate certificate : certificates) {
                    result.add(hex(MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded())));
                }
                return result.toArray(new String[0]);
            }
            return new String[0];
        } catch (Exception e) {
            throw new IllegalStateException("cannot read signatures of " + apk, e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
