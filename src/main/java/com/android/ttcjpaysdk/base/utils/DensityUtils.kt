package com.android.ttcjpaysdk.base.utils

import android.content.Context
import android.os.Build
import android.widget.Toast
import java.util.Locale

/**
 * The cashier's screen-size and amount helpers.
 */
object DensityUtils {
    /** dp to whole pixels for this screen's density. */
    @JvmStatic
    fun dipToPx(context: Context?, dp: Float): Int =
        (dp * (context?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()

    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        showToastWithType(context, msg, 0)
    }

    /** A short toast; type 0 is the plain one, the only kind this build shows. */
    @JvmStatic
    fun showToastWithType(context: Context?, msg: String?, type: Int) {
        if (context != null && !msg.isNullOrEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /** An amount in cents as yuan with two decimals: 600 gives "6.00". */
    @JvmStatic
    fun formatAmount(amount: Long): String = String.format(Locale.US, "%.2f", amount / 100.0)

    /** The host app's version code, 0 when it cannot be read. */
    @JvmStatic
    fun getVersionCode(context: Context?): Long = try {
        val info = context!!.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    } catch (e: Exception) {
        0
    }

    /** The cashier SDK's version as the settings server takes it. */
    @JvmStatic
    fun getSdkVersionCode(): String = SDK_VERSION_CODE

    private const val SDK_VERSION_CODE = "6600"
}
