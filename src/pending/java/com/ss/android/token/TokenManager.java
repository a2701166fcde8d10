/*
 * Provides a static facade over TokenCore and a caller-supplied TokenService, and this service
 * must be registered before init runs. init initializes TokenCore, pushes the enabled flag, hands
 * over any hosts queued earlier and starts TokenScheduler. Until then, most token calls do nothing
 * or return null. Passport calls (account info, logout) build https URLs from the service's host
 * and send them through TokenService.request. Registered interceptors add their own headers and
 * receive token updates alongside TokenCore, while logging, errors and session events go to
 * optional handlers set through setters.
 */
package com.ss.android.token;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.AccountInfoProvider;
import com.ss.android.HeaderEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * provide a number of utilities for public use
 */
public class TokenManager {

    private static final String TAG = "TTTokenManager";
    //whether token service is enabled
    private static volatile boolean tokenEnabled = true;

    //pending host list
    private static Set<String> pendingHosts = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Set only by init and never cleared here; it gates nearly every token call, and being
     * volatile lets unsynchronized readers on other threads see the change.
     */
    private static volatile boolean initialized;

    //token service external entry point
    private static TokenService tokenService;

    /**
     * Supplies the account header for fetchAccountInfo through getAccountInfo; when null, no
     * header is added.
     */
    private static AccountInfoProvider accountProvider;

    /**
     * When null, handleError drops the throwable.
     */
    private static ErrorHandler errorHandler;
    /**
     * When null, logMessage discards every message.
     */
    private static volatile Logger2 logger;

    /**
     * Notified after a successful logout and by notifySessionChanged; when null, both are skipped.
     */
    private static SessionListener sessionListener;
    /**
     * A plain unsynchronized list, so adding, removing and iterating in getHeaders and
     * updateTokens are expected on one thread, as the notes on the mutators say.
     */
    private static List<TokenInterceptor> interceptors = new ArrayList<>();

    /**
     * Only stored and returned here; init neither reads nor sets it.
     */
    private static boolean initFlag = false;

    /**
     * initialization, requires setTokenService() to have been called before
     *
     * @param context application context
     * @param config  token config
     */
    public synchronized static void init(Context context, TokenConfig config) {
        // A second call returns at once, so the context and config from later calls are ignored.
        if (initialized) {
            return;
        }

        // Checked before TokenCore.init, so a missing service leaves initialized false and nothing
        // is started.
        if (tokenService == null) {
            throw new IllegalStateException("did not call TokenManager.setTokenService()!");
        }

        TokenCore.init(context, config);

        // setTokenEnabled ignores calls made before init, so on the first init this pushes the
        // default value true.
        TokenCore.getInstance().setTokenEnabled(tokenEnabled);
        initialized = true;

        //hosts added before init are handed over once
        if (pendingHosts.size() != 0) {
            // Both methods are synchronized on the class, so addPendingHosts cannot slip a host in
            // between this handover and the nulling below; afterwards it sees initialized and goes
            // straight to TokenCore.
            TokenCore.getInstance().addHosts(pendingHosts);
            pendingHosts.clear();
            pendingHosts = null;
        }

        // Started last, once TokenCore has its config, enabled flag and hosts.
        TokenScheduler.start();
    }

    /**
     * 为指定的一批域名请求token
     *
     * @param path     请求的路径
     * @param hostList 请求的域名列表
     */
    public static void sendRequest(String path, List<TokenHost> hostList, TokenService.Callback callback) {
        // Before init the request is dropped and the callback is never invoked.
        if (initialized) {
            // Runs in the background and as a direct refresh; the two variants below let the
            // caller choose these flags.
            TokenCore.getInstance().sendRequest(path, hostList, true, true, callback);
        }
    }

    public static void sendRequestWithFlag(final String path, final List<TokenHost> hostList,
                                           boolean inBackground, TokenService.Callback callback) {

        if (initialized) {
            TokenCore.getInstance().sendRequest(path, hostList, inBackground, true, callback);
        }
    }

    public static void sendRequestFull(final String path, final List<TokenHost> hostList,
                                       boolean inBackground, boolean isDirectRefresh,
                                       TokenService.Callback callback) {
        if (initialized) {
            TokenCore.getInstance().sendRequest(path, hostList, inBackground, isDirectRefresh, callback);
        }
    }

    /**
     * Takes no callback, so the caller gets no result for this request.
     */
    public static void sendRequestSimple(String suffix, List<TokenHost> hostList, boolean inBackground) {
        if (initialized) {
            TokenCore.getInstance().sendSimpleRequest(suffix, hostList, inBackground);
        }
    }

    /**
     * dynamic open/close token
     *
     * @param isEnabled whether to open or not
     */
    public static void setTokenEnabled(boolean isEnabled) {
        // Calls made before init, or with an unchanged value, are ignored and not remembered.
        if (initialized && isEnabled != tokenEnabled) {
            TokenCore.getInstance().setTokenEnabled(isEnabled);
            tokenEnabled = isEnabled;
        }
    }

