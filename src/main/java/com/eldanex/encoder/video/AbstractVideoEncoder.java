/*
 * Drives an Android MediaCodec hardware encoder over raw YUV frames. The constructor picks a codec
 * and an accepted color format. initParams stores size, frame rate, bitrate and key-frame
 * interval, and createEncoder builds the MediaFormat and the codec. startEncoder then launches a
 * thread that configures and starts the codec and runs the encode loop. Frames come from
 * mPacketQueue, filled by offerPacket on the caller's thread, and encoded bytes go out through
 * mVideoEncoderCallback. Calls must follow that order, and a createEncoderFail set by any earlier
 * step makes later steps return early.
 */
package com.eldanex.encoder.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.eldanex.encoder.base.EncodeStatisticsEntity;
import com.eldanex.encoder.utils.EncoderCommonUtils;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public abstract class AbstractVideoEncoder extends BaseVideoEncoder {

    protected int mWidth;
    protected int mHeight;
    protected int mFps;
    protected int mBitrate;
    protected int mIFrameInterval;
    /**
     * Dequeue wait in microseconds, so each dequeueInputBuffer or dequeueOutputBuffer call blocks
     * for at most about 3 ms.
     */
    private final int TIMEOUT_US = 3000;
    /**
     * Created or reset by the encoder thread before its loop; each encode pass records its start
     * time and elapsed milliseconds here.
     */
    protected EncodeStatisticsEntity mEncodeStatisticsEntity;
    /**
     * The smallest color-format constant the codec offers that VideoCodecUtils accepts, or
     * INVALIDE_COLOR_FORMAT if none matched.
     */
    protected int mColorFormat;
    /**
     * Created in createEncoder, then configured and started on the encoder thread, which stops,
     * releases and nulls it when the loop ends; createEncoder must run again before a restart.
     */
    private MediaCodec mMediaCodec;
    /**
     * Built once on the first createEncoder and reused after that, so values passed to initParams
     * later do not reach the codec.
     */
    private MediaFormat mVideoFormat;
    /**
     * Reused by every output dequeue; holds the offset, size and flags of the latest output
     * buffer.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private VideoCodecEnum mVideoCodecEnum;
    private MediaCodecInfo mCodecInfo;
    /**
     * Wall-clock start time in microseconds, taken when the encoder thread starts; frame
     * timestamps are measured from it.
     */
    private long presentationTimeUs;
    /**
     * Latest codec-config output, kept so it can be put in front of each key frame before
     * delivery.
     */
    public byte[] configbyte;

    /**
     * Runs after BaseVideoEncoder's constructor and calls the subclass's getVideoCodec before the
     * subclass constructor body runs, which works because both subclasses return a constant.
     */
    public AbstractVideoEncoder() {
        TAG = EncoderCommonUtils.buildTag("VideoEncoder");
        for(YUV420Enum yuv420Enum:VideoCodecUtils.mYUV420EnumList){
            Log.d(TAG,"support ColorFormat:"+yuv420Enum.toString());
        }
        mVideoCodecEnum=getVideoCodec();
        Log.d(TAG,"VideoCodecEnum："+mVideoCodecEnum.toString());
        // With no codec for the MIME type the failure flag is set and the color-format search is
        // skipped.
        mCodecInfo= EncoderCommonUtils.selectCodec(mVideoCodecEnum.mimeType);
        if(mCodecInfo==null){
            createEncoderFail=true;
            mErrorMsg="不支持["+mVideoCodecEnum.mimeType+"]编码器";
            Log.e(TAG, mErrorMsg);
            return;
        }else{
            Log.d(TAG, "create CodecInfo success");
        }
        mColorFormat=INVALIDE_COLOR_FORMAT;
        List<Integer> list=VideoCodecUtils.selectColorFormat(mCodecInfo,mVideoCodecEnum.mimeType);
        // Sorting ascending means the lowest accepted constant wins, so when a codec offers both
        // NV12 and I420 in any order, I420's smaller planar constant is picked.
        Collections.sort(list);
        for(int i=0,size=list.size();i<size;i++){
            if(VideoCodecUtils.isRecognizedColorFormat(list.get(i))){
                mColorFormat=list.get(i);
                break;
            }
        }
        if(mColorFormat==INVALIDE_COLOR_FORMAT){
            createEncoderFail=true;
            mErrorMsg="["+mVideoCodecEnum.mimeType+"]编码器没有可支持的ColorFormat！！！";
            Log.e(TAG, mErrorMsg);
            return;
        }else{
            Log.d(TAG, "create ColorFormat success");
        }


    }

    @Override
    public void initParams(int width, int height, int frameRate, int bitrate, int iFrameInterval) {
        this.mWidth = width;
        this.mHeight = height;
        this.mFps = frameRate;
        this.mBitrate = bitrate;
        this.mIFrameInterval = iFrameInterval;
        Log.v(TAG, "VideoEncoder,width:" + mWidth + " height:" + mHeight + " framerate:" + frameRate + " bitrate:" + bitrate);
        // Only a warning; the values are still kept. For example, a height of 1080 leaves 1080 %
        // 16 = 8 and logs it.
        if (mWidth % 16 != 0 || mHeight % 16 != 0) {
            Log.w(TAG, "[" + mVideoCodecEnum.mimeType+"]编码器的参数width/height参数不符合16x16,可能会出现花屏等问题！！！,width:" + this.mWidth + " height:" + this.mHeight);
        }
    }

    @Override
    public void createEncoder() {
        // Each call on an already failed encoder reports the stored message to the callback again.
        if(createEncoderFail){
            Log.w(TAG,"createEncoder:"+mErrorMsg);
            if (mVideoEncoderCallback != null) {
                mVideoEncoderCallback.createEncoderFail(mErrorMsg);
            }
            return;
        }
        Log.d(TAG,"mColorFormat:"+mColorFormat);
        if(mVideoFormat==null){
            mVideoFormat = MediaFormat.createVideoFormat(mVideoCodecEnum.mimeType, mWidth, mHeight);
            mVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
            mVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
            mVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
            mVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mIFrameInterval);
            // The bitrate-mode key exists from API 21, so older devices use the codec's default
            // mode.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                mVideoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            }
            // Runs after the common keys so the subclass hook can add to them or replace them.
            initSpecialMediaformat(mCodecInfo,mVideoFormat);
        }else{
            Log.d(TAG,"mVideoFormat is already create!!!");
        }

        try {
            // Creating by the exact name, not by MIME type, gets the same codec whose color
            // formats were checked in the constructor.
            mMediaCodec = MediaCodec.createByCodecName(mCodecInfo.getName());
            Log.d(TAG,"编码器创建完成:"+mCodecInfo.getName());
        } catch (Exception e) {
            // Setting the flag makes startEncoder refuse to launch a thread with no codec.
            createEncoderFail=true;
            mErrorMsg="["+mVideoCodecEnum.mimeType+"]创建解码器失败:"+ EncoderCommonUtils.getStackFromException(e);
            Log.e(TAG, mErrorMsg);
            if (mVideoEncoderCallback != null) {
                mVideoEncoderCallback.createEncoderFail(mErrorMsg);
            }
        }
    }

    @Override
    public void startEncoder() {
        if(createEncoderFail){
            Log.e(TAG, "startEncoder:"+mErrorMsg);
            return;
        }
        // Keeps a second call from starting a second thread on the same codec.
        if (isRunning) {
            Log.w(TAG, "VideoEncoder isRunning");
            return;
        }
        isRunning = true;
        Log.i(TAG, "startEncoder");
        // Configure and start happen on the new thread, so this returns at once and start errors
        // arrive through the callback.
        new EncoderThread().start();
    }

    @Override
    public void stopEncoder() {
        // Only clears the flag; the encoder thread sees it at its next loop check and then stops
        // and releases the codec on its own.
        isRunning = false;
        Log.i(TAG, "stopEncoder");
    }

    @Override
    public void destroyEncoder() {
        stopEncoder();
        // The thread may still be running; with the queue null, each encode pass just sleeps, and
        // offerPacket creates a new queue.
        mVideoEncoderCallback = null;
        mPacketQueue = null;
        Log.i(TAG, "destroyEncoder");
    }

    @Override
    public int getColorFormat() {
        if(mColorFormat==INVALIDE_COLOR_FORMAT){
            Log.e(TAG,"没有合适的ColorFormat！！！");
        }
        // Warns when called before createEncoder has built the format, but still returns the
        // chosen value.
        if(mVideoFormat==null){
            Log.w(TAG,"mColorFormat还没有配置到MediaFormat中去！！！");
        }
        return mColorFormat;
    }

    /**
     * One pass takes at most one frame from the queue, feeds it to one input buffer, then drains
     * every output buffer that is ready.
     */
    private void encodeVideoYUVData() {
        if (mPacketQueue == null) {
            // Sleeping 5 ms while no frame is waiting keeps the loop from spinning on an empty
            // queue.
            SystemClock.sleep(5);
            return;
        }
        byte[] data = mPacketQueue.poll();
        if (data == null) {
            SystemClock.sleep(5);
            return;
        }
        int inputBufferIndex;
        mEncodeStatisticsEntity.setStartTime(System.currentTimeMillis());
        // If no input buffer frees up within the timeout, the frame already polled is not encoded,
        // but ready output is still drained.
        inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_US);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = mMediaCodec.getInputBuffer(inputBufferIndex);
            } else {
                inputBuffer = mMediaCodec.getInputBuffers()[inputBufferIndex];
            }
            // clear sets position to 0 and limit to capacity, so remaining() below is the full
            // buffer size.
            inputBuffer.clear();
            // A frame larger than the buffer's capacity is dropped and the buffer is queued back
            // empty.
            int length = data.length;
            if (length <= inputBuffer.remaining()) {
                inputBuffer.put(data);
            } else {
                Log.w(TAG, "frame larger than input buffer, dropped:" + length);
                length = 0;
            }

            // Timestamp in microseconds since the thread started; a frame queued 40 ms after start
            // gets 40000.
            long pts = System.currentTimeMillis() * 1000 - presentationTimeUs;
            // Reached when stopEncoder ran after this pass began; that frame then also marks the
            // end of the stream.
            if (!isRunning) {
                //告诉编码器输入流结束⭐️
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, length, pts,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, length, pts, 0);
            }
        }
        // Drains output even when no input was queued, so earlier frames still come out.
        int encodeOutputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
        // A format change is only logged; its negative index skips the loop, and the next pass
        // picks up the output.
        if (encodeOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = mMediaCodec.getOutputFormat();
            int width = newFormat.getInteger("width");
            int height = newFormat.getInteger("height");
            Log.w(TAG,"output_format_changed,width:"+width+",height:"+height);
        }
        // Repeats until dequeue returns a negative code such as try-again-later, emptying whatever
        // the codec has ready.
        while (encodeOutputBufferIndex >= 0) {
            ByteBuffer outputBuffer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Get the output buffer that holds the encoded data.
                outputBuffer = mMediaCodec.getOutputBuffer(encodeOutputBufferIndex);
            } else {
                outputBuffer = mMediaCodec.getOutputBuffers()[encodeOutputBufferIndex];
            }
            if (outputBuffer != null) {
                // An empty buffer is handed back and the pass ends here, without recording the
                // encode time.
                if (mBufferInfo.size == 0) {
                    Log.w(TAG, "mBufferInfo is empty!!!!");
                    mMediaCodec.releaseOutputBuffer(encodeOutputBufferIndex, false);
                    return;
                }
                byte[] outData = new byte[mBufferInfo.size];
                // Position and limit bound the copy to exactly size bytes starting at offset.
                outputBuffer.position(mBufferInfo.offset);
                outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                outputBuffer.get(outData, 0, mBufferInfo.size);

                // Config data is stored for later key frames and never delivered by itself.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.d(TAG, " codec_config");
                    configbyte = new byte[mBufferInfo.size];
                    configbyte = outData;
                } else if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    Log.d(TAG, " key_frame");
                    // For example, 30 config bytes and a 5000-byte key frame give a 5030-byte
                    // array, delivered with true; a key frame that comes before any config is not
                    // delivered.
                    if (configbyte != null) {
                        byte[] keyFrame = new byte[mBufferInfo.size + configbyte.length];
                        System.arraycopy(configbyte, 0, keyFrame, 0, configbyte.length);
                        System.arraycopy(outData, 0, keyFrame, configbyte.length, outData.length);
                        if (mVideoEncoderCallback != null) {
                            Log.v(TAG, "keyFrame 输出数据大小：" + keyFrame.length);
                            mVideoEncoderCallback.onEncoderByteOutput(keyFrame, true);
                        }
                    }
                } else if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d(TAG, " end_of_stream");
                } else if (mVideoEncoderCallback != null) {
                    Log.v(TAG, "输出数据大小：" + outData.length);
                    mVideoEncoderCallback.onEncoderByteOutput(outData, false);
                }
                // Each buffer has to go back to the codec before the next dequeue, or the codec
                // runs out of output buffers.
                mMediaCodec.releaseOutputBuffer(encodeOutputBufferIndex, false);
                encodeOutputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            } else {
                Log.w(TAG, "outputBuffer is null!!!!");
            }
        }
        // Elapsed time covers the input wait, the queueing and the whole drain for this frame.
        mEncodeStatisticsEntity.setEncodeTime(System.currentTimeMillis()-mEncodeStatisticsEntity.getStartTime());
    }

    @Override
    public void requestKeyFrame() {
        // Null before createEncoder and after the encoder thread has released the codec.
        if (mMediaCodec == null) return;
        try {
            // The sync-frame request needs API 19; on older versions the call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Bundle bundle = new Bundle();
                bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mMediaCodec.setParameters(bundle);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "requestKeyFrame failed", e);
        }
    }

    @Override
    public void setBitrate(int bitrate) {
        // A local copy means the null check and the call use the same object even if the encoder
        // thread nulls the field between them.
        MediaCodec codec = mMediaCodec;
        if (codec != null) {
            //19之前暂不支持动态调节码率
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Bundle bundle = new Bundle();
                bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
                try {
                    codec.setParameters(bundle);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "setBitrate failed", e);
                }
            } else {
                Log.w(TAG, "setBitrate support above Android 4.4!!!");
            }
        }else{
            Log.e(TAG,"MediaCodec is null!!!");
        }
    }

    /**
     * Owns the codec's runtime from configure and start through stop and release, all on this one
     * thread.
     */
    private class EncoderThread extends Thread {
        @Override
        public void run() {
            super.run();
            presentationTimeUs = System.currentTimeMillis() * 1000;
            boolean isEncoderPrapared=true;
            try {
                // Null surface and crypto, so input arrives through the byte buffers filled in
                // encodeVideoYUVData.
                mMediaCodec.configure(mVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mMediaCodec.start();
                Log.d(TAG,"["+mVideoCodecEnum.mimeType+"]编码器启动，编码循环开始");
            } catch (Exception e) {
                // On failure the loop is skipped and isRunning is cleared, so startEncoder can
                // launch a thread again.
                isEncoderPrapared=false;
                String startErrorMsg="["+mVideoCodecEnum.mimeType+"]编码器启动出错："+EncoderCommonUtils.getStackFromException(e);
                Log.e(TAG,startErrorMsg);
                isRunning = false;
                if (mVideoEncoderCallback != null) {
                    mVideoEncoderCallback.createEncoderFail(startErrorMsg);
                }
            }
            // Statistics survive restarts and are reset rather than replaced.
            if(mEncodeStatisticsEntity==null){
                mEncodeStatisticsEntity=new EncodeStatisticsEntity();
            }else{
                mEncodeStatisticsEntity.reset();
            }
            // An exception in one pass is printed and the loop moves on to the next frame.
            while (isEncoderPrapared&&isRunning) {
                try {
                    encodeVideoYUVData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG,"["+mVideoCodecEnum.mimeType+"]编码器停止，编码循环结束");
            if (mMediaCodec != null) {
                try {
                    mMediaCodec.stop();
                    mMediaCodec.release();
                    Log.d(TAG,"停止并释放编码器");
                } catch (Exception e) {
                    Log.e(TAG,"停止并释放编码器出错："+EncoderCommonUtils.getStackFromException(e));
                }
                // Nulling lets requestKeyFrame and setBitrate see that no codec is live.
                mMediaCodec = null;
            }
            // Frames left in the queue are dropped so a later start does not encode stale data.
            if (mPacketQueue != null) {
                Log.d(TAG,"清空数据队列");
                mPacketQueue.clear();
            }
        }
    }


}
