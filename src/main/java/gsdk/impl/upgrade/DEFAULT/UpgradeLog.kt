package gsdk.impl.upgrade.DEFAULT

import android.util.Log

/** Logcat output of the upgrade module. */
internal object UpgradeLog {
    private const val TAG = "gsdk_upgrade"

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
