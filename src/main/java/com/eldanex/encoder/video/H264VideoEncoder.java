/*
 * Fixes the codec kind to H.264 and passes its MIME type to the shared utility for extra format
 * keys.
 */
package com.eldanex.encoder.video;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.eldanex.encoder.utils.EncoderCommonUtils;

/**
 * 视频硬编码器 H.264算法
 */
class H264VideoEncoder extends AbstractVideoEncoder {

    public H264VideoEncoder() {
        // Runs after the parent constructors, so logs from their bodies use the earlier tag.
        TAG = EncoderCommonUtils.buildTag("H264VideoEncoder");
    }

    @Override
    VideoCodecEnum getVideoCodec() {
        return VideoCodecEnum.H264;
    }

    @Override
    void initSpecialMediaformat(MediaCodecInfo codecInfo, MediaFormat format) {
        EncoderCommonUtils.initSpecialMediaformat(codecInfo,format,getVideoCodec().mimeType);
    }
}
