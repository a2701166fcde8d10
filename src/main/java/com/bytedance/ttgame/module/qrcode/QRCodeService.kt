/*
 * Starts a QR scan for a caller. It fails early through the callback's onFailed when the CPU ABI
 * check reports x86 or when no connected network is found. Otherwise it applies the locale to the
 * activity and launches RequestPermissionActivity with a ScanResultReceiver, then returns before
 * any result arrives. When the receiver gets the grant code, it opens ScanDialog and passes the
 * dialog's result to onSuccess. Each of the three return paths calls onApiExit with the same
 * strings given to onApiEnter.
 */
package com.bytedance.ttgame.module.qrcode

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback
import gsdk.impl.qrcode.DEFAULT.CpuAbiChecker
import gsdk.impl.qrcode.DEFAULT.ScanDialog

class QRCodeService : IQRCodeService {

    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    /**
     * These codes become the GSDKError code on the two early failure paths, next to a localized
     * message.
     */
    private val NET_WORK_ERROR = -340001
    private val EMULATOR_ERROR = -340003
    override fun scanQRCode(
        ctx: Activity,
        callback: IScanResultCallback?
    ) {
        moduleApiMonitor.onApiEnter(
            "qrcode:impl:DEFAULT",
            "com.bytedance.ttgame.module.qrcode.api.IQRCodeService",
            "com.bytedance.ttgame.module.qrcode.QRCodeService",
            "scanQRCode",
            arrayOf(
                "android.app.Activity",
                "com.bytedance.ttgame.module.qrcode.api.IScanResultCallback"
            ),
            "void"
        )
        // The ABI check comes first, so on x86 the network is never checked and no activity is
        // started. The message is read from the core service's app context, not from ctx.
        if(CpuAbiChecker.isX86()){
            callback?.onFailed(
                GSDKError(
                    EMULATOR_ERROR,
                    ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!.appContext
                        .resources.getString(R.string.gsdk_qrcode_abi_not_support)
                )
            )
            moduleApiMonitor.onApiExit(
                "qrcode:impl:DEFAULT",
                "com.bytedance.ttgame.module.qrcode.api.IQRCodeService",
                "com.bytedance.ttgame.module.qrcode.QRCodeService",
                "scanQRCode",
                arrayOf(
                    "android.app.Activity",
                    "com.bytedance.ttgame.module.qrcode.api.IScanResultCallback"
                ),
                "void"
            )
            return
        }
        // Reached only on non-x86, and uses the caller's activity to reach ConnectivityManager.
        if(!isNetworkAvailable(ctx)){
            callback?.onFailed(
                GSDKError(
                    NET_WORK_ERROR,
                    ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!.appContext
                        .resources.getString(R.string.gsdk_account_network_error)
                )
            )
            moduleApiMonitor.onApiExit(
                "qrcode:impl:DEFAULT",
                "com.bytedance.ttgame.module.qrcode.api.IQRCodeService",
                "com.bytedance.ttgame.module.qrcode.QRCodeService",
                "scanQRCode",
                arrayOf(
                    "android.app.Activity",
                    "com.bytedance.ttgame.module.qrcode.api.IScanResultCallback"
                ),
                "void"
            )
            return
        }
        val mainInternalService = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)
        // If IMainInternalService is not registered, this step is skipped and the launch still
        // goes ahead.
        mainInternalService?.changeContextLocale(ctx)
        // The handler is bound to the main looper, so onReceiveResult and the dialog run on the UI
        // thread. The scan finishes later, so the onApiExit below marks only the end of the
        // launch.
        RequestPermissionActivity.Launcher.start(
            ctx,
            ScanResultReceiver(ctx, callback, Handler(Looper.getMainLooper()))
        )
        moduleApiMonitor.onApiExit(
            "qrcode:impl:DEFAULT",
            "com.bytedance.ttgame.module.qrcode.api.IQRCodeService",
            "com.bytedance.ttgame.module.qrcode.QRCodeService",
            "scanQRCode",
            arrayOf(
                "android.app.Activity",
                "com.bytedance.ttgame.module.qrcode.api.IScanResultCallback"
            ),
            "void"
        )
    }
    /**
     * Returns false when there is no active network, when it is not connected, or when any
     * exception is thrown, such as a missing permission.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val connectivityMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityMgr.activeNetworkInfo
            activeNetwork?.isConnected ?: false
        } catch (e: Exception) {
            false
        }
    }
    /**
     * Keeps a reference to the caller's activity so the dialog can be shown on it after the
     * permission flow finishes.
     */
    class ScanResultReceiver(
        private val activity: Activity,
        private val callback: IScanResultCallback?,
        handler: Handler
    ) :
        ResultReceiver(handler) {
        /**
         * Only code 10101 triggers anything. Any other code, or a grant that never arrives, leaves
         * the callback uncalled, and onFailed is never called from here.
         */
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // 10101 is sent by RequestPermissionActivity once the camera permission is granted
            if (resultCode == 10101) {
                // The dialog's result goes straight to onSuccess. With a null callback, the result
                // is dropped.
                ScanDialog(activity) {
                    callback?.onSuccess(it)
                }.show()
            }
        }
    }
}
