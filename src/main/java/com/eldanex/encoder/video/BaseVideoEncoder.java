/*
 * Holds the state and entry points shared by the video encoders: the callback, the failure flag
 * and message, the running flag, and a thread-safe frame queue. offerPacket adds frames to the
 * queue from the caller's thread, and the encoder thread takes them off. Subclasses supply the
 * codec kind and any extra format keys.
 */
package com.eldanex.encoder.video;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.eldanex.encoder.base.BaseEncoder;
import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.utils.EncoderCommonUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 视频硬编码器
 */
public abstract class BaseVideoEncoder extends BaseEncoder {


    /**
     * Marks that no color format has been chosen.
     */
    public static final int INVALIDE_COLOR_FORMAT=-1;
    protected EncoderCallback.VideoEncoderCallback mVideoEncoderCallback;
    protected String mErrorMsg;
    /**
     * Set when the codec or its color format cannot be found, or when codec creation fails; once
     * set, later steps return early.
     */
    protected boolean createEncoderFail;
    protected boolean isRunning;
    /**
     * Unbounded, so frames pile up when they are offered faster than they are encoded.
     */
    protected ConcurrentLinkedQueue<byte[]> mPacketQueue;

    /**
     * 构造方法
     */
    public BaseVideoEncoder() {
        this.TAG = EncoderCommonUtils.buildTag("VideoEncoder");
        this.mPacketQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * 设置视频编码器回调
     */
    public void setVideoEncoderCallback(EncoderCallback.VideoEncoderCallback videoEncoderCallback) {
        this.mVideoEncoderCallback = videoEncoderCallback;
        // Tells the new callback right away which codec this encoder uses; a null callback throws
        // here.
        videoEncoderCallback.onVideoCodecSelect(getVideoCodec());
    }

    /**
     * 初始化编码器参数
     * @param width 宽
     * @param height 高
     * @param frameRate 帧率
     * @param bitrate 码率
     * @param iFrameInterval 关键帧间隔
     */
    public abstract void initParams(int width,int height,int frameRate,int bitrate,int iFrameInterval);

    abstract VideoCodecEnum getVideoCodec();

    abstract void initSpecialMediaformat(MediaCodecInfo codecInfo, MediaFormat format);

    /**
     * 获取不同编码器支持的ColorFormat
     */
    public abstract int getColorFormat();

    /**
     * 手动请求关键帧
     */
    public abstract void requestKeyFrame();

    /**
     * 手动设置码率
     */
    public abstract void setBitrate(int bitRate);

    /**
     * @param data 得到的码流，YUVI420（如果是数据为NV21格式则需要转成NV12）
     */
    @Override
    public void offerPacket(byte[] data) {
        // data must not be null because its length is read here.
        Log.e("presenter", "offerPacket: "+data.length );
        if(createEncoderFail){
            Log.e(TAG, "offerPacket:"+mErrorMsg);
            return;
        }
        // Recreated after destroyEncoder has nulled the queue.
        if (mPacketQueue == null) {
            mPacketQueue = new ConcurrentLinkedQueue<>();
        }
        mPacketQueue.offer(data);
    }


}
