package com.eldanex.encoder.video;

import android.media.MediaFormat;

/**
 * Video codecs the camera encoder can use, with their MIME types.
 */
public enum VideoCodecEnum {
    H264(MediaFormat.MIMETYPE_VIDEO_AVC),
    H265(MediaFormat.MIMETYPE_VIDEO_HEVC);

    public final String mimeType;

    VideoCodecEnum(String mimeType) {
        this.mimeType = mimeType;
    }
}
