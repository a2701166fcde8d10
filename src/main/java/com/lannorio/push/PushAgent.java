/*
 * Holds one process-wide push agent. createInstance builds it by reflection from the
 * "push_agent_class" config name, or uses a DefaultPushAgent when the name is empty or loading
 * fails, and the static useDefault flag records the fallback. Each agent registers for application
 * and activity lifecycle callbacks in its constructor and unregisters in finalize. Subclasses
 * supply setPushCallback and tryEnableNotification, while the local-notification methods and most
 * lifecycle handlers are empty hooks. requestNotifyPermission asks for POST_NOTIFICATIONS through
 * the current activity, and onRequestPermissionsResult logs the answer for the same request code.
 */
package com.lannorio.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

import java.util.Arrays;

public abstract class PushAgent implements ApplicationListener, ActivityListener {
	private static final boolean assertionsOff = true;
    /**
     * Set to true only when the fallback is created and never cleared; being static, it reflects
     * the singleton rather than any one object.
     */
    private static boolean useDefault;
    private static PushAgent instance;
	
	public static PushAgent createInstance(Context context) {
		if (assertionsOff == false) {
			if (instance != null) {
			    throw new AssertionError();
            }
		}
		
		try {
			String className = OasisUtilHelp.getConfigClassName("push_agent_class");
			// A null name throws here; it is caught and the default agent is used. An empty name
			// skips reflection.
			if (className.length() > 0) {
			    Class<?> clazz = Class.forName(className);			
			    Logger.i("PushAgent", "Create the PushAgent:" + className);
			    // Runs the PushAgent constructor, which registers the new agent for lifecycle
			    // callbacks.
			    instance = (PushAgent) clazz.newInstance();
			}
		} catch (Exception e) {
			Logger.e("PushAgent", "Create push agent failed.", e);
		}
		
		if (instance == null) {
			Logger.i("PushAgent", "Create default PushAgent.");
			instance = new DefaultPushAgent();
			useDefault = true;
		}

		return instance;
	}
	
	/**
	 * Returns null until createInstance has run.
	 */
	public static PushAgent getInstance() {
		if (assertionsOff == false) {
			if (instance == null) {
				throw new AssertionError();		
			}
		}
		return instance;
	}
	
	/**
	 * Every subclass instance, including one built by reflection, is registered here.
	 */
	public PushAgent() {
		OasisApplication.registerListener(this);
		ActivityManager.registerListener(this);
	}
	
	public boolean isUseDefault() {
		return useDefault;
	}
	
	public abstract void setPushCallback(PushListener callback);

	public abstract void tryEnableNotification(boolean force);

	/**
	 * The local-notification operations are empty here and do nothing unless a subclass overrides
	 * them.
	 */
	public void repeatDayLocalNotify(String dayTime, String title, String message, String data, String channelId, LocalPushListener listener){}
    public void repeatWeekLocalNotify(String dayTime,String title, String message, String data, String channelId, LocalPushListener listener){}
    public void repeatMonthLocalNotify(int month,String dayTime,String title, String message, String data, String channelId,LocalPushListener listener){}
    public void repeatLocalNotify(String tag,String msg,long triggerAtMillis,String pendingIntentData,String channelId,LocalPushListener listener){}
    public void localNotifyAfter(String tag, String msg, long afterMillis, String pendingIntentData, String channelId,LocalPushListener listener){}
	public void localNotifyAt(String dayTime, String msg, String data, String channelId, String pendingIntentData,LocalPushListener listener){}
	public void removeLocalNotification(String data){}
	public void removeAllLocalNotification(){}

	/**
	 * Undoes the constructor's two registrations, in reverse order.
	 */
	public void finalize() {
		ActivityManager.unregisterListener(this);
		OasisApplication.unregisterListener(this);
	}
	
	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void attachBaseContext(Context base) {

	}

	@Override
	public void onApplicationCreate(Application application) {

	}

	@Override
	public void onTerminate(Application application) {

	}

	@Override
	public void onLowMemory(Application application) {

	}

	@Override
	public void onTrimMemory(Application application, int level) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	/**
	 * 记录通知权限（POST_NOTIFICATIONS）申请的结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Must match the request code passed in requestNotifyPermission. The result is only logged
		// and nothing is stored, so the outcome cannot be read back from this class.
		if (requestCode == 0x55aa0001) {
			Logger.i("PushAgent", "onRequestPermissionsResult: requestCode == " + requestCode +
					", permissions == " + Arrays.toString(permissions) +
					", grantResults == " + Arrays.toString(grantResults));
		}
	}

	/**
	 * Android 13 及以上，需要向用户申请通知权限（POST_NOTIFICATIONS）
	 *
	 * @return 是否无需申请、已授权或已发起申请
	 */
	public boolean requestNotifyPermission() {
		try {
			// Below API 33 there is no runtime POST_NOTIFICATIONS request, so the method returns
			// true without asking.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
				Logger.i("PushAgent", "requestNotifyPermission: don't need requestNotifyPermission, because Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT + " < 33");
				return true;
			} else {
				// A current activity is needed both to check the permission and to show the
				// request; without one the method returns false.
				Activity activity = ActivityManager.getActivity();
				if (activity != null) {
					if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
						Logger.i("PushAgent", "requestNotifyPermission: already granted POST_NOTIFICATIONS permission.");
						return true;
					} else {
						Logger.i("PushAgent", "requestNotifyPermission: requesting POST_NOTIFICATIONS permission in " + activity.getClass().getName() + " ...");
						// Returns true as soon as the request is sent, so true does not mean
						// granted; the user's answer arrives later in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS},  0x55aa0001);
						return true;
					}
				} else {
					Logger.e("PushAgent", "requestNotifyPermission error: not found GameActivity!");
					return false;
				}
			}
		} catch (Exception e) {
			// Any exception is logged, and the method returns false.
			Logger.e("PushAgent", "requestNotifyPermission has an exception: " + e);
			return false;
		}
	}
}
