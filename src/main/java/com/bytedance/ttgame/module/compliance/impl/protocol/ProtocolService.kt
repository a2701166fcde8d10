/*
 * Serves the compliance protocol API: it builds the user agreement and privacy policy entries,
 * opens the protocol dialog with flags chosen from the launching intent, and runs the license
 * update guide. The panel and update flows register this object on the default EventBus and keep
 * the caller's callback in a field. onEvent later consumes events of type 4 and 6, clears the
 * stored callback, and for type 6 unregisters. Pending-update state is the updateProtocolTag
 * preference, read by checkProtocolVersion and showLicenseUpdateGuide and cleared by
 * setUserHasAgreedProtocolsUpdate.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseUpdateActivity
import com.bytedance.ttgame.sdk.module.core.internal.Constants

import gsdk.impl.compliance.protocol.ProtocolDialog
import gsdk.impl.compliance.protocol.ProtocolLogger
import gsdk.impl.compliance.protocol.ProtocolLogger2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class ProtocolService : IProtocolService {
    @JvmField
    val moduleApiMonitor = com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor()
    /**
     * Set by openProtocolPanel and openPrivacyPanel and cleared on the next type-4 event; a second
     * open before that event replaces the first callback.
     */
    private var closeOpenPanelCallback: IProtocolPanelCallback? = null
    /**
     * Holds the wrapped callback of a pending showLicenseUpdateGuide; null means no update result
     * is awaited, so a type-6 event then does nothing.
     */
    private var iLicenseUpdateCallback: ICallback<Boolean>? = null
    /**
     * Values of the intent's protocol_from extra that select a branch in openProtocolPanel; a
     * missing extra reads as 0, which is DEFAULT.
     */
    private val DEFAULT = 0
    
    private val GAME = 1
    private val USERCENTER = 2
    private val UPDATE = 3

    /**
     * Volatile so writes from setOpenPrivacyPanel and the event paths are visible across threads;
     * here it is reset to false whenever an update result is delivered.
     */
    @Volatile
    private var openPrivacyPanel = false

    /**
     * Receives ProtocolManageEvent posts only while this object is registered on the default
     * EventBus; null events are dropped.
     */
    @Subscribe
    fun onEvent(event: ProtocolManageEvent?) {
        if (event == null) {
            return
        }
        when (event.eventType) {
            4 -> {
                if (closeOpenPanelCallback == null)
                    return

                ProtocolLogger2.error("protocol", "onEvent: ${event.result.code} ")
                // 19: the panel was closed by the user
                if (event.result.code == 19) {
                    closeOpenPanelCallback?.OnPanelClosedByUser()
                }
                // Cleared whatever the result code, so each stored callback sees at most one
                // event, and only code 19 reaches OnPanelClosedByUser.
                closeOpenPanelCallback = null
            }
            6 -> {
                // Delivers event.hasAgreed once, then drops the callback and unregisters; this
                // also stops panel events until the next open call registers again.
                if (iLicenseUpdateCallback != null) {
                    openPrivacyPanel = false
                    iLicenseUpdateCallback!!.onSuccess(event.hasAgreed)
                    iLicenseUpdateCallback = null
                    EventBus.getDefault().unregister(this)
                }
            }
        }
    }

    override fun openProtocolPanel(
        activity: Activity?,
        closeOpenPanelCallback: IProtocolPanelCallback?
    ) {
        // The isRegistered check keeps repeated calls from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.closeOpenPanelCallback = closeOpenPanelCallback
        val intentTag = activity?.intent
        // Starts with the default agreement and privacy list; the GAME and UPDATE branches replace
        // it with the intent's own protocol_info when that extra is present.
        val bundle = Bundle().apply {
            putSerializable("protocol_info", getProtocolData())
        }
        when {
            // Example: an activity launched with protocol_from = 2 gets protocol_from_usercenter
            // and the agreement event flag, but not is_open_protocol_panel. A null intent or a
            // missing extra lands here in DEFAULT, and a value outside 0..3 matches no branch, so
            // only protocol_info is sent.
            intentTag == null || intentTag.getIntExtra(
                "protocol_from",
                0
            ) == DEFAULT -> {
                bundle.putBoolean("is_open_protocol_panel", true)
                bundle.putBoolean("protocol_from_game", true)
                ProtocolLogger2.error("ProtocolService", "openProtocolPanel: PROTOCOL_DEFAULT")
            }
            intentTag.getIntExtra(
                "protocol_from",
                0
            ) == GAME -> {
                if (intentTag.getSerializableExtra("protocol_info") != null) {
                    bundle.putSerializable(
                        "protocol_info",
                        intentTag.getSerializableExtra("protocol_info")
                    )
                }
                bundle.putBoolean("is_open_protocol_panel", true)
                bundle.putBoolean("protocol_from_game", true)
                ProtocolLogger2.error("ProtocolService", "openProtocolPanel: PROTOCOL_FROM_GAME")
            }
            intentTag.getIntExtra(
                "protocol_from",
                0
            ) == USERCENTER -> {
                bundle.putBoolean("protocol_from_usercenter", true)
                bundle.putInt(Constants.SEND_EVENT_AGREEMENT, 1)
                ProtocolLogger2.error(
                    "ProtocolService",
                    "openProtocolPanel: PROTOCOL_FROM_USERCENTER"
                )
            }
            intentTag.getIntExtra(
                "protocol_from",
                0
            ) == UPDATE -> {
                if (intentTag.getSerializableExtra("protocol_info") != null) {
                    bundle.putSerializable(
                        "protocol_info",
                        intentTag.getSerializableExtra("protocol_info")
                    )
                }
                bundle.putBoolean("is_open_protocol_panel", true)
                bundle.putBoolean(
                    "protocol_from_update",
                    true
                )
                ProtocolLogger2.error("ProtocolService", "openProtocolPanel: PROTOCOL_FROM_GAME")
            }
        }

        // A null activity shows no dialog, while the stored callback and the EventBus registration
        // stay in place.
        activity?.runOnUiThread {
            ProtocolDialog().show5(activity, bundle)
        }
    }

    /**
     * Always uses the DEFAULT flags of openProtocolPanel plus open_privacy_page, whatever the
     * activity's intent holds.
     */
    override fun openPrivacyPanel(activity: Activity?, closeOpenPanelCallback: IProtocolPanelCallback?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.closeOpenPanelCallback = closeOpenPanelCallback
        val intentTag = activity?.intent
        val bundle = Bundle().apply {
            putSerializable("protocol_info", getProtocolData())
        }

        bundle.putBoolean("is_open_protocol_panel", true)
        bundle.putBoolean("protocol_from_game", true)
        bundle.putBoolean("open_privacy_page", true)
        ProtocolLogger2.error("ProtocolService", "openProtocolPanel: PROTOCOL_DEFAULT")

        activity?.runOnUiThread {
            ProtocolDialog().show5(activity, bundle)
        }
    }

    /**
     * Opens without a close callback, which also replaces any callback stored by an earlier open.
     */
    override fun openProtocolPanel(activity: Activity?) {
        openProtocolPanel(activity, null)
    }

    /**
     * Returns two entries in fixed order, user agreement then privacy policy, with titles from app
     * string resources and URLs from the cloud service. Returns null when the app context or its
     * resources are null, and the cloud service must be present whenever the resources exist.
     */
    fun getProtocolData(): java.util.ArrayList<ProtocolInfo>? {
        val service = ModuleManager.getService(ICloudService::class.java) as ICloudService?
        val api = ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService
        if (api.appContext != null) {
            val api02 = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService)
            if (api02.appContext.resources != null) {
                val protocolInfoUser = ProtocolInfo().apply {
                    protocolTitle =
                        ((ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.resources)
                            .getString(R.string.gsdk_account_user_center_user_agreement)
                    protocolUrl = service!!.userProtocolUrl()
                }
                val protocolInfoPrivate = ProtocolInfo().apply {
                    protocolTitle =
                        ((ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.resources)
                            .getString(R.string.gsdk_account_user_center_privacy_policy)
                    protocolUrl = service!!.privatePolicyUrl()
                }
                val arrayList = ArrayList<ProtocolInfo>()
                arrayList.add(protocolInfoUser)
                arrayList.add(protocolInfoPrivate)
                ProtocolLogger2.error(
                    "ProtocolService",
                    "getProtocolData,protocolInfoUser : $protocolInfoUser protocolInfoPrivate : $protocolInfoPrivate"
                )

                return arrayList
            }
        }
        ProtocolLogger2.error("ProtocolService", "getProtocolData : null"
        )

        return null

    }

    /**
     * Reads updateProtocolTag, defaulting to false; true means a protocol update still awaits
     * agreement. compareTo(false) logs 1 for true and 0 for false.
     */
    override fun checkProtocolVersion(): Boolean {
        val api = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService)
        val result = SpUtil.getSharedPreferences("updateProtocolTag", api.appContext, false)
        ProtocolLogger.logUpdateProtocolResult(0, result.compareTo(false))

        ProtocolLogger2.error(
            "ProtocolService",
            "checkProtocolVersion: $result"
        )
        return result
    }

    /**
     * Stores false so that later checks and showLicenseUpdateGuide report no pending update.
     */
    override fun setUserHasAgreedProtocolsUpdate() {
        val api = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService)
        SpUtil.setSharedPreferences(
            "updateProtocolTag",
            false,
            api.appContext
        )

    }

    /**
     * With no activity the caller gets true at once and nothing is registered. Otherwise a pending
     * update resets the Login key_cb_agree_protocol flag and starts LicenseUpdateActivity, and the
     * result arrives later through a type-6 event. With no pending update the callback gets true
     * right away.
     */
    override fun showLicenseUpdateGuide(activity: Activity?, callback: ICallback<Boolean>) {
        if (activity == null) {
            callback.onSuccess(true)
            return
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Stored before the flag is read, so the immediate path and the event-driven path both
        // finish through the same field.
        iLicenseUpdateCallback = LicenseUpdateCallback(callback)
        val api = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService)
        val result = SpUtil.getSharedPreferences(
            "updateProtocolTag",
            api.appContext, false
        )
        ProtocolLogger.logUpdateProtocolResult(1, result.compareTo(false))
        if (result) {
            activity!!.applicationContext.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putBoolean("key_cb_agree_protocol", false).apply()
            val intent = Intent(activity, LicenseUpdateActivity::class.java)
            intent.putExtras(Bundle())
            activity.startActivity(intent)
        } else {
            // Follows the type-6 handler: reset the panel flag, deliver true, clear the callback
            // and unregister.
            if (iLicenseUpdateCallback != null) {
                openPrivacyPanel = false
                iLicenseUpdateCallback!!.onSuccess(true)
                iLicenseUpdateCallback = null
                EventBus.getDefault().unregister(this)
            }
        }

    }

    override fun setOpenPrivacyPanel(openPrivacyPanel: Boolean) {
        ProtocolLogger2.error("openPrivacyPanel", "setOpenPrivacyPanel:$openPrivacyPanel")
        this.openPrivacyPanel = openPrivacyPanel
    }

    /**
     * If cloud config has already loaded, reads protocol_url and policy_url directly, both cast to
     * String, and replies on the UI thread. Otherwise it starts loadCloudInfo and lets
     * ProtocolAddressCallback convert and deliver the result. The activity and callback must be
     * non-null on the cached path.
     */
    override fun protocolAddress(activity: Activity?, callback: ICallback<ProtocolAddressData>?) {
        val service1 = ModuleManager.getService(ICloudService::class.java)
        val service = service1 as ICloudService
        if (service.isRequestSuccess) {
            val data = ProtocolAddressData()
            data.userAgreementUrl = service.fetchValue("protocol_url") as String
            data.privacyPolicy = service.fetchValue("policy_url") as String
            ProtocolLogger2.error("ProtocolService", "protocol: $data")

            activity!!.runOnUiThread(Runnable {
                callback!!.onSuccess(data)
            })
        } else {
            service.loadCloudInfo(ProtocolAddressCallback(activity, callback))
        }
    }
}
