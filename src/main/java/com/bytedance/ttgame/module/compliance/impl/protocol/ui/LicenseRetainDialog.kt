/*
 * Shows an agree/disagree license dialog over an activity and acts on the user's choice. show
 * stores the activity and builds an NBDialog. When the dialog's view appears, bindViews wires both
 * buttons and fills a RecyclerView with a single license item. Button clicks reach onButtonClick,
 * which saves the choice in shared preferences and posts a ProtocolManageEvent on EventBus. It
 * then either exits the process or finishes the host activity. The activity saved by show is read
 * by every later step, so show must run first.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent
import com.bytedance.ttgame.module.compliance.impl.protocol.R
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import gsdk.impl.compliance.protocol.ProtocolLogger2 as LogWrapper
import gsdk.impl.compliance.protocol.ProtocolAdapter
import gsdk.impl.compliance.protocol.ProtocolLogger
import org.greenrobot.eventbus.EventBus

class LicenseRetainDialog {
    private var dialog: NBDialog? = null
    private var activity: Activity? = null
    private var disagreeButton: Button? = null
    private var agreeButton: Button? = null
    private var adapter: ProtocolAdapter? = null
    private var recyclerView: RecyclerView? = null

    companion object

    fun show(ctx: Activity) {
        this.activity = ctx
        dialog = nbDialog {
            element {
                setContext(ctx)
                // The portrait layout is used only when screenOrientation equals "sensorPortrait"
                // exactly. Any other value, including a null config or orientation, falls to the
                // landscape layout.
                setLayout(
                    if ("sensorPortrait" == (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).sdkConfig?.screenOrientation) {
                        R.layout.fragment_license_retain
                    } else {
                        R.layout.fragment_license_retain_land
                    }
                )
            }
            setOnViewShow {
                bindViews(ctx, it)
            }
            setOnDialogShow {
            }
            setOnClick { view ->
                view?.let { onButtonClick(it) }
            }
            setOnDismiss { onDismiss() }
            setOnBackPressed {
                LogWrapper.debug("LicenseRetainDialog", "onBackPressed")
                return@setOnBackPressed false
            }
        }
        dialog?.show()
    }

    private fun bindViews(activity: Activity, view: View) {
        disagreeButton = view.findViewById(R.id.btn_disagree)
        // The dialog itself is registered as each button's click listener. Clicks are therefore
        // handled through the dialog's setOnClick callback set up in show, not here.
        disagreeButton!!.setOnClickListener(dialog)
        agreeButton = view.findViewById(R.id.btn_agree)
        agreeButton!!.setOnClickListener(dialog)
        recyclerView = view.findViewById(R.id.recyclerview)
        ProtocolLogger.logPopProtocolShow(2)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Uses the activity stored by show. The adapter gets a one-element list, built from the
        // gsdk_retain_item string.
        adapter = ProtocolAdapter(activity, buildLicenseItems(), ProtocolAdapter.modeFirst)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter
    }

    private fun buildLicenseItems(): List<String> {
        val items = ArrayList<String>()
        items.add(activity!!.resources.getString(R.string.gsdk_retain_item))
        return items
    }

    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.btn_disagree -> {
                // Remember the refusal and quit the app
                ProtocolLogger.logPopProtocolClick(2, 2)
                // Disagree stores updateProtocolTag as true; agree stores false. The posted event
                // likewise carries false here and true on agree.
                SpUtil.setSharedPreferences("updateProtocolTag", true, (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).appContext)
                EventBus.getDefault().post(ProtocolManageEvent(false, 6))
                // System.exit(0) ends the process at once, so nothing after this line runs for the
                // disagree path.
                System.exit(0)
            }
            R.id.btn_agree -> {
                ProtocolLogger.logPopProtocolClick(2, 1)
                SpUtil.setSharedPreferences("updateProtocolTag", false, (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).appContext)
                // apply writes asynchronously. This resets key_cb_agree_protocol to false in the
                // "Login" preferences.
                activity!!.applicationContext.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                    .putBoolean("key_cb_agree_protocol", false)
                    .apply()
                // Finishing is skipped when the activity is already finishing. Passing 0, 0 to
                // overridePendingTransition suppresses the exit animation, and any exception from
                // it is only logged.
                if (activity != null && !activity!!.isFinishing) {
                    activity!!.finish()
                    try {
                        activity!!.overridePendingTransition(0, 0)
                    } catch (e: Exception) {
                        LogWrapper.errorFormat("PrivacyProtectionFragment", "", e)
                    }
                }
                // Posted whether or not the activity was finished above.
                EventBus.getDefault().post(ProtocolManageEvent(true, 6))
            }
        }
    }

    private fun onDismiss() {
    }
}
