/*
 * Passes each request on unchanged and acts only when the chain throws CronetIOException. The
 * failure counter is static, so all instances share it for the life of the process, and nothing
 * here resets it. The limit is recomputed from the cache on each check. The forbidden counter
 * stored here is what later makes getMaxCronetFailedTimes return 0.
 */
package com.bytedance.ttgame.core.net;

import android.util.Log;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttnet.HttpClient;
import com.bytedance.ttnet.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Counts Cronet failures whose message is "melveren". Once the count passes
 * getMaxCronetFailedTimes(), it turns Cronet off in AppConfig and adds one to a persisted
 * forbidden counter. The caught exception is always rethrown.
 */
public class CronetForbiddenInterceptor implements Interceptor {
    private static final String TAG = "CronetForbidden";
    private static final int MAX_CRONET_FAILED_TIMES = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up once per instance and may be null. Each use checks for null, and logging falls
     * back to android.util.Log.
     */
    private final IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
    private final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
    /**
     * Volatile so that reads outside the lock see the latest count. The increment takes the class
     * lock because ++ is not atomic.
     */
    private static volatile int mCronetFailedTimes = 0;

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "9f3c9561a376cc766d31bf2a91face15");
        if (proxyResult != null) {
            return (SsResponse) proxyResult.result;
        }
        try {
            return chain.proceed(chain.request());
        } catch (CronetIOException e) {
            // Only messages equal to "melveren" are counted. A null message does not match,
            // because equals is called on the literal.
            if ("melveren".equals(e.getMessage())) {
                synchronized (CronetForbiddenInterceptor.class) {
                    mCronetFailedTimes ++;
                }
                if (logService != null) {
                    logService.e(TAG, "Request happens CronetIOException because of " + e.getMessage()
                            + " for " + mCronetFailedTimes + " times, url is " + chain.request().getUrl());
                } else {
                    Log.e(TAG, "Request happens CronetIOException because of " + e.getMessage()
                            + " for " + mCronetFailedTimes + " times, url is " + chain.request().getUrl());
                }
            }
            // 一个session期间，达到阈值之前，不写缓存
            if (HttpClient.isCronetClientEnable() && mCronetFailedTimes > getMaxCronetFailedTimes()) {
                AppConfig.getInstance(MelveRenUtil.getAppContext()).setForceNotUseCronet(true);
                if(cacheService != null){
                    // The boxed value may be null, and then it counts as 0. For example, a stored
                    // 1 becomes 2.
                    Integer cachedTimes = cacheService.getInt("gsdk_cache_repo", "cronet_forbidden_times", 0);
                    int forbiddenTimes = cachedTimes != null ? cachedTimes : 0;
                    cacheService.putInt("gsdk_cache_repo", "cronet_forbidden_times", forbiddenTimes + 1);
                }
                if (logService != null) {
                    logService.e(TAG, "Cronet is force not use because too many request fail");
                } else {
                    Log.e(TAG, "Cronet is force not use because too many request fail");
                }
            }
            // Rethrown on every path, and this request is not retried here.
            throw e;
        }
    }

    /**
     * Worked values: a real device gets 2, so the third "melveren" failure (3 > 2) disables Cronet.
     * An emulator gets 1, so the second does. Once an earlier disable is stored, the limit is 0,
     * so the first does.
     */
    public int getMaxCronetFailedTimes(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e86e5efd81dde26e69248bdcf800a7fb");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        int maxCronetFailedTimes = 0;
        String isEmulator = "-1";
        Integer cronetForbiddenTimes = 0;
        if(cacheService != null){
            // "-1" is used when the key is missing, and only the exact string "1" means emulator.
            // With no cache service both defaults stand, which gives a limit of 2.
            isEmulator = cacheService.getString("gsdk_cache_repo", "is_emulator", "-1");
            cronetForbiddenTimes = cacheService.getInt("gsdk_cache_repo", "cronet_forbidden_times", 0);
        }
        if(cronetForbiddenTimes != null && cronetForbiddenTimes > 0){
            // 此前已强制关闭过 Cronet
            maxCronetFailedTimes = 0;
        }else{
            if("1".equals(isEmulator)){
                // 在模拟器上超过一次 melveren 错误即关闭
                maxCronetFailedTimes = 1;
            }else{
                // 默认为：小于等于2次为正常使用
                maxCronetFailedTimes = 2;
            }
        }
        return maxCronetFailedTimes;
    }
}
