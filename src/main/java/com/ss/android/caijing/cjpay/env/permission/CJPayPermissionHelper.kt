package com.ss.android.caijing.cjpay.env.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * The cashier's runtime permissions: whether the app may save pictures, and asking the user for
 * permissions from the page's activity.
 */
class CJPayPermissionHelper private constructor() {

    interface PermissionResultCallback {
        /** granted: every permission asked for was given. */
        fun onResult(permissions: Array<String>, grantResults: IntArray, granted: Boolean)
    }

    /**
     * Asks for the permissions the context does not hold yet and tells the callback. Without an
     * activity that can ask, the callback hears the permissions as they stand.
     */
    fun requestPermissions(context: Context?, permissions: Array<String>, callback: PermissionResultCallback?) {
        val activity = context as? ComponentActivity
        if (activity == null || permissions.all { granted(context, it) }) {
            report(context, permissions, callback)
            return
        }
        val key = "cj_pay_permission_" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            launcher?.unregister()
            report(activity, permissions, callback)
        }
        launcher.launch(permissions)
    }

    private fun report(context: Context?, permissions: Array<String>, callback: PermissionResultCallback?) {
        val results = IntArray(permissions.size) {
            if (granted(context, permissions[it])) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        callback?.onResult(permissions, results, results.all { it == PackageManager.PERMISSION_GRANTED })
    }

    companion object {
        private val instance = CJPayPermissionHelper()

        @JvmStatic
        fun getInstance(): CJPayPermissionHelper = instance

        /** Whether pictures can be saved: from Android 10 on the gallery needs no permission. */
        @JvmStatic
        fun hasPermission(context: Context?): Boolean =
            Build.VERSION.SDK_INT >= 29 || granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        private fun granted(context: Context?, permission: String): Boolean =
            context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
