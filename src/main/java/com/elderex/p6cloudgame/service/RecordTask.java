/*
 * Runs one microphone capture session on its own thread for AudioRecordService, whose static
 * fields it reads and writes. It switches the game's audio to the virtual microphone, opens an
 * AudioRecord, replies success to the pending open, then reads fixed-size frames and passes each
 * to the game until the isRecording flag drops or a read fails. Every exit leaves the flag false
 * and the recorder released, and the normal exit answers the close request.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.gamesdk.WLCGConfig;

final class RecordTask implements Runnable {
    final int sampleRate;
    final int channel;
    final Activity activity;
    RecordTask(int aSampleRate,int aChannel,Activity aActivity){
        sampleRate=aSampleRate;
        channel=aChannel;
        activity=aActivity;
    }
    /**
     * Each start builds a new task, so synchronized does not order two sessions; the flag check
     * below turns a second start away without a reply.
     */
    public synchronized void run() {
        if (AudioRecordService.isRecording) {
            LogUtil.i(AudioRecordService.LOG_TAG, "Now is in recording,return.");
            return;
        }

        // 每次读取并发送给游戏的采样数
        short audioFrameCount;

        // Set before any setup so closeAudioMsg sees a session in progress; each failure path
        // below clears it again.
        AudioRecordService.isRecording = true;
        int audioChannel = channel;

        // 切换到虚拟麦克风通道
        WLCGConfig.setAudioChannelType(AudioChannelTypeEnum.ARM_VIRTUAL_MIC);

        // Tells the game audio arrives at this rate and channel count before the recorder exists;
        // the failure paths below switch it off again.
        WLCGConfig.switchAudioChannel(true, sampleRate, audioChannel);
        int channelConfig;
        // Frame size counts samples across all channels, so both cases carry 512 samples per
        // channel, 32 ms at 16000 Hz.
        if (audioChannel == 1) {
            audioFrameCount = 512;
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else {
            audioFrameCount = 1024;
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        LogUtil.i(AudioRecordService.LOG_TAG, "bufferSize:" + bufferSize);
        // getMinBufferSize returns ERROR_BAD_VALUE or ERROR on errors. This undoes the flag and channel switch
        // made above.
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
            String message = "unsupported audio settings, bufferSize:" + bufferSize;
            LogUtil.i(AudioRecordService.LOG_TAG, message);
            AudioRecordService.sendAudioResp(activity, 0, 1, message);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.makeText(activity, R.string.text_audio_config_not_support, Toast.LENGTH_SHORT).show();
                }
            });
            AudioRecordService.isRecording = false;
            WLCGConfig.switchAudioChannel(false, sampleRate, channel);
            return;
        }
        // VOICE_COMMUNICATION lets the platform apply voice processing such as echo cancellation
        // where the device supports it.
        AudioRecordService.mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // The constructor signals failure through an uninitialised state rather than an exception,
        // so that state means release, undo and answer the open with code 1.
        boolean isStartRecord = AudioRecordService.mAudioRecord != null && AudioRecordService.mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
        if (!isStartRecord) {
            if (AudioRecordService.mAudioRecord != null) {
                AudioRecordService.mAudioRecord.release();
                AudioRecordService.mAudioRecord = null;
            }
            AudioRecordService.isRecording = false;
            WLCGConfig.switchAudioChannel(false, sampleRate, channel);
            AudioRecordService.sendAudioResp(activity, 0, 1, "audio record init failed");
            return;
        }
        AudioRecordService.mAudioRecord.startRecording();
        // The open reply goes out only once the recorder is actually running.
        AudioRecordService.sendAudioResp(activity, 0, 0, "success");
        LogUtil.i(AudioRecordService.LOG_TAG, "start recording");
        short audioStreams;
        recordLoop:
        while (AudioRecordService.isRecording && AudioRecordService.mAudioRecord != null && AudioRecordService.mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            // A fresh array each frame, so a buffer handed to the game is never written again
            // here.
            short[] audioPCMDataToGame = new short[audioFrameCount];
            audioStreams = 0;
            // read may return fewer samples than asked, so this loop fills the frame, e.g. reads
            // of 300 and 724 complete a 1024-sample frame. A negative result is an error code and
            // ends the whole session.
            while (audioStreams < audioPCMDataToGame.length && AudioRecordService.mAudioRecord != null) {
                int tmpAudioData = AudioRecordService.mAudioRecord.read(audioPCMDataToGame, audioStreams, audioPCMDataToGame.length - audioStreams);
                if (tmpAudioData < 0) {
                    break recordLoop;
                }
                audioStreams += tmpAudioData;
            }
            if (AudioRecordService.mAudioRecord != null) {
                WLCGConfig.sendAudioPCMDataToGame(audioPCMDataToGame);
            }
        }
        LogUtil.i(AudioRecordService.LOG_TAG, "stop recording");
        try {
            // stop throws IllegalStateException on a recorder in the wrong state; it is logged and
            // reported, and finally still releases.
            if (AudioRecordService.mAudioRecord != null && AudioRecordService.mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                AudioRecordService.mAudioRecord.stop();
            }
        } catch (IllegalStateException e) {
            LogUtil.e(AudioRecordService.LOG_TAG, e.getMessage());
            e.printStackTrace();
            PostExceptionUtil.postException(activity,"stopRecord", e.getMessage(), e, "ClientException");
        } finally {
            if (AudioRecordService.mAudioRecord != null) {
                AudioRecordService.mAudioRecord.release();
                AudioRecordService.mAudioRecord = null;
            }
            // Switches the channel off only when no close request already did; closeAudioMsg
            // clears the flag and switches it itself.
            if (AudioRecordService.isRecording) {
                AudioRecordService.isRecording = false;
                WLCGConfig.switchAudioChannel(false, sampleRate, audioChannel);
            }
        }
        // Answers the close request, oper 1, that ended the session; when no request is armed,
        // sendAudioResp sends nothing.
        AudioRecordService.sendAudioResp(activity, 1, 0, "success");
        return;
    }
}
