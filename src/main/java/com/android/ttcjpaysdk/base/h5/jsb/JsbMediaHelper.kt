/*
 * Serves web-page bridge requests to pick an image from the album, take a photo, record a video,
 * and later upload the chosen file. chooseMedia picks one path by sourceType. Each path asks for
 * permissions through requestPermissions, then launches an intent through startActivityForResult,
 * which routes the result to a per-call ActivityResultCallback. The callbacks resolve a file path
 * and pass it to sendImageResult or sendVideoResult, which Base64-encode the content on a worker
 * thread and reply with an H5AesCipher-encrypted path. uploadMedia takes that encrypted path back,
 * prepares and encrypts the bytes, and posts them on the main thread. Camera temp files carry
 * CACHE_PREFIX, so clearImageCache can delete them and uploadMedia can skip the storage permission
 * for them.
 */
package com.android.ttcjpaysdk.base.h5.jsb

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import androidx.core.content.FileProvider
import bytedance.io.MediaStoreHelper
import com.android.ttcjpaysdk.base.encrypt.EncryptFacade
import com.android.ttcjpaysdk.base.h5.CJPayChooseMediaCallBackActivity
import com.android.ttcjpaysdk.base.h5.CJPayH5Activity
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager
import com.android.ttcjpaysdk.base.network.JsonResultListener
import com.android.ttcjpaysdk.base.h5.utils.JsonMapUtils
import com.android.ttcjpaysdk.base.utils.DensityUtils
import com.bytedance.sdk.bridge.model.b
import com.bytedance.sdk.bridge.model.d
import com.ss.android.caijing.cjpay.env.permission.CJPayPermissionHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap

object JsbMediaHelper {
    /**
     * Request codes are only passed along with the launched intents; the callbacks never compare
     * them, because each launch carries its own ActivityResultCallback.
     */
    const val REQUEST_CAPTURE = 0x0E89
    const val REQUEST_PICK_IMAGE = 0x26FD
    /**
     * Reply codes: 0 is success, 1 is failure, -1 is a user cancel (also used for any empty
     * result), and -2 means a permission was refused.
     */
    const val CODE_SUCCESS = 0
    private const val CODE_FAILED = 1
    private const val CODE_CANCELED = -1
    private const val CODE_NO_PERMISSION = -2
    /**
     * This is 20 * 1024 * 1024 = 20,971,520 bytes, the ceiling for the recorder's size limit;
     * limitSizeKb can lower it but never raise it.
     */
    private const val MAX_VIDEO_SIZE_BYTES = 20 * 1024 * 1024L
    /**
     * Marks camera temp files and the cache directory name; isCacheFile matches it anywhere in a
     * path.
     */
    private const val CACHE_PREFIX = "jsb_img_cache_"

    // -----------------------------------------------------------------------
    // Camera helpers
    // -----------------------------------------------------------------------

