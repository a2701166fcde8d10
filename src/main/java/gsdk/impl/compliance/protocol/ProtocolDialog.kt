/*
 * Shows a protocol dialog where the user reads one or two protocol pages in an embedded web view
 * and switches between them with two radio buttons. show5 builds the dialog and picks a layout
 * from the screen orientation. When the view appears, initArguments copies the launch bundle into
 * fields, setupViews wires the web view, buttons and checked-change listener, and bindProtocols
 * fills in titles and loads a page. Later clicks reach handleClick, which closes the dialog, goes
 * back, or counts repeated taps on either radio button to reveal diagnostic details.
 */
package gsdk.impl.compliance.protocol

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService
import com.bytedance.ttgame.module.compliance.impl.protocol.R
import com.bytedance.ttgame.sdk.module.core.internal.Constants
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.just.agentweb.AgentWeb
import com.ss.android.common.applog.TeaAgent

/**
 * Holds its state in mutable fields, so each instance serves one dialog; show5 must run first,
 * because the other methods rely on the activity and dialog it stores.
 */
class ProtocolDialog {

    private var dialog: NBDialog? = null
    private var activity: Activity? = null
    private var protocolInfos: MutableList<ProtocolInfo> = mutableListOf()
    private var countersignGroup: Group? = null
    private var radioGroup: RadioGroup? = null
    private var radioButtonOne: RadioButton? = null
    private var radioButtonTwo: RadioButton? = null
    private var preAgentWeb: AgentWeb.PreAgentWeb? = null
    private var agentWeb: AgentWeb? = null
    private var closeImage: ImageView? = null
    private var backImage: ImageView? = null
    private var didTipView: TextView? = null

    // 是否有我的设置页面进入
    private var fromUsercenter = false

    /**
     * Together with fromUsercenter, hides the countersign group and makes the close button go
     * through clearAllDialog instead of a plain dismiss.
     */
    private var fromGame = false

    /**
     * When true and two protocols are given, the second radio button starts checked, so the last
     * protocol is shown first.
     */
    private var openPrivacyPage = false
    /**
     * Stays -1 unless the bundle sets it; only the value 1 adds the success log after the show
     * log.
     */
    private var agreementEvent = -1
    private var loginWay = 0
    private var phone: String? = null

    /**
     * Tap counters for the two radio buttons; they only grow and reset to zero on reaching five,
     * with no time limit, so the taps need not be consecutive.
     */
    private var rbOneClickCount = 0
    private var rbTwoClickCount = 0

    fun show5(
        activity: Activity?,
        args: Bundle
    ) {
        // Without an activity nothing is stored or shown, so none of the other methods ever run.
        if (activity == null) return

        this.activity = activity
        dialog = nbDialog {
            element {
                setContext(activity)
                setBundle(args)

                val sdkConfig =
                    ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
                // Portrait configs pick the update or the normal layout by the
                // protocol_from_update flag; any other orientation value uses the landscape
                // layout.
                if ("sensorPortrait" == sdkConfig.screenOrientation) {
                    if (args.getBoolean("protocol_from_update")) {
                        setLayout(R.layout.fragment_protocol_update)
                    } else {
                        setLayout(R.layout.fragment_protocol)
                    }
                } else {
                    setLayout(R.layout.fragment_protocol_land)
                }
            }
            // Setup waits until the view exists, since every lookup by id needs it.
            onViewShow = {
                initArguments(activity, it)
            }
            onClick = {
                if (it != null) {
                    handleClick(it)
                }
            }
            onDismiss = {
            }
        }
        dialog?.show()
    }

    private fun initArguments(activity: Activity, view: View) {
        // These are the args passed to setBundle in show5; they must be read first because
        // setupViews and bindProtocols branch on the flags set here.
        val arguments = this.dialog?.arguments
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            protocolInfos =
                it.getSerializable("protocol_info") as MutableList<ProtocolInfo>
            agreementEvent = it.getInt(Constants.SEND_EVENT_AGREEMENT)
            fromUsercenter = it.getBoolean("protocol_from_usercenter")
            fromGame = it.getBoolean("protocol_from_game", false)
            openPrivacyPage = it.getBoolean("open_privacy_page", false)
            loginWay = it.getInt("login_way")
            phone = it.getString("phone")
        }
        ProtocolLogger.logAgreementShow()
        if (agreementEvent == 1) {
            ProtocolLogger.logAgreementSuccess()
        }
        // setupViews must come before bindProtocols: it creates preAgentWeb and the radio listener
        // that the checked states set during binding depend on.
        setupViews(view)
        bindProtocols(protocolInfos)

