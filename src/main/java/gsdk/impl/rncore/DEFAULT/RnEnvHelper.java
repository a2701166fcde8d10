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
 * and profile card, which are DouYinHelper's.
 */
public class RnEnvHelper {
    /** The share's result: errorCode, errorMsg, subErrorCode and the platform's extras. */
    public interface ShareResultCallback {
        void onShareResult(HashMap<String, Object> result);
    }

    public static void shareDouYinContent(HashMap<String, Object> shareInfo, ShareContent content, Activity activity,
                                          ShareResultCallback callback) {
        DouYinHelper.shareToDouYin(shareInfo, content, activity, callback::onShareResult);
    }

    public static void authDouYinScope(Activity activity, String[] permissions, LinkDouYinAuthCallback callback) {
        DouYinHelper.authorizeScopes(activity, permissions, callback);
    }

    public static void queryDouYinLinkInfo(LinkDouYinAuthCallback callback) {
        DouYinHelper.queryDouYinLinkInfo(callback);
    }

    public static void showDouYinCard(Activity activity, HashMap linkCardInfo, ShowDouyinCardCallback callback) {
        DouYinHelper.setDouYinCardVisible(activity, linkCardInfo, callback);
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
