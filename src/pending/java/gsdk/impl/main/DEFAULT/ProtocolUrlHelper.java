/*
 * Builds the user agreement and privacy policy URLs from string resources. The international
 * flavor gets its fixed resource. A CN build on the bsdk channel gets the base URL plus a query of
 * game, app and channel ids, app and SDK versions and download source, read from ModuleManager
 * services on every call. Any other build gets the channel default resource. The two public
 * builders follow the same branches and differ only in which resources they read.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

public class ProtocolUrlHelper {


    public static String buildUserProtocolUrl(Context appContext) {

        String useProtocol;

        // The international check comes first, so isBsdkChannel is only consulted for other
        // flavors.
        if (FlavorUtilKt.isI18nFlavor()) {
            useProtocol = appContext.getResources().getString(R.string.gsdk_account_default_user_pro);
        } else if (isBsdkChannel()) {
            StringBuffer result = new StringBuffer();
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();

            result.append(appContext.getResources().getString(R.string.gsdk_account_default_user_pro));
            // With gameId 12, appId 34, app version 1.0, SDK version 2.0 and no download source,
            // the query becomes
            // ?game_id=12&aid=34&channel_id=bsdk&app_version=1.0&sdk_version=2.0&g_download_source=
            result.append("?").append("game_id=").append(sdkConfig.gameId).append("&");
            result.append("aid=").append(sdkConfig.appId).append("&");
            result.append("channel_id=").append(sdkConfig.getChannelOp()).append("&");
            result.append("app_version=").append(AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE
                    .getService(IMainInternalService.class).getAppContext())).append("&");
            result.append("sdk_version=").append(ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getSdkVersion()).append("&");
            result.append("g_download_source=").append(getDownloadSource());
            // Returns straight away, so useProtocol stays unset on this branch.
            return result.toString();
        } else {
            useProtocol = appContext.getResources().getString(R.string.gsdk_channel_default_user_pro);
        }
        return useProtocol;
    }


    public static String buildPrivacyPolicyUrl(Context appContext) {
        // Every branch assigns or returns, so the null start value is never returned.
        String result = null;

        if (FlavorUtilKt.isI18nFlavor()) {
            result = appContext.getResources().getString(R.string.gsdk_account_default_private_pro);
        } else if (isBsdkChannel()) {
            StringBuffer privacyPolicy = new StringBuffer();
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();

            privacyPolicy.append(appContext.getResources().getString(R.string.gsdk_account_default_private_pro));
            privacyPolicy.append("?").append("game_id=").append(sdkConfig.gameId).append("&");
            privacyPolicy.append("aid=").append(sdkConfig.appId).append("&");
            privacyPolicy.append("channel_id=").append(sdkConfig.getChannelOp()).append("&");
            privacyPolicy.append("app_version=").append(AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE
                    .getService(IMainInternalService.class).getAppContext())).append("&");
            privacyPolicy.append("sdk_version=").append(ModuleManager.INSTANCE
                    .getService(IGameSdkConfigService.class).getSdkVersion()).append("&");
            privacyPolicy.append("g_download_source=").append(getDownloadSource());
            return privacyPolicy.toString();
        } else {
            result = appContext.getResources().getString(R.string.gsdk_channel_default_private_pro);
        }

        return result;
    }

    /**
     * True only on a CN flavor whose channel op is exactly bsdk; calling equals on the literal
     * also gives false for a null channel op.
     */
    private static boolean isBsdkChannel() {
        return FlavorUtilKt.isCnFlavor() ? "bsdk"
                .equals(ModuleManager.INSTANCE
                        .getService(IMainInternalService.class).getSdkConfig().getChannelOp()) : false;
    }


    /**
     * 获取download source
     */
    private static String getDownloadSource() {
        // A null or empty download source becomes an empty string, so StringBuffer does not append
        // the text null into the URL.
        return TextUtils.isEmpty(ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                .getSdkConfig().downloadSource) ? "" :
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).
                        getSdkConfig().downloadSource ;
    }

}
