/*
 * Shows a dialog that asks the user to reconsider the privacy terms and records whether they
 * agree. The flow is show, then bindViews, then onClick. show stores the host activity and builds
 * an NBDialog. When the dialog's view appears, bindViews routes both buttons' clicks through the
 * dialog and fills a list with one string. onClick saves the choice in shared preferences, logs
 * it, finishes the activity and posts a PrivacyFlag event. Every method except onDismiss first
 * offers its call to PatchProxy and returns early when a patch takes it.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.compliance.impl.privacy.R
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import gsdk.impl.compliance.privacy.PrivacyFlag
import gsdk.impl.compliance.privacy.PrivacyLogger
import gsdk.impl.compliance.privacy.PrivacyLogger2
import gsdk.impl.compliance.privacy.PrivacyProtocolAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 类描述：隐私协议挽留弹窗
 */
class PrivacyRetainDialog {
 companion object {
  /**
   *    热修复补丁入口
   */
  @JvmField
  var patchRedirect: ChangeQuickRedirect? = null
 }
  /**
   *    宿主Activity
   */
  private var activity: Activity? = null

  /**
   *    弹窗实例
   */
  private var dialog: NBDialog? = null

  /**
   *    不同意按钮
   */
  private var disagreeView: TextView? = null

  /**
   *    同意按钮
   */
  private var agreeButton: Button? = null

  /**
   *    协议列表适配器
   */
  private var adapter: PrivacyProtocolAdapter? = null

  /**
   *    协议列表
   */
  private var recyclerView: RecyclerView? = null

  fun show(ctx: Activity) {
    // A non-null PatchProxy result means a patch handled the call, so the body below is skipped.
    if (PatchProxy.proxy(arrayOf<Any?>(ctx), this, patchRedirect, false, "d2ec84d40a2ffa8f9af385fac08e6efa") != null) {
      return
    }
    // show must run first: buildItems and onClick read this activity.
    this.activity = ctx
    dialog = nbDialog {
      element {
        setContext(ctx)
        setLayout(
          // 支持重力感应的版本布局id
          if (ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.screenOrientation == "sensorPortrait") R.layout.fragment_privacy_retain
            // 普通横竖屏的版本布局id
          else R.layout.fragment_privacy_retain_land
        )
      }
      // This runs once the dialog's view is shown, after dialog has been assigned, so bindViews
      // can pass dialog as the click listener.
      setOnViewShow { view -> this@PrivacyRetainDialog.bindViews(ctx, view) }
      setOnDialogShow { }
      setOnClick { view -> if (view != null) this@PrivacyRetainDialog.onClick(view) }
      setOnDismiss { this@PrivacyRetainDialog.onDismiss() }
      // A back press is only logged, and false is handed back to NBDialog.
      setOnBackPressed {
        PrivacyLogger2.debug("LicenseRetainDialog", "onBackPressed")
        false
      }
    }
    dialog?.show()
  }

  /**
   *    绑定控件
   *    @param activity 宿主Activity
   *    @param view 父布局（Root）
   */
  private fun bindViews(activity: Activity, view: View) {
    if (PatchProxy.proxy(arrayOf<Any?>(activity, view), this, patchRedirect, false, "54ca3833f455d074fbc8b730510c33db") != null) {
      return
    }
    disagreeView = view.findViewById(R.id.btn_disagree) as TextView?
    disagreeView!!.setOnClickListener(dialog)
    agreeButton = view.findViewById(R.id.btn_agree) as Button?
    agreeButton!!.setOnClickListener(dialog)
    recyclerView = view.findViewById(R.id.recyclerview) as RecyclerView?
    setupRecyclerView()
  }

  /**
   *    绑定RecyclerView
   */
  private fun setupRecyclerView() {
    if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "62fdd3e780bf496fdd12887969407379") != null) {
      return
    }
    // The list shows only the single string from buildItems.
    adapter = PrivacyProtocolAdapter(activity, buildItems(), true)
    recyclerView!!.layoutManager = LinearLayoutManager(activity)
    recyclerView!!.adapter = adapter
  }

  /**
   * The patched result is cast to List<String> without a type check, which is why the warning is
   * suppressed.
   */
  @Suppress("UNCHECKED_CAST")
  private fun buildItems(): List<String> {
    val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, "c68ef8ee0bb7edae1996da859e2ca7d2")
    if (result != null) {
      return result.result as List<String>
    }
    val mList: MutableList<String> = ArrayList()
    // The list always holds exactly one item, the retain message text.
    mList.add(activity!!.resources.getString(R.string.gsdk_privacy_retain))
    return mList
  }

  private fun onClick(view: View) {
    if (PatchProxy.proxy(arrayOf<Any?>(view), this, patchRedirect, false, "073502b33b0de73bece889ed6fd629fe") != null) {
      return
    }
    when (view.id) {
      R.id.btn_disagree -> {
        PrivacyLogger.logButtonClick("pipl_detain", "refused")
        // Both buttons write the same preference key, false here and true on agree.
        SpUtil.setSharedPreferences("is_agree_privacy_protection", false, activity)
        activity?.apply {
          // The isFinishing check stops an activity that is already closing from being finished a
          // second time.
          if (!isFinishing) {
            this.finish()
          }
        }
        // The event is posted after the finish is requested, so listeners learn of the refusal
        // once the activity is closing.
        EventBus.getDefault().post(PrivacyFlag(false))
      }
      R.id.btn_agree -> {
        PrivacyLogger.logButtonClick("pipl_detain", "agree_and_continue")
        SpUtil.setSharedPreferences("is_agree_privacy_protection", true, activity)
        activity?.apply {
          if (!isFinishing) {
            this.finish()
            try {
              // Zero for both animation ids removes the closing transition; any exception is
              // logged and not rethrown, so the event below is still posted.
              this.overridePendingTransition(0, 0)
            } catch (e: Exception) {
              PrivacyLogger2.errorFormat("PrivacyProtectionFragment", "", e)
            }
          }
        }
        EventBus.getDefault().post(PrivacyFlag(true))
      }
    }
  }

  /**
   * Dismissing the dialog triggers no action.
   */
  private fun onDismiss() {

  }

}
