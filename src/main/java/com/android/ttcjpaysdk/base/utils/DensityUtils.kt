package com.android.ttcjpaysdk.base.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import com.android.ttcjpaysdk.base.AppContextHolder
import com.android.ttcjpaysdk.base.ktextension.dpToPx
import java.util.Locale

/**
 * The cashier's screen-size and amount helpers.
 */
object DensityUtils {
    /** dp to whole pixels for this screen's density (the ktextension's dpToPx). */
    @JvmStatic
    fun dipToPx(context: Context?, dp: Float): Int = dp.dpToPx(context)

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    } catch (e: Exception) {
        0
    }

    /** The cashier SDK's version as the settings server takes it. */
    @JvmStatic
    fun getSdkVersionCode(): String = SDK_VERSION_CODE

    private const val SDK_VERSION_CODE = "6600"

    /** The width of the activity's window in pixels; 0 before it is laid out or without an activity. */
    @JvmStatic
    fun getWindowWidth(context: Context?): Int = (context as? Activity)?.window?.decorView?.width ?: 0

    /** The height of the system navigation bar in pixels; 0 when the system has none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** True when the package is installed. */
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean = try {
        context != null && !packageName.isNullOrEmpty() &&
            context.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: Exception) {
        false
    }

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

    /** Saves the bitmap in the device's pictures under the file name; false when it cannot be written. */
    @JvmStatic
    fun saveImageToGallery(context: Context?, bitmap: Bitmap, fileName: String, mimeType: String,
                           format: Bitmap.CompressFormat): Boolean {
        val resolver = context?.contentResolver ?: return false
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
