/*
 * Shows the detail page for a linked Douyin account inside the account manager and lets the user
 * release that link. show() builds the dialog from a layout and an argument bundle, and
 * bindViews() wires its buttons and fills in the nickname once the view appears. Clicks go to
 * handleClick(), which goes back, closes every dialog, or opens a confirmation prompt. Confirming
 * calls the link service, and onLinkReleased() reports the result and refreshes the host dialog.
 * Each method first asks PatchProxy about patchRedirect and returns early when it gets a non-null
 * result.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.link.ILinkService
import com.bytedance.ttgame.module.account.link.LinkResult
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DouyinUnlinkDialog {
	companion object {
		@JvmField
		var patchRedirect: ChangeQuickRedirect? = null
	}

	/**
	 * Set by show(); the confirmation prompt, loading dialog and result toasts all need it, so
	 * handleClick() and onLinkReleased() assume show() ran first.
	 */
	private var activity: Activity? = null
	private var dialog: NBDialog? = null
	/**
	 * Host that gets setLinkStatus() after a successful release so its link display can be
	 * refreshed.
	 */
	private var dialogHost: AccountManagerDialog? = null
	// Page depth for tracking: one level below the page stored in the dialog's bundle
	private val pageLevelLazy = lazy {
		// Computed on first use, which is after show() has assigned dialog, then cached. Bundle
		// page_level 2 gives 3; a missing key reads as 0 and gives 1.
		dialog?.bundle?.getInt("page_level")?.plus(1) ?: 1
	}
	/**
	 * Tracking key for this page, used by the page-view log and every button-click log except the
	 * release prompt's.
	 */
	private val pageKey = "usercenter_account_management_link_detail"

	fun show(ctx: Activity, dialog: AccountManagerDialog, args: Bundle) {
		val patch = PatchProxy.proxy(
			arrayOf(ctx, dialog, args), this, patchRedirect, false,
			"3416eac30938a03ff6b41fb2656a51ee"
		)
		if (patch != null) {
			return
		}
		this.activity = ctx
		this.dialogHost = dialog
		// The bundle stays attached to the dialog, so "nickname" and "page_level" are later read
		// from dialog.bundle rather than from args.
		this.dialog = nbDialog {
			element {
				context = ctx
				layout = R.layout.fragment_dy_unlink
				this.bundle = args
			}
			onViewShow = { view ->
				bindViews(view)
			}
			onClick = { view ->
				view?.let { handleClick(it) }
			}
			screenOrientation =
				ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig.screenOrientation
		}

		this.dialog?.show()
	}

	private fun bindViews(view: View) {
		val patch = PatchProxy.proxy(
			arrayOf(view), this, patchRedirect, false,
			"17931212de3f4c12f40f8c3173b47408"
		)
		if (patch != null) {
			return
		}
		// The dialog is registered as the listener for all three views, and handleClick() tells
		// them apart by view id.
		view.findViewById<ImageView>(R.id.img_close)!!.setOnClickListener(dialog)
		view.findViewById<ImageView>(R.id.img_back)!!.setOnClickListener(dialog)
		view.findViewById<TextView>(R.id.tv_dy_unlink)!!.setOnClickListener(dialog)
		// The nickname fills a format placeholder in the string resource; a missing nickname is
		// passed as null and String.format prints it as "null".
		view.findViewById<TextView>(R.id.tv_dy_nicknamme)!!.text =
			resolveString(R.string.gsdk_account_dy_unlink_nickname).format(dialog?.bundle?.getString("nickname"))
		AccountEventLogger.logPageView(
			getPageLevel(), pageKey,
			AccountResponseManager.getInstance().currentUserInfo.userType
		)
	}

	private fun handleClick(view: View) {
		val patch = PatchProxy.proxy(
			arrayOf(view), this, patchRedirect, false,
			"30c4e2d4266525688e47f6662ddce7c8"
		)
		if (patch != null) {
			return
		}
		when (view.id) {
			R.id.img_back -> {
				// Back dismisses only this dialog and leaves the host account manager open.
				dialog?.dismiss()
				AccountEventLogger.reportCardBackClick("link_detail")
				AccountEventLogger.logButtonClick(
					getPageLevel(), pageKey, "back",
					AccountResponseManager.getInstance().currentUserInfo.userType
				)
			}

			R.id.img_close -> {
				AccountEventLogger.reportCardCloseClick("link_detail")
				AccountEventLogger.logButtonClick(
					getPageLevel(), pageKey, "close",
					AccountResponseManager.getInstance().currentUserInfo.userType
				)
				AccountEventPoster.postLoginStatusError(
						-102801, 19, 5, ""
				)
				// Close dismisses every open SDK dialog, not only this one, after logging and
				// posting the close event.
				clearAllDialog()

			}

			R.id.tv_dy_unlink -> {
				AccountEventLogger.logUserCenterButtonClickDetailed(
					getPageLevel(), pageKey, "link_release",
					AccountResponseManager.getInstance().currentUserInfo.userType, 4
				)
				// The confirmation prompt counts as one level deeper. With this page at level 3,
				// the prompt is logged at 4, and both prompt buttons reuse that captured value.
				val nextPageLevel = getPageLevel() + 1
				AccountEventLogger.logPageView(
					nextPageLevel, "usercenter_account_management_link_release",
					AccountResponseManager.getInstance().currentUserInfo.userType
				)
				BaseDialogCancelable(activity!!).show(
					resolveString(R.string.gsdk_account_dy_unlink_dialog_content).format(
						dialog
								?.bundle?.getString("nickname")
					),
					resolveString(R.string.gsdk_account_dy_unlink_confirm),
					resolveString(R.string.gsdk_account_cancel),
					object : OnClickListener {
						override fun onClicked() {
							val patch = PatchProxy.proxy(
								arrayOf<Any>(), this, patchRedirect, false, "f19ffcd2fbd190dc9bf332e63a70b9f3"
							)
							if (patch != null) {
								return
							}
							AccountEventLogger.logButtonClick(
								nextPageLevel,
								"usercenter_account_management_link_release",
								"link_release",
								AccountResponseManager.getInstance().currentUserInfo.userType
							)
							// The loading dialog stays up until onLinkReleased() dismisses it.
							LoadingDialogHelper.showLoadingDialog(activity!!)
							System.currentTimeMillis()
							ModuleManager.getService<ILinkService>(ILinkService::class.java)?.let { it.linkRelease(false, ::onLinkReleased, true) }
							// This dialog closes right after the request starts, without waiting
							// for the result, so onLinkReleased() reports through activity and
							// dialogHost instead.
							dialog?.dismiss()

						}
					},
					object : OnClickListener {
						override fun onClicked() {
							val patch = PatchProxy.proxy(
								arrayOf<Any>(), this, patchRedirect, false, "db51043f33e984bb3f77ca25d52a49c5"
							)
							if (patch != null) {
								return
							}
							// Cancel only logs the click. The confirmation prompt handles its own
							// dismissal, and this dialog stays open.
							AccountEventLogger.logButtonClick(
								nextPageLevel, "usercenter_account_management_link_release",
								"canel",
								AccountResponseManager.getInstance().currentUserInfo.userType
							)

						}
					}
				)
			}
		}

	}

	private fun onLinkReleased(result: LinkResult) {
		val patch = PatchProxy.proxy(
			arrayOf(this, result), null, patchRedirect, true,
			"79dca6b6f8293a6de7f1babf28170a0e"
		)
		if (patch != null) {
			return
		}
		// Dismissed before the branch, so the loading dialog clears on both success and failure.
		LoadingDialogHelper.dismissLoadingDialog()
		if (result.gsdkError.isSuccess) {
			GAccountToast.newBuilder(
				activity,
				resolveString(R.string.gsdk_account_permit_link_release_three_account_success)
			)
			// Only a successful release asks the host to refresh its link status.
			dialogHost?.setLinkStatus()
		} else {
			GAccountToast.newBuilder(activity, result.gsdkError.message)
		}
		// Posted for both outcomes, using the error's code and message for this unlink.
		AccountEventPoster.postLoginStatusError(
				result.gsdkError.code,
				ResultType.UNLINK_DOUYIN.code,
				5,
				result.gsdkError.message
		)

	}

	private fun getPageLevel(): Int {
		val patch = PatchProxy.proxy(
				arrayOf<Any>(), this, patchRedirect, false, "11a7460b68312bae44af9233488a6e51"
		)
		if (patch != null) {
			return patch.result as Int
		}
		return pageLevelLazy.value
	}

	/**
	 * Reads strings through the application context from the core service, not through activity,
	 * so it works even when activity is null.
	 */
	private fun resolveString(resId: Int): String {
		val patch = PatchProxy.proxy(
			arrayOf(resId), this, patchRedirect, false, "197dadcd9263b245f090b3a4795c13e2"
		)
		if (patch != null) {
			return patch.result as String
		}
		return ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!
				.appContext.getString(resId)
	}
}
