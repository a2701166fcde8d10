/*
 * Creates the TLS pieces that createOkHttpBuilder installs: an SSLSocketFactory whose context uses
 * SystemTrustManager, a separate trust-manager array, and the hostname verifier.
 */
package app.http;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * @describe 证书校验
 */

public class SslHelper {
    public static final String TAG = HttpUtils.wrapLogTag("HttpSocketFactory");

    /**
     * Any failure to get or initialise the context is rethrown unchecked, so client construction
     * fails rather than receiving null.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // 生产SSLContext对象
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, createTrustManagers(), new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call returns a new one-element array holding a new SystemTrustManager;
     * createOkHttpBuilder casts its first element.
     */
    public static TrustManager[] createTrustManagers() {
        TrustManager[] trustManager = new TrustManager[]{
                new SystemTrustManager()
        };
        return trustManager;
    }

    public static HostnameVerifier createHostnameVerifier() {
        return new TrustedHostnameVerifier();
    }
}
