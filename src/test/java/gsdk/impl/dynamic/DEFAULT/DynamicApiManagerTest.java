package gsdk.impl.dynamic.DEFAULT;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Calls to a dynamic module's API made before the SDK's remote settings have arrived. */
@RunWith(RobolectricTestRunner.class)
public class DynamicApiManagerTest {

    /** A fresh manager: the one of an earlier SDK start in this sandbox may wait for its setting. */
    @Before
    @After
    public void dropManager() throws Exception {
        Field instance = DynamicApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        TestServices.remove(ICacheService.class);
        TestServices.remove(IMainInternalService.class);
    }

    @Test
    public void callsMadeBeforeTheSettingArrivesAreAllAnswered() throws Exception {
        // As the settings store of the main process: one waiting listener per setting, a later one
        // taking the earlier one's place; the setting turns the engine off.
        Map<String, IRemoteConfigListener> waiting = new HashMap<>();
        TestServices.put(ICacheService.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICacheService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addRemoteUpdateListener")) {
                        waiting.put((String) args[0], (IRemoteConfigListener) args[1]);
                    }
                    return method.getName().equals("optJsonObject") ? new JSONObject("{\"init_rn_engine\":false}") : null;
                }));
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(null, RuntimeEnvironment.getApplication()));
        List<Integer> failures = new ArrayList<>();
        RNAPICallback callback = new RNAPICallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {
            }

            @Override
            public void onFailed(int code) {
                failures.add(code);
            }
        };

        DynamicApiManager.getInstance().callApi(RuntimeEnvironment.getApplication(), "dynamic_gsdk_gameinfo", "getInfo", new HashMap<>(), callback);
        DynamicApiManager.getInstance().callApi(RuntimeEnvironment.getApplication(), "dynamic_gsdk_gameinfo", "getInfo", new HashMap<>(), callback);
        for (IRemoteConfigListener listener : new ArrayList<>(waiting.values())) {
            listener.onUpdate();
        }
        assertEquals(List.of(1003, 1003), failures);
    }
}
