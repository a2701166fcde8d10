/*
 * Implements FrameRecorder by building a Muxer with one AvcVideoEncoder and one AudioEncoder on
 * start, then passing frames to the video encoder once it has reported itself prepared. The shared
 * encoder listener keeps the video encoder reference and tracks stop flags for both encoders. It
 * posts recorderListener.onStopped through BytedCertManager only after both encoders have stopped.
 * setRecorderListener must be called before start, because both callbacks use recorderListener
 * without a null check.
 */
package com.ss.android.bytedcert.labcv.smash.recorder;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.bytedcert.manager.BytedCertManager;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SmashRecorder implements FrameRecorder {

    private static final String TAG = SmashRecorder.class.getSimpleName();
    private AvcVideoEncoder avcEncoder;
    private Muxer muxer;

    private FrameRecorder.RecorderListener recorderListener;

    @Override
    public void writeFrame(byte[] data, int stride, long timestamp) {

        // Frames are dropped until onPrepared has stored avcEncoder and while it is not recording;
        // stride goes in as the length, which AvcVideoEncoder ignores for non-null buffers.
        if (avcEncoder != null && avcEncoder.isRecording()) {
            avcEncoder.encode(ByteBuffer.wrap(data), stride, timestamp);
        }
    }
    @Override
    public void reset() {

    }

    @Override
    public void start(Context context, int widht, int height, String filePath) {
        try {
            muxer = new Muxer(filePath);
            // The new encoders are not stored here; the video encoder is reached later only
            // through onPrepared.
            new AvcVideoEncoder(muxer,encoderListener,widht,height);
            new AudioEncoder(muxer,encoderListener);
            muxer.prepare();
            muxer.startRecording();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if(muxer != null){
            muxer.stopRecording();
        }
    }

    @Override
    public void release() {
        // Stops and drops the muxer, but avcEncoder keeps its old reference.
        if(muxer != null) {
            muxer.stopRecording();
            muxer = null;
        }
    }

    @Override
    public void setRecorderListener(RecorderListener listener) {
        this.recorderListener = listener;
    }

    private final BaseEncoder2.EncoderListener encoderListener = new BaseEncoder2.EncoderListener() {
        // These flags persist across callbacks and are cleared by every onPrepared call, so each
        // new run starts with neither encoder counted as stopped.
        boolean videoStopped = false;
        boolean audioStopped = false;
        @Override
        public void onPrepared(BaseEncoder2 encoder) {
            Logger.w(TAG, " onPrepared:encoder="+encoder);
            if(encoder instanceof AvcVideoEncoder){
                avcEncoder = (AvcVideoEncoder) encoder;
                recorderListener.onPrepared();
            }
            videoStopped = false;
            audioStopped = false;
        }

        @Override
        public void onStopped(BaseEncoder2 encoder) {
            Logger.w(TAG, " onStopped:encoder="+encoder);
            // Any encoder that is not the video one counts as audio.
            if(encoder instanceof AvcVideoEncoder){
                videoStopped = true;
            } else {
                audioStopped = true;
            }
            if(audioStopped && videoStopped) {
                BytedCertManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        recorderListener.onStopped();
                    }
                });
            }
        }
    };
}
