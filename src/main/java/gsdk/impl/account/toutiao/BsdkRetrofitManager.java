/*
 * Lazily creates one shared manager holding an IRetrofit, built by the retrofit service for a
 * fixed base URL, and hands out API service implementations created from that one IRetrofit.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;

/**
 * singleton
 */
public class BsdkRetrofitManager {
    private final IRetrofit retrofit;
    private static BsdkRetrofitManager instance = null;

    private BsdkRetrofitManager() {
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit("https://api.example/");
    }

    public static BsdkRetrofitManager getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check stops a
        // thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (BsdkRetrofitManager.class) {
                if (instance == null) {
                    instance = new BsdkRetrofitManager();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
