/*
 * Starts the photo picker or the camera for JavaScript and returns the outcome through the
 * caller's callback. Each call creates a MultiMediaModule task, stores it in mHashMap under its
 * fixed request code and starts the activity. onActivityResult reaches this module because the
 * constructor registers it as an activity event listener; it removes the task by request code and
 * forwards the result to it. Both methods report their start to BridgeLogUtil, and report the end
 * on every path except the camera permission failure.
 */
package com.bytedance.react.framework.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.utils.MultiMediaModule;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.util.HashMap;

import javax.annotation.Nonnull;

@ReactModule(name = MultipeMediaModule.name)
public class MultipeMediaModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {
	/**
	 * Holds pending tasks keyed by request code as a string. Only two codes are used, so a second
	 * call before the first result replaces the earlier task, whose callback then never gets a
	 * result.
	 */
	private HashMap<String, MultiMediaModule> mHashMap = new HashMap<>();
	public static final String name = "MultiMediaModule";

	public MultipeMediaModule(@Nonnull ReactApplicationContext reactContext) {
		super(reactContext);
		reactContext.addActivityEventListener(this);
		reactContext.addLifecycleEventListener(this);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// remove, not get, so each task handles at most one result; results for other request
		// codes find nothing and are ignored.
		MultiMediaModule task = mHashMap.remove(String.valueOf(requestCode));
		if (task != null) {
			task.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onHostResume() {

	}

	@Override
	public void onHostPause() {

	}

	@Override
	public void onHostDestroy() {

	}

	@Override
	@Nonnull
	public String getName() {
		return name;
	}

	@ReactMethod
	public void startPhotoPicker(String params, Callback cb) {
		BridgeLogUtil.reportBegin(getName() + "-startPhotoPicker" ,params);

		Activity activity = getCurrentActivity();
		// With no current activity the callback is invoked with an error, and reportEnd still runs.
		if (activity != null) {
			MultiMediaModule task = new MultiMediaModule(cb);
			mHashMap.put(String.valueOf(10092), task);
			task.openGallery(activity, 10092);
		} else {
			cb.invoke(RNUtil.getErrorRsp("no activity"));
		}
			BridgeLogUtil.reportEnd(getName() + "-startPhotoPicker" ,params);
	}
	@ReactMethod
	public void startCamera(String params, Callback cb) {
		BridgeLogUtil.reportBegin(getName() + "-startCamera" ,params);
		// The runtime permission is checked only on Android 6.0 and above; below that the camera
		// starts without a check. Without permission the callback gets an error, and reportError
		// takes the place of reportEnd.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionResult = ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.CAMERA);
			if (permissionResult != PackageManager.PERMISSION_GRANTED) {
				cb.invoke(RNUtil.getErrorRsp("no permission"));
				BridgeLogUtil.reportError(getName() + "-startCamera" ,params, "no permission");
				return;
			}
		}

		// The "shareDir" entry sets isBigScreen: a Boolean is used directly, and a string counts
		// as true only if it equals "true" ignoring case. Any other type or an absent key keeps
		// the default true.
		boolean isBigScreen = true;
		if (!TextUtils.isEmpty(params)) {
			Bundle bundle = RNUtil.convertJsonToBundle(params);
			Object bigPicture = bundle.get("shareDir");
			if (bigPicture instanceof Boolean) {
				isBigScreen = (boolean) bigPicture;
			} else if (bigPicture instanceof String) {
				isBigScreen = Boolean.parseBoolean((String) bigPicture);
			}
		}

		Activity activity = getCurrentActivity();
		if (activity != null) {
			MultiMediaModule task = new MultiMediaModule(cb);
			mHashMap.put(String.valueOf(10091), task);
			task.openCamera(activity, 10091, isBigScreen);
		} else {
			cb.invoke(RNUtil.getErrorRsp("no activity"));
		}

		BridgeLogUtil.reportEnd(getName() + "-startCamera" ,params);
	}
}
