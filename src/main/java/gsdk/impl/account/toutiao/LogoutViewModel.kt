/*
 * Turns logout requests into a stream of logout-device results. postLogout() packs the request
 * fields into a map and sets it as logoutInput's value, and switchMap runs the repository call for
 * each new map. logoutResult then follows the LiveData of the newest request.
 */
package gsdk.impl.account.toutiao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LogoutViewModel(repository: AccountRepository2) {
	companion object {
		@JvmField
		var patchRedirect: ChangeQuickRedirect? = null

		@JvmStatic
		private fun runLogoutQuery(
			repository: AccountRepository2, input: HashMap<String, Any>
		): LiveData<Resource<LogoutDeviceResponse>> {
			val patch = PatchProxy.proxy(
				arrayOf(repository, input), null, patchRedirect, true,
				"6d240ba5f4ae26e29fd5a7da07c64a94"
			)
			if (patch != null) {
				return patch.result as LiveData<Resource<LogoutDeviceResponse>>
			}
			// Every input map leads to a new repository call, and the earlier call's LiveData is
			// no longer followed by logoutResult.
			return repository.logoutDevice(input)
		}
	}

	private val logoutInput: MutableLiveData<HashMap<String, Any>> = MutableLiveData()
	/**
	 * LiveData only runs switchMap while logoutResult has an active observer, so requests posted
	 * without an observer are not sent until one attaches.
	 */
	val logoutResult: LiveData<Resource<LogoutDeviceResponse>> = Transformations.switchMap(logoutInput) {
		runLogoutQuery(repository, it)
	}


	fun postLogout(
		token: String, logoutDid: String, loginWay: Int, triggerWay: Int,
		logoutAid: Int = Integer.parseInt(
			ModuleManager.getService(IRocketCnApi::class.java)!!.getAppId(
					ModuleManager.appContext
			)
		),
	) {
		val patch = PatchProxy.proxy(
			arrayOf(token, logoutDid, loginWay, triggerWay, logoutAid), this, patchRedirect, false,
			"7cfa389592eddcb6b215fbb8e483a443"
		)
		if (patch != null) {
			return
		}
		// Setting value this way has to happen on the main thread. The map keys are the request
		// field names that the repository receives.
		logoutInput.value = hashMapOf<String, Any>(
			"token" to token,
			"logout_did" to logoutDid,
			"login_way" to loginWay,
			"trigger_way" to triggerWay,
			"logout_aid" to logoutAid
		)
	}
}
