/*
 * Sends Timber log calls to logcat when the main internal service reports debug or for warnings
 * and errors, and in the CN flavor also forwards each call as JSON to a shared EventLogger.
 */
package com.bytedance.ttgame.main.internal.log;

import android.util.Log;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import gsdk.impl.main.DEFAULT.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTree extends ThreadAwareDebugTree {
	/**
	 * Static, so one logger set here serves every ReleaseTree instance; until it is set, nothing
	 * is forwarded.
	 */
	private static EventLogger sALogContext;

	public static void setALogContext(EventLogger alogContext) {
		sALogContext = alogContext;
	}

	@Override
	protected void log(int priority, String tag, String message, Throwable t) {
		if (!isLoggable(tag, priority)) {
			return;
		}

		if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()
				|| priority == Log.WARN
				|| priority == Log.ERROR) {
			super.log(priority, tag, message, t);
		}

		if (FlavorUtilKt.isCnFlavor()) {
			write2Alog(priority, tag, message);
		}
	}

	private void write2Alog(int priority, String tag, String message) {
		if (sALogContext != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Wraps the text as {"msg": message}; if put fails the object stays empty and {}
				// is sent.
				jsonObject.put("msg", message);
			} catch (JSONException e) {
			}

			String jsonString = jsonObject.toString();
			// Only DEBUG, INFO, WARN and ERROR are forwarded; VERBOSE and ASSERT are dropped.
			switch (priority) {
				case Log.DEBUG:
					sALogContext.reportDebug(tag, jsonString);
					break;
				case Log.INFO:
					sALogContext.reportInfo(tag, jsonString);
					break;
				case Log.WARN:
					sALogContext.reportWarning(tag, jsonString);
					break;
				case Log.ERROR:
					sALogContext.reportError(tag, jsonString);
					break;
			}
		}
	}

	@Override
	protected boolean isLoggable(String tag, int priority) {
		return true;
	}
}
