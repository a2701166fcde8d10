/*
 * Classifies the device's current connection as a small integer code, querying ConnectivityManager
 * afresh on each call and keeping no state. getNetworkType first checks that a network is
 * available and only then works out its type. Below API 23 it uses deprecated NetworkInfo queries
 * on the active network; otherwise it scans every network. On newer devices, availability needs a
 * validated, internet-capable network. As a fallback, it accepts an unvalidated one when the
 * secure service reports a BlueStacks emulator. Mobile subtypes become generations through
 * getNetworkGeneration.
 */
package gsdk.impl.main.DEFAULT

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gameprotect.api.ISecureService

import java.util.Locale

import timber.log.Timber

object NetStateManager{
    // 0 = no network, 1 = Wi-Fi, 2..5 = mobile 2G..5G, -1 = unknown
    fun getNetworkType(context: Context): Int {
        // The branch is picked by API level because activeNetwork, used by the modern availability
        // check, needs API 23; an unavailable network returns 0 before any type lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return if (!isNetworkAvailableLegacy(context)) 0 else getLegacyNetworkType(context)
        }else{
            return if (!isNetworkAvailableModern(context)) 0 else getNetworkTypeFromAllNetworks(context)
        }
    }

    private fun getLegacyNetworkType(context: Context): Int {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Wi-Fi is checked first, so a connected Wi-Fi gives 1. If the system returns no Wi-Fi
        // info at all, the result is -1 even when mobile data is up. A non-mobile active network,
        // such as Ethernet, also gives -1.
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            ?: return -1
        return if (networkInfo.isConnected) {
            1
        } else if (connectivityManager.activeNetworkInfo?.type != ConnectivityManager.TYPE_MOBILE) {
            -1
        } else {
            val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mobileInfo != null) getNetworkGeneration(mobileInfo.subtype) else -1
        }
    }

    private fun getNetworkTypeFromAllNetworks(context: Context): Int {
        // Starts at -1, so when availability passed but no connected Wi-Fi or mobile network is
        // found (for example, only Ethernet), the caller gets -1 rather than 0.
        var networkType = -1
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks = connMgr.allNetworks
        for (networkItem in networks) {
            val networkInfo = connMgr.getNetworkInfo(networkItem)
            if (networkInfo != null && networkInfo.isConnected && (networkInfo.type == ConnectivityManager.TYPE_MOBILE || networkInfo.type == ConnectivityManager.TYPE_WIFI)) {
                // Wi-Fi breaks out at once, so it outranks mobile whatever the order. Mobile does
                // not break, so a later mobile entry overwrites an earlier one. For example, [LTE,
                // Wi-Fi] gives 4, then 1, and returns 1.
                if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    networkType = 1
                    break
                } else {
                    networkType = getNetworkGeneration(networkInfo.subtype)
                }
            }
        }
        return networkType
    }

    @Suppress("DEPRECATION")
    private fun isNetworkAvailableLegacy(context: Context): Boolean {
        Timber.tag("NetStateManager").v("isNetworkAvailable23Low")
        val connectivity = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivity.activeNetworkInfo
        Timber.tag("NetStateManager").v("networkInfo: $networkInfo")
        // Uses isAvailable rather than isConnected, so a network that is available but still
        // connecting already counts.
        return !(networkInfo == null || !networkInfo.isAvailable)
    }

    private fun isNetworkAvailableModern(context: Context): Boolean {
        Timber.tag("NetStateManager").v("isNetworkAvailable23orHigh")
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            Timber.tag("NetStateManager").v("networkCapabilities: $networkCapabilities")
            // Both VALIDATED and INTERNET are required; null capabilities, meaning no active
            // network, end in false through the else branch.
            return if (networkCapabilities != null && networkCapabilities
                    .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) && networkCapabilities
                    .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                Timber.tag("NetStateManager")
                    .v("hasCapability: NetworkCapabilities.NET_CAPABILITY_VALIDATED")
                true
            } else {
                // Fallback for a network that has not passed validation: only the emulator check
                // can still report it as available.
                networkCapabilities != null && isEmulatorNetwork(networkCapabilities)
            }
        }
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    private fun isEmulatorNetwork(networkCapabilities: NetworkCapabilities): Boolean {
        // No secure service, or no reported emulator type, means no exception is made, so this
        // only ever returns true on a recognised emulator.
        val secureService =
            ModuleManager.getService(
                ISecureService::class.java
            ) ?: return false
        if (secureService.emulatorType == null) {
            return false
        }
        Timber.tag("NetStateManager").v("emulatorType: " + secureService.emulatorType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Lowercasing with Locale.US keeps the comparison independent of the device's locale.
            if ("bluestacks" == secureService.emulatorType.lowercase(Locale.US)) {
                // 蓝叠
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities
                        .hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                ) {
                    Timber.tag("NetStateManager")
                        .v("hasCapability: NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED")
                    return true
                }
            }
        }
        return false
    }

    // Maps a telephony subtype to its generation: 2 = 2G, 3 = 3G, 4 = 4G, 5 = 5G, -1 = unknown
    private fun getNetworkGeneration(networkType: Int): Int {
        // For example, NETWORK_TYPE_HSPAP maps to 3 and NETWORK_TYPE_LTE to 4;
        // NETWORK_TYPE_UNKNOWN or any unlisted subtype falls through to -1.
        when (networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> return 2
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> return 3
            TelephonyManager.NETWORK_TYPE_LTE -> return 4
            TelephonyManager.NETWORK_TYPE_NR -> return 5
        }
        return -1
    }

}
