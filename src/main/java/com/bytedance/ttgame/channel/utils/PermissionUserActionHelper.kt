/*
 * Stores a game-info JSON string in shared preferences and later sends each permission choice as a
 * log event built on top of that stored object. setGameInfo and reportUserSelect use the same
 * preference key, so the report carries game fields only after setGameInfo has stored some. When
 * nothing has been stored, "{}" is used.
 */
package com.bytedance.ttgame.channel.utils

import android.content.Context

import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class PermissionUserActionHelper {
	companion object {

	private const val TAG = "PermissionUserActionHelper"

	private const val KEY_GAME_INFO = "permission_user_select_game_info"

	private const val NULL_JSON = "{}"

	private const val REPORT_EVENT_NAME = "permission_click"

	const val ACTION_DENIED_WITH_NO_REMIND = -2

	/**
	 * report the user's choice for a permission
	 *
	 * @param permissionName name of the permission
	 * @param permissionId id(Android api) of the permission
	 *
	 */
	@JvmStatic
	fun reportUserSelect(
			context: Context?,
			permissionName: String?,
			permissionId: Int
	) {
		if (context == null) {
			return
		}
		try {
			val sharedJson = getGameInfo(context)
			// A new object is parsed on each call, so the puts below never change the stored
			// string. A stored string that is not valid JSON ends in the JSONException handler,
			// and nothing is sent.
			val userInfo = JSONObject(sharedJson)
			userInfo.put("permission_name", permissionName ?: "")
			userInfo.put("permission_id", permissionId)
			userInfo.put("user_unique_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId)

			// When the main service is absent, the send is skipped with no error.
			ModuleManager.getService(IMainInternalService::class.java)?.sendLog(REPORT_EVENT_NAME, userInfo)
			Timber.tag(TAG).d("reportUserSelect -> report info : $userInfo")
		} catch (e: JSONException) {
			Timber.tag(TAG).d("reportUserSelect -> report error : $e")
		}
	}

	/**
	 * Falls back to "{}" both as SpUtil's default and when the context or the result is null.
	 */
	private fun getGameInfo(context: Context?): String {
		val nullJson = NULL_JSON
		val sharedJsonStr = context?.let {
			SpUtil.getSharedPreferences(KEY_GAME_INFO, it, nullJson)
		}

		return sharedJsonStr ?: nullJson
	}

	/**
	 * 存储游戏信息, 存json的string
	 */
	@JvmStatic
	fun setGameInfo(context: Context?, gameInfo: JSONObject?): Context? {
		if (context == null) return null
		Timber.tag(TAG).d("setGameInfo -> gameInfo:$gameInfo")
		val nullJson = NULL_JSON
		// A null gameInfo stores "{}", which overwrites any game info stored earlier.
		val resultStr = gameInfo?.toString() ?: nullJson
		SpUtil.setSharedPreferences(KEY_GAME_INFO,resultStr, context)
		return context
	}

	}
}
