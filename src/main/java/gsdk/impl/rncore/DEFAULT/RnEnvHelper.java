package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;

import java.util.HashMap;

/**
 * The SDK environment the RN host answers with: server region, the RN component's version, and
 * crash reports of RN exceptions, and the video platform's share, scope authorization, link info
 * and profile card. The video-platform work is DouYinHelper's, which waits in src/pending for the
 * open SDK's profile card and network services; until it builds, those four answer failed (-1).
 */
public class RnEnvHelper {
    private static final String DOUYIN_ABSENT = "video platform helper not in the build";

    /** The share's result: errorCode, errorMsg, subErrorCode and the platform's extras. */
    public interface ShareResultCallback {
        void onShareResult(HashMap<String, Object> result);
    }

    public static void shareDouYinContent(HashMap<String, Object> shareInfo, ShareContent content, Activity activity,
                                          ShareResultCallback callback) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("errorCode", -1);
        result.put("errorMsg", DOUYIN_ABSENT);
        callback.onShareResult(result);
    }

    public static void authDouYinScope(Activity activity, String[] permissions, LinkDouYinAuthCallback callback) {
        callback.onFail("-1", DOUYIN_ABSENT);
    }

    public static void queryDouYinLinkInfo(LinkDouYinAuthCallback callback) {
        callback.onFail("-1", DOUYIN_ABSENT);
    }

    public static void showDouYinCard(Activity activity, HashMap linkCardInfo, ShowDouyinCardCallback callback) {
        callback.onFail("-1", DOUYIN_ABSENT);
    }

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
