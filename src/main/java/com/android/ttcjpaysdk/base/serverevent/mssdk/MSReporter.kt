/*
 * Forwards event names to the security SDK only when its manager class is present at runtime,
 * caching that check and the manager after first use. availability is -1 until resolved, then 1 or
 * 0; once it is 0, report returns immediately for the rest of the process. Every failure,
 * including a missing class, is caught and ignored.
 */
package com.android.ttcjpaysdk.base.serverevent.mssdk

import android.annotation.SuppressLint
import com.android.ttcjpaysdk.base.AppContextHolder
import com.bytedance.mobsec.metasec.ml.MSManager
import com.bytedance.mobsec.metasec.ml.MSManagerUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * MS(Mob Security)SDK 上报
 */
object MSReporter {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Created lazily on the first report that passes the checks, then reused for every later
     * event.
     */
    @SuppressLint("StaticFieldLeak")
    private var msManager: MSManager? = null

    @Volatile
    private var availability: Int = -1

    @JvmStatic
    fun report(eventName: String?) {
        if (PatchProxy.proxy(arrayOf(eventName), null, changeQuickRedirect, true, "028a383f932eb22c70dec0e4d8ca7328") != null) {
            return
        }
        try {
            // A missing app id returns before availability is resolved, so the reflection check
            // waits until an id is set.
            if (eventName.isNullOrEmpty() || availability == 0 || AppContextHolder.appId.isNullOrEmpty()) {
                return
            }

            if (availability == -1) {
                availability = resolveAvailability()
                if (availability == 0) {
                    return
                }
            }

            if (msManager == null) {
                msManager = MSManagerUtils.get(AppContextHolder.appId)
            }
            msManager?.report(eventName)
        } catch (throwable: Throwable) {
            //do nothing
        }
    }

    private fun resolveAvailability(): Int {
        val result = PatchProxy.proxy(arrayOf(), this,
            changeQuickRedirect, false, "8d27af514a58109bc89441c30755eef1")
        if (result != null) {
            return result.result as Int
        }
        return try {
            // 通过反射检测 MSSDK 是否存在
            Class.forName(CaijingEventNames.MS_MANAGER_CLASS_NAME)
            1
        } catch (e : Exception) {
            0
        }
    }
}
