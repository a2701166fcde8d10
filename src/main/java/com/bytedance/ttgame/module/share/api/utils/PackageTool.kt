package com.bytedance.ttgame.module.share.api.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

/**
 * Package checks the share channels need: whether an app is installed, the host app's name, and
 * starting an intent without crashing when nothing handles it.
 */
object PackageTool {

    private fun appContext(): Context? =
        ModuleManager.getService(IMainInternalService::class.java)?.appContext

    @JvmStatic
    fun isInstalledApp(packageName: String): Boolean {
        val context = appContext() ?: return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun getAppName(context: Context?): String {
        if (context == null) return ""
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, 0)
            context.packageManager.getApplicationLabel(info).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /** Returns false when there is no activity or nothing can handle the intent. */
    @JvmStatic
    fun tryStartIntent(activity: Activity?, intent: Intent): Boolean {
        if (activity == null) return false
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
