/*
 * Drives the microphone for the cloud game: the game's open and close requests for two scenes set
 * a pair of flags, and refreshAudioStatus starts or stops one RecordTask thread so capture runs
 * while either scene wants it. Permission is requested on an open that lacks it, and the answer
 * arrives later through onRequestPermissionsResult, which runs the stored callback. Each request
 * gets at most one reply through sendAudioResp, whether it comes from here, the callback or the
 * recording thread. All state is static and shared with RecordTask.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.photoalbum.RequestPerListener;
import com.eldanex.gamesdk.WLCGConfig;

import java.util.Objects;

public class AudioRecordService {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(56);
    }

    public static final int REQUEST_AUDIO_CODE = 110;
    /**
     * Created and released by RecordTask on its own thread.
     */
    static AudioRecord mAudioRecord;
    private static RequestPerListener requestPerListener;

    static final String LOG_TAG = TagUtil.buildTag(AudioRecordService.class.getSimpleName());
    private static final String[] PERMISSIONS_AUDIO = {"android.permission.RECORD_AUDIO"};
    /**
     * Set by RecordTask when capture begins; clearing it is how closeAudioMsg and closeAudioForce
     * end the read loop.
     */
    static boolean isRecording = false;

    /**
     * One flag per scene, 0 for isRealTimeRecording and 1 for isAudioMsgRecording;
     * refreshAudioStatus keeps capture on while either is true.
     */
    public static boolean isRealTimeRecording = false;
    public static boolean isAudioMsgRecording = false;
    /**
     * Together these let a request be answered once: audioOnMessage arms enableResp and records
     * the scene, and sendAudioResp disarms it after the first reply.
     */
    public static boolean enableResp = false;
    public static int lastScene = -1;

    public final static int SAMPLE_RATE = 16000;
    /**
     * Channel count passed to RecordTask; 2 selects stereo with 1024-sample frames, 1 mono with
     * 512.
     */
    public final static int CHANNEL = 2;

    /**
     * Records on a thread of its own until isRecording is cleared; each PCM frame goes to the game.
     */
    private static void startRecord(Activity activity, int sampleRate, int channel) {
        new Thread(new RecordTask(sampleRate, channel, activity), "AudioRecord").start();
    }

    public static boolean needRequestAudioPermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * messageOper 0 asks to open and any other value to close; messageScene picks the flag. An
     * unknown scene is logged, reported and answered with code 1 when it is not negative, and
     * refreshAudioStatus still runs. E.g. oper 0, scene 1 while idle sets isAudioMsgRecording and
     * starts a recording thread whose success reply answers the request.
     */
    public static void audioOnMessage(Activity activity, int messageOper, int messageScene) {
        enableResp = true;
        lastScene = messageScene;
        if (messageOper == 0) {
            switch (messageScene) {
                case 0:
                    isRealTimeRecording = true;
                    break;
                case 1:
                    isAudioMsgRecording = true;
                    break;
                default:
                    String warning = "unknown microphone request scene:" + messageScene;
                    LogUtil.e(LOG_TAG, warning);
                    PostExceptionUtil.postException(activity,"audioOnMessage", warning, null, "GameClientException");
                    sendAudioResp(activity, messageOper, 1, warning);
            }
        }else{
            switch (messageScene) {
                case 0:
                    isRealTimeRecording = false;
                    break;
                case 1:
                    isAudioMsgRecording = false;
                    break;
                default:
                    String message = "unknown microphone request scene:" + messageScene;
                    LogUtil.e(LOG_TAG, message);
                    PostExceptionUtil.postException(activity,"audioOnMessage", message, null, "GameClientException");
                    sendAudioResp(activity, messageOper, 1, message);
            }
        }
        refreshAudioStatus(activity, messageOper);
    }

    /**
     * Sends nothing unless a request is armed and its scene is non-negative; the scene sent is
     * always the last request's.
     */
    public static void sendAudioResp(Activity activity, int messageOper, int code, String message) {
        if (enableResp && lastScene >= 0) {
            SendDataService.sendAudioResp(activity, messageOper, code, lastScene, message);
            enableResp = false;
        }
    }

    public static void refreshAudioStatus(Activity activity, int messageOper) {
        // Opening is needed only when idle and some scene wants audio, closing only when recording
        // and neither does. E.g. closing scene 0 while scene 1 still records gives neither, so the
        // request is answered with success at once.
        boolean openAudio = !isRecording && (isRealTimeRecording || isAudioMsgRecording);
        boolean closeAudio = isRecording && !isRealTimeRecording && !isAudioMsgRecording;
        if (openAudio) {
            // The reply to an open comes later, from RecordTask or the permission callback.
            openAudioMsg(activity, SAMPLE_RATE, CHANNEL);
            return;
        }
        if (closeAudio) {
            // The reply to a close comes from RecordTask once its loop ends.
            closeAudioMsg(activity, SAMPLE_RATE, CHANNEL);
            return;
        }
        LogUtil.i(LOG_TAG, "no need open or close audio");
        sendAudioResp(activity, messageOper, 0, "success");
    }

    /**
     * A duplicate open while capturing is ignored without a reply. Without permission the request
     * is made and a callback stored; Android delivers the result later through the activity, which
     * must forward it to onRequestPermissionsResult.
     */
    public static void openAudioMsg(final Activity activity, final int sampleRate, final int channel) {
        if (isRecording) {
            LogUtil.i(LOG_TAG, "Audio is recording. Duplicated record audio msg is received.");
            return;
        }
        if (needRequestAudioPermission(activity)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_AUDIO, REQUEST_AUDIO_CODE);
            requestPerListener = new RequestPerListener() {
                public void onRequestResult(boolean result) {
                    if (result) {
                        startRecord(activity, sampleRate, channel);
                    } else {
                        // On denial both scene flags are cleared so a later refresh does not try
                        // to open again.
                        isRealTimeRecording = false;
                        isAudioMsgRecording = false;
                        sendAudioResp(activity, 0, 1, "microphone permission denied");
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtil.makeText(activity, R.string.text_audio_permission_deny, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            };
            return;
        }
        startRecord(activity, sampleRate, channel);
    }

    public static void onRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Objects.requireNonNull(permissions, "permissions is marked non-null but is null");
        Objects.requireNonNull(grantResults, "grantResults is marked non-null but is null");
        // An empty result array, as when the request is cancelled, counts as denial; a grant needs
        // the first entry to be 0, PERMISSION_GRANTED. Nothing runs when no callback was stored.
        if ((grantResults.length < 1 || grantResults[0] != 0) && requestPerListener != null) {
            requestPerListener.onRequestResult(false);
        } else if (requestPerListener != null) {
            requestPerListener.onRequestResult(true);
        }

        return;
    }

    /**
     * Only clears the flag and switches the game's audio channel off; RecordTask notices the flag,
     * stops and releases the recorder and sends the close reply.
     */
    public static void closeAudioMsg(Activity activity, int sampleRate, int channel) {
        if (!isRecording) {
            String message = "Audio is not recording. Wrong close audio recording msg is received.";
            LogUtil.i(LOG_TAG, message);
            sendAudioResp(activity, 1, 1, message);
            return;
        }
        isRecording = false;
        WLCGConfig.switchAudioChannel(false, sampleRate, channel);
    }

    /**
     * Clears all three flags without sending a reply; a running RecordTask leaves its loop at its
     * next check and still releases the recorder.
     */
    public static void closeAudioForce() {
        if (isRecording) {
            isRecording = false;
        }
        isRealTimeRecording = false;
        isAudioMsgRecording = false;
    }

}
