/*
 * Runs a video liveness check in which the user reads digits aloud on camera. Camera frames reach
 * detect(), which checks face quality in a native FaceLiveness handle at most once every 500 ms
 * and shows a prompt for each result. When the native prompt reaches the number-reading step, the
 * task starts a VideoRecorder, feeds it frames, and counts through numberSequence on screen one
 * digit per second. Six seconds after recording starts, the task stops the recorder and uploads
 * the video through the host's VideoVerifyCallback. Any other prompt during recording discards the
 * clip and starts over, and too many restarts or more than 30 seconds overall shows a timeout
 * dialog. initialize() must succeed before the other calls; release() frees the native handle.
 */
package com.ss.android.bytedcert.labcv.smash.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.VideoVerifyCallback;
import com.ss.android.bytedcert.config.FaceLiveUiConfig;
import com.ss.android.bytedcert.constants.BytedCertConstants;
import com.ss.android.bytedcert.cvlibrary.FaceLiveness;
import com.ss.android.bytedcert.dialog.DialogPresenter;
import com.ss.android.bytedcert.labcv.smash.display.DisplayConfig;
import com.ss.android.bytedcert.labcv.smash.recorder.FrameRecorder;
import com.ss.android.bytedcert.labcv.smash.recorder.VideoRecorder;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.manager.CapturedImages;
import com.ss.android.bytedcert.model.LivenessParams;
import com.ss.android.bytedcert.utils.AnalyticsReporter;
import com.ss.android.bytedcert.utils.FileUtils2;
import com.ss.android.bytedcert.utils.ScreenUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recording state moves IDLE to RECORDING in startRecord, to DETECTING in onRecordStart, to
 * INTERRUPTED on timeout or failed check, and back to IDLE in onRecordStop; several of these steps
 * run on other threads, hence the volatile fields.
 */
