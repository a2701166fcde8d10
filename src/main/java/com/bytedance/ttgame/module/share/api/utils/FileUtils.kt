package com.bytedance.ttgame.module.share.api.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * File and image helpers of the share channels: the share cache directory, images from a URL, a
 * path or Base64, saving them for another app, and content URIs another app may read.
 * Asynchronous results come back on the main thread.
 */
object FileUtils {

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The share cache directory, created when missing. */
    fun getCacheFilePathDir(context: Context): String {
        val dir = File(context.externalCacheDir ?: context.cacheDir, "share")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** JPEG bytes of the bitmap, at decreasing quality until they fit maxSizeKb (or quality 10). */
    @JvmStatic
    fun compressBitmapToByteArray(bitmap: Bitmap, maxSizeKb: Int): ByteArray {
        var quality = 100
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size / 1024 > maxSizeKb && quality >= 10)
        return bytes
    }

    /** Decodes a Base64 image, with or without a data-URI prefix; null when it is not one. */
    @JvmStatic
    fun getBitmapFromBase64(imageCode: String?): Bitmap? {
        if (imageCode.isNullOrEmpty()) return null
        return try {
            val raw = imageCode.substringAfter("base64,", imageCode)
            val bytes = Base64.decode(raw, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Loads an image from an http(s) URL or a local path. */
    @JvmStatic
    fun getBitmap(source: String, callback: MediaCallback<Bitmap>) {
        executor.execute {
            val bitmap = try {
                if (isUrl(source)) download(source)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                else BitmapFactory.decodeFile(source)
            } catch (e: Exception) {
                null
            }
            deliver(bitmap, callback)
        }
    }

    /** Downloads an image into the share cache directory and returns its path. */
    @JvmStatic
    fun saveImage(context: Context, url: String, callback: MediaCallback<String>) {
        val dir = getCacheFilePathDir(context)
        executor.execute {
            val path = try {
                download(url)?.let { bytes ->
                    val file = File(dir, "share_image_" + System.currentTimeMillis() + ".jpg")
                    file.writeBytes(bytes)
                    file.absolutePath
                }
            } catch (e: Exception) {
                null
            }
            deliver(path, callback)
        }
    }

    /** Writes a bitmap as PNG into the share cache directory and returns its path. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap?, callback: MediaCallback<String>) {
        val dir = getCacheFilePathDir(context)
        executor.execute {
            val path = try {
                bitmap?.let {
                    val file = File(dir, "share_image_" + System.currentTimeMillis() + ".png")
                    FileOutputStream(file).use { out -> it.compress(Bitmap.CompressFormat.PNG, 100, out) }
                    file.absolutePath
                }
            } catch (e: Exception) {
                null
            }
            deliver(path, callback)
        }
    }

    /**
     * A content URI for the file that the target package may read, from the share file provider
     * or else the app's file provider; null when neither serves the file.
     */
    @JvmStatic
    fun getFileProviderUri(context: Context, path: String, targetPackage: String?): Uri? {
        val file = File(path)
        val uri = try {
            FileProvider.getUriForFile(context, context.packageName + ".ug.sdk.share.fileprovider", file)
        } catch (e: Throwable) {
            try {
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } catch (e2: Throwable) {
                null
            }
        }
        if (uri != null && !targetPackage.isNullOrEmpty()) {
            context.grantUriPermission(targetPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return uri
    }

    /** A content URI when asked for and the system needs one (Android 7+), else a file URI. */
    @JvmStatic
    fun getUriFromPath(context: Context, path: String, useFileProvider: Boolean, targetPackage: String?): Uri? {
        if (useFileProvider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getFileProviderUri(context, path, targetPackage)
        }
        return Uri.fromFile(File(path))
    }

    private fun isUrl(source: String) = source.startsWith("http://") || source.startsWith("https://")

    private fun download(url: String): ByteArray? {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            if (connection.responseCode !in 200..299) null else connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    private fun <T> deliver(result: T?, callback: MediaCallback<T>) {
        mainHandler.post {
            if (result != null) callback.onSuccess(result) else callback.onFail()
        }
    }
}
