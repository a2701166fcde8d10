/*
 * Shared static helpers for the encoder code. They build log tags, convert between byte and short
 * sample arrays in native byte order, find an encoder codec for a MIME type and choose a
 * profile/level for it, and turn exception stack traces into text. They also close streams and
 * read string resources through the application held by WLEncoder's singleton. The only state kept
 * is the base tag.
 */
package com.eldanex.encoder.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.eldanex.encoder.WLEncoder;
import com.eldanex.encoder.base.CodecProfileLevel;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：编码工具类
 */
public class EncoderCommonUtils {

    private static final String TAG="wl_camera_encoder";

    /**
     * 构建Tag
     * 如果传入的Tag为空，则返回默认的Tag
     * @param customTag
     * @return
     */
    public static final String buildTag(String customTag){
        // Null or empty input gives the bare base tag; otherwise, for example, "YuvUtils" becomes
        // wl_camera_encoder[YuvUtils].
        if (TextUtils.isEmpty(customTag)){
            return TAG;
        }
        StringBuilder builder = new StringBuilder().append(TAG).append("[").append(customTag).append("]");
        return builder.toString();
    }

    /**
     * Byte数组转换为Short
     * @param data
     * @return
     */
    public static short[] toShortArray(byte[] data) {
        if (data == null) {
            return null;
        }
        // The length is halved with a shift, so an odd trailing byte is dropped: 5 bytes give 2
        // shorts.
        short[] array = new short[data.length >> 1];
        ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asShortBuffer().get(array);
        return array;
    }

    /**
     * Short 数组转化为Byte数组
     * @param array
     * @return
     */
    public static byte[] toByteArray(short[] array) {
        if (array == null) {
            return null;
        }
        // Each short takes two bytes, so 3 shorts fill a 6-byte array written in native order, the
        // inverse of toShortArray.
        byte[] data = new byte[array.length << 1];
        ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asShortBuffer().put(array);
        return data;
    }

    /**
     * Returns the first encoder in the platform codec list whose supported types match the MIME
     * type ignoring case, or null when none does; decoders are skipped.
     */
    public static MediaCodecInfo selectCodec(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            } else {
                String[] supportedTypes = codecInfo.getSupportedTypes();
                for (int j = 0; j < supportedTypes.length; j++) {
                    if (supportedTypes[j].equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
        } // end for
        return null;
    }

    /**
     * 配置MediaFormat的Profile,Level
     * @param videoCodecInfo
     * @param videoConfig
     * @param mimeType
     */
    public static void initSpecialMediaformat(MediaCodecInfo videoCodecInfo, MediaFormat videoConfig, String mimeType){
        // Below API 21 the format is left untouched and only a warning is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecInfo.CodecCapabilities codecCapabilities = videoCodecInfo.getCapabilitiesForType(mimeType);
            final List<CodecProfileLevel> mCodecProfileLevelList = new ArrayList<>();
            // Each profile/level pair the encoder advertises for this MIME type is wrapped in a
            // comparable CodecProfileLevel and logged.
            for (int i = 0; i < codecCapabilities.profileLevels.length; i++) {
                CodecProfileLevel wl_codecProfileLevel = new CodecProfileLevel(codecCapabilities.profileLevels[i].profile, codecCapabilities.profileLevels[i].level);

                Log.d(TAG, "support CodecProfileLevel：" + wl_codecProfileLevel.toString());

                mCodecProfileLevelList.add(wl_codecProfileLevel);
            }

            // An empty list means the encoder advertises no pairs, so neither profile nor level is
            // set.
            if (mCodecProfileLevelList.isEmpty()) {

                Log.d(TAG, "mCodecProfileLevelList is null");

                //硬编码器不支持当前Codec
                return;
            } else {
                // After sorting with CodecProfileLevel's own ordering, the first entry is the one
                // applied, so which pair wins depends on its compareTo, not on the codec's list
                // order.
                Collections.sort(mCodecProfileLevelList);
                final CodecProfileLevel mCodecProfileLevel = mCodecProfileLevelList.get(0);
                videoConfig.setInteger(MediaFormat.KEY_PROFILE, mCodecProfileLevel.getProfile());
                // KEY_LEVEL is set only on API 23 and above; on 21 and 22 just the profile goes
                // into the format.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    videoConfig.setInteger(MediaFormat.KEY_LEVEL, mCodecProfileLevel.getLevel());
                }


                //看一下硬编码器是否支持当前设置的Format
                if (codecCapabilities.isFormatSupported(videoConfig)) {

                    Log.d(TAG, "support this profileLevel:" + mCodecProfileLevel.toString());
                } else {
                    Log.d(TAG, "not support this profileLevel:" + mCodecProfileLevel.toString());
                    // If the capabilities reject the chosen pair, both keys are removed on API 29
                    // and above so the codec picks its own. On older versions the rejected values
                    // stay in the format.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //this case, means the System choose a profileLevel, we could not set Profile and Level.
                        videoConfig.removeKey(MediaFormat.KEY_PROFILE);
                        videoConfig.removeKey(MediaFormat.KEY_LEVEL);
                    }
                }
            }
        } else {
            Log.w(TAG, "android version is below 21");
        }

    }

    /**
     * 获取异常堆栈信息
     * @param throwable
     * @return
     */
    public static final String getStackFromException(Throwable throwable){
        // A null throwable gives a fixed message instead of throwing.
        if (throwable==null){
            return "exception is null";
        }
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        try {
            // The trace text is taken as the return value before the finally block closes both
            // writers.
            throwable.printStackTrace(mPrintWriter);
            return mStringWriter.toString();
        }finally {
            mPrintWriter.close();
            closeIo(mStringWriter);
        }
    }

    /**
     * IO关闭
     * @param io
     */
    public static final void closeIo(Closeable io){
        // Null is ignored, and an IOException on close is printed rather than rethrown, so this
        // can run inside finally blocks.
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取string的方法
     * @param id
     * @return
     */
    public static String getString(int id){
        // Requires WLEncoder's singleton to hold an application before this is called.
        return WLEncoder.getInstance().getApplication().getString(id);
    }

    /**
     * 获取string的方法
     * @param id
     * @param formatArgs
     * @return
     */
    public static String getString(int id,Object... formatArgs){
        // Same lookup, with formatArgs substituted into the resource's format string.
        return WLEncoder.getInstance().getApplication().getString(id,formatArgs);
    }

}
