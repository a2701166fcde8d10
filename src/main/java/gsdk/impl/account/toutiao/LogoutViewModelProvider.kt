/*
 * Keeps one shared LogoutViewModel, backed by AccountApiRepository, which is created on the first
 * getInstance() call.
 */
package gsdk.impl.account.toutiao

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LogoutViewModelProvider {
	@JvmField
	var patchRedirect: ChangeQuickRedirect? = null
	@JvmStatic
	private var instance: LogoutViewModel? = null

	@JvmStatic
	fun getInstance(): LogoutViewModel {
		val patch = PatchProxy.proxy(
			arrayOf<Any>(), null, patchRedirect, true,
			"c804ea22c441011b9c278d2a75a73383"
		)
		if (patch != null) {
			return patch.result as LogoutViewModel
		}
		if (null == instance) {
			instance = LogoutViewModel(AccountApiRepository())
		}
		return instance!!
	}

	@JvmStatic
	fun clearInstance() {
		// Afterwards, getInstance() builds a new view model, so observers of the old logoutResult
		// receive nothing further.
		instance = null
	}
}
