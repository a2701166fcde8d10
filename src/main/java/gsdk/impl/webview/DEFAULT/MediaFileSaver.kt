/*
 * Copies a local file into a new MediaStore row on the primary external volume and returns the
 * DATA path of that row. saveMediaFileToPublic drives the work: createMediaUri inserts the row,
 * then the bytes are streamed through a write descriptor, then markNotPending sets IS_PENDING to
 * 0, and getFilePathFromUri reads the path back. The resolver and ContentValues from the insert
 * travel in AddMediaResult and are reused by the later steps.
 */
@file:JvmName("MediaFileSaver")

package gsdk.impl.webview.DEFAULT

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.bytedance.ttgame.module.webview.WebViewService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Returns null when the insert yields no uri, when the copy throws, or when the path query finds
 * nothing.
 */
fun saveMediaFileToPublic(
    context: Context,
    srcFile: File,
    mimeType: MimeType,
    displayName: String,
    isVideo: Boolean
): String? {
    var filePath: String? = null
    // The isVideo flag is passed as the isPending argument, so IS_PENDING starts at 1 only when it
    // is true.
    val addMediaResult = createMediaUri(displayName, mimeType, isVideo, context)
    WebViewService.logUtil?.d("saveMediaFileToPublic", "url:${addMediaResult.uri}")
    val uri = addMediaResult.uri
    uri?.let {
        // The use block closes the descriptor when the copy ends, including on the early return
        // from the catch.
        addMediaResult.contentResolver.openFileDescriptor(uri, "w", null)
            .use { pfd ->
                var inputStream: FileInputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    //FileOutputStream to copy the source file into the media entry
                    inputStream = FileInputStream(srcFile)
                    // A 5000-byte file takes three reads of 2048, 2048 and 904 bytes before read
                    // returns -1.
                    val buf = ByteArray(2048)
                    var len: Int
                    outputStream = FileOutputStream(pfd!!.fileDescriptor)
                    while (inputStream.read(buf).also { len = it } != -1) {
                        outputStream.write(buf, 0, len)
                    }
                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()
                } catch (e: Exception) {
                    WebViewService.getLogService()?.e("gsdk_webview_service", "save file failed: $e")
                    // Deletes the partly written row so that a failed copy leaves no entry behind.
                    addMediaResult.contentResolver.delete(uri, null, null)
                    return null
                } finally {
                    // On success the streams are already closed here, and errors from closing them
                    // a second time are swallowed.
                    try {
                        outputStream?.close()
                    } catch (e: Exception) {
                        // ignored
                    }
                    try {
                        inputStream?.close()
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
        // Runs only after a full copy.
        markNotPending(addMediaResult.contentValues, addMediaResult.contentResolver, it)
        filePath = getFilePathFromUri(uri, addMediaResult.contentResolver)
        WebViewService.logUtil?.i("saveMediaFileToPublic","file:${filePath}")
    }

    return filePath
}

private fun markNotPending(
    contentValues: ContentValues,
    contentResolver: ContentResolver,
    uri: Uri
) {
    // Clearing drops the name and MIME type put at insert, so the update changes IS_PENDING alone.
    contentValues.clear()
    //0是开放给别人访问，1是别人访问不了
    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
    contentResolver.update(uri, contentValues, null, null)
}

/**
 * The insert uri may be null when the resolver rejects the row; the caller checks it.
 */
fun createMediaUri(
    displayName: String,
    mimeType: MimeType,
    isPending: Boolean,
    context: Context
): AddMediaResult {
    val contentValues = ContentValues()
    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
    contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType.mimeValue)
    contentValues.put(MediaStore.Images.Media.IS_PENDING, if (isPending) 1 else 0)

    val resolver = context.contentResolver
    // Images go to the Images collection and videos to the Video collection, both on
    // VOLUME_EXTERNAL_PRIMARY.
    val insertUri = when (mimeType) {
        MimeType.MIME_TYPE_IMAGE -> {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
        MimeType.MIME_TYPE_VIDEO -> {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
    }
    val uri = resolver.insert(insertUri, contentValues)
    return AddMediaResult(resolver, contentValues, uri)
}

/**
 * Returns null when the query gives no cursor; otherwise it reads the DATA column of the first row
 * only.
 */
fun getFilePathFromUri(selectedVideoUri: Uri, contentResolver: ContentResolver): String? {
    var path: String? = null
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = selectedVideoUri?.let {
        contentResolver.query(
            it, proj,
            null, null, null
        )
    } ?: return null
    cursor.moveToFirst()
    val columnIndex = cursor.getColumnIndex(proj[0])
    path = cursor.getString(columnIndex)
    cursor.close()
    return path
}