    private fun hasFrontCamera(): Boolean {
        // Uses the legacy Camera API to check every camera index and returns false when the device
        // reports zero cameras; only recordVideo consults it.
        val cameraCount = Camera.getNumberOfCameras()
        for (i in 0 until cameraCount) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return true
        }
        return false
    }

    /**
     * Deletes two things: the whole directory from buildCachePath (its name includes this
     * activity's hashCode), and any file in caijing/images whose name contains CACHE_PREFIX. The
     * null-safe calls skip the second step when external storage is unavailable.
     */
    fun clearImageCache(activity: Activity) {
        val cacheDir = File(buildCachePath(activity))
        if (cacheDir.exists()) {
            cacheDir.deleteRecursively()
        }
        activity.getExternalFilesDir("caijing/images")?.listFiles()?.forEach { file ->
            if (isCacheFile(file.name)) file.delete()
        }
    }

    // -----------------------------------------------------------------------
    // Activity result callback wrapper
    // -----------------------------------------------------------------------

    private fun startActivityForResult(
        activity: Activity,
        intent: Intent,
        requestCode: Int,
        callback: ActivityResultCallback
    ) {
        // CJPayH5Activity delivers the result itself; any other activity goes through
        // CJPayChooseMediaCallBackActivity. Either way, the callback receives the result.
        if (activity is CJPayH5Activity) {
            activity.startActivityForResultWithCallback(intent, requestCode, callback)
        } else {
            CJPayChooseMediaCallBackActivity.startForResult(activity, intent, requestCode, callback)
        }
    }

    // -----------------------------------------------------------------------
    // Result handlers
    // -----------------------------------------------------------------------

    private fun sendImageResult(
        activity: Activity,
        bridgeContext: d,
        imagePath: String,
        limitSizeKb: Int,
        needSaveToDCIM: Boolean = true
    ) {
        val imageFile = File(imagePath)
        // A missing or zero-length file is reported as a cancel. This covers a camera closed
        // without a shot (the temp file or MediaStore entry stays empty) and an album pick with no
        // resolvable path (File("") does not exist).
        if (!isNonEmptyFile(imageFile)) {
            sendErrorResponse(bridgeContext, CODE_CANCELED, "user canceled")
            return
        }
        // Decoding, compressing and Base64-encoding run on a new thread, so the success reply is
        // sent from that worker thread rather than the caller's.
        val reencode: () -> Unit = {
            Thread {
                var base64Image = ""
                val bitmap = BitmapFactory.decodeFile(imagePath)
                if (bitmap != null) {
                    // A limitSizeKb of 0 means no limit was given, so the default compress
                    // overload is used; any other value is passed through as the limit.
                    val compressedData = if (limitSizeKb != 0) ImageCompressor.compress(bitmap, limitSizeKb) else ImageCompressor.compress(bitmap)
                    if (compressedData != null) {
                        // If decoding or compression fails, meta_file stays an empty string, but
                        // the reply is still a success carrying the size and path.
                        base64Image = Base64.encodeToString(compressedData, Base64.NO_WRAP) ?: ""
                    }
                }
                bitmap?.recycle()
                val responseData = JSONObject()
                try {
                    // The page receives only the H5AesCipher form of the path, which is the form
                    // uploadMedia later decrypts; meta_file_prefix lets the page turn meta_file
                    // into a data URL.
                    listOf(
                        "media_type" to "image",
                        "size" to imageFile.length(),
                        "file_path" to H5AesCipher.encrypt(imagePath),
                        "meta_file" to base64Image,
                        "meta_file_prefix" to "data:image/jpeg;base64,"
                    ).forEach { (k, v) -> responseData.put(k, v) }
                } catch (e: JSONException) {
                    // A JSON error is only logged, and whatever keys were already put are still
                    // sent as a success.
                    e.printStackTrace()
                }
                val successContext = b.b_3.a(responseData, "")
                successContext.a(CODE_SUCCESS)
                bridgeContext.a(successContext)
            }.start()
        }
        // When the photo went to shared storage, storage permission (plus READ_MEDIA_IMAGES when
        // usesMediaPermissions is true) must be granted before encoding. A refusal ends in the
        // CODE_NO_PERMISSION reply instead of a result.
        if (needSaveToDCIM) {
            val permissions = if (CJPayPermissionHelper.usesMediaPermissions(activity)) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            requestPermissions(activity, bridgeContext, permissions, reencode)
        } else {
            reencode()
        }
    }

    private fun sendVideoResult(
        activity: Activity,
        bridgeContext: d,
        videoUri: Uri,
        videoPath: String
    ) {
        // Only existence is checked here, not length. The whole video is read into memory and
        // Base64-encoded, so its size is bounded only by the EXTRA_SIZE_LIMIT given to the
        // recorder.
        val videoFile = File(videoPath)
        if (!videoFile.exists()) {
            sendErrorResponse(bridgeContext, CODE_CANCELED, "user canceled")
            return
        }
        requestPermissions(activity, bridgeContext, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Thread {
                val responseData = JSONObject()
                try {
                    listOf(
                        "media_type" to "video",
                        "size" to videoFile.length(),
                        "file_path" to H5AesCipher.encrypt(videoPath),
                        "meta_file" to Base64.encodeToString(videoFile.readBytes(), Base64.NO_WRAP)
                    ).forEach { (k, v) -> responseData.put(k, v) }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val successContext = b.b_3.a(responseData, "")
                successContext.a(CODE_SUCCESS)
                bridgeContext.a(successContext)
            }.start()
        }
    }

    /**
     * Builds an error object from message and code and passes it to bridgeContext; every failure
     * path in this object ends here or in requestPermissions' refusal branch.
     */
    private fun sendErrorResponse(
        bridgeContext: d,
        code: Int,
        message: String
    ) {
        val errorContext = b.b_3.a(message)
        errorContext.a(code)
        bridgeContext.a(errorContext)
    }

    // -----------------------------------------------------------------------
    // Album selection
    // -----------------------------------------------------------------------

    private fun pickFromAlbum(
        activity: Activity,
        bridgeContext: d,
        limitSizeKb: Int
    ) {
        // Launches an ACTION_PICK over external images. The result's URI is resolved to a path
        // through the _data column, and an absent intent, URI or path leaves imagePath empty,
        // which sendImageResult turns into a cancel.
        val onPermissionReady: () -> Unit = {
            val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(activity, pickIntent, REQUEST_PICK_IMAGE, object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    var imagePath = ""
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            imagePath = queryDataPath(activity, uri) ?: ""
                        }
                    }
                    // needSaveToDCIM defaults to true here, so sendImageResult asks for storage
                    // permission again before encoding.
                    sendImageResult(activity, bridgeContext, imagePath, limitSizeKb)
                }
            })
        }
        // When usesMediaPermissions is true, the picker opens without any permission request;
        // otherwise storage permission is required first.
        if (CJPayPermissionHelper.usesMediaPermissions(activity)) {
            onPermissionReady()
        } else {
            requestPermissions(activity, bridgeContext, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), onPermissionReady)
        }
    }

    // -----------------------------------------------------------------------
    // Camera capture
    // -----------------------------------------------------------------------

    private fun requestCameraPhoto(
        useFront: Boolean,
        activity: Activity,
        bridgeContext: d,
        limitSizeKb: Int,
        needSaveToDCIM: Boolean = true
    ) {
        val neededPermissions = if (needSaveToDCIM) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }
        // Written by createTempImageFile's callback inside the permission lambda and read later by
        // the result callback, so it has to live outside both. It stays empty in DCIM mode or when
        // temp-file creation throws before the callback runs.
        var tempImagePath = ""
        requestPermissions(activity, bridgeContext, neededPermissions) {
            var outputUri: Uri? = null
            // Without DCIM saving, the photo goes to a cache-prefixed file in the app's external
            // files, exposed to the camera app through FileProvider under the authority
            // packageName + ".ttcjpay.fileprovider".
            if (!needSaveToDCIM) {
                try {
                    val tempFileName = CACHE_PREFIX + System.currentTimeMillis().toString()
                    val appCtx = activity.applicationContext
                    val tempFile = createTempImageFile(appCtx, tempFileName) { path ->
                        tempImagePath = path
                    }
                    val authority = activity.applicationContext.packageName + ".ttcjpay.fileprovider"
                    outputUri = FileProvider.getUriForFile(
                        activity.applicationContext,
                        authority,
                        tempFile
                    )
                } catch (e: Exception) {
                    // On failure, outputUri stays null, so the intent has no EXTRA_OUTPUT. The
                    // result then yields an empty or missing file, which ends in a cancel reply.
                    e.printStackTrace()
                }
            } else {
                // In DCIM mode, a MediaStore entry named with the current millis plus ".jpg"
                // receives the photo directly.
                outputUri = MediaStoreHelper.insertImage(
                    activity,
                    System.currentTimeMillis().toString() + ".jpg"
                )
            }
            val captureIntent = createCaptureIntent(useFront, outputUri, limitSizeKb)
            // A val copy is taken so the anonymous callback captures a fixed value instead of the
            // var.
            val savedUri = outputUri
            startActivityForResult(activity, captureIntent, REQUEST_CAPTURE, object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // resultCode is ignored here; the file contents decide the outcome. The temp
                    // path is used first, and in DCIM mode the MediaStore URI is queried for its
                    // _data path.
                    var imagePath = tempImagePath
                    if (imagePath.isEmpty() && savedUri != null && needSaveToDCIM) {
                        imagePath = queryDataPath(activity, savedUri) ?: ""
                    }
                    sendImageResult(activity, bridgeContext, imagePath, limitSizeKb, needSaveToDCIM)
                }
            })
        }
    }

    /**
     * Creates caijing/images with a single-level mkdir if it is missing. createTempFile inserts
     * generated characters between prefix and ".jpg", so the name keeps CACHE_PREFIX. If the
     * directory is null, Java falls back to the default temp directory. The path is reported
     * through onPathCreated before the file is returned.
     */
    private fun createTempImageFile(
        context: Context,
        prefix: String,
        onPathCreated: (String) -> Unit
    ): File {
        val imagesDir = context.getExternalFilesDir("caijing/images")
        if (imagesDir != null && !imagesDir.exists()) {
            imagesDir.mkdir()
        }
        val tempFile = File.createTempFile(prefix, ".jpg", imagesDir)
        onPathCreated(tempFile.absolutePath)
        return tempFile
    }

    // -----------------------------------------------------------------------
    // Video recording
    // -----------------------------------------------------------------------

    private fun recordVideo(
        useFront: Boolean,
        activity: Activity,
        bridgeContext: d,
        limitSizeKb: Int
    ) {
        val neededPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Video always needs camera and storage permission, because the recording is inserted into
        // MediaStore.
        requestPermissions(activity, bridgeContext, neededPermissions) {
            val videoUri = MediaStoreHelper.insertVideo(
                activity,
                System.currentTimeMillis().toString() + ".mp4"
            )
            // The front camera is requested only when the caller asked for it and hasFrontCamera
            // finds one.
            val captureIntent = createCaptureIntent(
                useFront && hasFrontCamera(),
                videoUri,
                limitSizeKb,
                isPhoto = false
            )
            startActivityForResult(activity, captureIntent, REQUEST_CAPTURE, object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // Unlike photo capture, the result code is checked here, so any non-OK result
                    // is a cancel.
                    if (resultCode == Activity.RESULT_OK) {
                        // An unresolvable path becomes "", which sendVideoResult treats as a
                        // missing file and reports as a cancel.
                        val videoPath = queryVideoDataPath(activity, videoUri) ?: ""
                        sendVideoResult(activity, bridgeContext, videoUri, videoPath)
                    } else {
                        sendErrorResponse(bridgeContext, CODE_CANCELED, "user canceled")
                    }
                }
            })
        }
    }

    /**
     * Builds either an image or a video capture intent; despite its name, videoUri also carries
     * the photo output URI.
     */
    private fun createCaptureIntent(
        useFront: Boolean,
        videoUri: Uri? = null,
        limitSizeKb: Int,
        isPhoto: Boolean = true
    ): Intent {
        val captureIntent = Intent(
            if (isPhoto) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE
        )
        // Output and URI grant flags are added only with a URI; without one, the camera app
        // decides where the capture goes.
        if (videoUri != null) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
            if (!isPhoto) {
                // Quality is 1 only when limitSizeKb > 10240; for example, 20480 gives 1, while 0
                // or 5120 gives 0.
                captureIntent.putExtra(
                    MediaStore.EXTRA_VIDEO_QUALITY,
                    if (limitSizeKb > 10240) 1 else 0
                )
                // 0 keeps 20,971,520 bytes; 5120 KB gives 5,242,880 bytes; 30720 KB would be
                // 31,457,280 bytes, which exceeds the ceiling, so 20,971,520 is kept.
                var maxBytes = MAX_VIDEO_SIZE_BYTES
                if (limitSizeKb != 0) {
                    val limitBytes = 1024L * limitSizeKb
                    if (limitBytes <= MAX_VIDEO_SIZE_BYTES) {
                        maxBytes = limitBytes
                    }
                }
                captureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxBytes)
            }
            // The read and write grants let the external camera app write into the FileProvider or
            // MediaStore URI.
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // Three different facing extras are set because camera apps read different keys; whether
        // any of them is honoured depends on the camera app.
        captureIntent.putExtra(
            "android.intent.extras.CAMERA_FACING",
            if (useFront) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        )
        captureIntent.putExtra(
            "android.intent.extras.LENS_FACING_FRONT",
            if (useFront) 1 else 0
        )
        captureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", useFront)
        return captureIntent
    }

    // -----------------------------------------------------------------------
    // File helpers
    // -----------------------------------------------------------------------

    private fun isNonEmptyFile(file: File): Boolean {
        return file.exists() && file.length() > 0L
    }

    // -----------------------------------------------------------------------
    // Private helpers
    // -----------------------------------------------------------------------

    private fun requestPermissions(
        activity: Activity,
        bridgeContext: d,
        permissions: Array<String>,
        onGranted: () -> Unit
    ) {
        // Uses request code 0 and an empty rationale string for each permission. On grant,
        // onGranted runs; on refusal, the reply carries a map from permission label to status
        // under the code CODE_NO_PERMISSION.
        CJPayPermissionHelper.getInstance().requestPermissions(
            activity, 0, permissions,
            Array<String?>(permissions.size) { "" },
            object : CJPayPermissionHelper.PermissionResultCallback {
                override fun onResult(permissions: Array<String>, grantResults: IntArray, granted: Boolean) {
                    if (granted) {
                        onGranted()
                    } else {
                        val rejectedDetail = JSONObject()
                        for (idx in permissions.indices) {
                            val permission = permissions[idx]
                            // 0: granted, 1: denied, 2: denied without rationale
                            val status = when {
                                grantResults[idx] == PackageManager.PERMISSION_GRANTED -> 0
                                // A permission that was refused and needs no rationale counts as
                                // 2. For example, a refused camera request with storage already
                                // granted could give {"CAMERA":2,"STORAGE":0}.
                                PermissionRationaleChecker.isPermissionPermanentlyDenied(permission, activity) -> 2
                                else -> 1
                            }
                            // Permissions not named here are keyed by their last dot segment, so
                            // READ_MEDIA_IMAGES becomes "READ_MEDIA_IMAGES".
                            val label = when (permission) {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "STORAGE"
                                Manifest.permission.CAMERA -> "CAMERA"
                                else -> permission.split(".").lastOrNull() ?: ""
                            }
                            rejectedDetail.put(label, status)
                        }
                        val result = b.b_3.a("no permission", rejectedDetail)
                        result.a(CODE_NO_PERMISSION)
                        bridgeContext.a(result)
                    }
                }
            }
        )
    }

    /**
     * filePath is passed as the selection (default ""). The method returns the first row's _data
     * column, or null when the cursor is null or empty or the column is absent; use closes the
     * cursor even on the early return.
     */
    private fun queryDataPath(context: Context, uri: Uri, filePath: String? = ""): String? {
        context.contentResolver.query(uri, null, filePath, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex("_data")
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex)
                }
            }
        }
        return null
    }

    /**
     * Same lookup as queryDataPath, but with internal visibility.
     */
    internal fun queryVideoDataPath(context: Context, uri: Uri, filePath: String? = ""): String? {
        context.contentResolver.query(uri, null, filePath, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex("_data")
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex)
                }
            }
        }
        return null
    }

    private fun isCacheFile(path: String?): Boolean {
        return path != null && path.contains(CACHE_PREFIX)
    }

    /**
     * Uses the external cache dir, falling back to the internal cache dir, then adds "/",
     * CACHE_PREFIX and context.hashCode(), so each context gets its own name.
     */
    private fun buildCachePath(context: Context): String {
        return StringBuilder().apply {
            var dir: File? = context.externalCacheDir
            if (dir == null) {
                dir = context.cacheDir
            }
            append(dir.path)
            append("/")
            append(CACHE_PREFIX)
            append(context.hashCode())
        }.toString()
    }

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    fun chooseMedia(
        bridgeContext: d,
        cameraType: String,
        sourceType: String,
        limitSizeKb: Int,
        saveToDCIM: String
    ) {
        val activity = bridgeContext.d()
        // A null value from bridgeContext.d() ends the request with CODE_FAILED before anything is
        // launched.
        if (activity == null) {
            sendErrorResponse(bridgeContext, CODE_FAILED, "null activity")
            return
        }
        // "album" picks and "video" records; any other sourceType, including empty, takes a photo.
        // Only the exact strings "front" and "1" enable the front camera and DCIM saving.
        when (sourceType) {
            "album" -> pickFromAlbum(activity, bridgeContext, limitSizeKb)
            "video" -> recordVideo(
                cameraType == "front",
                activity,
                bridgeContext,
                limitSizeKb
            )
            else -> requestCameraPhoto(
                cameraType == "front",
                activity,
                bridgeContext,
                limitSizeKb,
                needSaveToDCIM = saveToDCIM == "1"
            )
        }
    }

    fun uploadMedia(
        bridgeContext: d,
        encryptedPath: String?,
        extraParamsJson: String?,
        paramsJson: String?,
        publicKey: String,
        isecKey: String,
        maxSizeBytes: Int,
        uploadUrl: String?
    ) {
        val activity = bridgeContext.d()
        if (activity == null) {
            sendErrorResponse(bridgeContext, CODE_FAILED, "activity null")
            return
        }
        // The checks run in order, so the first missing input decides the error message.
        if (encryptedPath.isNullOrEmpty()) {
            sendErrorResponse(bridgeContext, CODE_FAILED, "empty file path")
            return
        }
        if (uploadUrl.isNullOrEmpty()) {
            sendErrorResponse(bridgeContext, CODE_FAILED, "empty url")
            return
        }
        // Reverses the encryption applied to file_path in the chooseMedia replies.
        val decryptedPath = H5AesCipher.decrypt(encryptedPath)
        val onPermissionReady: () -> Unit = {
            Thread {
                // A null decryption result becomes File(""), which does not exist and produces
                // "file not exist".
                val targetFile by lazy { File(decryptedPath ?: "") }
                if (!targetFile.exists() || targetFile.length() == 0L) {
                    sendErrorResponse(bridgeContext, CODE_FAILED, "file not exist")
                } else {
                    // Posts to the main looper, where the finishing check, the request and its
                    // listener run; a finishing activity gets an error instead of an upload.
                    val uploadTask: (ByteArray) -> Unit = {
                        Handler(Looper.getMainLooper()).post {
                            if (activity.isFinishing) {
                                sendErrorResponse(bridgeContext, CODE_FAILED, "activity null")
                            } else {
                                try {
                                    // Without alternate encryption, the raw bytes go to
                                    // PayloadEncryptor with publicKey. With it and a non-empty
                                    // isecKey, the Base64 text goes to EncryptFacade. With it and
                                    // no key, plain Base64 is sent.
                                    val encryptedPayload = when {
                                        !EncryptFacade.isAltEncrypt() -> {
                                            PayloadEncryptor.encrypt(it, publicKey)
                                        }
                                        isecKey.isNullOrEmpty().not() -> {
                                            EncryptFacade.encryptWithPublicKey(
                                                Base64.encodeToString(it, Base64.NO_WRAP),
                                                isecKey,
                                                "uploadMedia"
                                            )
                                        }
                                        else -> {
                                            Base64.encodeToString(it, Base64.NO_WRAP)
                                        }
                                    }
                                    // extraParamsJson becomes the headers, and paramsJson becomes
                                    // both the query params and the body's "params". Malformed
                                    // JSON throws JSONException, which leads to "json convert
                                    // fail".
                                    val headers: Map<String, String> = if (extraParamsJson.isNullOrEmpty()) {
                                        HashMap()
                                    } else {
                                        JsonMapUtils.toStringMap(JSONObject(extraParamsJson))
                                    }
                                    val paramsJsonObject = if (paramsJson.isNullOrEmpty()) {
                                        JSONObject()
                                    } else {
                                        JSONObject(paramsJson)
                                    }
                                    val queryParams = JsonMapUtils.toStringMap(paramsJsonObject)
                                    val requestBody = JSONObject().apply {
                                        // public_key names the key matching the chosen mode, and
                                        // enigma_version 20 is added only when EncryptFacade
                                        // actually encrypted with isecKey.
                                        put(
                                            "public_key",
                                            if (EncryptFacade.isAltEncrypt()) isecKey else publicKey
                                        )
                                        put("params", paramsJsonObject)
                                        put("media", encryptedPayload)
                                        if (isecKey.isNullOrEmpty().not() &&
                                            EncryptFacade.isAltEncrypt()
                                        ) {
                                            put("enigma_version", 20)
                                        }
                                    }
                                    CJPayNetworkManager.postBody(
                                        uploadUrl,
                                        queryParams,
                                        headers,
                                        requestBody.toString(),
                                        object : JsonResultListener {
                                            override fun onSuccess(responseJson: JSONObject) {
                                                // The page always sees http_code 200 and an empty
                                                // header on success.
                                                val wrapper = JSONObject()
                                                try {
                                                    wrapper.put("response", responseJson)
                                                    wrapper.put("header", "")
                                                    wrapper.put("http_code", 200)
                                                } catch (ignored: Exception) {
                                                }
                                                val successContext =
                                                    b.b_3.a(wrapper, "")
                                                successContext.a(CODE_SUCCESS)
                                                bridgeContext.a(successContext)
                                            }

                                            override fun onFailure(json: JSONObject) {
                                                val failContext =
                                                    b.b_3.a("upload fail", json)
                                                failContext.a(CODE_FAILED)
                                                bridgeContext.a(failContext)
                                            }
                                        }
                                    )
                                } catch (e: JSONException) {
                                    sendErrorResponse(
                                        bridgeContext,
                                        CODE_FAILED,
                                        "json convert fail"
                                    )
                                } catch (e: Exception) {
                                    sendErrorResponse(
                                        bridgeContext,
                                        CODE_FAILED,
                                        "unknown error"
                                    )
                                }
                            }
                        }
                    }
                    // Images are recompressed with maxSizeBytes as the compression limit, and a
                    // failed decode or compression gives "unsupported file". Other files are
                    // compared against maxSizeBytes in bytes and uploaded unchanged.
                    if (isValidImage(targetFile)) {
                        val originalBitmap = BitmapFactory.decodeFile(decryptedPath)
                        val compressedData = originalBitmap?.let {
                            val compressed = ImageCompressor.compress(it, maxSizeBytes)
                            it.recycle()
                            compressed
                        }
                        if (compressedData == null) {
                            sendErrorResponse(bridgeContext, CODE_FAILED, "unsupported file")
                        } else {
                            uploadTask(compressedData)
                        }
                    } else if (targetFile.length() > maxSizeBytes) {
                        sendErrorResponse(bridgeContext, CODE_FAILED, "file is too large to upload")
                    } else {
                        uploadTask(targetFile.readBytes())
                    }
                }
            }.start()
        }
        // Paths containing CACHE_PREFIX, such as camera temp files, are uploaded without a storage
        // permission request.
        if (isCacheFile(decryptedPath)) {
            onPermissionReady()
        } else {
            requestPermissions(
                activity,
                bridgeContext,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                onPermissionReady
            )
        }
    }

    /**
     * Treats the file as an image when both reported dimensions differ from -1; any exception
     * counts as not an image.
     */
    private fun isValidImage(file: File): Boolean {
        return try {
            val options = BitmapFactory.Options()
            BitmapFactory.decodeFile(file.toString(), options)
            options.inJustDecodeBounds = true
            !(options.outWidth == -1 || options.outHeight == -1)
        } catch (e: Exception) {
            false
        }
    }
}
