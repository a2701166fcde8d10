/*
 * Hands out a single shared factory that builds an encoder for a requested codec kind, falling
 * back to H.264 when the device has no H.265 encoder.
 */
package com.eldanex.encoder.video;

import android.media.MediaCodecInfo;
import android.util.Log;

import com.eldanex.encoder.utils.EncoderCommonUtils;

/**
 * 视频硬编码工厂
 */
public class VideoEncoderFactory {

    private static final String TAG = EncoderCommonUtils.buildTag("VideoEncoderFactory");

    private VideoEncoderFactory() {

    }

    /**
     * The holder class loads on the first getInstance call, and class loading makes the one-time
     * creation thread-safe.
     */
    private static class INSTANCE_HOLDER {
        private static final VideoEncoderFactory INSTANCE = new VideoEncoderFactory();
    }

    public static VideoEncoderFactory getInstance() {
        return INSTANCE_HOLDER.INSTANCE;
    }


    public BaseVideoEncoder createVideoEncoder(VideoCodecEnum videoCodecEnum) {
        switch (videoCodecEnum) {
            case H265:
                // Checked here so the caller gets a working H.264 encoder instead of one whose
                // constructor flags a failure.
                MediaCodecInfo mediaCodecInfo= EncoderCommonUtils.selectCodec(videoCodecEnum.mimeType);
                if(mediaCodecInfo==null){
                    Log.w(TAG,"此设备不支持H265硬编码,尝试使用H264硬编码");
                    return new H264VideoEncoder();
                }
                return new H265VideoEncoder();
            case H264:
            // Covers any other enum value; a null argument throws at the switch.
            default:
                return new H264VideoEncoder();
        }
    }


}
