/*
 * Hands the application context to UGDataHelper, which fetches settings and initialises from them.
 */
package gsdk.impl.main.DEFAULT

import android.content.Context

import com.bytedance.ttgame.channel.ugdata.UGDataHelper

object UGDataInitializer {
    fun initUGData(app: Context) {
        UGDataHelper.fetchSettingsAndInit(app)
    }
}
