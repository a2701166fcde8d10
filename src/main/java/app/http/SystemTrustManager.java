/*
 * Checks server certificate chains by delegating to the platform's default X509 trust managers
 * after basic argument checks. In debug mode it logs the auth type and the leaf certificate's
 * public key in hex.
 */
package app.http;

import android.util.Log;

import com.eldanex.http.HttpRequestFactory;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.PublicKey;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * @ClassName SystemTrustManager
 *
 */

public class SystemTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificate, String s) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificate, String authType) throws CertificateException {
        if (HttpRequestFactory.getInstance().isDebugMode())
            Log.d(SslHelper.TAG, "checkServerTrusted:authType=" + authType);
        // A null or empty chain raises IllegalArgumentException, while a null authType raises
        // CertificateException.
        if (x509Certificate == null) {
            throw new IllegalArgumentException("checkServerTrusted:x509Certificate array isnull");
        }
        if (!(x509Certificate.length > 0)) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }
        if (null == authType) {
            throw new CertificateException("checkServerTrusted: AuthType is null");
        }
        try {
            TrustManagerFactory factory
                    = TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory use the system's default CA store.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // Every default trust manager must accept the chain. The first rejection, or any other
            // exception such as a failed cast, is wrapped in a single CertificateException.
            for (TrustManager trustManager : trustManagers) {
                ((X509TrustManager) trustManager).checkServerTrusted(x509Certificate, authType);
            }
        } catch (Exception e) {
            throw new CertificateException("checkServerTrusted failed:", e);
        }

        PublicKey publicKey = x509Certificate[0].getPublicKey();
        // The key's encoded bytes are read as a positive number and printed in base 16, so leading
        // zero bytes vanish. This runs even when debug logging is off.
        String encoded = new BigInteger(1 /* positive */, publicKey.getEncoded())
                .toString(16);
        if (HttpRequestFactory.getInstance().isDebugMode())
            Log.d(SslHelper.TAG, "checkServerTrusted: " + encoded);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
