package com.ss.android.bytedcert.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.bytedcert.activities.FaceLiveSDKActivity;
import com.ss.android.bytedcert.callback.FaceLiveCallbacks;
import com.ss.android.bytedcert.config.BytedCertConfig;
import com.ss.android.bytedcert.config.DefaultUiConfig;
import com.ss.android.bytedcert.config.FaceLiveUiConfig;
import com.ss.android.bytedcert.constants.CommonConstants;
import com.ss.android.bytedcert.constants.EventConstants;
import com.ss.android.bytedcert.net.VerifyResult;
import com.ss.android.bytedcert.utils.AnalyticsReporter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry: keeps the caller's parameters and configuration, starts the face check's screen
 * and hands its result to the caller (the callers' obfuscated name is {@link a_2}).
 */
public class BytedCertManager {
    private static final BytedCertManager INSTANCE = new BytedCertManager();

    /** Timing of the last photo capture, in milliseconds. */
    public long startTime;
    public long endTime;
    public long elapsedTime;

    private final Map<String, String> params = new HashMap<>();
    private BytedCertConfig config = BytedCertConfig.defaultInstance;
    private final FaceLiveUiConfig uiConfig = new DefaultUiConfig();
    private FaceLiveCallbacks.FaceLiveFinishCallback faceLiveCallback;
    private boolean webMode;
    private String customUrl;

    public static BytedCertManager getInstance() {
        return INSTANCE;
    }

    /** The liveness engine's library is loaded by the SDK itself. */
    public boolean shouldSkipLoadLibrary() {
        return false;
    }

    public synchronized void setParams(Map<String, String> values) {
        params.putAll(values);
    }

    public synchronized void setConfig(BytedCertConfig value) {
        config = value;
    }

    public FaceLiveUiConfig getUiConfig() {
        return uiConfig;
    }

    public void setWebMode(boolean value) {
        webMode = value;
    }

    public boolean hasCustomUrl() {
        return !TextUtils.isEmpty(customUrl);
    }

    public String getCustomUrl() {
        return customUrl;
    }

    /** Called when the web screen closes: the next flow starts from the default state. */
    public void reset() {
        webMode = false;
        customUrl = null;
    }

    /**
     * Starts the face check of the named person; its result goes to the callback once.
     */
    public void doFaceLive(Activity activity, String identityCode, String identityName,
                           FaceLiveCallbacks.FaceLiveFinishCallback callback) {
        synchronized (this) {
            faceLiveCallback = callback;
            params.put(CommonConstants.IntentKeys.IDENTITY_CODE_KEY, identityCode);
            params.put(CommonConstants.IntentKeys.IDENTITY_NAME_KEY, identityName);
        }
        CertResultTracker.INSTANCE.reset();
        CertResultTracker.INSTANCE.addProcess(EventConstants.FaceEvents.CERT_START_FACE_LIVE);
        AnalyticsReporter.onEvent(EventConstants.FaceEvents.CERT_START_FACE_LIVE, new JSONObject());
        Intent intent = new Intent(activity, FaceLiveSDKActivity.class);
        intent.putExtra(CommonConstants.IntentKeys.IDENTITY_CODE_KEY, identityCode);
        intent.putExtra(CommonConstants.IntentKeys.IDENTITY_NAME_KEY, identityName);
        activity.startActivity(intent);
    }

    /** The face check's screen ends: the result is reported and handed to the caller. */
    public void finishFaceLive(VerifyResult result) {
        FaceLiveCallbacks.FaceLiveFinishCallback callback;
        synchronized (this) {
            callback = faceLiveCallback;
            faceLiveCallback = null;
        }
        CertResultTracker.INSTANCE.setSuccess(result.c);
        CertResultTracker.INSTANCE.setErrorCode(result.d);
        CertResultTracker.INSTANCE.setFailReason(result.e != null ? result.e : "");
        CertResultTracker.INSTANCE.report();
        if (callback != null) {
            callback.onFaceLiveFinish(result);
        }
    }
}
