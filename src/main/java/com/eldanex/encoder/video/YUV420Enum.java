/*
 * Pairs each YUV 4:2:0 layout label with the MediaCodecInfo color-format constant it maps to.
 */
package com.eldanex.encoder.video;

import android.media.MediaCodecInfo;

enum YUV420Enum {

    I420("I420",MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar),
    NV12("NV12",MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar),
    NV21("NV21",MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar),
    YV12("YV12",MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar);

    public String name;
    public int colorFormat;

    YUV420Enum(String name, int colorFormat) {
        this.name = name;
        this.colorFormat = colorFormat;
    }

    /**
     * Shows both the label and the numeric value, which is the form used in the encoder's log
     * lines.
     */
    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", value=" + colorFormat +
                '}';
    }
}
