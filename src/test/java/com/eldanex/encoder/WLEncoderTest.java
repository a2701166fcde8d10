/*
 * Drives the encoder singleton through Robolectric's MediaCodec shadows. Each test registers a
 * 16x16 AVC encoder that accepts YUV420Planar and whose codec copies every input buffer unchanged
 * to the output. It then starts encoding, offers frames and waits on the callback's latch. The
 * first test checks the selected codec, the color format, and that the first output equals the
 * frame fed in. The second checks that frames too large for the codec's buffers do not block the
 * normal frames after them. destroyVideoEncoder runs before any assertion, so the singleton is
 * stopped even when one fails.
 */
package com.eldanex.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.video.VideoCodecEnum;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The camera encoder feeds a YUV frame through MediaCodec and hands the encoded bytes to its
 * callback. Robolectric's codec here is a pass-through H.264 encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class WLEncoderTest {

    /**
     * Records the callbacks; only the first encoded buffer is kept.
     */
    static class Output implements EncoderCallback.VideoEncoderCallback {
        /**
         * A count of 1, so await returns true as soon as any output arrives.
         */
        final CountDownLatch frames = new CountDownLatch(1);
        VideoCodecEnum codec;
        String failure;
        byte[] data;

        @Override
        public void onVideoCodecSelect(VideoCodecEnum videoCodec) {
            codec = videoCodec;
        }

        @Override
        public void createEncoderFail(String errorMsg) {
            failure = errorMsg;
        }

        @Override
        public void onEncoderByteOutput(byte[] bytes, boolean isKeyFrame) {
            // Keeping the first buffer stops later frames from replacing what the test compares.
            if (data == null) {
                data = bytes;
            }
            frames.countDown();
        }
    }

    @Test
    public void encodesAFrame() throws InterruptedException {
        String avc = MediaFormat.MIMETYPE_VIDEO_AVC;
        MediaCodecInfo.CodecProfileLevel baseline = new MediaCodecInfo.CodecProfileLevel();
        baseline.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        // The encoder advertises a single profile, Baseline at level 3.1.
        baseline.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(avc, 16, 16))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{baseline})
                        .build())
                .build());
        // CodecConfig gives 1024-byte input and output buffers and a codec that copies input to
        // output, so the encoded bytes equal the frame.
        ShadowMediaCodec.addEncoder(avc, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));

        WLEncoder encoder = WLEncoder.getInstance();
        encoder.setVideoCodec(VideoCodecEnum.H264);
        Output output = new Output();
        // YUV420 size is 16*16 luma bytes plus half that again for chroma, 256 + 128 = 384 bytes,
        // which fits the 1024-byte buffer.
        byte[] frame = new byte[16 * 16 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // Casting i to byte wraps past 127, giving a varied pattern in which a mismatch or
            // reordering shows.
            frame[i] = (byte) i;
        }
        // The 16x16 size matches the format registered for the codec.
        encoder.startVideoEncoder(16, 16, 30, 200_000, 1, output);
        // as from a camera, frames keep coming: the codec first reports its output format, and
        // the encoded first frame is collected while the next one is fed
        encoder.offerVideoYuvData(frame);
        // A clone, so the second offer is a separate array from the first.
        encoder.offerVideoYuvData(frame.clone());
        // Waits up to five seconds; the result is checked only after cleanup.
        boolean encoded = output.frames.await(5, TimeUnit.SECONDS);
        int colorFormat = encoder.getVideoCodecColorFormat();
        encoder.destroyVideoEncoder();

        assertEquals(null, output.failure);
        assertEquals(VideoCodecEnum.H264, output.codec);
        // The chosen color format must be the one the codec advertised.
        assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, colorFormat);
        assertEquals(true, encoded);
        assertNotNull(output.data);
        // The copying codec makes the encoded output byte-for-byte equal to the input frame.
        assertArrayEquals(frame, output.data);
    }

    @Test
    public void aFrameTooLargeForTheCodecDoesNotStallTheFramesAfterIt() throws InterruptedException {
        String avc = MediaFormat.MIMETYPE_VIDEO_AVC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(avc, 16, 16))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar})
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(avc, new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        WLEncoder encoder = WLEncoder.getInstance();
        encoder.setVideoCodec(VideoCodecEnum.H264);
        Output output = new Output();
        encoder.startVideoEncoder(16, 16, 30, 200_000, 1, output);
        // more oversized frames than the codec has input buffers, then camera-sized ones
        for (int i = 0; i < 12; i++) {
            // Each buffer is 2048 bytes, twice the codec's 1024-byte input buffer, and twelve are
            // offered.
            encoder.offerVideoYuvData(new byte[2048]);
        }
        byte[] frame = new byte[16 * 16 * 3 / 2];
        encoder.offerVideoYuvData(frame);
        encoder.offerVideoYuvData(frame.clone());
        boolean encoded = output.frames.await(5, TimeUnit.SECONDS);
        encoder.destroyVideoEncoder();

        assertEquals(true, encoded);
        // The first kept output must be a 384-byte frame, not one of the oversized ones.
        assertEquals(frame.length, output.data.length);
    }
}