        didTipView = view.findViewById(R.id.tv_did_tip)
    }

    private fun setupViews(view: View) {
        val webParent: FrameLayout? = view.findViewById(R.id.webview_parent) //框架布局

        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills its
        // frame.
        preAgentWeb = AgentWeb.with(activity!!)
            .setAgentWebParent(webParent, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setAgentWebWebSettings(
                ModuleManager.getService(IMainInternalService::class.java)!!.generateWebSettings()
            )//自定义的WebView扩展设置项
            .setWebViewClient(
                ModuleManager.getService(IMainInternalService::class.java)!!.newSslWebViewClient()
            )//使用自定义的SslWebViewClient
            .closeWebViewClientHelper()//禁止多应用选择WebView
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
        // The cache is cleared before bindProtocols loads any URL, so when the version check
        // returns true the page is fetched fresh.
        if (ProtocolService().checkProtocolVersion()) {
            preAgentWeb?.get()?.clearWebCache()
        }
        closeImage = view.findViewById(R.id.img_close)
        // The dialog is set as the listener; show5's onClick passes each non-null view to
        // handleClick, which branches on these ids.
        closeImage!!.setOnClickListener(dialog)
        backImage = view.findViewById(R.id.img_back)
        backImage!!.setOnClickListener(dialog)
        // Back is visible by default; bindProtocols hides it again in some two-protocol cases.
        backImage!!.visibility = View.VISIBLE
        countersignGroup = view.findViewById(R.id.ll_countersign)
        radioGroup = view.findViewById(R.id.rg)
        radioButtonOne = view.findViewById(R.id.rb_one)
        setBoldText(radioButtonOne!!)
        radioButtonOne!!.setOnClickListener(dialog)
        radioButtonTwo = view.findViewById(R.id.rb_two)
        radioButtonTwo!!.setOnClickListener(dialog)
        setBoldText(radioButtonTwo!!)
        // Only lists of two or more switch pages here: rb_one loads the first URL and rb_two the
        // last, so with two entries they map to index 0 and 1. With one entry the guard blocks
        // loading, which is why bindProtocols calls go itself.
        radioGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (R.id.rb_one == checkedId) {
                    if (protocolInfos.isNotEmpty() && protocolInfos.size > 1) {
                        preAgentWeb!!.go(protocolInfos[0].protocolUrl)
                    }
                } else if (R.id.rb_two == checkedId && protocolInfos.isNotEmpty() && protocolInfos.size > 1) {
                    preAgentWeb!!.go(protocolInfos[protocolInfos.size - 1].protocolUrl)
                }
            }

        })
        if (fromUsercenter || fromGame) {
            countersignGroup!!.visibility = View.GONE
        }
    }

    /**
     * Drawing text with FILL_AND_STROKE and a 1-pixel stroke thickens the glyphs so they look bold
     * without changing the typeface.
     */
    private fun setBoldText(view: TextView) {
        val textPaint: TextPaint = view.paint
        textPaint.strokeWidth = 1f
        textPaint.style = Paint.Style.FILL_AND_STROKE
    }

    private fun bindProtocols(protocolInfos: List<ProtocolInfo>?) {
        // A null or empty list leaves the views as laid out and loads no page; lists longer than
        // two also match neither branch below.
        if (protocolInfos.isNullOrEmpty()) {
            return
        }
        // With one protocol, the second button and the countersign group are hidden and close is
        // shown.
        if (protocolInfos.size == 1) {
            val protocolInfo = protocolInfos[protocolInfos.size - 1]
            agentWeb = preAgentWeb!!.go(protocolInfo.protocolUrl)
            radioButtonOne!!.text = protocolInfo.protocolTitle
            radioButtonTwo!!.visibility = View.GONE
            countersignGroup!!.visibility = View.GONE
            radioButtonOne!!.isChecked = true
            closeImage!!.visibility = View.VISIBLE
            radioButtonOne!!.background = null
        } else if (protocolInfos.size == 2) {
            val protocolInfo0 = protocolInfos[0]
            radioButtonOne!!.text = protocolInfo0.protocolTitle
            val protocolInfo1 = protocolInfos[protocolInfos.size - 1]
            radioButtonTwo!!.text = protocolInfo1.protocolTitle
            // Setting isChecked fires the radio listener from setupViews, so after the direct go
            // call the checked button's URL is loaded; with openPrivacyPage, the last protocol
            // replaces the first.
            if (!openPrivacyPage) {
                agentWeb = preAgentWeb!!.go(protocolInfo0.protocolUrl)
                radioButtonOne!!.isChecked = true
                radioButtonTwo!!.visibility = View.VISIBLE
            } else {
                // 选中第二项后由选中监听加载对应协议
                agentWeb = preAgentWeb!!.go(protocolInfo0.protocolUrl)
                radioButtonTwo!!.isChecked = true
                radioButtonOne!!.visibility = View.VISIBLE
            }
            // From the game, only back is hidden; outside both the game and the user center, the
            // countersign group is shown and both close and back are hidden.
            if (fromGame) {
                backImage!!.visibility = View.GONE
            } else if (!fromUsercenter) {
                countersignGroup!!.visibility = View.VISIBLE
                closeImage!!.visibility = View.GONE
                backImage!!.visibility = View.GONE
            }
        }
    }

    private fun handleClick(view: View) {
        val id = view.id
        if (id == R.id.img_close) { //关闭
            // From the game or the user center, a showing dialog logs the close, posts a protocol
            // event and calls clearAllDialog, then returns before the plain dismiss below.
            if (fromGame || fromUsercenter) {
                val dialog = dialog
                if (dialog != null && dialog.isShowing) {
                    ProtocolLogger.logCardClose("agree_article")
                    ProtocolEventSender.postProtocolEvent(-102801, 19, "", 4)
                    clearAllDialog()
                    return
                }
            }
            dialog?.dismiss()
        } else if (id == R.id.img_back) {//返回
            ProtocolLogger.logCardBack("agree_article")
            dialog?.dismiss()
        } else if (id == R.id.rb_one) {
            // 连续点击五次显示did和SDK版本
            if (protocolInfos != null) {
                // For example, the fifth tap makes the count 5, which resets it to 0 and shows the
                // did and SDK version line; the sixth tap starts again at 1.
                rbOneClickCount++
                if (rbOneClickCount >= 5) {
                    rbOneClickCount = 0
                    showDeviceVersion(didTipView)
                }
            }
        } else if (id == R.id.rb_two) {
            // 连续点击五次弹出设备和GSDK信息
            if (protocolInfos != null) {
                // Counts the same way as rb_one, but the fifth tap opens the info dialog instead.
                rbTwoClickCount++
                if (rbTwoClickCount >= 5) {
                    rbTwoClickCount = 0
                    showDeviceInfoDialog(view.context)
                }
            }
        }
    }

    private fun showDeviceInfoDialog(context: Context) {
        // The flag defaults to true when the key is missing from the cached gsdk_middleware
        // object, but it is null when the cache service or the object is absent, and then no
        // dialog opens.
        val show =
            ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")
                ?.optBoolean("device_gsdk_common_info_show_ui", true)
        // A null flag is logged as the text "null".
        ModuleManager.getService(IGLogService::class.java)!!.d("compliance_device_gsdk_common_info_show_ui_settings_value", show.toString())
        if (show == true) {
            val staticObjects =
                ModuleManager.getService(IGLogService::class.java)?.getDGInfoShowInUI()
            val dgObject =
                ModuleManager.getService(IGLogService::class.java)?.getDGModuleInfo(
                    true,
                    null
                )

            // The dynamic module info is nested under dynamic_info inside the static object, so
            // the message shows both as one JSON string.
            staticObjects?.putOpt("dynamic_info", dgObject)
            AlertDialog.Builder(context)
                .setTitle("设备和GSDK信息")
                .setMessage(staticObjects?.toString())
                .setPositiveButton("OK") { dialog, which ->
                    dismissDialog(dialog, which)
                }
                .show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    private fun showDeviceVersion(textView: TextView?) {
        // Any exception is caught, including the NullPointerException thrown by !! if the config
        // service is missing; in that case the tap changes nothing on screen.
        try {
            var sdkVersion: String?
            if (isI18nFlavor()) {
                sdkVersion =
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
            } else {
                sdkVersion =
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
            }
            val content = String.format(
                "did:%s,sdkVersion:%s",
                TeaAgent.getServerDeviceId(),
                sdkVersion
            )
            // content always holds the fixed prefix text, so only a null textView, as when
            // tv_did_tip is absent from the layout, stops the update.
            if (textView != null && !TextUtils.isEmpty(content)) {
                textView.visibility = View.VISIBLE
                textView.text = content
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
