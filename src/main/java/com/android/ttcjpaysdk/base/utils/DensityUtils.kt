package com.android.ttcjpaysdk.base.utils

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.os.Build
import android.widget.Toast
import com.android.ttcjpaysdk.base.AppContextHolder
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

    /** True when the package is installed. */
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean = try {
        context != null && !packageName.isNullOrEmpty() &&
            context.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        if (context != null && !msg.isNullOrEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /** A toast of the given kind; the kinds show alike here. */
    @JvmStatic
    fun showToastWithType(context: Context?, msg: String?, type: Int) = showToast(context, msg)

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The host's network type when it reports one, else what the phone is on (wifi, mobile, none). */
    @JvmStatic
    fun getNetworkType(networkCode: Int): String {
        if (networkCode >= 0) {
            return networkCode.toString()
        }
        val manager = AppContextHolder.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        val info = manager?.activeNetworkInfo ?: return "none"
        @Suppress("DEPRECATION")
        return if (info.type == ConnectivityManager.TYPE_WIFI) "wifi" else "mobile"
    }

    /** True when the phone has fingerprints enrolled. */
    @JvmStatic
    fun isFingerprintEnabled(context: Context?): Boolean = try {
        @Suppress("DEPRECATION")
        val manager = context?.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
        @Suppress("DEPRECATION")
        manager != null && manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun getVersionName(context: Context?): String = try {
        context!!.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getAppName(context: Context?): String = try {
        context!!.applicationInfo.loadLabel(context.packageManager).toString()
    } catch (e: Exception) {
        ""
    }
}
