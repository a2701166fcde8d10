/*
 * Groups the camera video encoder's callbacks: codec choice, creation failure, and each encoded
 * chunk with its key-frame flag.
 */
package com.eldanex.encoder.base;

import com.eldanex.encoder.video.VideoCodecEnum;

/**
 * Callbacks of the camera encoder.
 */
public interface EncoderCallback {

    interface VideoEncoderCallback {
        void onVideoCodecSelect(VideoCodecEnum videoCodec);

        void createEncoderFail(String errorMsg);

        void onEncoderByteOutput(byte[] data, boolean isKeyFrame);
    }
}
