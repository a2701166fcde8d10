/*
 * Shrinks Android bitmaps so that their PNG encoding fits a byte budget. shrinkBitmap returns a
 * smaller bitmap, and compressBitmap returns the encoded bytes. Both methods first measure the PNG
 * at quality 100 and leave the image alone if it already fits. When shrinking, each side is scaled
 * by the square root of the size ratio, because the encoded size is treated as tracking pixel
 * area. compressBitmap returns null on invalid input or failure.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Returns the same instance when the PNG is at most 500 KB, and otherwise a new scaled bitmap.
     * For example, a 2,048,000-byte PNG gives a ratio of 4 and a factor of 0.5, so the width and
     * height are halved.
     */
    public static Bitmap shrinkBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        //判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        int size = baos.toByteArray().length;
        if (size <= 500 * 1024) {
            return bitmap;
        }

        //获取bitmap大小 是允许最大大小的多少倍
        double i = size / (500 * 1024 + 0.0);
        //开平方 获取长宽应该压缩的比例
        double x = Math.sqrt(i);
        //根据旧的宽度高度 获取按照比例缩放的新的宽度高度
        Matrix matrix = new Matrix();
        float scaleSize = (float) (1.0f / x);
        if (scaleSize >= 1.0f) {
            return bitmap;
        }
        matrix.setScale(scaleSize, scaleSize);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片无损压缩方案
     *
     * @param oldBmp      Bitmap对象
     * @param maxLength   压缩后的最大大小(单位KB)
     * @return byte[]    压缩后的图片数据
     */
    public static byte[] compressBitmap(Bitmap oldBmp, int maxLength) {
        if (oldBmp == null || oldBmp.isRecycled()) {
            return null;
        }

        // maxLength is in kilobytes, so 200 becomes a 204,800-byte limit that every encode below
        // is compared against.
        int kb = maxLength * 1024;
        byte[] pictureBuff = null;
        ByteArrayOutputStream outputStream = null;

        try {
            //无损压缩 质量100
            outputStream = new ByteArrayOutputStream();
            oldBmp.compress(Bitmap.CompressFormat.PNG,100,outputStream);
            pictureBuff = outputStream.toByteArray();
            int length = pictureBuff.length;
            if (length <= kb){
                return pictureBuff;
            }

            //质量压缩
            outputStream.reset();
            oldBmp.compress(Bitmap.CompressFormat.PNG,50,outputStream);
            if (outputStream.toByteArray().length <= kb){
                int bitmapQuality = 100;
                do { // 从质量100开始逐步降低质量进行压缩
                    // reset为初始状态
                    outputStream.reset();
                    bitmapQuality = bitmapQuality - 10;
                    oldBmp.compress(Bitmap.CompressFormat.PNG, bitmapQuality, outputStream);
                } while (outputStream.toByteArray().length > kb);
                pictureBuff = outputStream.toByteArray();
                return pictureBuff;
            }

            //尺寸压缩
            float ratio = (float) Math.sqrt((float) kb / outputStream.toByteArray().length);
            Matrix matrix = new Matrix();
            matrix.setScale(ratio, ratio);
            Bitmap newBmp = Bitmap.createBitmap(oldBmp, 0, 0, oldBmp.getWidth(), oldBmp.getHeight(), matrix, true);
            outputStream.reset();
            newBmp.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
            while (outputStream.toByteArray().length > kb) { //仍然过大，继续按0.9缩小尺寸
                matrix.setScale(0.9f, 0.9f);
                newBmp = Bitmap.createBitmap(newBmp, 0, 0, newBmp.getWidth(), newBmp.getHeight(), matrix, true);
                outputStream.reset();
                newBmp.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
            }

            pictureBuff = outputStream.toByteArray();
            return pictureBuff;
        } catch (Exception e) {
            // When debug logging is enabled, reportError rethrows as a RuntimeException, so the
            // caller gets that exception instead of null; the finally block still closes the
            // stream.
            ShareLogger.reportError(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ShareLogger.error(e.toString());
                }
            }
        }

        return null;
    }
}
