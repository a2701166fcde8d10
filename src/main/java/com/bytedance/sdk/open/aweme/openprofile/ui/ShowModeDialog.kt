/*
 * Shows a bottom dialog where the user picks how a profile card shows videos ("latest" or
 * "custom"), then asks CardDataLoader to switch the card to that mode. setupList builds the two
 * rows, marks the one matching selectMode and attaches a ShowModeListener. Picking a row reports a
 * click and hands a SwitchShowModeTask to ThreadUtils.summit. Its callbacks clear the switching
 * flag and post UI work through ThreadUtils.postInMain. currentShowMode, exposed as currentMode,
 * changes only when a switch reports true. The cancel and confirm actions open the host app's
 * production manager, or an app store when that app is not installed.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast

import com.bytedance.sdk.open.aweme.openprofile.AppStoreJumper
import com.bytedance.sdk.open.aweme.openprofile.CardDataLoader
import com.bytedance.sdk.open.aweme.openprofile.CardLoadListener
import com.bytedance.sdk.open.aweme.openprofile.ProfileCardEvents
import com.bytedance.sdk.open.aweme.openprofile.R
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel
import com.bytedance.sdk.open.aweme.openprofile.settings.ProfileSettings
import com.bytedance.sdk.open.aweme.utils.LogUtils
import com.bytedance.sdk.open.aweme.utils.ThreadUtils
import com.bytedance.sdk.open.aweme.utils.UIUtils
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.JumpUtils

import java.lang.ref.WeakReference

/**
 * selectMode sets both the starting value of currentShowMode and the row shown as selected, and
 * customVideoCount is used for the custom row and for the failure report.
 */
