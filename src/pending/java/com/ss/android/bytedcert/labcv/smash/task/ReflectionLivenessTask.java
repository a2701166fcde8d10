/*
 * Runs a reflection liveness check: a native handler loaded with an action model and a reflection
 * model scores each camera frame, and this class turns the output into tip text, screen colors and
 * progress. initialize must succeed first, because it creates the handle, loads both models and
 * binds the views. detect then takes frames until the native stage reports a final result. At that
 * point the best frame and logs are put into the shared captured-image store, an analytics event
 * is sent, and the code goes to the activity's verify callback. reset starts a new attempt on the
 * same handle, and release frees it.
 */
package com.ss.android.bytedcert.labcv.smash.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.activities.FaceLiveSDKActivity;
import com.ss.android.bytedcert.bean.ReflectionLogs;
import com.ss.android.bytedcert.callback.VideoVerifyCallback;
import com.ss.android.bytedcert.config.FaceLiveUiConfig;
import com.ss.android.bytedcert.cvlibrary.ReflectionLiveness;
import com.ss.android.bytedcert.dialog.DialogPresenter;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.manager.CapturedImages;
import com.ss.android.bytedcert.model.LivenessParams;
import com.ss.android.bytedcert.utils.AnalyticsReporter;
import com.ss.android.bytedcert.utils.FileUtils2;
import com.ss.android.bytedcert.utils.ScreenUtils;
import com.ss.android.bytedcert.view.CountDownButton;
import com.ss.android.bytedcert.view.CountDownListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionLivenessTask extends LivenessTask {
    static final String TAG = "ReflectionLiveness";
    static final String LOG_TAG = "ReflectionLivenessTask";
    
    /**
     * Wrapper for the native calls. Every call passes nativeHandle as the handler to act on.
     */
    private ReflectionLiveness reflectionLiveness = null;
    private Context activityContext;
    String actionModelPath = "res/action_liveness/tt_liveness_v7.1.model";
    String reflectionModelPath;
    
    private VideoVerifyCallback verifyCallback;
    private CountDownListener countDownView;
    private DialogPresenter dialogHost;
    
    public CountDownButton countDownButton;
    public View barView;
    /**
     * A percentage from 0 to 100 that detect writes and the posted UI runnable reads; it is
     * volatile for that reason.
     */
    volatile int progress;
    private BytedCertManager bytedCertManager;
    /**
     * Zero means no handler exists. While it is zero, detect, release, resetHandle and setParam
     * return -1 without calling native code.
     */
    private volatile long nativeHandle = 0;
    /**
     * A screen color written by detect and applied inside the UI runnable, so it is volatile like
     * progress.
     */
    volatile int bgColor = Color.WHITE;
    
    /**
     * Tip texts picked by the native prompt index. An index outside the array leaves the previous
     * tipText shown.
     */
    private String[] promptInfos;
    private String tipText = "";
    private boolean showBar = true;
    
    private TextView taskBoardView;
    /**
     * Set to false when a final result arrives, so later frames return -1 until resetHandle sets
     * it back to true.
     */
    private volatile boolean detecting = false;
    
    
    // 限制文字更新过快的问题，两次更新间隔至少500ms
    private long lastUpdateTime = 0;
    
    // 动作检测阶段
    private int actionCode = 0;
    
    //保持静止阶段前一次是否出来静止提示
    private boolean keepStill = false;
    
    //中断用户触发次数
    private int interruptTimes = 0;
    
    //检测结果码
    private int errorCode = 0;
    
    //记录触发过的提示序号
    private List<Integer> promptIndexes = new ArrayList<>();
    /**
     * Screen colors in the order they were applied, stored as raw ints, with consecutive repeats
     * dropped. It is reported as the require list.
     */
    private List<Integer> bgColors = new ArrayList<>();
    public static String currentTip;

    @Override
    public int initialize(Context context, Bundle args) {

        bytedCertManager = BytedCertManager.getInstance();
        activityContext = context;
        // The context must implement the count-down, dialog and verify-callback interfaces and
        // must also be an Activity. Any other context throws ClassCastException at one of these
        // casts.
        countDownView = (CountDownListener) context;
        dialogHost = (DialogPresenter) context;
        verifyCallback = (VideoVerifyCallback)context;
        promptInfos = context.getResources().getStringArray(R.array.byted_reflection_liveness_prompt_info);

        reflectionLiveness = new ReflectionLiveness();
        nativeHandle = reflectionLiveness.native_RL_CreateHandler();

        // A zero handle means the native create failed. In that case 1 is returned and no model is
        // loaded.
        if (nativeHandle == 0) {
            Logger.d(LOG_TAG, "Create handle err: " + nativeHandle);
            return 1;
        }

        // The reflection model is found by prefix in the "reflection" model directory. The action
        // model is a bundled asset, copied to external storage because native code takes a file
        // path.
        reflectionModelPath = FileUtils2.findModelFile(BytedCertManager.getInstance().getModelDir("reflection"),
                FaceLiveSDKActivity.REFLECTION_MODEL_PRE[0]);

        FileUtils2.copyAssetToExternal(context, actionModelPath);
        String actionModelFile = FileUtils2.getExternalFilePath(context, actionModelPath);

        // Slot 1 takes the action model and slot 2 the reflection model. Any nonzero code stops
        // initialization and is returned as is.
        int retCode_action_model = reflectionLiveness.native_RL_SetModel(nativeHandle, 1, actionModelFile);

        if (retCode_action_model != 0) {
            Logger.e(LOG_TAG, " err Set action Modle in reflectionLiveness, code: " + retCode_action_model);
            // On -5 the copied action model file is deleted before the code is returned.
            if (retCode_action_model == -5) {
                File reDownload = new File(actionModelFile);
                if (reDownload.exists()) {
                    reDownload.delete();
                }
            }
            return retCode_action_model;
        }
        int retCode_reflection_model = reflectionLiveness.native_RL_SetModel(nativeHandle, 2, reflectionModelPath);
        if (retCode_reflection_model != 0) {
            Logger.e(LOG_TAG, " err Set reflection Modle in reflectionLiveness, code: " + retCode_reflection_model);
            return retCode_reflection_model;
        }


        Activity activity = (Activity) context;
        taskBoardView = activity.findViewById(R.id.tv_task_board);
        float textSize = BytedCertManager.getInstance().getUiConfig().getTextSize();
        if (textSize > 0) {
            taskBoardView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        countDownButton = activity.findViewById(R.id.countdown2);
        barView =activity.findViewById(R.id.bar_view);
        float videoHeight=ScreenUtils.getVideoHeight(context);
        int screenHeight=UIUtils.getScreenHeight(context);
        int screenWidth=UIUtils.getScreenWidth(context);
        // Moves the tip text up above the video area. If height/width is under 1.6 (1080x1620
        // gives 1.5), it adds 50dp; taller screens (1080x1920 gives about 1.78) add 82dp.
        if(((float)screenHeight/screenWidth)<1.6f){
            int translation=(int) (videoHeight+UIUtils.dip2Px(context,50));
            taskBoardView.setTranslationY(-translation);
        }else{
            int uiOffset = (int) (videoHeight+UIUtils.dip2Px(context, 82));
            taskBoardView.setTranslationY(-uiOffset);
        }
        taskBoardView.setVisibility(View.VISIBLE);
        FaceLiveUiConfig config = BytedCertManager.getInstance().getUiConfig();
        taskBoardView.setTextColor(config.faceLiveTextColor());
        // The count-down total is 100 to match the percentage that detect computes.
        countDownView.setCountDownTotal(100);
        detecting = true;
        progress = 0;
        // A zero last-update time lets the first tip appear at once instead of waiting out the
        // throttle.
        lastUpdateTime = 0;

        return 0;
    }
    @Override
    public int release() {
        if (nativeHandle == 0) {
            return -1;
        }

        int retCode = reflectionLiveness.native_RL_ReleaseHandle(nativeHandle);
        // Zeroed after release so later calls return -1 at once instead of passing a freed handle
        // to native code.
        nativeHandle = 0;
        return retCode;
    }

    @Override
    public int applyParams(LivenessParams params) {
        return 0;
    }

    @Override
    public int reset() {
        // Clears the counters for the whole attempt. The mode-1 reset used after an interruption
        // keeps interruptTimes.
        interruptTimes = 0;
        actionCode = 0;
        errorCode = 0;
    
        keepStill = false;
        lastUpdateTime = 0;
        return resetHandle(0);
    }

    /**
     * Turns detection back on and zeroes progress before the native reset. reset passes mode 0; an
     * interruption in detect passes mode 1.
     */
    public int resetHandle(int mode) {
        if (nativeHandle == 0) {
            return -1;
        }
        detecting = true;
        progress = 0;
        countDownView.setCountDownTotal(100);
        return reflectionLiveness.native_RL_ResetHandle(nativeHandle, mode);
    }

    @Override
    public int setParam(int[] objects, float[] values) {
        Logger.d("debug1 face liveness", "SetParam");
        if (nativeHandle == 0) {
            return -1;
        }
        if (objects == null || objects.length == 0 || values == null || values.length == 0) {
            return 0;
        }

        for (int i = 0; i < objects.length; i++) {

        }
        return 0;
    }
    
    @Override
    public int detect(byte[] data, int orient, byte[] out, int wid, int hei) {
        // Frames are read as 4 bytes per pixel, so each row is wid*4 bytes; for example, 640 wide
        // gives 2560.
        final int rowStride = wid * 4;
        if (nativeHandle == 0) {
            return -1;
        }
    
        if (!detecting) {
            return -1;
        }
        // Six slots filled by native code. Besides the first three, [3] is a screen color or -1,
        // and [4] divided by [5] gives the still-phase progress.
        int[] actionInfo = new int[6];
        int retCode = 0;

        // In auto test mode an injected face image replaces the camera frame. It uses its own
        // width and height, with a row stride of width times 4.
        if (AutoTestManager.getInstance().isAutoTest()) {
            AutoTestManager.outputLog("start ReflectionLiveness");
            try {
                AutoTestManager.getInstance().initHook();
            } catch (Exception e) {
                AutoTestManager.outputLog("init hook fail");
                e.printStackTrace();
            }

            if (AutoTestManager.getInstance().getAutoTestFace() == null) {
                return -1;
            }

            AutoTestManager autoTestManager = AutoTestManager.getInstance();
            byte[] faceImg = autoTestManager.getAutoTestFace();
            if (faceImg == null || faceImg.length <= 0) {
                return -1;
            }

            // A verify state of 0 skips prediction and returns 0. The final stage sets this state
            // to 0, so frames that arrive after completion do nothing.
            if (bytedCertManager.getVerifyState() == 0) {
                return 0;
            }

            retCode = reflectionLiveness.native_RL_DoPredict(nativeHandle, faceImg, 0,
                    autoTestManager.getImageW(), autoTestManager.getImageH(), autoTestManager.getImageW() * 4,
                    orient, actionInfo);
        } else {

            if (bytedCertManager.getVerifyState() == 0) {
                return 0;
            }

            retCode = reflectionLiveness.native_RL_DoPredict(nativeHandle, data, 0,
                    wid, hei, rowStride, orient, actionInfo);
        }

        // A native failure is returned as is and leaves the tip, color and progress from the last
        // good frame.
        if (retCode != 0) {
            Logger.e("Execute", "faceLiveness.native_FL_doPredict :" + retCode);
            return retCode;
        }

        // actionInfo: [0] stage, [1] result code, [2] prompt index
        int internalActionCode = actionInfo[0];
        int internalErrorCode = actionInfo[1];
        int internalPrompCode = actionInfo[2];

        actionCode = internalActionCode;
        errorCode = internalErrorCode;

        // Each frame starts from the configured background color with the bar shown. Only the
        // still stage changes these.
        bgColor = BytedCertManager.getInstance().getUiConfig().faceLiveScreenBgColor();
        showBar = true;

        // Native code repeats a prompt index frame after frame, so an index is recorded only when
        // it differs from the last one. For example, 1,1,2,1 stores [1,2,1].
        if (internalPrompCode >= 0 && internalPrompCode < promptInfos.length) {
            tipText = promptInfos[internalPrompCode];
            if(!promptIndexes.isEmpty()) {
                if(promptIndexes.get(promptIndexes.size() - 1) != internalPrompCode) {
                    promptIndexes.add(internalPrompCode);
                }
            } else {
                promptIndexes.add(internalPrompCode);
            }
        }

        switch (internalActionCode) {
            case 50: {
                break;
            }
            case 51: {
                // Leaving the still stage clears keepStill, so the next still phase will send its
                // quality report again.
                keepStill = false;
                break;
            }
            case 52: {
                // keep-still stage

                if (actionInfo[3] != -1) {
                    // A native color replaces the configured background. When it is -1, the
                    // background stays and the fallback tip uses the other keep-still string.
                    bgColor = actionInfo[3];
                }

                if (TextUtils.isEmpty(tipText)) {
                    if (actionInfo[3] != -1) {
                        tipText = activityContext.getString(R.string.byted_reflection_keep_still);
                    } else {
                        tipText = activityContext.getString(R.string.byted_reflection_will_flash_keep_still);
                    }
                }

                // Progress as a percentage. For example, [4]=30 and [5]=120 gives 25. The bar is
                // hidden while the count-down shows this value.
                progress = (int) ((float) actionInfo[4] / actionInfo[5] * 100f);
                showBar = false;

                // The quality report is sent once, on the first frame of a still phase, because
                // keepStill is set right after.
                if (!keepStill) {
                    reportColorQuality(true);
                }
                keepStill = true;
                break;
            }
            case 53:
                // An interruption is counted, clears keepStill, and resets native code in mode 1,
                // so detection goes on in the same attempt.
                if (internalErrorCode == DetectResultCode.RESULT_INTERRUPTED) {
                    interruptTimes++;
                    keepStill = false;
                    resetHandle(1);
                } else {
                    // When keepStill is not set at the final stage, the color prompt is reported
                    // as failed.
                    if(!keepStill) {
                        reportColorQuality(false);
                    }
                    // Turning detection off and zeroing the verify state stop further frames
                    // before the best frame is captured, the result is reported and control is
                    // handed off.
                    detecting = false;
                    captureBestFrame();
                    BytedCertManager.setVerifyState(0);
                    if (internalErrorCode == DetectResultCode.RESULT_SUCCESS) {
                        reportResult(true, 0, "");
                        AutoTestManager.outputLog("action detect Success");
                    } else {
                        reportResult(false, internalErrorCode, "");
                        AutoTestManager.outputLog("action detect fail");
                    }
                    // The callback gets the code minus 200, so success 200 becomes 0 and timeout
                    // 204 becomes 4.
                    verifyCallback.doVerify(internalErrorCode - 200);
                }
                break;
        }
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskBoardView != null) {
                    long current = System.currentTimeMillis();
                    if (current - lastUpdateTime > 500) {
                        taskBoardView.setText(tipText);
                        lastUpdateTime = current;
                    }
                }
                setBackgroundColor(bgColor);
                countDownView.updateCountDownView(progress);
                if (showBar) {
                    barView.setVisibility(View.VISIBLE);
                } else {
                    barView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Returns the native result code for this frame, including 202 after an interruption
        // reset.
        return internalErrorCode;
    }
    
    @Override
    public String getFailMessage(int code) {
        // Adds back the 200 taken off before doVerify. For example, 4 becomes 204, and 204 or 206
        // give the overtime message.
        code = code + 200;
        if (code == DetectResultCode.RESULT_TIMEOUT || code == DetectResultCode.RESULT_TOO_MANY_INTERRUPTS) {
            return activityContext.getString(R.string.byted_detect_failure_overtime);
        } else {
            //失败弹窗仅有超时与非超时两种情况，故失败信息只有以下两种。
            return activityContext.getString(R.string.byted_detect_failure);
        }
    }

    @Override
    public String getHint(int code) {
        return null;
    }

    @Override
    public String getTaskName() {
        return TAG;
    }

    /**
     * Result codes as native code reports them in actionInfo[1]. At the final stage 202 restarts
     * detection, and any other value ends it.
     */
    interface DetectResultCode {
        int RESULT_SUCCESS = 200;
        int RESULT_BAD_POSE = 201;
        int RESULT_INTERRUPTED = 202;
        int RESULT_ERROR_203 = 203;
        int RESULT_TIMEOUT = 204;
        int RESULT_ERROR_205 = 205;
        int RESULT_TOO_MANY_INTERRUPTS = 206;
    }

    private void captureBestFrame() {
        // Camera frames are assumed to be 640x480 at 4 bytes per pixel, which is 1,228,800 bytes.
        // Auto test sizes the buffer from its own image instead.
        int width = 640;
        int height = 480;
        int channel = 4;
        byte[] buffer;
        byte[] bestFrame;
        if (AutoTestManager.getInstance().isAutoTest()) {
            bestFrame = new byte[AutoTestManager.getInstance().getImageW() * AutoTestManager.getInstance().getImageH() * 4];
        } else {
            bestFrame = new byte[width * height * channel];
        }

        // A fixed buffer of 250000 bytes for the face image.
        buffer = new byte[250000];

        // The arrays are put in the shared store before native code fills them. The store holds
        // the same array objects, so its processing reads the filled data.
        CapturedImages.getInstance().frameData = bestFrame;
        CapturedImages.getInstance().faceData = buffer;

        // each holds width and height
        int[] frameSize = new int[2];
        int[] faceSize = new int[2];

        // A native exception is reported and leaves retCode at -1, which skips setting sizes and
        // processing.
        int retCode = -1;
        try {
            retCode = reflectionLiveness.native_RL_GetBestFrame(nativeHandle, bestFrame, frameSize, buffer, faceSize);
        } catch (Throwable e) {
            e.printStackTrace();
            AnalyticsReporter.reportException(e, -1);
        }
        if (retCode == 0) {
            CapturedImages.getInstance().setSize(frameSize[0], frameSize[1], faceSize[0], faceSize[1]);
            CapturedImages.getInstance().processFrame();
            CapturedImages.getInstance().processFace();
        }

        ReflectionLogs faceLiveLogs = new ReflectionLogs();
        try {
            // retCode is reused here, so the four log frames are encoded only when this log call
            // returns 0. Otherwise four empty strings are passed on.
            retCode = reflectionLiveness.native_RL_GetLogs(nativeHandle, faceLiveLogs);
        } catch (Throwable e) {
            e.printStackTrace();
            AnalyticsReporter.reportException(e, -1);
        }
        String[] argbImages = new String[4];

        if (retCode == 0) {
            for (int i = 0; i < 4; i++) {
                argbImages[i] = CapturedImages.getInstance().encodeFrame(faceLiveLogs.frames[i], frameSize[0], frameSize[1], 100);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                argbImages[i] = "";
            }
        }

        // Combines the four encoded images and the native log text into SDK data stored in the
        // shared store.
        CapturedImages.getInstance().sdkData = reflectionLiveness.native_FL_GetSdkData(nativeHandle, argbImages, faceLiveLogs.log);
    }

    @Override
    public void reportResult(boolean success, int errorCode, String score) {
        // error_code is added only on failure. interrupt_times is sent as a string, while the two
        // lists come from the recorded colors and prompts.
        try {
            JSONObject jsonObject = new JSONObject();
            if (success) {
                jsonObject.put("result", "success");
            } else {
                jsonObject.put("result", "fail");
                jsonObject.put("error_code", errorCode);
            }
            jsonObject.put("interrupt_times", "" + interruptTimes);
            jsonObject.put("require_list", getRequireList());
            jsonObject.put("prompt_info", getPromptInfo());

            AnalyticsReporter.onEvent("face_detection_live_result", jsonObject);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private void reportColorSuccess() {
        final Map<String, String> map = new HashMap<>();
        map.put("color_detection_result", "success");
        map.put("color_list", getRequireList());
        map.put("color_prompt_info", getPromptInfo());
        map.put("interrupt_times", "" + interruptTimes);
        map.put("error_code", "0");
        AnalyticsReporter.onEvent("face_detection_color_result", map);
    }
    
    private void reportColorFailure(int errorCode) {
        final Map<String, String> map = new HashMap<>();
        map.put("color_detection_result", getErrorName());
        map.put("color_list", getRequireList());
        map.put("color_prompt_info", getPromptInfo());
        map.put("interrupt_times", "" + interruptTimes);
        map.put("error_code", "" + errorCode);
        AnalyticsReporter.onEvent("face_detection_color_result", map);
    }
    
    /**
     * 上报补光结果反馈数据（成功/失败）
     *
     * @param success 成功 or 失败
     */
    private void reportColorQuality(boolean success) {
        // Sends only the outcome and the prompt history, without colors or interrupt counts.
        final Map<String, String> map = new HashMap<>();
        map.put("color_prompt_result", success ? "success" : "fail");
        map.put("color_prompt_info", getPromptInfo());
        AnalyticsReporter.onEvent("face_detection_color_quality", map);
    }
    
    public void setBackgroundColor(int color) {
        // The local copy forces full opacity for the views, while bgColors keeps the raw value. A
        // color is recorded only when it differs from the last, so white, white, red gives two
        // entries.
        int bgColor = 0xff000000 | color;
        if (bgColors.isEmpty()) {
            bgColors.add(color);
        } else if (bgColors.get(bgColors.size() - 1 ) != color) {
            bgColors.add(color);
        }
        countDownButton.setBgColor(bgColor);
        ScreenUtils.setStatusBarColor((Activity) activityContext, bgColor);
        ScreenUtils.setNavigationBarColor((Activity) activityContext, bgColor);
    }
    
    private void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams lp = ((Activity) activityContext).getWindow().getAttributes();
        lp.screenBrightness = brightness;
        ((Activity) activityContext).getWindow().setAttributes(lp);
    }
    
    private float getScreenBrightness() {
        return ((Activity) activityContext).getWindow().getAttributes().screenBrightness;
    }
    
    /**
     * Joins the recorded colors as signed ints with commas. For example, white then opaque red
     * gives "-1,-65536".
     */
    public String getRequireList() {
        if (bgColors == null || bgColors.isEmpty()) {
            return  "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bgColors.size(); i++) {
            builder.append(bgColors.get(i));
            if (i != bgColors.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
    
    @Override
    public boolean isStillPhase() {
        // True only while the latest native stage is 52.
        return actionCode == 52;
    }
    
    /**
     * Encodes the prompt history as a JSON array such as [1,2,1]. An empty history gives an empty
     * string, not [].
     */
    public String getPromptInfo() {
        if (promptIndexes == null || promptIndexes.isEmpty()) {
            return  "";
        }
        int size = promptIndexes.size();
        JSONArray result = new JSONArray();
        for (int i = 0; i < size; i++) {
            Integer each = promptIndexes.get(i);
            if (each != null) {
                result.put(each);
            }
        }
        return result.toString();
    }
    
    @Override
    public String getErrorName() {
        // Uses the result code from the most recent frame. Timeout and too many interrupts get
        // fixed labels, and any other code comes back as its number, such as "201".
        if (errorCode == DetectResultCode.RESULT_TIMEOUT) {
            return "操作超时";
        } else if (errorCode == DetectResultCode.RESULT_TOO_MANY_INTERRUPTS){
            return "中断超次数";
        } else {
            return errorCode + "";
        }
    }
}
