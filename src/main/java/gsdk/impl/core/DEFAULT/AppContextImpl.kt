/*
 * Adapts an optional Android Context and SdkConfig to the AppContext interface. The app name,
 * version name and version code come from the context through AppInfoUtil. The configured name,
 * channel, update version code and numeric id come from the config, each with a fallback. Either
 * constructor argument may be null, so every config read uses a safe call and falls back to a
 * default. The A/B, device id and feedback key getters return fixed values.
 */
package gsdk.impl.core.DEFAULT

import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.StringUtil
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.NumberUtils
import com.ss.android.common.AppContext

class AppContextImpl(
    private val context: Context? = null,
    private val config: SdkConfig? = null
) : AppContext {

    override fun getContext(): Context? {
        return context
    }

    override fun getStringAppName(): String? {
        return AppInfoUtil.getAppName(context)
    }

    override fun getAppName(): String? {
        return config?.appName
    }

    override fun getVersion(): String? {
        return AppInfoUtil.getAppVersionName(context)
    }

    /**
     * Picks in order a non-empty channel_data, then a non-empty channel, otherwise the fixed
     * literal; a null config also yields the literal because both checks see null.
     */
    override fun getChannel(): String? {
        // 如果有明确声明有渠道则使用渠道号
        if (!TextUtils.isEmpty(config?.channel_data)) {
            return config?.channel_data;
        }
        if (StringUtil.isNullOrEmpty(config?.channel)) {
            return "bsdk";
        }
        return config?.channel;
    }

    /**
     * Follows the same three-step choice as getChannel.
     */
    override fun getTweakedChannel(): String? {
        // 如果有明确声明有渠道则使用渠道号
        if (!TextUtils.isEmpty(config?.channel_data)) {
            return config?.channel_data;
        }
        if (StringUtil.isNullOrEmpty(config?.channel)) {
            return "bsdk";
        }
        return config?.channel;
    }

    override fun getVersionCode(): Int {
        return AppInfoUtil.getAppVersionCode(context)
    }

    /**
     * A configured value of 0 counts as unset: with updateVersionCode 0 or no config the manifest
     * version code is returned, while a configured 12 returns 12.
     */
    override fun getUpdateVersionCode(): Int {
        return config?.let {
            if (it.updateVersionCode == 0) {
                AppInfoUtil.getAppVersionCode(context)
            } else it.updateVersionCode
        } ?: AppInfoUtil.getAppVersionCode(context)
    }

    override fun getManifestVersionCode(): Int {
        return AppInfoUtil.getAppVersionCode(context)
    }

    override fun getManifestVersion(): String? {
        return AppInfoUtil.getAppVersionName(context)
    }

    /**
     * Passes the config appId, or null when there is no config, to NumberUtils with 1807 as the
     * default.
     */
    override fun getAid(): Int {
        return NumberUtils.getInteger(config?.appId, 1807)
    }

    override fun getAbVersion(): String? = null
    override fun getAbClient(): String? = null
    override fun getAbFeature(): String? = null
    override fun getAbFlag(): Long = 0
    override fun getAbGroup(): String? = null
    override fun getDeviceId(): String = ""
    override fun getFeedbackAppKey(): String? = null
}
