package com.eldanex.encoder.utils;

import android.util.Log;

import com.eldanex.encoder.jnibridge.YuvBridge;

/**
 * 类描述：Yuv处理的工具类
 */
public class YuvUtils {

    private static final String TAG= EncoderCommonUtils.buildTag("YuvUtils");

    /**
     * -1 means no native engine; any other value is the handle returned by
     * YuvBridge.startYuvEngine and is passed into every bridge call.
     */
    private long cPtr=-1;

    private YuvUtils() {
    }

    /**
     * The holder class builds the single instance on first call, so every caller shares one engine
     * handle.
     */
    public static final YuvUtils getInstance(){
        return Instance_Holder.INSTANCE;
    }

    /**
     * 开启Yuv处理的引擎
     */
    public void startYuvEngine(){
        // A second start keeps the existing handle instead of opening another engine. If the
        // bridge returns -1, the engine still counts as not started.
        if (cPtr==-1) {
            cPtr = YuvBridge.startYuvEngine();
        }else {
            Log.d(TAG,"already startYuvEngine!");
        }
    }

    /**
     * 关闭Yuv处理的引擎
     */
    public void stopYuvEngine(){
        if (checkCptr("stopYuvEngine")) {
            YuvBridge.stopYuvEngine(cPtr);
            // Reset so later calls are refused by checkCptr instead of using a released handle,
            // and so startYuvEngine can open a new engine.
            cPtr = -1;
        }
    }

    /**
     * YV12转I420,内部使用libyuv库中的YV12ToI420
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void YV12ToI420(byte[] srcData, byte[] dstData, int width, int height){
        // Like every bridge method here, this only logs a warning when the engine is not started,
        // and dstData is then left untouched.
        if (checkCptr("YV12ToI420")) {
            YuvBridge.YV12ToI420(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * I420转YV12,内部使用libyuv库中的I420ToYV12
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void I420ToYV12(byte[] srcData, byte[] dstData, int width, int height){
        if (checkCptr("I420ToYV12")) {
            YuvBridge.I420ToYV12(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * NV21转I420,内部使用libyuv库中的NV21ToI420
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void NV21ToI420(byte[] srcData, byte[] dstData, int width, int height){
        if (checkCptr("NV21ToI420")) {
            YuvBridge.NV21ToI420(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * I420转NV21,内部使用libyuv库中的I420ToNV21
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void I420ToNV21(byte[] srcData, byte[] dstData, int width, int height){
        if (checkCptr("I420ToNV21")) {
            YuvBridge.I420ToNV21(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * NV21转YV12
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void NV21ToYV12(byte[] srcData, byte[] dstData, int width, int height){
        if (checkCptr("NV21ToYV12")) {
            YuvBridge.NV21ToYV12(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * YV12转NV21
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void YV12ToNV21(byte[] srcData, byte[] dstData, int width, int height){
        if (checkCptr("YV12ToNV21")) {
            YuvBridge.YV12ToNV21(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * NV21转NV12
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void NV21ToNV12(byte[] srcData, byte[] dstData, int width, int height){
        if (checkCptr("NV21ToNV12")) {
            YuvBridge.NV21ToNV12(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * NV12转NV21
     * @param srcData
     * @param dstData
     * @param width
     * @param height
     */
    public void NV12ToNV21(byte[] srcData, byte[] dstData, int width, int height){
        if (checkCptr("NV12ToNV21")) {
            YuvBridge.NV12ToNV21(cPtr, srcData, dstData, width, height);
        }
    }

    /**
     * 裁剪yuv中的一块区域
     * @param format
     * @param left
     * @param top
     * @param srcData
     * @param srcWidth
     * @param srcHeight
     * @param dstData
     * @param dstWidth
     * @param dstHeight
     */
    public void cutCommonYuv(int format, int left, int top, byte[] srcData,
                             int srcWidth, int srcHeight,
                             byte[] dstData,
                             int dstWidth, int dstHeight){
        if (checkCptr("cutCommonYuv")) {
            YuvBridge.cutCommonYuv(cPtr, format, left, top, srcData, srcWidth, srcHeight, dstData, dstWidth, dstHeight);
        }
    }

    /**
     * 获取yuv中的数据，并且自动裁剪
     * @param format
     * @param srcData
     * @param dstData
     * @param srcWidth
     * @param srcHeight
     * @param dstWidth
     * @param dstHeight
     */
    public void getSpecYuvBuffer(int format,
                                        byte[] srcData,
                                        byte[] dstData,
                                        int srcWidth, int srcHeight,
                                        int dstWidth, int dstHeight){
        if (checkCptr("getSpecYuvBuffer")) {
            YuvBridge.getSpecYuvBuffer(cPtr, format, srcData, dstData, srcWidth, srcHeight, dstWidth, dstHeight);
        }
    }

