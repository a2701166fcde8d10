/*
 * Connects the game-side push interface to the RocketCn push service. onApplicationCreate
 * registers a remote-push callback. That callback serializes each PushInfo with Gson and passes it
 * to the listener stored by setPushCallback, or only logs it while no listener is set. The
 * local-notification methods read "identifier" from the identifier JSON, and getPushInfo reads
 * "openUrl" and "ext" from that same JSON. Calendar JSON is turned into a Calendar by getCalendar,
 * and the request is scheduled through IPushService. LocalNotificationEvent wraps the caller's
 * listener, so results come back as a flag, a JSON string from getSucJsonStr or getErrorJsonStr,
 * and the caller's pushInfo string unchanged.
 */
package com.lannorio.rocketcn;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.push.LocalPushListener;
import com.lannorio.push.PushAgent;
import com.lannorio.push.PushListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNPushAgent extends PushAgent {
	private static final String TAG = "RocketCNPushAgent";
	/**
	 * Written by setPushCallback and read by the remote-push callback each time a push arrives, so
	 * it may be assigned before or after onApplicationCreate; while null, incoming pushes are only
	 * logged.
	 */
	private PushListener pushListener = null;

	@Override
	public void setPushCallback(PushListener cb) {
		Logger.d(TAG, "RocketCNPushAgent.setPushCallback");
		pushListener = cb;
	}

	@Override
	public void tryEnableNotification(boolean isShowDialog) {
		Logger.i(TAG, "tryEnableNotification: isShowDialog: " + isShowDialog);
		// Uses the activity currently held by ActivityManager as the context for the notification
		// check.
		boolean isEnabled = NotificationManagerCompat.from(ActivityManager.getActivity()).areNotificationsEnabled();
		// A permission request is made only while notifications are disabled and isShowDialog is
		// true. When they are already enabled this only logs.
		if (!isEnabled) {
			Logger.i(TAG, "areNotificationEnabled: false");
			if (isShowDialog) {
				requestNotifyPermission();
			}
		} else {
			Logger.i(TAG, "areNotificationEnabled: true");
		}
	}

	@Override
	public void onApplicationCreate(Application application) {
		// The anonymous callback reads pushListener at delivery time rather than capturing it
		// here.
		RocketCn.getInstance().getComponent(IPushService.class).addPushCallback(new IPushCallback() {
			@Override
			public void onReceivedPush(PushInfo pushInfo) {
				// Gson writes the PushInfo fields as a JSON string, which is all the listener
				// receives.
				String pushStr = new Gson().toJson(pushInfo);
				Logger.d(TAG, "onReceivedPush " + pushStr);
				if (pushListener != null) pushListener.onReceivedPush(pushStr);
				else Logger.d(TAG, "pushListener has not been assigned!");
			}
		});
	}

	@Override
	public void localNotifyAfter(String title, String content, long calMillis, String identifier, String pushInfo, LocalPushListener cb) {
		Logger.d(TAG, "localNotifyAfter");
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		try {
			// The identifier argument must be a JSON object string; anything else throws
			// JSONException and is reported to cb with code 999. A missing "identifier" key leaves
			// identifierStr null.
			JSONObject identifierObject = new JSONObject(identifier);
			String identifierStr = null;
			if (identifierObject.has("identifier"))
				identifierStr = identifierObject.getString("identifier");
			// getPushInfo parses the same identifier string, so openUrl and ext come from it. The
			// pushInfo argument is never parsed; it only travels inside LocalNotificationEvent to
			// be echoed back to cb.
			pushService.addLocalNotification(title, content, calMillis,
				identifierStr,
				getPushInfo(identifier),
				new LocalNotificationEvent(cb, pushInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			if (cb != null) {
				// For example, identifier "abc" gives cb the call (false, {"code":999,"msg":""},
				// pushInfo). When cb is null, the failure is only printed.
				String errorJsonStr = getErrorJsonStr(999, "");
				cb.onPushResult(false, errorJsonStr, pushInfo);
			}
		}
	}

	@Override
	public void localNotifyAt(String title, String content, String calendar, String identifier, String pushInfo, LocalPushListener cb) {
		Logger.d(TAG, "localNotifyAt:" + calendar);
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		try {
			JSONObject identifierObject = new JSONObject(identifier);
			String identifierStr = null;
			if (identifierObject.has("identifier"))
				identifierStr = identifierObject.getString("identifier");
			// This cannot be null here, because the identifier string has already parsed
			// successfully above.
			PushInfo info = getPushInfo(identifier);
			// getCalendar catches its own parse errors, so a malformed calendar string schedules
			// at the current time instead of reaching the catch below.
			pushService.addLocalNotification(title, content, getCalendar(calendar),
				identifierStr,
				info,
				new LocalNotificationEvent(cb, pushInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			if (cb != null) {
				String errorJsonStr = getErrorJsonStr(999, "");
				cb.onPushResult(false, errorJsonStr, pushInfo);
			}
		}
	}

	@Override
	public void repeatLocalNotify(String title, String content, long timeInterval,
									 String identifier, String pushInfo, LocalPushListener cb) {
		Logger.d(TAG, "repeatLocalNotify,timeInterval=" + String.valueOf(timeInterval));
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		try {
			JSONObject identifierObject = new JSONObject(identifier);
			String identifierStr = null;
			if (identifierObject.has("identifier"))
				identifierStr = identifierObject.getString("identifier");
			// timeInterval is passed through unchanged, in whatever unit IPushService expects.
			pushService.addRepeatLocalNotification(
				title, content, timeInterval, identifierStr,
				getPushInfo(identifier),
				new LocalNotificationEvent(cb, pushInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			if (cb != null) {
				String errorJsonStr = getErrorJsonStr(999, "");
				cb.onPushResult(false, errorJsonStr, pushInfo);
			}
		}
	}

	@Override
	public void repeatDayLocalNotify(String title, String content, String calendar, String identifier, String pushInfo, LocalPushListener cb) {
		Logger.d(TAG, "repeatDayLocalNotify:" + calendar);
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		try {
			JSONObject identifierObject = new JSONObject(identifier);
			String identifierStr = null;
			if (identifierObject.has("identifier"))
				identifierStr = identifierObject.getString("identifier");
			// The Calendar supplies the time of day; the daily repetition itself is left to the
			// service.
			pushService.addRepeatDayLocalNotification(title, content, getCalendar(calendar), identifierStr,
				getPushInfo(identifier),
				new LocalNotificationEvent(cb, pushInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			if (cb != null) {
				String errorJsonStr = getErrorJsonStr(999, "");
				cb.onPushResult(false, errorJsonStr, pushInfo);
			}
		}
	}

	@Override
	public void repeatWeekLocalNotify(String title, String content, String calendar, String identifier, String pushInfo, LocalPushListener cb) {
		Logger.d(TAG, "repeatWeekLocalNotify:" + calendar);
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		try {
			JSONObject identifierObject = new JSONObject(identifier);
			String identifierStr = null;
			if (identifierObject.has("identifier"))
				identifierStr = identifierObject.getString("identifier");
			// The same parsing as the daily variant, with the weekly repeat handled by the
			// service.
			pushService.addRepeatWeekLocalNotification(title, content, getCalendar(calendar), identifierStr,
				getPushInfo(identifier),
				new LocalNotificationEvent(cb, pushInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			if (cb != null) {
				String errorJsonStr = getErrorJsonStr(999, "");
				cb.onPushResult(false, errorJsonStr, pushInfo);
			}
		}
	}

	@Override
	public void repeatMonthLocalNotify(int dayOfMonth, String title, String content, String calendar, String identifier, String pushInfo, LocalPushListener cb) {
		Logger.d(TAG, "repeatMonthLocalNotify:" + calendar);
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		try {
			JSONObject identifierObject = new JSONObject(identifier);
			String identifierStr = null;
			if (identifierObject.has("identifier"))
				identifierStr = identifierObject.getString("identifier");
			// dayOfMonth goes to the service as a separate argument; it is not merged into the
			// Calendar built from the calendar JSON.
			pushService.addRepeatMonthLocalNotification(dayOfMonth, title, content, getCalendar(calendar), identifierStr,
				getPushInfo(identifier),
				new LocalNotificationEvent(cb, pushInfo));
		} catch (JSONException e) {
			e.printStackTrace();
			if (cb != null) {
				String errorJsonStr = getErrorJsonStr(999, "");
				cb.onPushResult(false, errorJsonStr, pushInfo);
			}
		}
	}

	@Override
	public void removeLocalNotification(String identifier) {
		// Unlike the scheduling methods, identifier is passed as given and not parsed as JSON, so
		// callers pass the plain identifier value.
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		pushService.removeLocalNotification(identifier);
	}

	@Override
	public void removeAllLocalNotification() {
		IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
		pushService.removeAllLocalNotification();
	}

	/**
	 * Starts from the current time and overrides only the fields whose keys are present, in the
	 * order listed. For example, {"HOUR_OF_DAY":20,"MINUTE":30} gives today at 20:30 with the
	 * current seconds and milliseconds kept. MONTH follows Calendar's zero-based months. When
	 * fields conflict, Calendar resolves them by the one set most recently. Invalid JSON returns
	 * the current time. A non-integer value stops at that key, and fields set before it are kept.
	 */
	private Calendar getCalendar(String jsonStr) {
		Calendar lastCalendar = Calendar.getInstance();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has("YEAR"))
				lastCalendar.set(Calendar.YEAR, jsonObject.getInt("YEAR"));
			if (jsonObject.has("MONTH"))
				lastCalendar.set(Calendar.MONTH, jsonObject.getInt("MONTH"));
			if (jsonObject.has("WEEK_OF_YEAR"))
				lastCalendar.set(Calendar.WEEK_OF_YEAR, jsonObject.getInt("WEEK_OF_YEAR"));
			if (jsonObject.has("WEEK_OF_MONTH"))
				lastCalendar.set(Calendar.WEEK_OF_MONTH, jsonObject.getInt("WEEK_OF_MONTH"));
			if (jsonObject.has("DAY_OF_MONTH"))
				lastCalendar.set(Calendar.DAY_OF_MONTH, jsonObject.getInt("DAY_OF_MONTH"));
			if (jsonObject.has("DAY_OF_YEAR"))
				lastCalendar.set(Calendar.DAY_OF_YEAR, jsonObject.getInt("DAY_OF_YEAR"));
			if (jsonObject.has("DAY_OF_WEEK"))
				lastCalendar.set(Calendar.DAY_OF_WEEK, jsonObject.getInt("DAY_OF_WEEK"));
			if (jsonObject.has("DAY_OF_WEEK_IN_MONTH"))
				lastCalendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, jsonObject.getInt("DAY_OF_WEEK_IN_MONTH"));
			if (jsonObject.has("HOUR"))
				lastCalendar.set(Calendar.HOUR, jsonObject.getInt("HOUR"));
			if (jsonObject.has("HOUR_OF_DAY"))
				lastCalendar.set(Calendar.HOUR_OF_DAY, jsonObject.getInt("HOUR_OF_DAY"));
			if (jsonObject.has("MINUTE"))
				lastCalendar.set(Calendar.MINUTE, jsonObject.getInt("MINUTE"));
			if (jsonObject.has("SECOND"))
				lastCalendar.set(Calendar.SECOND, jsonObject.getInt("SECOND"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lastCalendar;
	}

	/**
	 * Returns null only when jsonStr is not JSON. A missing key leaves the matching PushInfo field
	 * null.
	 */
	private PushInfo getPushInfo(String jsonStr) {
		PushInfo pushInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String openUrl = null;
			if (jsonObject.has("openUrl"))
				openUrl = jsonObject.getString("openUrl");
			String ext = null;
			if (jsonObject.has("ext"))
				ext = jsonObject.getString("ext");
			pushInfo = new PushInfo(openUrl, ext);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pushInfo;
	}

	/**
	 * Builds {"code":...,"msg":...}. If building the object fails, an empty string is returned
	 * instead.
	 */
	private String getErrorJsonStr(int code, String msg) {
		JSONObject errJsonObj = new JSONObject();
		try {
			errJsonObj.put("code", code);
			errJsonObj.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return errJsonObj.toString();
	}

	/**
	 * For example, "abc" gives {"identifier":"abc"}. The variable name notwithstanding, this is
	 * the success payload.
	 */
	private String getSucJsonStr(String identifier) {
		JSONObject errJsonObj = new JSONObject();
		try {
			errJsonObj.put("identifier", identifier);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return errJsonObj.toString();
	}

	private void printTimeDebugLog(Calendar lastCalendar) {
		Date date = lastCalendar.getTime();
		// Formats in the device's default time zone with a 24-hour clock.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String localTime = simpleDateFormat.format(date);
		Logger.d(TAG, "time:" + localTime);

	}

	/**
	 * A non-static inner class, so it can use the outer JSON helpers. One is created per
	 * scheduling call, and it carries the caller's listener and pushInfo string, which are
	 * returned with every result.
	 */
	private class LocalNotificationEvent implements ILocalPushCallback {
		private LocalPushListener listener = null;
		private String customInfo = null;

		public LocalNotificationEvent(LocalPushListener lst, String info) {
			listener = lst;
			customInfo = info;
		}

		@Override
		public void onSuccess(String identifier) {
			// With no listener, both success and failure are dropped silently.
			if (listener != null) {
				String resultInfo = getSucJsonStr(identifier);

				listener.onPushResult(true, resultInfo, customInfo);
			}
		}

		@Override
		public void onFail(GSDKError error) {
			if (listener != null) {
				// The SDK error's code and message are copied verbatim into the error JSON, in the
				// same shape as the local 999 failure.
				String resultInfo = getErrorJsonStr(error.getCode(), error.getMessage());
				listener.onPushResult(false, resultInfo, customInfo);
			}
		}
	}
}
