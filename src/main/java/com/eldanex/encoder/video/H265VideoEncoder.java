/*
 * Fixes the codec kind to H.265 and passes its MIME type to the shared utility for extra format
 * keys.
 */
package com.eldanex.encoder.video;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.eldanex.encoder.utils.EncoderCommonUtils;

/**
 * 视频硬编码器 H.265算法
 */
class H265VideoEncoder extends AbstractVideoEncoder {

    public H265VideoEncoder() {
        // Runs after the parent constructors, so logs from their bodies use the earlier tag.
        TAG = EncoderCommonUtils.buildTag("H265VideoEncoder");
    }

    @Override
    VideoCodecEnum getVideoCodec() {
        return VideoCodecEnum.H265;
    }

    @Override
    void initSpecialMediaformat(MediaCodecInfo codecInfo, MediaFormat format) {
        EncoderCommonUtils.initSpecialMediaformat(codecInfo,format,getVideoCodec().mimeType);
    }
}
