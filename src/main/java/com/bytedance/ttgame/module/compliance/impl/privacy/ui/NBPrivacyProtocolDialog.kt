/*
 * Shows a dialog that displays a privacy protocol page inside an AgentWeb web view. show builds
 * the dialog and picks a portrait or landscape layout from the SDK config. When the view appears,
 * onViewShow reads the "protocol_info" list from the dialog arguments, initViews binds the views
 * and prepares the web view, and initRadioButtons then loads the chosen entry. The dialog is the
 * click listener for the close, back and first radio views; its setOnClick handler dismisses the
 * dialog for close or back.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy.ui

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.compliance.impl.privacy.R
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.just.agentweb.AgentWeb
import gsdk.impl.compliance.privacy.PrivacyProtocolInfo

class NBPrivacyProtocolDialog {
    private var agentWeb: AgentWeb? = null

    private var dialog: NBDialog? = null

    private var closeView: ImageView? = null
    private var backView: ImageView? = null

    private var firstRadio: RadioButton? = null
    private var secondRadio: RadioButton? = null
    private var radioGroup: RadioGroup? = null
    private var preAgentWeb: AgentWeb.PreAgentWeb? = null

    /**
     * Replaced by the arguments' list when arguments exist; if it stays empty, initRadioButtons
     * returns early and no page loads.
     */
    private var protocolInfos: MutableList<PrivacyProtocolInfo> = mutableListOf()

    /**
     * Set in show before the dialog appears, because initViews builds the AgentWeb from it with a
     * non-null assertion.
     */
    private var activity: Activity? = null

    fun show(
        activity: Activity?,
        args: Bundle,
    ) {
        // With a null activity no dialog is built or shown.
        if (activity == null) {
            return
        }
        this.activity = activity
        dialog = nbDialog {
            element {
                setContext(activity)
                setBundle(args)
                // Only an exact "sensorPortrait" match picks the portrait layout; any other value,
                // null included, falls to the landscape layout.
                if ("sensorPortrait" ==
                    ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.screenOrientation
                ) {
                    setLayout(R.layout.fragment_privacy_protocol)
                } else {
                    setLayout(R.layout.fragment_privacy_protocol_land)
                }
            }
            setOnViewShow {
                onViewShow(activity, it)
            }
            setOnClick {
                if (it != null) {
                    onCloseClick(it)
                }
            }
            setOnDismiss {

            }
        }
        dialog?.show()
    }

    private fun onViewShow(
        activity: Activity,
        view: View,
    ) {
        if (dialog?.getArguments() != null) {
            // The "protocol_info" key must hold a list, since the cast to a non-null type fails on
            // a missing value.
            protocolInfos = dialog?.getArguments()!!.getSerializable("protocol_info") as MutableList<PrivacyProtocolInfo>
        }
        // Must run before initRadioButtons, which dereferences preAgentWeb and the radio and close
        // views with non-null assertions.
        initViews(view)
        initRadioButtons(protocolInfos)
    }

    private fun initViews(view: View){
        val llWebView = view.findViewById<FrameLayout>(R.id.webview_parent)
        // -1 is MATCH_PARENT, so the web view fills its parent; ready() only prepares it, and go()
        // in initRadioButtons loads the page.
        preAgentWeb = AgentWeb.with(activity!!)
            .setAgentWebParent(llWebView, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setAgentWebWebSettings(ModuleManager.getService(IMainInternalService::class.java)!!.generateWebSettings())
            .setWebViewClient(ModuleManager.getService(IMainInternalService::class.java)!!.newSslWebViewClient())
            .closeWebViewClientHelper()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()

        closeView = view.findViewById(R.id.img_close)
        closeView!!.setOnClickListener(dialog)

        backView = view.findViewById(R.id.img_back)
        backView!!.setOnClickListener(dialog)
        backView!!.setVisibility(View.VISIBLE)

        radioGroup = view.findViewById(R.id.rg)

        firstRadio = view.findViewById(R.id.rb_one)
        firstRadio!!.applyBoldStyle()
        // Only the first radio reports clicks to the dialog; the second is hidden later.
        firstRadio!!.setOnClickListener(dialog)
        secondRadio = view.findViewById(R.id.rb_two)
        secondRadio!!.applyBoldStyle()

    }

    /**
     * A 1f stroke drawn with FILL_AND_STROKE thickens the glyphs to give a bold look.
     */
    private fun TextView.applyBoldStyle() {
        paint.apply {
            strokeWidth = 1f
            style = Paint.Style.FILL_AND_STROKE
        }
    }
    private fun initRadioButtons(protocolInfos: List<PrivacyProtocolInfo>?) {
        if (protocolInfos == null || protocolInfos.isEmpty()) {
            return
        }
        Log.e("NBDialog", "initRadioButton: "+protocolInfos.size + protocolInfos[0].toString())
        // Only the last entry is loaded; with three entries, index 2 is shown and the others are
        // ignored.
        val data = protocolInfos[protocolInfos.size - 1]
        agentWeb = preAgentWeb!!.go(data.url)
        firstRadio!!.setText(data.title)
        secondRadio!!.setVisibility(View.GONE)
        firstRadio!!.setChecked(true)
        closeView!!.setVisibility(View.VISIBLE)
        firstRadio!!.setBackground(null)
    }

    private fun onCloseClick(it: View) {
        val id = it.id
        // Close and back both dismiss; other ids, such as the first radio's, do nothing.
        if (id == R.id.img_close) {
            dialog?.dismiss()
        }else if (id == R.id.img_back){
            dialog?.dismiss()
        }
    }
}
