/*
 * Helps pick an input color format: it lists the formats a codec offers and tells whether a format
 * is one this module accepts.
 */
package com.eldanex.encoder.video;

import android.media.MediaCodecInfo;
import android.util.Log;

import com.eldanex.encoder.utils.EncoderCommonUtils;

import java.util.ArrayList;
import java.util.List;

class VideoCodecUtils {
    private static final String TAG= EncoderCommonUtils.buildTag("VideoCodecUtils");
    /**
     * Accepted input layouts; their order does not matter because the caller sorts the codec's
     * formats and takes the first match.
     */
    public static List<YUV420Enum> mYUV420EnumList;

    static{
        mYUV420EnumList= new ArrayList<>();
        mYUV420EnumList.add(YUV420Enum.I420);
        mYUV420EnumList.add(YUV420Enum.NV12);
    }

    /**
     * Copies the capability array into a list so the caller can sort it.
     */
    public static final List<Integer> selectColorFormat(MediaCodecInfo codecInfo, String codecMimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(codecMimeType);
        List<Integer> colorFormatList=new ArrayList<>();
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            colorFormatList.add(capabilities.colorFormats[i]);
        }
        return colorFormatList;
    }

    /**
     * Matches by constant value against the list; the other enum entries, NV21 and YV12, are never
     * accepted.
     */
    public static final boolean isRecognizedColorFormat(int colorFormat) {
        Log.i(TAG,"isRecognizedViewoFormat:colorFormat=" + colorFormat);
        for(YUV420Enum yuv420Enum:mYUV420EnumList){
            if(yuv420Enum.colorFormat==colorFormat){
                Log.i(TAG,"ColorFormat:"+yuv420Enum.toString());
                return true;
            }
        }
        return false;
    }

}
