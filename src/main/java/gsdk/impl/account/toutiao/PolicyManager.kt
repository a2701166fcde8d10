/*
 * Keeps a policy agreement flag and a client code in shared preferences through SpUtil, each
 * accessed with the app context from IMainInternalService. getClientCode creates the code with
 * AesCbcUtils on first use and stores it, so later calls return the same persisted value.
 */
package gsdk.impl.account.toutiao

import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils

object PolicyManager {
    /**
     * Public preference key for the agreement flag; setPolicyAgreed writes it, and isPolicyAgreed
     * reads it with false as the default.
     */
    const val POLICY_AGREE_KEY: String = "policy_agree"
    private const val POLICY_CLIENT_CODE_KEY = "policy_client_code"

    fun passThrough(value: Boolean): Boolean = value

    /** Agreed when the stored flag is set or the phone state permission is already granted. */
    fun isPolicyAgreed(): Boolean {
        // Because of ||, the READ_PHONE_STATE check runs only when the stored flag is false or
        // absent; every call needs IMainInternalService registered, or the !! throws.
        return SpUtil.getSharedPreferences(
            POLICY_AGREE_KEY,
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            false
        ) || ContextCompat.checkSelfPermission(
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            "android.permission.READ_PHONE_STATE"
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Storing false does not by itself make isPolicyAgreed return false, since a granted phone
     * state permission still counts as agreement.
     */
    fun setPolicyAgreed(agreed: Boolean) {
        SpUtil.setSharedPreferences(
            POLICY_AGREE_KEY,
            agreed,
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        )
    }

    /** Returns the stored client code, generating and storing one first if none exists. */
    fun getClientCode(): String {
        // TextUtils.isEmpty treats both a null and an empty stored value as missing, which
        // triggers generation.
        if (TextUtils.isEmpty(
                SpUtil.getSharedPreferences(
                    POLICY_CLIENT_CODE_KEY,
                    ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
                    ""
                )
            )
        ) {
            val clientCode: String = AesCbcUtils.getClientCode()
            SpUtil.setSharedPreferences(
                POLICY_CLIENT_CODE_KEY,
                clientCode,
                ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            )
        }
        // Reads the value back from preferences instead of returning clientCode, so both branches
        // return the persisted value.
        return SpUtil.getSharedPreferences(
            POLICY_CLIENT_CODE_KEY,
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            ""
        )
    }
}