public class VideoLivenessTask extends LivenessTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    final String modelDirPath = "res/action_liveness/";

    private FaceLiveness faceLiveness = null;
    /**
     * Native handle from native_FL_CreateHandler; zero means none exists, and every native-backed
     * method then returns -1.
     */
    private volatile long handle = 0;
    /**
     * Gates frame analysis in detect(); cleared when the digit countdown ends, on timeout, and
     * when the timeout dialog is shown.
     */
    private volatile boolean detecting = false;
    private TextView taskBoard;

    static final String taskName = "VideoLiveness";
    static final String logTag = "VideoLivenessTask";

    private VideoVerifyCallback callback;

    public static String taskId;

    private Context context;
    private DialogPresenter dialog;
    private String[] promptInfos;

    private TextView tipTextView;

    private FrameRecorder recorder;
    /**
     * One of the TaskState values; volatile because the recorder callbacks, posted runnables and
     * detect() all read and write it.
     */
    private volatile int recordState = TaskState.IDLE;
    private String videoPath;
    private Runnable timeoutRunnable;

    /**
     * Number of recordings discarded because a regular prompt arrived mid-recording; above 5 the
     * task gives up with OVER_TIME.
     */
    private volatile int interruptCount = 0;

    /**
     * Read in onRecordStop to choose between uploading the clip and deleting it; stopRecord sets
     * it just before stopping the recorder.
     */
    private boolean uploadOnStop;
    private String recordTimestamp = null;

    private int lastResult = -1;
    /**
     * Time of the last analysed frame; frames closer than 500 ms to it are skipped.
     */
    private long lastFrameTime = 0;
    /**
     * Time of the first analysed frame, measured against for the 30-second limit; zero until that
     * frame arrives.
     */
    private long startTime = 0;

    /**
     * Digits the user must read; applyParams replaces it with a non-empty LivenessParams.numbers,
     * and its length sets how many ticks the countdown lasts.
     */
    private String numberSequence = "0000";
    private Runnable numberTickRunnable;
    /**
     * Index of the last digit shown; showNumbers advances it once per second and hideNumbers
     * returns it to 0.
     */
    private int numberIndex = 0;
    private BytedCertManager configManager;
    private byte[] pendingFrame;
    /**
     * Last success flag sent by reportPromptResult; null until the first report, so the first call
     * always reports.
     */
    private Boolean lastUploadResult = null;

    /**
     * Sets up the native detector and the overlay views and returns 0 on success, 1 if no native
     * handle was created, or the native code if loading the model fails. The context must be an
     * Activity that also implements DialogPresenter and VideoVerifyCallback, or the casts below
     * throw ClassCastException.
     */
    @Override
    public int initialize(Context context, Bundle bundle) {
        // When PatchProxy returns a result, that result is returned and the method body is
        // skipped; every guard of this form in the file works the same way.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, "4195b7479c4e41e1a9fb842299da102e");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        configManager = BytedCertManager.getInstance();
        this.context = context;
        this.dialog = (DialogPresenter) context;
        this.callback = (VideoVerifyCallback) context;
        promptInfos = context.getResources().getStringArray(R.array.byted_liveness_prompt_info);

        faceLiveness = new FaceLiveness();
        // The handle must exist before the model is set; on failure the method returns before any
        // view or recorder is touched.
        handle = faceLiveness.native_FL_CreateHandler();
        if (handle == 0) {
            Logger.d(logTag, "Create handle err: " + handle);
            return 1;
        }
        // The model file ships as an asset, so it is copied to external storage and the native
        // code is given the copied file's full path.
        String modelPath = modelDirPath + faceLiveness.native_FL_GetModelName();
        FileUtils2.copyAssetToExternal(context, modelPath);
        String modleFullPath = FileUtils2.getExternalFilePath(context, modelPath);
        int result = faceLiveness.native_FL_SetModle(handle, modleFullPath);
        if (result != 0) {
            Logger.e(logTag, " err SetModle in FaceLiveness, code: " + result);

            //返回-5时删除本地的算法包
            if (result == -5) {
                File file = new File(modleFullPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            return result;
        }
        Activity _Activity = (Activity) context;
        taskBoard = _Activity.findViewById(R.id.tv_task_board);
        Float textSize = BytedCertManager.getInstance().getUiConfig().getTextSize();
        if (textSize > 0) {
            taskBoard.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        float frameUpToTop = ScreenUtils.getFrameWidth(context);
        int curScreenHeight = UIUtils.getScreenHeight(context);
        int curScreenWidth = UIUtils.getScreenWidth(context);

        // Height-to-width ratio picks the offset: a 1600x1080 screen gives 1.48, under 1.6, so the
        // board sits 50 dp above the frame; a 2340x1080 screen gives 2.17 and uses 82 dp.
        float scale = ((float) curScreenHeight) / ((float) curScreenWidth);
        if (scale < 1.6f) {
            taskBoard.setTranslationY(-(int) (frameUpToTop + UIUtils.dip2Px(context, 50)));
        } else {
            taskBoard.setTranslationY(-(int) (frameUpToTop + UIUtils.dip2Px(context, 82)));
        }
        taskBoard.setVisibility(View.VISIBLE);
        FaceLiveUiConfig l = BytedCertManager.getInstance().getUiConfig();
        taskBoard.setTextColor(l.faceLiveTextColor());

        tipTextView = _Activity.findViewById(R.id.tv_tip_under_cicle);
        // The digit tip sits below the frame by the same frame offset plus 50 dp, mirroring the
        // board above it.
        tipTextView.setTranslationY((int) (frameUpToTop + UIUtils.dip2Px(context, 50)));
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setTextColor(l.faceLiveTextColor());

        detecting = true;

        recorder = new VideoRecorder();

        // Placing the last frame 500 ms in the future delays the first analysis by about a second:
        // initialized at t=1000, the first frame that passes the check comes at t=2000 or later.
        lastFrameTime = System.currentTimeMillis() + 500;

        startTime = 0;
        numberIndex = 0;
        interruptCount = 0;
        uploadOnStop = false;
        // The listener drives the recording life cycle: start arms the digit countdown and the
        // upload timeout, stop uploads or deletes the file.
        recorder.setListener(new FrameRecorder.RecorderListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecordStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba50673d3eeca0792d69b2e3814d4929") != null) {
                    return;
                }
                // The first digit appears 1000 ms after recording starts; showNumbers then
                // reschedules itself every second.
                tipTextView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3c110eb1f7f07083513bbcf3a4a15a7e") != null) {
                            return;
                        }
                        showNumbers();
                    }
                }, 1000);
                // Fires 6000 ms after recording starts. With the default four digits, they show at
                // 1, 2, 3 and 4 seconds, analysis stops at 5, and this stops the recording with
                // upload at 6.
                timeoutRunnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "449b816caca20fdc7da94e3297752eca") != null) {
                            return;
                        }
                        detecting = false;
                        recordState = TaskState.INTERRUPTED;
                        stopRecord(true);
                    }
                };
                tipTextView.postDelayed(timeoutRunnable, 6000);
                // Frames are passed to the encoder only from this state on, so frames that arrive
                // while the recorder is still preparing are not encoded.
                recordState = TaskState.DETECTING;
            }

            @Override
            public void onRecordStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1eecdeaaef41c7401ec19496b1c3d75f") != null) {
                    return;
                }
                // The file is kept only when the stop came from the timeout path; interrupted or
                // released recordings are deleted.
                if (uploadOnStop) {
                    uploadVideo();
                } else {
                    FileUtils2.deleteFile(videoPath);
                }
                recordState = TaskState.IDLE;
            }
        });
        return 0;
    }

    /**
     * Cancels pending timers, stops any recording without upload, and frees the native handle;
     * returns -1 if there is no handle.
     */
    @Override
    public int release() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f54b9daf08f4a16c54f03bcc97b38785");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        if (handle == 0)
            return -1;
        tipTextView.removeCallbacks(timeoutRunnable);
        tipTextView.removeCallbacks(numberTickRunnable);
        // uploadOnStop is cleared before stopping so onRecordStop, if called, deletes the partial
        // video.
        if (recordState == TaskState.RECORDING || recordState == TaskState.DETECTING) {
            recordState = TaskState.INTERRUPTED;
            uploadOnStop = false;
            recorder.stop();
        }
        int result = faceLiveness.native_FL_ReleaseHandle(handle, DisplayConfig.handleContext, handleKey);
        // Zeroing the handle makes later native-backed calls return -1 instead of using a freed
        // handle.
        handle = 0;
        return result;
    }

    /**
     * Restarts analysis with fresh counters and timings and resets the native handle; recordState
     * and the prompt history are left as they are.
     */
    @Override
    public int reset() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cb2d9b0412fb48e329a180236f1453e7");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        if (handle == 0)
            return -1;
        detecting = true;
        lastFrameTime = System.currentTimeMillis() + 500;
        startTime = 0;
        numberIndex = 0;
        interruptCount = 0;
        uploadOnStop = false;
        return faceLiveness.native_FL_ResetHandle(handle, DisplayConfig.handleContext, handleKey);
    }

    @Override
    public int setConfig(Map<String, String> configMap) {
        return 0;
    }

    /**
     * Applies the digits from params and passes detectType to the native handle; returns -1
     * without a handle, else the native result.
     */
    @Override
    public int applyParams(LivenessParams params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "fb2aa32e36fa135efdd8bf199d338e13");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        // The digits are stored before the handle check, so they apply even when the native call
        // is skipped.
        if (!TextUtils.isEmpty(params.numbers))
            numberSequence = params.numbers;
        int detectType = params.detectType;
        Logger.d("debug1 face liveness", "SetParam");
        if (handle == 0)
            return -1;
        int result = faceLiveness.native_FL_SetParamFromBytes(handle, 1,
                1, detectType * 1, 0, 0, 0);
        if (result != 0)
            return result;
        return 0;
    }

    /**
     * Sends each config/value pair to the native handle in order and stops at the first non-zero
     * result; null or empty arrays are a no-op returning 0.
     */
    @Override
    public int setParam(int[] config, float[] value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{config, value}, this, changeQuickRedirect, false, "5b5c212600c02f95e4da38f47a83e7e7");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        Logger.d("debug1 face liveness", "SetParam");
        if (handle == 0)
            return -1;
        if (config == null || config.length == 0 || value == null || value.length == 0)
            return 0;
        for (int i = 0; i < config.length; ++i) {
            int result = faceLiveness.native_FL_SetConfig(handle, config[i], value[i]);
            if (result != 0)
                return result;
        }
        return 0;
    }

    /**
     * Handles one camera frame: encodes it if recording, then, subject to the 500 ms throttle,
     * runs the native face-quality check and maps the prompt to text and recording steps. Returns
     * the quality score when the prompt maps to a known entry, a native error code, 0 when the
     * manager's detect state is 0, or -1 when skipped.
     */
    @Override
    public int detect(final byte[] data, int rotate, final byte[] byteBuffer, final int width,  final int height) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{data, new Integer(rotate), byteBuffer, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "6a20b8967d93aaf9b454c0e17c1b3c43");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        if (recordState == TaskState.DETECTING) {
            // Encoding runs on a background thread with a microsecond timestamp, so it does not
            // delay analysis of the same frame.
            ThreadPlus.submitRunnable(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a9359ac55218a4d265adb5b4246215b1") != null) {
                        return;
                    }
                    recorder.encodeFrame(data, data.length, System.nanoTime() / 1000);
                }
            });
        }
        // The encoder check sits above the detecting and throttle checks, so while recording every
        // frame is encoded even if it is not analysed.
        if (!detecting)
            return -1;
        long ts = System.currentTimeMillis();
        if (ts - lastFrameTime < 500)
            return -1;
        lastFrameTime = ts;
        int stride;
        if (startTime == 0) {
            startTime = ts;
        }
        // Four bytes per pixel are assumed, so a 720-pixel-wide frame has a stride of 2880.
        stride = width * 4;
        if (handle == 0)
            return -1;
        int[] faceInfo = new int[2];
        int err;

        // In auto-test mode a stored face image and its own size replace the camera frame, while
        // rotate still comes from the caller.
        if (AutoTestManager.getInstance().isAutoTest()) {
            AutoTestManager.outputLog("start videoLiveness");
            try {
                AutoTestManager.getInstance().initHook();
            } catch (Exception e) {
                AutoTestManager.outputLog("init hook fail");
                e.printStackTrace();
            }
            if (AutoTestManager.getInstance().getAutoTestFace() == null) {
                return -1;
            }
            AutoTestManager auto = AutoTestManager.getInstance();
            byte[] bytes = auto.getAutoTestFace();
            if (bytes != null && bytes.length > 0) {
                if (configManager.getDetectState() == 0)
                    return 0;
                err = faceLiveness.native_FL_doFaceQuality(handle, bytes,
                        0, auto.getImageW(), auto.getImageH(), auto.getImageW() * 4, rotate, faceInfo);
            } else {
                return -1;
            }
        } else {
            if (configManager.getDetectState() == 0)
                return 0;
            err = faceLiveness.native_FL_doFaceQuality(handle, data,
                    0, width, height, stride, rotate, faceInfo);
        }

        if (err != 0) {
            Logger.e(logTag, "faceLiveness.native_FL_doFaceQuality :" + err);
            return err;
        }
        // faceInfo holds the quality score at index 0 and the prompt code at index 1.
        int quality = faceInfo[0];
        int prompt = faceInfo[1];
        promptText = "";
        // Prompt codes start at 101, so code 101 maps to promptInfos[0] and 107 to action 6, the
        // number-reading step; codes outside the array return -1 without changing the UI.
        int action = prompt - 101;

        Logger.e(logTag, "faceLiveness.native_FL_doFaceQuality prompt:" + prompt);
        if (action >= 0 && action < promptInfos.length ) {
            promptText = promptInfos[action];

            // Only changes of prompt are recorded, so prompts 0,0,6,6,0 produce the history
            // [0,6,0].
            if (promptHistory.isEmpty() || promptHistory.get(promptHistory.size() - 1) !=  action) {
                promptHistory.add(action);
            }

            if (action == 6) {//数字检测步
                reportPromptResult(true);

                // Recording starts only from IDLE, so repeated number prompts while recording do
                // not restart it.
                if (recordState == TaskState.IDLE) {
                    startRecord(width, height);
                }

                promptText = context.getString(R.string.byted_detect_read_number);
            } else {//常规检测步

                if (recordState == TaskState.DETECTING) {//录制过程中有检测不合格的情况就停止录制
                    // The upload timeout is cancelled first so an interrupted clip cannot also be
                    // uploaded by the timeout.
                    tipTextView.removeCallbacks(timeoutRunnable);
                    recordState = TaskState.INTERRUPTED;
                    tipTextView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25e3ef4aa577ceec56cc1fa5d11d3136") != null) {
                                return;
                            }
                            // Analysis stays on so a later number prompt can start a fresh
                            // recording once the state returns to IDLE.
                            detecting = true;
                            stopRecord(false);
                        }
                    });
                    ++interruptCount;
                    Logger.e(logTag, "video record interruptTime " + interruptCount);
                    long duration = System.currentTimeMillis() - startTime;
                    Logger.e(logTag, "video total costTime " + duration);
                    // The sixth interruption, or any interruption more than 30000 ms after the
                    // first analysed frame, ends the session with the timeout dialog.
                    if (interruptCount > 5 || duration > 30000) {
                        tipTextView.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "27cef02851246a7a010555242e1da923") != null) {
                                    return;
                                }
                                detecting = false;
                                final String title = getFailMessage(ErrorType.OVER_TIME);
                                final String dialogHint = getHint(ErrorType.OVER_TIME);
                                dialog.showDialog((Activity) context, title, dialogHint, ErrorType.OVER_TIME);
                            }
                        });
                    }
                } else if (recordState == TaskState.IDLE) {
                    // Even without a recording in progress, the session times out after 30000 ms
                    // of regular prompts.
                    long duration = System.currentTimeMillis() - startTime;
                    Logger.e(logTag, "video total costTime " + duration);
                    if (duration > 30000) {
                        tipTextView.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a28cda998ea7e3e86a80730daf699d1c") != null) {
                                    return;
                                }
                                detecting = false;
                                final String title = getFailMessage(ErrorType.OVER_TIME);
                                final String dialogHint = getHint(ErrorType.OVER_TIME);
                                dialog.showDialog((Activity) context, title, dialogHint, ErrorType.OVER_TIME);
                            }
                        });
                    }
                }
                // Reports failure only when the last report was success or none was sent, since
                // reportPromptResult ignores repeats.
                reportPromptResult(false);
            }
            //刷新提示文案
            ((Activity) context).runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cec05b809d935b7cf9a5bc19aca8e95d") != null) {
                        return;
                    }
                    if (taskBoard != null)
                        taskBoard.setText(promptText);
                }
            });
            return quality;
        }
        return -1;
    }

    /**
     * Sends an analytics event only when success differs from the previous report, carrying the
     * prompt history JSON.
     */
    private void reportPromptResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "53e4b84b82ac6f5d9ec041576e8de731") != null) {
            return;
        }
        if (lastUploadResult != null && success == lastUploadResult) {
            return;
        }
        lastUploadResult = success;
        Map<String, String> params = new HashMap<>();
        params.put("video_prompt_result", success ? "success" : "fail");
        params.put("video_prompt_info", getPromptInfoJson());
        AnalyticsReporter.reportEvent("face_detection_video_quality", params);
    }

    /**
     * Returns the interrupt counter.
     */
    @Override
    public int getMaxFrames() {
        return interruptCount;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * Maps OVER_TIME and UPLOAD_FAIL to their titles; every other code gets the generic video
     * failure title.
     */
    @Override
    public String getFailMessage(int errorCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "cae13806588811d15a53ec18b74c9940");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        switch (errorCode) {
            case ErrorType.OVER_TIME:
                return context.getString(R.string.byted_detect_over_time_title);
            case ErrorType.UPLOAD_FAIL:
                return context.getString(R.string.byted_detect_upload_fail_title);
            default:
                return context.getString(R.string.byted_detect_video_fail_title);
        }
    }

    /**
     * Maps OVER_TIME and UPLOAD_FAIL to their messages, then checks the liveness-fail and
     * verify-fail codes from BytedCertConstants, falling back to the generic video failure title.
     */
    @Override
    public String getHint(int errorCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "75ba35f5370bc7d53fcf5f85ed0613dc");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        switch (errorCode) {
            case ErrorType.OVER_TIME:
                return context.getString(R.string.byted_detect_over_time_msg);
            case ErrorType.UPLOAD_FAIL:
                return context.getString(R.string.byted_detect_upload_fail_msg);
            default:
                if (errorCode == BytedCertConstants.ErrorCodes.VIDEO_LIVENESS_FAIL.first) {
                    return context.getString(R.string.byted_detect_video_liveness_fail_msg);
                }
                if (errorCode == BytedCertConstants.ErrorCodes.VERIFY_FAIL.first) {
                    return context.getString(R.string.byted_detect_verify_fail_msg);
                }
                return context.getString(R.string.byted_detect_video_fail_title);
        }
    }

    @Override
    public String getErrorName() {
        return taskId;
    }

    /**
     * Values of recordState.
     */
    private interface TaskState {
        int IDLE = 0;
        int RECORDING = 1;
        int DETECTING = 2;
        int INTERRUPTED = 3;
    }

    /**
     * Error codes passed to the dialog and used by getFailMessage and getHint; UPLOAD_FAIL is also
     * passed to doUploadVideo.
     */
    public interface ErrorType {
        int OVER_TIME = 2;
        int UPLOAD_FAIL = 3;
        int LIVENESS_FAIL = 4;
    }

    /**
     * Marks RECORDING at once so detect() will not start a second recording, then prepares the
     * recorder with a new timestamped file and starts it.
     */
    public void startRecord(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "b0cd65792d69e20ec74027ec37e5f68d") != null) {
            return;
        }
        recordState = TaskState.RECORDING;
        generateRecordTimestamp();
        videoPath = FileUtils2.getExternalFilePath(context, recordTimestamp + "_src.mp4");
        Logger.d(logTag, "start record " + videoPath);
        recorder.prepare(context, width, height, videoPath);
        recorder.start();
    }

    /**
     * Hides the digits, then after 500 ms records whether to upload and stops the recorder;
     * onRecordStop acts on that choice.
     */
    public void stopRecord(final boolean upload) {
        if (PatchProxy.proxy(new Object[]{new Byte(upload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6866b808dd46e1f28b7b681af8546bc5") != null) {
            return;
        }
        Logger.e(logTag, "stopRecord upload =" + upload);
        hideNumbers();
        tipTextView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ee75266dc436f9b42a47d20213632ecf") != null) {
                    return;
                }
                // uploadOnStop is set inside the delayed runnable, right before stop, so the flag
                // matches the stop that reads it.
                uploadOnStop = upload;
                recorder.stop();
            }
        }, 500);
    }

    /**
     * Sends the final outcome with the interrupt count, the require list when the manager has
     * require params, and the prompt history; failure also adds reason and code.
     */
    @Override
    public void reportResult(boolean success, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(code), msg}, this, changeQuickRedirect, false, "de65c0afe12a69783c2772330db659da") != null) {
            return;
        }
        try {
            JSONObject paramsObject = new JSONObject();
            if (!success) {
                paramsObject.put("fail_reason", msg);
                paramsObject.put("error_code", code);
            }
            paramsObject.put("result", success ? "success" : "fail");
            paramsObject.put("interrupt_times", "" + interruptCount);
            if (BytedCertManager.getInstance().getRequireParams() != null) {
                paramsObject.put("require_list", BytedCertManager.getInstance().getRequireParams().requireList);
            }
            paramsObject.put("prompt_info", getPromptInfoJson());
            AnalyticsReporter.reportJsonEvent("face_detection_live_result", paramsObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows digits 0..numberIndex of numberSequence, padded with dots, then schedules itself to
     * show one more digit a second later. It does nothing unless recording is DETECTING, so an
     * interruption ends the chain.
     */
    public void showNumbers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3f8d9c328c17dba9c9fe75b26351c169") != null) {
            return;
        }
        if (recordState != TaskState.DETECTING) {
            return;
        }
        // Once every digit has been shown, analysis stops, so no further prompt can interrupt the
        // recording before the timeout uploads it.
        if (numberIndex > numberSequence.length() - 1) {
            Logger.e(logTag, "show last number, stop detect");
            detecting = false;
            return;
        }
        tipTextView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "51cdc678857c7114867aac44904a440a") != null) {
                    return;
                }
                // numberIndex is read when this runs, after the posting; with "0000" and index 1
                // the tip reads "0 0 · ·".
                String subNumber = numberSequence.substring(0, numberIndex + 1);
                subNumber = padWithDots(subNumber, numberSequence.length());
                tipTextView.setText(subNumber);
                tipTextView.setVisibility(View.VISIBLE);
            }
        });
        numberTickRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9a688f3db7e8060d5d514c605647711f") != null) {
                    return;
                }
                ++numberIndex;
                showNumbers();
            }
        };
        tipTextView.postDelayed(numberTickRunnable, 1000);
    }

    /**
     * Cancels the next digit tick, returns the counter to the first digit and hides the tip on the
     * UI thread.
     */
    public void hideNumbers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "797f563bbd009b6b7b3a3870c6a8fe51") != null) {
            return;
        }
        tipTextView.removeCallbacks(numberTickRunnable);
        numberIndex = 0;
        tipTextView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f24351630236c645000f3e44ffe48c8a") != null) {
                    return;
                }
                tipTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a width-long row of characters separated by single spaces, using the digits of number
     * and a middle dot for positions beyond it; "12" with width 4 gives "1 2 · ·".
     */
    public String padWithDots(String number, int width) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{number, new Integer(width)}, this, changeQuickRedirect, false, "6e9933ef42fb410d2a98ff9de0436345");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < width; i++) {
            String charStr = "·";
            if (i < number.length())
                charStr = String.valueOf(number.charAt(i));

            sb.append(charStr);
            if (i != width - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Records the video path in CapturedImages and hands it to the callback with UPLOAD_FAIL as
     * the error type.
     */
    public void uploadVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "59fec3351c26d75d777febb594e227cb") != null) {
            return;
        }
        CapturedImages.getInstance().motionResult = videoPath;
        // If no duration can be read from the file yet, the same upload is made once after a 1000
        // ms delay, without checking again.
        if (FileUtils2.hasVideoDuration(videoPath)) {
            callback.doUploadVideo(videoPath, ErrorType.UPLOAD_FAIL);
        } else {
            tipTextView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "65ecd807512f9a8d279e789d79650a00") != null) {
                        return;
                    }
                    callback.doUploadVideo(videoPath, ErrorType.UPLOAD_FAIL);
                }
            }, 1000);
        }
    }

    /**
     * Stamps the file name to the millisecond with the current local time.
     */
    private void generateRecordTimestamp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b0512cbcafb71c4224d674ac61b3091a") != null) {
            return;
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        recordTimestamp = sDateFormat.format(new Date());
    }

    private final String[] actionTypes = new String[]{"blink", "open_mouth", "nod", "shake_head"};
    private final String[] errorMessages = new String[]{"检测尚未完成", "检测成功", "超时未检测到第一张有效人脸", "单个动作超时", "人脸丢失超过最大允许次数", "人脸REID超时", "做错动作，可能是视频攻击", "静默活体检测失败", "过程中人脸不一致"};
    private String promptText = "";
    private String resultCode = "0";
    private String handleKey = "";

    /**
     * Action indices from detect(), with consecutive repeats removed; reported as JSON.
     */
    private List<Integer> promptHistory = new ArrayList<>();

    /**
     * Returns the prompt history as a JSON array string such as "[0,6]", or an empty string when
     * there is no history; null entries are skipped.
     */
    public String getPromptInfoJson() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e6f0c094e4d83cdde2a5d6424615f7e2");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        if (promptHistory == null || promptHistory.isEmpty()) {
            return "";
        }
        int size = promptHistory.size();
        JSONArray promptArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            Integer prompt = promptHistory.get(i);
            if (prompt != null) {
                promptArray.put(prompt);
            }
        }
        return promptArray.toString();
    }

}
