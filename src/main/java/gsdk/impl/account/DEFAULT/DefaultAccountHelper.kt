package gsdk.impl.account.DEFAULT

import android.content.Context
import gsdk.impl.account.toutiao.AccountPreferences

/**
 * Account setup of the default (bsdk) channel at account init: the account preferences get the
 * application context before any account state is read or written.
 */
object DefaultAccountHelper {

    @JvmStatic
    fun init(context: Context) {
        AccountPreferences.setContext(context.applicationContext ?: context)
    }
}
