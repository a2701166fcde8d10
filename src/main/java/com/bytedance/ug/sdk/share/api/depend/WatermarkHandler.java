package com.bytedance.ug.sdk.share.api.depend;

import java.nio.ByteBuffer;

public interface WatermarkHandler {
    String getVideoWatermarkConfig(String key);

    String decodeWatermark(ByteBuffer buffer, int width, int height);
}
