/*
 * Holds the settings for one request: URL, token, retry count, timeouts, secure flag, proxy,
 * headers and an Android Network, gathered through a fluent Builder. Each Builder setter stores
 * one value and returns the same builder so calls can chain, and build() copies every field into a
 * new RequestConfig. Timeouts left unset or set to zero or below read back as 3000.
 */
package cn.com.chinatelecom.account.api.config;

import android.net.Network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class RequestConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int maxRetries;
    public String url;
    public String token;
    public boolean secure;
    public boolean proxyEnabled;
    public String proxyHost;
    public String proxyPort;
    public Map<String, String> headers;
    public Network network;
    /**
     * Kept private so callers read them only through the getters that apply the 3000 default.
     */
    private int readTimeout;
    private int connectTimeout;


    /**
     * Fields are assigned by reference, so the headers map and Network are the same objects the
     * builder holds, and later changes to that map show here too.
     */
    public RequestConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.network = builder.network;
        this.maxRetries = builder.maxRetries;
        this.url = builder.url;
        this.token = builder.token;
        this.secure = builder.secure;
        this.proxyEnabled = builder.proxyEnabled;
        this.proxyHost = builder.proxyHost;
        this.proxyPort = builder.proxyPort;
        this.headers = builder.headers;
    }

    // Non-positive values fall back to 3000.
    public int getConnectTimeout() {
        return connectTimeout <= 0 ? 3000 : this.connectTimeout;
    }

    /**
     * Same fallback as the connect timeout: a builder never given a read timeout leaves 0, which
     * reads back as 3000.
     */
    public int getReadTimeout() {
        return readTimeout <= 0 ? 3000 : this.readTimeout;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int readTimeout;
        private int connectTimeout;
        private int maxRetries;
        private Network network;
        private String url;
        private String token;
        private Map<String, String> headers;
        private boolean secure;
        private boolean proxyEnabled;
        private String proxyHost;
        private String proxyPort;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setNetwork(Network network) {
            this.network = network;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        /**
         * Host and port are stored as given even when proxyEnabled is false, and the port stays a
         * string.
         */
        public Builder setProxy(boolean proxyEnabled, String host, String port) {
            this.proxyEnabled = proxyEnabled;
            this.proxyHost = host;
            this.proxyPort = port;
            return this;
        }

        public RequestConfig build() {
            // Robust hotfix hook: a loaded patch may supply the result instead.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "0fbaf217baf77d590c0a56d9ab02f6cc");
            if (result != null) {
                return (RequestConfig) result.result;
            }
            // The builder keeps its state, so calling build() again yields another config with the
            // same values.
            return new RequestConfig(this);
        }
    }
}
