/*
 * Forwards React Native scene events and memory samples to the GPM service that ModuleManager
 * supplies. Every scene event carries the fixed scene "sn_rn_activity" and module "m_rn". Each
 * public method is a static entry point that does nothing when the service isn't registered.
 * Memory reporting is switched on by the "memCollectEnable" engine config, which init() reads. It
 * is also throttled through a shared static timestamp, so at most one sample goes out per two
 * seconds.
 */
package gsdk.impl.rncore.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * GPM 性能埋点上报
 */
public class GPMReporter {

    /**
     * This is Robust's redirect hook: when a replacement is registered for a method,
     * PatchProxy.proxy returns non-null and the method returns early, with the proxy's result
     * where it has one, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * init() sets this even when the config key is absent, so logMemoryUsage reads the config only
     * once unless init() is called again directly.
     */
    private static boolean initialized = false;

    private static boolean memCollectEnabled = false;
    /**
     * Because this starts at zero, the first enabled call always passes the two-second check.
     */
    private static long lastMemLogTime = 0;

    public static void init() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "e2bf43dbb9b25b4232058f5f02200fb6")
                != null) {
            return;
        }
        Object config = RNEngineService.getConfigByKey("memCollectEnable");
        // Only a Boolean value counts; a missing key or a value of another type leaves memory
        // collection off.
        if (config != null && (config instanceof Boolean)) {
            memCollectEnabled = (Boolean) config;
        }
        initialized = true;
    }

    private static IGPMService getGpmService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "5f5dc9927aabdabb8964747725fada6d");
        if (proxy != null) {
            return (IGPMService) proxy.result;
        }
        return ModuleManager.INSTANCE.getService(IGPMService.class);
    }

    public static void logSceneInfo(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true,
                "225591dc812dd6265fd0e8a77a2a216f") != null) {
            return;
        }
        IGPMService gpm = getGpmService();
        if (gpm != null) {
            gpm.logSceneInfo("sn_rn_activity","m_rn", key, value);
        }
    }

    public static void logSceneStart(Map<String, Object> sceneInfo) {
        if (PatchProxy.proxy(new Object[]{sceneInfo}, null, changeQuickRedirect, true,
                "fe02c9e5b84cd3f8b889bfe53aaad5ac") != null) {
            return;
        }
        IGPMService gpm = getGpmService();
        if (gpm != null) {
            gpm.logSceneStart("sn_rn_activity","m_rn", sceneInfo);
        }
    }

    public static void logSceneEnd() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "ea85c876f7ac7d681b1277942390a89a") != null) {
            return;
        }
        IGPMService gpm = getGpmService();
        if (gpm != null) {
            gpm.logSceneEnd("sn_rn_activity","m_rn");
        }
    }

    public static void logMemoryUsage() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "b740fd0fb5526b6cb104fcd3418dda78")
                != null) {
            return;
        }
        if (!initialized) {
            init();
        }
        if (!memCollectEnabled) {
            return;
        }
        // Elapsed milliseconds since the last sample, which must exceed 2000 strictly; e.g. last
        // at 10000 and now 11500 gives 1500 and nothing is sent, while now 12001 gives 2001 and a
        // sample is sent and the timestamp is reset.
        long pertTime = System.currentTimeMillis() - lastMemLogTime;
        if (pertTime > 2000) {
            lastMemLogTime = System.currentTimeMillis();
            IGPMService gpm = getGpmService();
            if (gpm != null) {
                gpm.logMemoryUsage();
            }
        }
    }
}
