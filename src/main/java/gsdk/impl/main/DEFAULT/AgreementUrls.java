/*
 * Builds the user agreement and privacy policy URLs, choosing among three results by build flavor
 * and channel. The i18n flavor returns the plain account string resource. A CN flavor whose
 * channel op is "bsdk" returns that same resource with a query string built from SDK config, app
 * version, SDK version and download source. Every other case returns the channel default string
 * resource. Both public methods share the same branch order and the two private helpers, which
 * read configuration from services obtained through ModuleManager.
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

public class AgreementUrls {

    public static String getUserAgreementUrl(Context context) {

        // The i18n check runs first, so an i18n build never reaches the bsdk channel check or the
        // query-string branch.
        if(FlavorUtilKt.isI18nFlavor()){
            return context.getResources().getString(R.string.gsdk_account_default_user_pro);
        }

        // Only a CN flavor with channel op "bsdk" gets the tracking parameters; see isBsdkChannel.
        if(isBsdkChannel()){
            StringBuffer sb = new StringBuffer();
            SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            // Produces
            // base?game_id=..&aid=..&channel_id=..&app_version=..&sdk_version=..&g_download_source=..
            // with each value appended as-is and not URL-encoded. A null String value is appended
            // as the text "null", which is why getDownloadSource maps it to "".
            return sb.append(context.getResources().getString(R.string.gsdk_account_default_user_pro))
                     .append("?game_id=")
                     .append(config.gameId)
                     .append("&")
                     .append("aid=")
                     .append(config.appId)
                     .append("&")
                     .append("channel_id=")
                     .append(config.channel)
                     .append("&")
                     .append("app_version=")
                     .append(AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()))
                     .append("&")
                     .append("sdk_version=")
                     .append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion())
                     .append("&")
                     .append("g_download_source=")
                     .append(getDownloadSource())
                     .toString();
        }

        // Reached by CN builds on any other channel and by any flavor that is neither i18n nor CN.
        return context.getResources().getString(R.string.gsdk_channel_default_user_pro);
    }

    public static String getPrivacyPolicyUrl(Context context) {

        if(FlavorUtilKt.isI18nFlavor()){
            return context.getResources().getString(R.string.gsdk_account_default_private_pro);
        }

        // Same channel test and parameter layout as the user agreement URL; only the base string
        // resource differs.
        if(isBsdkChannel()){
            StringBuffer sb = new StringBuffer();
            SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            return sb.append(context.getResources().getString(R.string.gsdk_account_default_private_pro))
                     .append("?game_id=")
                     .append(config.gameId)
                     .append("&")
                     .append("aid=")
                     .append(config.appId)
                     .append("&")
                     .append("channel_id=")
                     .append(config.channel)
                     .append("&")
                     .append("app_version=")
                     .append(AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()))
                     .append("&")
                     .append("sdk_version=")
                     .append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion())
                     .append("&")
                     .append("g_download_source=")
                     .append(getDownloadSource())
                     .toString();
        }

        // Fallback for every non-i18n, non-bsdk case, mirroring getUserAgreementUrl.
        return context.getResources().getString(R.string.gsdk_channel_default_private_pro);

    }

    /**
     * True only for the CN flavor with a channel op exactly equal to "bsdk", case-sensitive.
     * Putting the literal first makes a null channel op return false instead of throwing.
     */
    private static boolean isBsdkChannel(){
        return FlavorUtilKt.isCnFlavor() && "bsdk".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
    }

    /**
     * Reads downloadSource from the core service's SdkConfig rather than the main service's, and
     * returns "" for null or empty. The query then ends in "g_download_source=" rather than
     * "g_download_source=null".
     */
    private static String getDownloadSource(){
        return TextUtils.isEmpty(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().downloadSource)? "":ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().downloadSource;
    }

}
