/*
 * Converts frames of four bytes per pixel, with red, green and blue in the first three bytes, into
 * YUV 4:2:0 and feeds them to the base encoder as H.264 input. prepare scans the platform codec
 * list for an AVC encoder that accepts semi-planar or planar YUV input, stores that layout in the
 * static colorFormat, and then configures and starts a MediaCodec with it. encode converts each
 * frame into the reused yuvBuffer in the layout that colorFormat names, so prepare should run
 * before frames arrive. A null buffer is passed to the base class without conversion.
 */
package com.ss.android.bytedcert.labcv.smash.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.bytedance.common.utility.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AvcVideoEncoder extends BaseEncoder2 {
    private static final boolean DEBUG = true;
    private static final String TAG = "MediaVideoEncoder";

    private static final String MIME_TYPE = "video/avc";

    private static final int FRAME_RATE = 15;
    private static final float BPP = 0.02f;

    private final int width;
    private final int height;

    /**
     * Static, so all instances share it; selectVideoCodec overwrites it, and it stays semi-planar
     * if no codec is selected.
     */
    private static int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    private byte[] yuvBuffer;

    protected static int[] RECOGNIZED_COLOR_FORMATS = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
    };

    public AvcVideoEncoder(Muxer muxer, EncoderListener listener, int width, int height) {
        super(muxer, listener);
        if(DEBUG) Logger.i(TAG, "MediaVideoEncoder: ");

        this.width = width;
        this.height = height;

        // Holds a full luma plane plus two quarter-size chroma planes, for example 640x480 gives
        // 307200 + 153600 = 460800 bytes; every frame overwrites it.
        yuvBuffer = new byte[width * height * 3 / 2];
    }

    @Override
    protected void encode(ByteBuffer buffer, int lengths, long presentationTimeUs) {
        if(buffer == null) {
            super.encode(buffer, lengths, presentationTimeUs);
            return;
        }

        // array() needs an array-backed buffer and is read from index 0 whatever the position; it
        // must hold at least width*height*4 bytes.
        convertFrame(buffer.array());
        super.encode(ByteBuffer.wrap(yuvBuffer), this.yuvBuffer.length, presentationTimeUs);
    }

    // converts the 4-byte-per-pixel input into the encoder's selected YUV layout
    private void convertFrame(byte[] buffer) {
        // selectColorFormat only ever stores one of the two recognized formats, so one of these
        // cases always applies.
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                convertToNv12(yuvBuffer, buffer, width, height);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                convertToI420(yuvBuffer, buffer, width, height);
                break;
        }
    }

    @Override
    protected void prepare() throws IOException {
        if(DEBUG) Logger.i(TAG, "prepare: ");
        // Clears the inherited track index and flags so a new codec run begins without a muxer
        // track.
        mTrackIndex = -1;
        mMuxerStarted = mIsEOS = false;

        final MediaCodecInfo videoCodecInfo = selectVideoCodec(MIME_TYPE);
        // Returning here leaves mMediaCodec unset and skips onPrepared, so the listener never
        // learns of this encoder.
        if (videoCodecInfo == null) {
            Logger.e(TAG, "Unable to find an appropriate codec for " + MIME_TYPE);
            return;
        }
        if(DEBUG) Logger.i(TAG, "selected codec: " + videoCodecInfo.getName());

        final MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, calcBitrate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // MediaCodec reads this key in seconds, so a sync frame comes every 15 seconds of video.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 15);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        if(DEBUG) Logger.i(TAG, "format: " + format);

        // The codec is created by MIME type, not by videoCodecInfo's name; the selection above
        // only decides colorFormat.
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMediaCodec.start();
        if (DEBUG) Logger.i(TAG, "prepare finishing");
        // Listener exceptions are logged and swallowed, so the started codec stays running.
        if (mListener != null) {
            try {
                mListener.onPrepared(this);
            } catch (final Exception e) {
                Logger.e(TAG, "prepare:", e);
            }
        }
    }

    @Override
    protected void release() {
        if(DEBUG) Logger.i(TAG, "release:");
        super.release();
    }

    private int calcBitrate() {
        // Uses 0.9 bits per pixel, for example 640x480 gives 276480 bps, logged as about 0.26
        // Mbps.
        final int bitrate = (int)(width * 0.9f * height);
        if(DEBUG) Logger.i(TAG, String.format("bitrate=%5.2f[Mbps]", bitrate / 1024f / 1024f));
        return bitrate;
    }

    /**
     * Returns the first encoder, in platform list order, that supports mimeType (ignoring case)
     * and offers a recognized color format, and sets colorFormat as a side effect; otherwise it
     * returns null and leaves colorFormat unchanged.
     */
    protected static final MediaCodecInfo selectVideoCodec(final String mimeType) {
        if(DEBUG) Logger.v(TAG, "selectVideoCodec:");

        final int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (!codecInfo.isEncoder()) {
                continue;
            }
            final String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    if(DEBUG) Logger.i(TAG, "codec:" + codecInfo.getName() + ",MIME=" + types[j]);
                    final int format = selectColorFormat(codecInfo, mimeType);
                    // A result of 0 means no recognized format; the accepted constants are
                    // positive.
                    if (format > 0) {
                        colorFormat = format;
                        return codecInfo;
                    }
                }
            }
        }
        return null;
    }

    protected static final int selectColorFormat(final MediaCodecInfo codecInfo,
                                                 final String mimeType) {
        if(DEBUG) Logger.i(TAG, "selectColorFormat: ");
        int result = 0;
        final MediaCodecInfo.CodecCapabilities caps;
        try {
            // Priority is raised only for the capability query; finally then sets it to normal,
            // not to whatever it was before.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            caps = codecInfo.getCapabilitiesForType(mimeType);
        } finally {
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        }
        int colorFormat;
        // Takes the first recognized format in the codec's own list order, not in
        // RECOGNIZED_COLOR_FORMATS order.
        for (int i = 0; i < caps.colorFormats.length; i++) {
            colorFormat = caps.colorFormats[i];
            if (isRecognizedColorFormat(colorFormat)) {
                if (result == 0)
                    result = colorFormat;
                break;
            }
        }
        if (result == 0)
            Logger.e(TAG, "couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);
        return result;
    }

    private static final boolean isRecognizedColorFormat(final int colorFormat) {
        if(DEBUG) Logger.i(TAG, "isRecognizedViewoFormat:colorFormat=" + colorFormat);
        final int numRegisterColors = RECOGNIZED_COLOR_FORMATS != null ? RECOGNIZED_COLOR_FORMATS.length : 0;
        for (int i = 0; i < numRegisterColors; i++) {
            if (RECOGNIZED_COLOR_FORMATS[i] == colorFormat) {
                return true;
            }
        }
        return false;
    }

    /**
     * NV12 layout: a Y plane of width*height bytes, then interleaved U,V pairs. For a 4x2 frame, Y
     * fills bytes 0..7, row 0 pixels 0 and 2 write pairs at 8..11, and row 1 adds no chroma,
     * giving 12 bytes.
     */
    private void convertToNv12(byte[] dst, byte[] src, int width, int height) {
        final int frameSize = width * height;
        int uvIndex = frameSize;

        int yIndex = 0;
        int index = 0;
        int intR, intG, intB;

        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                // The fourth byte is skipped, and masking makes each channel unsigned 0..255.
                intR = src[index * 4 + 0] & 0xff;
                intG = src[index * 4 + 1] & 0xff;
                intB = src[index * 4 + 2] & 0xff;

                // well known RGB to YUV algorithm
                dst[yIndex++] = clampY((66 * intR + 129 * intG + 25 * intB + 128 >> 8) + 16);
                // Since + binds tighter than >>, each term is (sum + 128) >> 8, a rounded divide
                // by 256. White (255,255,255) gives Y = 219 + 16 = 235, and U and V both give 0 +
                // 128 = 128.
                if (j % 2 == 0 && index % 2 == 0) {
                    dst[uvIndex++] = clampUV((-38 * intR - 74 * intG + 112 * intB + 128 >> 8) + 128);
                    dst[uvIndex++] = clampUV((112 * intR - 94 * intG - 18 * intB + 128 >> 8) + 128);
                }
                index ++;
            }
        }
    }

    /**
     * I420 layout: the Y plane, then the whole U plane at frameSize and the V plane at frameSize +
     * frameSize/4, for example 307200 and 384000 for 640x480.
     */
    private void convertToI420(byte[] dst, byte[] src, int width, int height) {
        final int frameSize = width * height;
        int uIndex = frameSize;
        int vIndex = frameSize + frameSize/4;

        int yIndex = 0;
        int index = 0;

        int intR, intG, intB;

        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                intR = src[index * 4 + 0] & 0xff;
                intG = src[index * 4 + 1] & 0xff;
                intB = src[index * 4 + 2] & 0xff;

                // well known RGB to YUV algorithm
                dst[yIndex++] = clampY((66 * intR + 129 * intG + 25 * intB + 128 >> 8) + 16);
                // Each plane index advances once per sampled pixel, so the U and V planes each
                // fill a quarter of frameSize.
                if (j % 2 == 0 && index % 2 == 0) {
                    dst[vIndex++] = clampUV((112 * intR - 94 * intG - 18 * intB + 128 >> 8) + 128);
                    dst[uIndex++] = clampUV((-38 * intR - 74 * intG + 112 * intB + 128 >> 8) + 128);
                }
                index ++;
            }
        }
    }

    /**
     * Clamps to 16..255. Values above 127 become negative Java bytes but keep the same bit
     * pattern.
     */
    public byte clampY(final int intValue) {
        int result = intValue;
        if (result < 16)
            result = 16;
        else if (result > 255)
            result = 255;

        return (byte) result;
    }

    /**
     * Chroma is clamped over the full 0..255 range.
     */
    public byte clampUV(final int intValue) {
        int result = intValue;
        if (result < 0)
            result = 0;
        else if (result > 255)
            result = 255;

        return (byte) result;
    }
}
