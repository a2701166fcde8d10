/*
 * Holds the Chinese names of the five detection types as compile-time string constants.
 */
package com.ss.android.bytedcert.manager

object DetectionTypeNames {
    //动作活体
    const val ACTION_LIVENESS="动作活体"

    //炫彩活体
    const val REFLECTION_LIVENESS="炫彩活体"

    //视频活体
    const val VIDEO_LIVENESS="视频活体"

    //人脸比对
    const val FACE_COMPARE="人脸比对"

    //OCR识别
    const val OCR="OCR识别"
}