    /**
     * yuv添加水印
     * @param posX
     * @param posY
     * @param alpha
     * @param waterMarkData
     * @param width
     * @param height
     * @param srcData
     * @param videoWidth
     * @param videoHeight
     */
    public void yuvAddWaterMark(int posX, int posY, int alpha, byte[] waterMarkData, int width, int height, byte[] srcData, int videoWidth,int videoHeight){
        if (checkCptr("yuvAddWaterMark")) {
            YuvBridge.yuvAddWaterMark(cPtr, posX, posY, alpha, waterMarkData, width, height, srcData, videoWidth, videoHeight);
        }
    }

    /**
     * nv12顺时针旋转90度
     * @param srcData
     * @param srcHeight
     * @param srcWidth
     * @param dstData
     * @param dstHeight
     * @param dstWidth
     */
    public void NV12ClockWiseRotate90(byte[] srcData, int srcHeight, int srcWidth, byte[] dstData, int[] dstHeight, int[] dstWidth){
        if (checkCptr("NV12ClockWiseRotate90")) {
            // Height comes before width in the rotation methods, unlike the conversions. dstHeight
            // and dstWidth are arrays, so the bridge can write values back through them.
            YuvBridge.NV12ClockWiseRotate90(cPtr, srcData, srcHeight, srcWidth, dstData, dstHeight, dstWidth);
        }
    }

    /**
     * nv21顺时针旋转90度
     * @param srcData
     * @param srcHeight
     * @param srcWidth
     * @param dstData
     * @param dstHeight
     * @param dstWidth
     */
    public void NV21ClockWiseRotate90(byte[] srcData, int srcHeight, int srcWidth, byte[] dstData, int[] dstHeight, int[] dstWidth){
        if (checkCptr("NV21ClockWiseRotate90")) {
            YuvBridge.NV21ClockWiseRotate90(cPtr, srcData, srcHeight, srcWidth, dstData, dstHeight, dstWidth);
        }
    }

    /**
     * nv21顺时针旋转180度
     * @param srcData
     * @param srcHeight
     * @param srcWidth
     * @param dstData
     * @param dstHeight
     * @param dstWidth
     */
    public void NV21ClockWiseRotate180(byte[] srcData, int srcHeight, int srcWidth, byte[] dstData, int[] dstHeight, int[] dstWidth){
        if (checkCptr("NV21ClockWiseRotate180")) {
            // Same argument order as the 90-degree rotations: height before width.
            YuvBridge.NV21ClockWiseRotate180(cPtr, srcData, srcHeight, srcWidth, dstData, dstHeight, dstWidth);
        }
    }

    /**
     * nv21顺时针旋转270度
     * @param srcData
     * @param srcHeight
     * @param srcWidth
     * @param dstData
     * @param dstHeight
     * @param dstWidth
     */
    public void NV21ClockWiseRotate270(byte[] srcData, int srcHeight, int srcWidth, byte[] dstData, int[] dstHeight, int[] dstWidth){
        if (checkCptr("NV21ClockWiseRotate270")) {
            YuvBridge.NV21ClockWiseRotate270(cPtr, srcData, srcHeight, srcWidth, dstData, dstHeight, dstWidth);
        }
    }

    /**
     * I420顺时针旋转90度
     * @param srcData
     * @param srcHeight
     * @param srcWidth
     * @param dstData
     * @param dstHeight
     * @param dstWidth
     */
    public void I420ClockWiseRotate90(byte[] srcData, int srcHeight, int srcWidth, byte[] dstData, int[] dstHeight, int[] dstWidth){
        if (checkCptr("I420ClockWiseRotate90")) {
            YuvBridge.I420ClockWiseRotate90(cPtr, srcData, srcHeight, srcWidth, dstData, dstHeight, dstWidth);
        }
    }

    /**
     * YV12顺时针旋转90度
     * @param srcData
     * @param srcHeight
     * @param srcWidth
     * @param dstData
     * @param dstHeight
     * @param dstWidth
     */
    public void YV12ClockWiseRotate90(byte[] srcData, int srcHeight, int srcWidth, byte[] dstData, int[] dstHeight, int[] dstWidth){

        if (checkCptr("YV12ClockWiseRotate90")) {
            YuvBridge.YV12ClockWiseRotate90(cPtr, srcData, srcHeight, srcWidth, dstData, dstHeight, dstWidth);
        }
    }

    /**
     * 校验cPtr
     * @param tag
     * @return
     */
    private boolean checkCptr(String tag){
        // Shared guard for all bridge calls; tag only names the caller in the warning.
        if (cPtr==-1){
            Log.w(TAG,"call "+tag+" but not call startYuvEngine!");
            return false;
        }
        return true;
    }

    private static class Instance_Holder{
        /**
         * Created when Instance_Holder is first loaded, which happens inside getInstance, so class
         * loading guarantees a single creation.
         */
        private static final YuvUtils INSTANCE=new YuvUtils();
    }
}