    /**
     * 手动刷新
     */
    public static void refresh() {
        if (initialized) {
            TokenCore.getInstance().refresh();
        }
    }

    /**
     * 获取需要追加到一次网络请求中的所有header
     *
     * @param requestPath http请求的路径
     * @return 所有需要加入到请求中的header的集合
     */
    public static Map<String, String> getHeaders(String requestPath) {
        if (initialized) {
            Map<String, String> result = TokenCore.getInstance().getHeaders(requestPath);

            if (interceptors != null) {
                // Creates a map when TokenCore returns none, so interceptor headers can still be
                // returned.
                if (result == null) {
                    result = new HashMap<>();
                }

                for (TokenInterceptor i : interceptors) {
                    if (i != null) {
                        Map<String, String> temp = i.getHeaders(requestPath);
                        if (temp != null) {
                            // Later entries overwrite earlier ones with the same name; for
                            // example, core header X=a followed by an interceptor's X=b gives X=b.
                            result.putAll(temp);
                        }
                    }
                }
            }

            return result;
        }

        // Before init this returns null, not an empty map.
        return null;
    }

    /**
     * 刷新指定域名的token
     *
     * @param hosts 手动指定的域名
     */
    public static void updateTokens(String requestPath, List<TokenHost> hosts) {
        if (initialized) {
            TokenCore.getInstance().updateTokens(requestPath, hosts);

            // Iterates over a local copy of the reference, so the null check and the loop use the
            // same list.
            List<TokenInterceptor> temp = interceptors;
            if (temp != null) {
                for (TokenInterceptor i : temp) {
                    if (i != null) {
                        i.updateTokens(requestPath, hosts);
                    }
                }
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isTokenEnabled() {
        return tokenEnabled;
    }

    /**
     * 获取bdtoken值
     */
    public static String getTokenValue(boolean isPass, boolean normalMode, String requestId) {
        // Unlike its neighbours, this is not gated by initialized and calls TokenCore directly.
        return TokenCore.getInstance().getTokenValue(isPass, normalMode, requestId);
    }

    /**
     * delay add host, maybe invoked before init()
     */
    public synchronized static void addPendingHosts(Collection<String> hostList) {
        // After init, pendingHosts is null, so hosts go directly to TokenCore; before init they
        // are queued for init to hand over.
        if (initialized) {
            TokenCore.getInstance().addHosts(hostList);
        } else if (pendingHosts != null) {
            pendingHosts.addAll(hostList);
        }
    }

    public static void flushTokens() {
        if (initialized) {
            TokenCore.getInstance().flushTokens();
        }
    }

    public static void syncTokens() {
        if (initialized) {
            TokenCore.getInstance().syncTokens();
        }
    }

    public static void reset() {
        if (initialized) {
            TokenCore.getInstance().reset(false, false);
        }
    }

    public static void onSessionExpired(String host, String path, String logId) {
        if (initialized) {
            logInfo(TAG, String.format("session expired, requestHost=%s, requestPath=%s, responseLogid=%s", host, path, logId));
            // The string "frontier" is passed as the source of the reset, with both boolean flags
            // false as in reset().
            TokenCore.getInstance().resetForSessionExpired(false, false, "frontier", host, path, logId);
        }
    }

    public static String getToken() {
        if (initialized) {
            return TokenCore.getInstance().getToken();
        }
        return null;
    }

    /**
     * NOTE: should be called at the same thread of sendRequest
     */
    public static void addInterceptor(TokenInterceptor ti) {
        // Recreates the list lazily, although nothing shown sets it to null.
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        interceptors.add(ti);
    }

    public static void removeInterceptor(TokenInterceptor ti) {
        if (interceptors != null) {
            interceptors.remove(ti);
        }
    }

    /**
     * NOTE: should be called at the same thread of sendRequest
     */
    public static void clearInterceptors() {
        if (interceptors != null) {
            interceptors.clear();
        }
    }

    public static void setErrorHandler(ErrorHandler h) {
        errorHandler = h;
    }

    public static void handleError(Throwable e) {
        // Reads the field once, so a concurrent setErrorHandler(null) cannot cause a null
        // dereference between the check and the call.
        ErrorHandler temp = errorHandler;
        if (temp != null) {
            temp.onError(e);
        }
    }

    public static void setSessionListener(SessionListener s) {
        sessionListener = s;
    }

    public static void setLogger(Logger2 l) {
        logger = l;
    }

    public static boolean isNetworkAvailable() {
        // The context comes from tokenService, so this is false until setTokenService has been
        // called.
        if (getContext() == null) {
            return false;
        }

        boolean isConnected = false;

        //any failure while querying the connectivity state counts as not connected
        try {
            // A missing system service or a refused permission throws here and is caught below, so
            // the result stays false.
            ConnectivityManager cm = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ni = cm.getActiveNetworkInfo();

            isConnected = (ni != null && ni.isConnected());
        } catch (Exception e) {

        }

        return isConnected;
    }

    public static String buildUrl(String apiPath) {
        StringBuilder res = new StringBuilder();
        // apiPath is appended directly after the host, so it must begin with a slash; getHost
        // throws if no service is set.
        res.append("https://").append(getHost()).append(apiPath);
        return res.toString();
    }

    public static void setAccountProvider(AccountInfoProvider p) {
        accountProvider = p;
    }

    public static void sendPassportRequest(final String url, Map<String, String> headers, Map<String, String> argParams, boolean autoLoginMonitor, TokenService.Callback callback) {
        // Without a service, the request and its callback are silently dropped.
        if (tokenService != null) {
            tokenService.request(url, headers, argParams, autoLoginMonitor, callback);
        }
    }

    public static void fetchAccountInfo(String scene, TokenService.Callback callback) {
        Map<String, String> postDataMap = new HashMap<>();
        postDataMap.put("scene", scene);

        Map<String, String> headerMap = new HashMap<>();
        // Asks the provider for its header with needQueryLoginUrl true, and the header is sent
        // only when one is returned.
        HeaderEntry header = getAccountInfo(true);
        if (header != null) {
            headerMap.put(header.getName(), header.getValue());
        }

        String url = new StringBuilder()
                .append("https://")
                .append(getHost())
                .append("/passport/account/info/v2/")
                .toString();

        // Account info is sent with autoLoginMonitor true, whereas logout passes false.
        sendPassportRequest(url, headerMap, postDataMap, true, callback);
    }

    /**
     * 统一退出登录方法
     */
    public static void logout(final String from, final TokenService.Callback callback) {
        Map<String, String> query = new HashMap<>();
        query.put("logout_from", from);

        String url = new StringBuilder()
                .append("https://")
                .append(getHost())
                .append("/passport/user/logout/")
                .toString();

        // Logout sends no extra headers, only the logout_from parameter.
        sendPassportRequest(url, null, query, false, new TokenService.Callback() {
            @Override
            public void onSuccess(TokenService.Result result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }

                // The listener hears about logout only on success, after the caller's callback; on
                // error only the caller is told.
                if (sessionListener != null) {
                    sessionListener.onLogout(from);
                }
            }

            @Override
            public void onError(TokenService.Result result) {
                if (callback != null) {
                    callback.onError(result);
                }
            }
        });
    }

    public static Context getContext() {
        // Returns null until setTokenService has been called.
        return tokenService != null ? tokenService.getContext() : null;
    }

    public static boolean isLoggedIn() {
        if (tokenService == null) {
            return false;
        }

        return tokenService.isLoggedIn();
    }

    public static void logInfo(String tag, String msg) {
        logMessage(android.util.Log.DEBUG, tag, msg);
    }

    public static void logMessage(int priority, String tag, String msg) {
        if (logger != null) {
            logger.log(priority, tag, msg);
        }
    }

    public static void reportJson(String event, JSONObject obj) {
        if (tokenService != null) {
            tokenService.onEvent(event, obj);
        }
    }

    public static void notifySessionChanged(boolean isExpired) {
        if (sessionListener != null) {
            sessionListener.onSessionChanged(isExpired);
        }
    }

    public static String getHost() {
        // Has no null check, unlike the other tokenService uses, so calling it before
        // setTokenService throws NullPointerException.
        return tokenService.getHost();
    }

    public static HeaderEntry getAccountInfo(boolean needQueryLoginUrl) {
        if (accountProvider != null) {
            return accountProvider.getHeader(needQueryLoginUrl);
        }

        return null;
    }

    public static void setTokenService(TokenService tokenService) {
        TokenManager.tokenService = tokenService;
    }

    public static boolean isInitFlag() {
        return initFlag;
    }

    public static void setInitFlag(boolean initFlag) {
        TokenManager.initFlag = initFlag;
    }

    public static void updateParam(String key, String value) {
        if (null != tokenService) {
            tokenService.updateParam(key, value);
        }
    }

    /**
     * Receives every message from logMessage, with an android.util.Log priority such as DEBUG from
     * logInfo.
     */
    public interface Logger2 {
        void log(int priority, String tag, String msg);
    }

    /**
     * onLogout receives the logout_from value passed to logout; onSessionChanged receives the flag
     * given to notifySessionChanged.
     */
    public interface SessionListener {
        /**
         * @param from 注销来源
         */
        void onLogout(String from);

        void onSessionChanged(boolean changed);
    }

    /**
     * Receives throwables passed to handleError.
     */
    public interface ErrorHandler {
        void onError(Throwable e);
    }
}
