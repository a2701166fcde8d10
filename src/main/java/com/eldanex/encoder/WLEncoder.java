/*
 * Process-wide singleton front end for video encoding. It keeps the Application passed to init,
 * the chosen VideoCodecEnum (H264 by default) and one BaseVideoEncoder built by
 * VideoEncoderFactory for that codec. The expected order is init, then setVideoCodec if needed,
 * then startVideoEncoder. While running, offerVideoYuvData, requestKeyFrame and
 * setVideoEncoderBitrate can be called, and stopVideoEncoder and destroyVideoEncoder end the
 * session. Calls after start are forwarded to the current encoder and skipped when it is null.
 */
package com.eldanex.encoder;

import android.app.Application;
import android.util.Log;

import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.utils.EncoderCommonUtils;
import com.eldanex.encoder.video.BaseVideoEncoder;
import com.eldanex.encoder.video.VideoCodecEnum;
import com.eldanex.encoder.video.VideoEncoderFactory;

/**
 * <p>
 * WLEncoder (Android 音视频编码 SDK)
 */


public class WLEncoder {

    private static final String TAG = EncoderCommonUtils.buildTag("WL_CameraEncoder");

    private Application mApplication;

    /**
     * 视频编码
     */
    protected static final VideoCodecEnum DEFAULT_VIDEO_CODEC = VideoCodecEnum.H264;
    private VideoCodecEnum mVideoCodec = DEFAULT_VIDEO_CODEC;

    /**
     * Built eagerly for the H264 default when the singleton is constructed, so an encoder exists
     * before any setVideoCodec call.
     */
    private BaseVideoEncoder mVideoEncoder = VideoEncoderFactory.getInstance().createVideoEncoder(mVideoCodec);

    private boolean isAudioEncodeStarted = false;
    /**
     * Set by startVideoEncoder and cleared by stop or destroy. While it is true, setVideoCodec
     * refuses to swap encoders.
     */
    private boolean isVideoEncodeStarted = false;

    /**
     * Holder idiom: the JVM creates INSTANCE lazily, once, on the first getInstance call.
     */
    private static final class INSTANCE_HOLDER {
        private static final WLEncoder INSTANCE = new WLEncoder();
    }

    private WLEncoder() {
        Log.d(TAG, "versionCode=" + getVersionCode() + " versionName=" + getVersionName());
    }

    public static final WLEncoder getInstance() {
        return INSTANCE_HOLDER.INSTANCE;
    }


    /**
     * common init
     */
    public void init(Application app) {
        mApplication = app;
    }

    public Application getApplication() {
        if (mApplication == null) {
            // Throws instead of returning null, so init must run before any code asks for the
            // Application.
            throw new IllegalArgumentException("mApplication is null,need init first!!!!");
        }
        return mApplication;
    }


    /**
     * set audio&video codec config
     *
     * @param videoCodec set before startVideoEncoder
     */
    public void setVideoCodec(VideoCodecEnum videoCodec) {
        if (videoCodec == null) {
            Log.w(TAG, "videoCodec is null");
            return;
        }

        if (isVideoEncodeStarted) {
            Log.e(TAG, "setVideoCodec fail:VideoEncoder is started");
            return;
        }

        mVideoCodec = videoCodec;
        mVideoEncoder = null;
        Log.d(TAG, "setVideoCodec: create VideoEncoder:" + videoCodec.toString());
        // A new encoder for the chosen codec replaces the current one, so the change takes effect
        // at the next startVideoEncoder.
        mVideoEncoder = VideoEncoderFactory.getInstance().createVideoEncoder(mVideoCodec);
    }

    public VideoCodecEnum getVideoCodec() {
        return mVideoCodec;
    }


