/*
 * Accepts any hostname ending with the fixed suffix without consulting the session, and passes
 * every other host to HttpsURLConnection's default verifier.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import com.eldanex.http.HttpRequestFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @describe 主机名校验，受信域名直接通过，其余交给系统默认校验
 */

public class TrustedHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (HttpRequestFactory.getInstance().isDebugMode())
            Log.d(SslHelper.TAG, "HostnameVerifier-verify: "+hostname);
        // The suffix begins with a dot, so the bare domain without a subdomain does not match and
        // goes to the default verifier.
        if (!TextUtils.isEmpty(hostname) && hostname.endsWith(".streamhost.example")) {
            return true;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