class ShowModeDialog(
        activity: Activity,
        private val requestModel: RequestModel,
        private val selectMode: String,
        private val hasSetCustomVideo: Boolean,
        private val customVideoCount: Int,
        private val clientName: String? = null
) : Dialog(activity, R.style.open_profile_bottom_dialog_theme) {
    private val logTag = "open_profile_ShowModeBottomSheetDial"
    /**
     * Only the jump actions in the list listener read this reference; once the activity is gone,
     * those actions do nothing and the dialog stays open.
     */
    private val activityRef = WeakReference(activity)

    // <editor-fold desc="外部可用能力">
    // 当前展留态
    val currentMode: String
        get() = currentShowMode
    // </editor-fold>

    // <editor-fold desc="内部组件能力">
    private var currentShowMode = selectMode
    private var adapter: ShowModeAdapter? = null
    // 是否有切换请求正在进行
    private var switching : Boolean = false

    /**
     * Each row tap creates a new task, so this shared flag is what keeps switches from
     * overlapping.
     */
    inner class SwitchShowModeTask(private val showMode: ShowMode) : Runnable {
        override fun run() {
            // A second tap while a switch is still running only shows the "switching" toast and
            // starts no request.
            if (switching) {
                LogUtils.i(logTag, "switchShowCardMode to ${showMode.mode} isSwitchMode=true")
                ThreadUtils.postInMain(SwitchingToastTask())
                return
            }
            // The flag is set before the request starts and is cleared only in onSuccess or
            // onFail, so the next switch is allowed only after the loader calls back.
            switching = true
            CardDataLoader().switchShowCardMode(context, requestModel, showMode.mode, SwitchCallback())
        }

        inner class SwitchingToastTask : Runnable {
            override fun run() {
                Toast.makeText(context, "切换中", Toast.LENGTH_SHORT).show()
            }
        }

        inner class SwitchCallback: CardLoadListener<Boolean> {
            override fun onSuccess(data: Boolean?) {
                LogUtils.i(logTag, "switchShowCardMode to ${showMode.mode} success")
                switching = false
                ThreadUtils.postInMain(SwitchSuccessTask(data))
            }

            /**
             * A failure is also reported as a status event. For "custom" with customVideoCount 5
             * the report is ("set", 5, false); for any other mode it is ("newly", 0, false).
             */
            override fun onFail(code: Int, msg: String?) {
                LogUtils.i(logTag, "switchShowCardMode to ${showMode.mode} fail")
                switching = false
                ThreadUtils.postInMain(SwitchFailedTask())
                var tabName = "newly"
                var count = 0
                if (showMode.mode == "custom") {
                    tabName = "set"
                    count = customVideoCount
                }
                ProfileCardEvents.reportManageVideoStatus(clientName, requestModel.hostOpenId, tabName, count, false)
            }

            /**
             * Passing false tells the adapter to drop the selection it moved to for this failed
             * target.
             */
            inner class SwitchFailedTask : Runnable {
                override fun run() {
                    // 展留失败回退到原展留。
                    adapter?.updateSelection(showMode, false)
                    Toast.makeText(context, "切换失败", Toast.LENGTH_SHORT).show()
                }

            }

            inner class SwitchSuccessTask(private val data: Boolean?) : Runnable {
                override fun run() {
                    // Only an explicit true counts as success; false or null keeps the old mode
                    // and sends false to the adapter.
                    if (data == true) {
                        currentShowMode = showMode.mode
                    }
                    adapter?.updateSelection(showMode, data ?: false)
                }
            }
        }

    }
    // </editor-fold>

    // <editor-fold desc="内部辅助能力">

    private fun setupWindowBackground(bottomSheetDialog: Dialog) {
        // Nothing is drawn if the dialog has no window yet.
        bottomSheetDialog.window?.let { window ->
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val upperDrawable = GradientDrawable()
            val bottomDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }

            // The white layer's top inset equals the display height, so in the drawable's bounds
            // it begins one full screen height down and only the empty upper layer lies above it.
            val backgroundDrawable = LayerDrawable(arrayOf(upperDrawable, bottomDrawable))
            // setLayerInsetTop needs API 23, and onStart calls this method only on O_MR1 and
            // above.
            backgroundDrawable.setLayerInsetTop(1, displayMetrics.heightPixels)
            window.setBackgroundDrawable(backgroundDrawable)
        }
    }

    private fun switchShowMode(targetMode: ShowMode) {
        LogUtils.d(logTag, "switchShowCardMode to ${targetMode.mode}")
        // This only queues the task; the busy check happens inside the task when it runs.
        ThreadUtils.summit(SwitchShowModeTask(targetMode))
    }

    private fun setupList() {
        val profileConfig = ProfileSettings.getInstance().getProfileConfig()
        val listView: ListView? = findViewById(R.id.list_view)
        val itemList = ArrayList<ShowMode>()
        itemList.add(
            ShowMode(
                "latest",
                profileConfig.latestShowModeDescription
            )
        )
        itemList.add(
            ShowMode(
                "custom",
                profileConfig.customShowModeDescription,
                0,
                customVideoCount,
                hasSetCustomVideo = hasSetCustomVideo
            )
        )
        // If selectMode matches neither "latest" nor "custom", no row starts selected.
        itemList.forEach {
            if (it.mode == selectMode) {
                it.selectState = 1
            }
        }
        adapter = ShowModeAdapter(itemList, context)
        adapter?.setListener(object: ShowModeListener {
            override fun onCancel() {
                activityRef.get()?.let {
                    val api = DouYinOpenApiFactory.create(it)
                    // Without an API object the dialog is dismissed before the error toast is
                    // shown.
                    if (api == null) {
                        dismiss()
                        Toast.makeText(it, "跳转失败", Toast.LENGTH_SHORT).show()
                    } else {
                        if (api.isAppInstalled) {
                            val ret = JumpUtils.jumpProductionManager(
                                it,
                                requestModel.hostOpenId,
                                "personal_profile_card",
                                ProfileEntryActivity::class.java.canonicalName,
                                requestModel.cardType.code
                            )
                            // The dialog closes only after a successful jump; a failed jump just
                            // logs and leaves it open.
                            if (ret) {
                                dismiss()
                            } else {
                                LogUtils.e(logTag, "jump fail")
                            }
                        } else {
                            // 不知道为什么去抖音管理要拉起应用商店。先保留兼容能力
                            dismiss()
                            AppStoreJumper.jumpToAppStore(it)
                        }
                    }
                }

            }

            override fun onShowModeSelected(showMode: ShowMode) {
                // 上报点击事件
                var tabName = ""
                // Any other mode is reported with an empty tab name.
                when (showMode.mode) {
                    "latest" -> tabName = "newly"
                    "custom" -> tabName = "set"
                }
                ProfileCardEvents.reportManageVideoClickItem(clientName, requestModel.hostOpenId, tabName);
                // 触发切换逻辑
                switchShowMode(showMode)
            }

            // Confirm reports a reset and then runs the same jump as cancel, including its dismiss
            // rules.
            override fun onConfirm() {
                ProfileCardEvents.reportReset(clientName, requestModel.hostOpenId)
                onCancel()
            }

        })
        // 绑定适配器到 ListView
        listView?.adapter = adapter
        // The divider is a plain rectangle whose color is given as ARGB, so the leading 1F byte
        // makes it mostly transparent.
        listView?.divider = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE;
            setColor(Color.parseColor("#1F161823"))
        }
        // toInt drops any fraction, so the pixel height is rounded down from the converted value.
        listView?.dividerHeight = UIUtils.dip2Px(context, 0.5f).toInt()
    }

    // </editor-fold>

    // <editor-fold desc="系统回调能力">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navigationBarColor exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.navigationBarColor = Color.WHITE;
        }
        setContentView(
                R.layout.open_profile_prodution_mode_dialog_layout
        )
        // Back press and touches outside the dialog both close it, the same as the close icon.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<ImageView>(R.id.close)?.setOnClickListener { dismiss() }
        setupList()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the dialog is shown, so this window setup is applied again on
        // each show.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.open_profile_i_BottomDialogAnimation)
            // Assigning the field replaces any system UI flags the window had with this single
            // flag.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setupWindowBackground(this@ShowModeDialog)
            }
        }
    }
    // </editor-fold>
}