    public void startVideoEncoder(int width,
                                  int height,
                                  int fps,
                                  int bitrate,
                                  int mime,
                                  EncoderCallback.VideoEncoderCallback videoEncoderCallback
    ) {
        Log.e("presenter", "startVideoEncoder: 111");
        // Rebuilds the encoder after destroyVideoEncoder has nulled it, using the last codec
        // chosen.
        if (mVideoEncoder == null) {
            Log.w(TAG, "startVideoEncoder: create VideoEncoder " + mVideoCodec.toString());
            mVideoEncoder = VideoEncoderFactory.getInstance().createVideoEncoder(mVideoCodec);
        }
        // Parameters and callback are applied before createEncoder and startEncoder. If any of
        // these four calls throws, isVideoEncodeStarted stays false.
        mVideoEncoder.initParams(width,height,fps,bitrate,mime);
        mVideoEncoder.setVideoEncoderCallback(videoEncoderCallback);
        mVideoEncoder.createEncoder();
        mVideoEncoder.startEncoder();
        isVideoEncodeStarted = true;
    }

    /**
     * 将要编码的数据送入编码器进行编码
     */
    public void offerVideoYuvData(byte[] data) {
        Log.e("presenter", "offerVideoYuvData: ");
        if (checkVideoEncoder("offerVideoYuvData")) {
            // The frame is handed on whether or not startVideoEncoder has run; only a null encoder
            // is filtered out.
            mVideoEncoder.offerPacket(data);
        }
    }

    /**
     * 设置视频编码器下一帧为关键帧 (IDR)
     */
    public void requestKeyFrame() {
        // Unlike the other forwarding methods, this skips quietly, with no log, when no encoder
        // exists.
        if (mVideoEncoder != null) {
            mVideoEncoder.requestKeyFrame();
        }
    }

    /**
     * 设置视频编码器目标码率
     */
    public void setVideoEncoderBitrate(int bitrate) {
        if (checkVideoEncoder("setVideoEncoderBitrate")) {
            mVideoEncoder.setBitrate(bitrate);
        }
    }

    public int getVideoCodecColorFormat() {
        if (mVideoEncoder != null) {
            return mVideoEncoder.getColorFormat();
        } else {
            Log.w(TAG, "VideoEncoder is null will return -1");
            // A -1 return means no encoder exists, for example after destroyVideoEncoder and
            // before the next start.
            return -1;
        }
    }

    /**
     * stop video encoder
     */
    public void stopVideoEncoder() {
        Log.e(TAG, "stopVideoEncoder:");
        if (checkVideoEncoder("stopVideoEncoder")) {
            mVideoEncoder.stopEncoder();
            // Keeps the encoder object, so a later startVideoEncoder reuses it with new parameters
            // instead of creating a new one.
            isVideoEncodeStarted = false;
        }
    }

    /**
     * 销毁业务核心对象
     */
    public void destroyVideoEncoder() {
        if (checkVideoEncoder("destroyVideoEncoder")) {
            mVideoEncoder.destroyEncoder();
            // Nulling the field makes the next startVideoEncoder build a new encoder from
            // mVideoCodec.
            mVideoEncoder = null;
            isVideoEncodeStarted = false;
        }
    }

    private boolean checkVideoEncoder(String from) {
        // Logs the caller's name and returns false when no encoder exists, so each public method
        // can skip its work.
        if (mVideoEncoder == null) {
            Log.w(TAG, "call " + from + " when VideoEncoder is null");
            return false;
        }
        return true;
    }


    /** 编码器的版本号
     *  1.0.0
     *
     *  编码器名称:  WL_Encoder
     *  版本号:  1  0  0
     *           |  |  |
     *  大版本号-|  |  |
     *  小版本号-----|  |
     *  修订版本号-------|
     *
     * */
    public int getVersionCode() {
        // The hard-coded 100 encodes 1.0.0 as major, minor and revision digits, matching the
        // suffix of getVersionName.
        return 100 ;
    }


    public String getVersionName() {
        return "WL_Encoder_V20230608_"+"1.0.0";
    }




}
