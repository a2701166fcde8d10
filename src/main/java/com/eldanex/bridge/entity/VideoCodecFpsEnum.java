package com.eldanex.bridge.entity;

/**
 * Codec and frame rate the playback check suggests for this device.
 */
public enum VideoCodecFpsEnum {
    H264_30,
    H264_60,
    H265_30,
    H265_60
}
