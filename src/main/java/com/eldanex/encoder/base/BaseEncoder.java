/*
 * Abstract base for encoders. It implements the lifecycle callbacks by logging each one and
 * tracking the pause and resume flags. Creating, starting, feeding packets to, stopping and
 * destroying the actual encoder are left to subclasses.
 */
package com.eldanex.encoder.base;

import android.util.Log;

import com.eldanex.encoder.utils.EncoderCommonUtils;

/**
 * 类描述：编码器的基类
 */
public abstract class BaseEncoder implements EncoderLife{

    /**
     * This is an instance field, so a subclass can replace it; the default value is
     * wl_camera_encoder[BaseEncoder].
     */
    protected String TAG=EncoderCommonUtils.buildTag("BaseEncoder");

    /** 暂停状态 */
    protected boolean isPause;
    /** 运行状态 */
    protected boolean isResume;

    protected static final int CREATE_ENCODER_MAX_LOOP_COUNT=5;
    protected static final int SLEEP_TIME=5;

    public BaseEncoder() {
    }

    @Override
    public void onCreate() {
        Log.i( TAG,"onCreate");
    }

    @Override
    public void onPause() {
        Log.i( TAG,"onPause");
        // The two flags are always written as opposites. Before either callback runs both are
        // false, so neither is true in the created state.
        isPause=true;
        isResume=false;
    }

    @Override
    public void onResume() {
        Log.i( TAG,"onResume");
        isPause=false;
        isResume=true;
    }

    @Override
    public void onDestroy() {
        Log.i( TAG,"onDestroy");
    }

    /**
     * 创建编码器
     */
    public abstract void createEncoder();

    /**
     * 启动编码器
     */
    public abstract void startEncoder();

    /**
     * 添加Packet
     */
    public abstract void offerPacket(byte[] data);

    /**
     * 停止编码器
     */
    public abstract void stopEncoder();

    /**
     * 销毁编码器
     */
    public abstract void destroyEncoder();

}
