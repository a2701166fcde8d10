/*
 * Creates and holds one process-wide notice agent. The agent is built by reflection from the class
 * name configured under "notice_agent_class", or is a DefaultNoticeAgent when that name is empty
 * or loading fails; the static useDefault flag records the fallback. Each agent registers for
 * application and activity lifecycle callbacks in its constructor and unregisters in finalize. The
 * base class gives empty handlers, so a subclass overrides only the events it needs and must
 * implement fetchNotice. createInstance must run before getInstance, which only returns the stored
 * field.
 */
package com.lannorio.notice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

public abstract class NoticeAgent implements ApplicationListener, ActivityListener {
	/**
	 * While this constant is true, the singleton checks in createInstance and getInstance are
	 * skipped, so a second createInstance call is not rejected.
	 */
	private static final boolean assertionsOff = true;
    /**
     * Set to true only when the fallback agent is created and never reset, so it describes the
     * process-wide singleton rather than any one object.
     */
    private static boolean useDefault;
    private static NoticeAgent instance;
	
	/**
	 * Reflection uses the class's no-arg constructor. Any exception is logged and falls through to
	 * the default agent, including a missing class, a failing constructor or a class that is not a
	 * NoticeAgent.
	 */
	public static NoticeAgent createInstance(Context context) {
		if (assertionsOff == false) {
			if (instance != null) {
				throw new AssertionError();				
			}
		}
		try {
			String className = OasisUtilHelp.getConfigClassName("notice_agent_class");
			// A null name throws here; the exception is caught and the default agent is used. An
			// empty name skips reflection.
			if (className.length() > 0) {
				Class<?> clazz = Class.forName(className);			
				Logger.i("NoticeAgent", "Create the NoticeAgent:" + className);
				// Constructing the agent runs the NoticeAgent constructor, which registers it for
				// lifecycle callbacks before it is stored.
				instance = (NoticeAgent) clazz.newInstance();
			}
			
		} catch (Exception e) {
			Logger.e("NoticeAgent", "Create notice agent failed.", e);
		}
		
		if (instance == null) {
			Logger.i("NoticeAgent", "Create default NoticeAgent.");
			instance = new DefaultNoticeAgent();
			useDefault = true;
		}

		return instance;
	}
	
	/**
	 * Returns null if createInstance has not run yet.
	 */
	public static NoticeAgent getInstance() {
		if (assertionsOff == false) {
			if (instance == null) {
				throw new AssertionError();		
			}
		}
		return instance;
	}
	
	/**
	 * Registration lives in the base constructor, so every subclass instance gets the hooks,
	 * including those built by reflection.
	 */
	public NoticeAgent() {
		OasisApplication.registerListener(this);
		ActivityManager.registerListener(this);
	}
	
	public boolean isUseDefault() {
		return useDefault;
	}
	
	public abstract void fetchNotice(String gameCode, NoticeListener callback);

	/**
	 * Undoes both registrations from the constructor, in reverse order.
	 */
	public void finalize() {
		ActivityManager.unregisterListener(this);
		OasisApplication.unregisterListener(this);
	}
	
	@Override
	public void onRestart() {}

	@Override
	public void onStart() {}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {}

	@Override
	public void onDestroy() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {}

	@Override
	public void onApplicationCreate(Application application) {}

	@Override
	public void onTrimMemory(Application application, int level) {}

	@Override
	public void onTerminate(Application application) {}

	@Override
	public void onLowMemory(Application application) {}

	@Override
	public void onForeground() {}

	@Override
	public void onBackground() {}

	@Override
	public void attachBaseContext(Context base) {}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {}

	/**
	 * The default handler returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { return false;	}

	@Override
	public void onSaveInstanceState(Bundle outState) {}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onBackPressed() {	}

	@Override
	public void onNewIntent(Intent intent) {}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
