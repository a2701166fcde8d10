package gsdk.impl.rncore.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;

import java.util.HashMap;

/**
 * The SDK environment the RN host answers with: server region, the RN component's version, and
 * crash reports of RN exceptions.
 */
public class RnEnvHelper {
    public static int getServerRegion() {
        return RocketUidProvider.getDefaultCode();
    }

    /** The version of the "rn" component as the module manager registered it. */
    public static String getFullVersion() {
        IRocketCnApi rocket = ModuleManager.INSTANCE.getPublicService(IRocketCnApi.class);
        return rocket == null ? null : rocket.getComponentVersion("rn");
    }

    /** Reported as a custom exception of the RN module when the crash service is there. */
    public static void reportException(Exception e, HashMap map) {
        ICrashService crashService = RocketCn.getInstance().getComponent(ICrashService.class);
        if (crashService != null && e != null) {
            crashService.reportCrash("customer", "exception", "com.bytedance.ttgame.module.rn \r\n" + e.toString(), map, map);
        }
    }
}
