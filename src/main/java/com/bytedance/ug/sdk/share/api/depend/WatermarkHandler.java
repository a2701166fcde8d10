package com.bytedance.ug.sdk.share.api.depend;

import java.nio.ByteBuffer;

/** The host's video watermark reader. */
public interface WatermarkHandler {
    String getVideoWatermarkConfig(String key);

    String decodeWatermark(ByteBuffer buffer, int width, int height);
}
