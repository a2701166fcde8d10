/*
 * Captures microphone audio as 16-bit PCM and forwards it to the game in fixed-size frames through
 * WLCGConfig.sendAudioPCMDataToGame. State is shared through the static fields
 * AudioRecordService.isRecording and AudioRecordService.mAudioRecord. Capture ends when
 * isRecording is cleared, when the recorder leaves the recording state or becomes null, or when a
 * read fails. Results go back through sendAudioResp: (0,0) when capture starts, (1,0) after it
 * stops, and (0,1) with a message when setup fails. The virtual mic channel is switched on first
 * and switched off again on each setup failure.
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
import com.eldanex.bridge.entity.AudioChannelTypeEnum;
import com.eldanex.gamesdk.WLCGConfig;

/**
 * synchronized on run locks only this instance; the static isRecording flag is what turns away a
 * second start while a capture is running.
 */
final class RecordRunnable implements Runnable {
    /**
     * A value of 1 selects mono; any other value records stereo.
     */
    final int channel;
    final int sampleRate;
    final Activity activity;
    RecordRunnable(final int sampleRate, final int channel, final Activity activity) {
        this.sampleRate = sampleRate;
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        // Setting the flag here claims the capture before any setup, so a concurrent call returns
        // at the check above.
        if (AudioRecordService.isRecording) {
            LogUtil.i(AudioRecordService.LOG_TAG,"Now is in recording,return.");
            return;
        } else {
            AudioRecordService.isRecording = true;
        }
        WLCGConfig.setAudioChannelType(AudioChannelTypeEnum.ARM_VIRTUAL_MIC);
        // The channel is switched on before the recorder exists, so every failure path below must
        // switch it off again with the same sampleRate and channel.
        WLCGConfig.switchAudioChannel(true, sampleRate, channel);

        short[] data;
        int framePeriod;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        // framePeriod is the number of shorts per frame. Stereo samples are interleaved, so 1024
        // stereo shorts hold 512 per channel, the same duration as 512 mono shorts; at 48000 Hz
        // that is about 10.7 ms.
        if (channel == 1) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
            framePeriod = 512;    // 缓冲区的大小
        } else {
            framePeriod = 1024;
        }
        // getMinBufferSize returns a negative error code instead of a size when the rate and
        // channel combination is unsupported.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        LogUtil.i(AudioRecordService.LOG_TAG, "bufferSize:" + bufferSize);
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR){
            String errMsg = "unsupported audio settings, bufferSize:"+bufferSize;
            LogUtil.i(AudioRecordService.LOG_TAG, errMsg);
            AudioRecordService.sendAudioResp(activity, 0, 1, errMsg);

            // The toast must be created on the UI thread, so it is posted through runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.text_audio_config_not_support,Toast.LENGTH_SHORT).show();
                }
            });
            // The flag is cleared and the channel switched off so that a later call can try again.
            AudioRecordService.isRecording = false;
            WLCGConfig.switchAudioChannel(false, sampleRate, channel);

            return ;
        }
        // The constructor can report failure through getState rather than by throwing, which is
        // why the state is checked before startRecording.
        AudioRecordService.mAudioRecord = new AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                sampleRate,    // 采样频率
                channelConfig,    // 录制通道
                AudioFormat.ENCODING_PCM_16BIT,   // 录制编码格式
                bufferSize);     // 录制缓冲区大小
        if (AudioRecordService.mAudioRecord != null && AudioRecordService.mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            AudioRecordService.mAudioRecord.startRecording();
            AudioRecordService.sendAudioResp(activity, 0, 0, "success");
            LogUtil.i(AudioRecordService.LOG_TAG, "start recording");
            int dataReadLength = framePeriod;
            while (AudioRecordService.isRecording && AudioRecordService.mAudioRecord != null
                    && AudioRecordService.mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                // A new array is allocated for each frame, so the array handed to the game is not
                // overwritten by the next read.
                data = new short[dataReadLength];
                int recordSize = 0;
                int currentRead = data.length;
                // read may return fewer samples than requested, so this loop keeps filling at the
                // offset. Example: 1024 requested, the first read returns 600, and the next read
                // asks for 424 at offset 600.
                while (currentRead > 0 && AudioRecordService.mAudioRecord != null) {
                    int thisRead = AudioRecordService.mAudioRecord.read(data, recordSize, currentRead);
                    // A negative result is an error code; breaking leaves currentRead above zero.
                    if (thisRead < 0) {
                        LogUtil.e(AudioRecordService.LOG_TAG, "read error:" + thisRead);
                        break;
                    }
                    recordSize += thisRead;
                    currentRead -= thisRead;
                }
                // An incomplete frame, from a read error or a recorder nulled mid-frame, is
                // dropped and capture ends.
                if (currentRead > 0) {
                    break;
                }
                if (AudioRecordService.mAudioRecord != null) {
                    WLCGConfig.sendAudioPCMDataToGame(data);
                }
            }
            LogUtil.i(AudioRecordService.LOG_TAG, "stop recording");
            try {
                // stop is called only while still recording; it throws IllegalStateException on a
                // recorder that is not initialized.
                if (AudioRecordService.mAudioRecord != null && AudioRecordService.mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    AudioRecordService.mAudioRecord.stop();
                }
            }catch (IllegalStateException exception){
                LogUtil.e(AudioRecordService.LOG_TAG, exception.getMessage());
                exception.printStackTrace();
                PostExceptionUtil.postException(activity, "stopRecord",exception.getMessage(),exception,"ClientException");
            }finally {
                // The shared recorder is released and nulled so that the next run builds a fresh
                // one.
                if (AudioRecordService.mAudioRecord != null) {
                    AudioRecordService.mAudioRecord.release();
                    AudioRecordService.mAudioRecord = null;
                }
                // The flag is cleared and the channel switched off only if no one else has already
                // cleared the flag.
                if (AudioRecordService.isRecording) {
                    AudioRecordService.isRecording = false;
                    WLCGConfig.switchAudioChannel(false, sampleRate, channel);
                }
            }
            // This stop response is sent however the loop ended, including after a read error.
            AudioRecordService.sendAudioResp(activity, 1, 0, "success");
        } else {
            String errMsg = "audio record init failed";
            LogUtil.i(AudioRecordService.LOG_TAG, errMsg);
            // An AudioRecord that failed to initialize still holds resources, so it is released
            // before the failure is reported.
            if (AudioRecordService.mAudioRecord != null) {
                AudioRecordService.mAudioRecord.release();
                AudioRecordService.mAudioRecord = null;
            }
            AudioRecordService.isRecording = false;
            WLCGConfig.switchAudioChannel(false, sampleRate, channel);
            AudioRecordService.sendAudioResp(activity, 0, 1, errMsg);
        }
    }
}
