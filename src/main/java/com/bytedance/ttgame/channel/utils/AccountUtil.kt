/*
 * Keeps one loading dialog that is shared across activities, checks whether the config's
 * environment flags differ from the flags last stored in preferences, copies a user-info result
 * into a peer-network result, and turns a JSON object string into a map. showDialog and
 * dissmissDialog run their work on the activity's UI thread and share the two volatile fields
 * below. A dialog is reused only while the same activity keeps showing it. The other helpers keep
 * no state.
 */
package com.bytedance.ttgame.channel.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.channel.account.dialog.LoadingDialog
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class AccountUtil {
    companion object {
        private const val TAG = "gsdk_account_util"
        /**
         * One loading dialog is shared by every caller. It is created on the first show, built
         * again when another activity shows it, and dropped after a dismiss.
         */
        @Volatile
        private var mProgressDialog: LoadingDialog? = null

        /**
         * Holds the activity that owns the cached dialog; showDialog compares it by identity, not
         * equality, to decide whether to build a new dialog.
         */
        @Volatile
        private var mDialogActivity: Activity? = null

        @JvmStatic
        fun dissmissDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing)
                return
            activity.runOnUiThread {
                try {
                    // The activity may start finishing between posting and running, so the check
                    // is repeated here.
                    if (activity.isFinishing) return@runOnUiThread
                    // Both fields are cleared only when the dialog was showing; a cached dialog
                    // that is hidden stays cached.
                    if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                        mProgressDialog!!.dismiss()
                        mProgressDialog = null
                        mDialogActivity = null
                    }
                } catch (e: Exception) {
                    LoginLogger.e(TAG, e)
                }
            }
        }

        @JvmStatic
        fun showDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing)
                return
            activity.runOnUiThread {
                // Example: activity A shows the dialog, then B calls this method, so a new dialog
                // is built for B and the cached reference to A's dialog is replaced.
                if (mProgressDialog == null || mDialogActivity !== activity) {
                    mProgressDialog = LoadingDialog(activity, R.style.loading_material_dialog_style)
                    mProgressDialog!!.setCancelable(true)
                    mDialogActivity = activity
                }
                // Runs on every call, so a reused dialog also gets this setting.
                mProgressDialog!!.setCanceledOnTouchOutside(true)
                // Skipping a dialog that is already showing keeps repeated calls from showing it
                // again.
                if (!mProgressDialog!!.isShowing && !activity.isFinishing) {
                    try {
                        mProgressDialog!!.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * A null context or a missing key reads as false. Example: mIsBoe is true and
         * "is_boe_last" is stored as false, so this returns true even when the sandbox flags
         * match.
         */
        fun isEnvironmentChanged(sdkConfig: SdkConfig, context: Context?): Boolean {
            val isBoeLast =
                    context?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)?.getBoolean("is_boe_last", false)
                            ?: false
            val isSandboxLast =
                    context?.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)?.getBoolean("is_sandbox_last", false)
                            ?: false
            return sdkConfig.mIsBoe != isBoeLast || sdkConfig.mIsSandBox != isSandboxLast
        }

        fun invertToPeerNetworkInfo(sdkOpenId: String?, userInfoResult: UserInfoResult?): PeerNetworkUserInfoResult? {
            // A null sdkOpenId is not rejected; it is copied as it is.
            if (userInfoResult == null) {
                return null
            }
            return PeerNetworkUserInfoResult().apply {
                data = userInfoResult.data
                this.sdkOpenId = sdkOpenId
                gsdkError = userInfoResult.gsdkError
            }
        }

        /**
         * Returns null for null, empty or malformed input. Only top-level keys are copied, so
         * nested objects and arrays stay org.json values. Example: {"a":1,"b":{"c":2}} gives a=1
         * and b as a JSONObject.
         */
        fun decodeFromJson(jsonStr: String?): HashMap<String, Any>? {

            try {
                if (TextUtils.isEmpty(jsonStr)) {
                    return null
                }
                val jsonObj = JSONObject(jsonStr!!)
                val keys = jsonObj.keys()
                val hashMap = HashMap<String, Any>()
                while (keys.hasNext()) {
                    val key = keys.next()
                    hashMap[key] = jsonObj[key]
                }
                return hashMap
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
