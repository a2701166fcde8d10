package gsdk.impl.core.DEFAULT

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.ss.android.common.applog.UrlConfig

/** The analytics urls and the store-region hosts of the SDK's backend. */
class BasePage {
    object Factory {
        @JvmStatic
        fun create(): UrlConfig = AppLogUrlConfig.urlConfig
    }

    /** Hosts whose cookies carry the store region the backend assigned to the device. */
    class RegionHolder {
        fun getStoreRegions(): Array<String> = arrayOf(ChannelConstants.GSDK_SERVER_URL)
    }

    companion object {
        @JvmField
        val regionHolder = RegionHolder()
    }
}
