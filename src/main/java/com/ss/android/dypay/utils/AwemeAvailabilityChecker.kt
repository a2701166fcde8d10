/*
 * Decides whether the main Aweme app or its lite variant can take a pay request, and opens a
 * download route when neither can. An app counts as available only if its package is installed and
 * some activity resolves an ACTION_VIEW intent for its scheme. The main app is checked first, so
 * the lite result is reported only when the main app fails either test. openAweme tries the app
 * store page for the main package, then a browser chooser on the download page, and returns false
 * only when neither resolves.
 */
package com.ss.android.dypay.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ss.android.dypay.R
import com.ss.android.dypay.activity.DyPayEntranceActivity

object AwemeAvailabilityChecker {
    val instance: AwemeAvailabilityChecker get() = this

    const val cashierScheme = "ttcjpay://dypay/cashier"
    const val signScheme = "ttcjpay://dypay/sign"
    const val awemeScheme = "dypay://aweme"
    /** 极速版 Scheme，用于抖音不可用时作为二级拉起目标 */
    const val awemeLiteScheme = "ttcjpay://dypay/awemelite"

    /** 下载页 URL */
    private const val downloadUrl = "https://tp-pay.snssdk.com/cashdesk/download"

    /** 市场跳转前缀 */
    private const val marketPrefix = "market://details?id="
    /** 抖音包名 */
    private const val awemePackage = "com.ss.android.ugc.aweme"
    /** 抖音极速版包名 */
    private const val awemeLitePackage = "com.ss.android.ugc.aweme.lite"

    /**
     * 拉起抖音下载页（优先应用市场，其次浏览器）
     */
    fun openAweme(activity: Activity): Boolean {

        val marketIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("${marketPrefix}$awemePackage")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // A null from resolveActivity means no installed app handles the market URI, so this falls
        // through to the browser before startActivity would raise ActivityNotFoundException.
        if (marketIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(marketIntent)
            return true
        }

        return openBrowserDownload(activity)
    }

    private fun openBrowserDownload(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
        if (intent.resolveActivity(activity.packageManager) != null) {
            // The chooser lets the user pick which browser opens the download page, titled with
            // the download string resource.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dypay_download_with_browser)))
            return true
        }
        return false
    }

    /**枚举：抖音可用性*/
    enum class AwemeAvailability {
        AWEME_AVAILABLE,
        AWEME_LITE_AVAILABLE,
        UNAVAILABLE
    }

    /**
     * 获取抖音可用性
     */
    fun getAvailability(context: Context?): AwemeAvailability {
        // With both apps installed and handling their schemes, AWEME_AVAILABLE wins because the
        // main app is tested first.
        return when {
            isAwemeAvailable(context) -> AwemeAvailability.AWEME_AVAILABLE
            isAwemeLiteAvailable(context) -> AwemeAvailability.AWEME_LITE_AVAILABLE
            else -> AwemeAvailability.UNAVAILABLE
        }
    }

    fun isAwemeAvailable(context: Context?): Boolean {
        if (!isPackageInstalled(context, awemePackage)) {
            return false
        }

        // The main app's scheme check uses the scheme returned by
        // DyPayEntranceActivity.getPayScheme, not the awemeScheme constant.
        return canHandleScheme(context, DyPayEntranceActivity.getPayScheme())
    }


    private fun isAwemeLiteAvailable(context: Context?): Boolean {
        if (!isPackageInstalled(context, awemeLitePackage)) {
            return false
        }
        return canHandleScheme(context, awemeLiteScheme)
    }


    private fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName == null) return false
        // getApplicationInfo throws for a package that is not installed, and any exception here is
        // read as not installed.
        return try {
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }


    private fun canHandleScheme(context: Context?, scheme: String?): Boolean {
        if (context == null) return false
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(scheme)
        return intent.resolveActivity(context.packageManager) != null
    }
}
