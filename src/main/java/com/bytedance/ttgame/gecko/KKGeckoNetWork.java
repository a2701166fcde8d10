/*
 * Rebuilds the inherited OkHttpClient with an SSL socket factory from SSLSocketFactoryCompat,
 * backed by the platform's default X509 trust manager. GsdkGeckoManager.init uses it on devices
 * below Lollipop.
 */
package com.bytedance.ttgame.gecko;

import com.bytedance.geckox.net.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 兼容KitKat低版本的网络请求层实现类
 */
public class KKGeckoNetWork extends b {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static synchronized void setOkHttpSsl(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, "a020b8ecf7fc01771eb2d3616facedf4") != null) {
            return;
        }
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it to X509TrustManager. Any failure here,
            // including the cast, is caught below and leaves the builder unchanged.
            X509TrustManager eTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            builder.sslSocketFactory(new SSLSocketFactoryCompat(eTrustManager), eTrustManager);
        } catch (Throwable anEt) {
            anEt.printStackTrace();
        }
    }

    public KKGeckoNetWork() {
        try {
            // Copies the inherited client's configuration. If anything throws, c keeps its
            // original client.
            OkHttpClient.Builder builder = c.newBuilder();
            setOkHttpSsl(builder);
            c = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
