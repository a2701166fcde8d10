package com.eldanex.encoder.base;

/**
 * <p>类描述：录制器的生命周期</p>
 */
public interface EncoderLife {

    /**
     * 录制器初始化
     */
    void onCreate();

    /**
     * 录制器暂停
     */
    void onPause();

    /**
     * 录制器恢复
     */
    void onResume();

    /**
     * 录制器销毁
     */
    void onDestroy();
}
