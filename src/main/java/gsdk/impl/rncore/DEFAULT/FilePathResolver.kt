/*
 * Turns a Uri into a filesystem path string, picking the strategy by API level. From API 29 a
 * content Uri is copied into a new temp file and that file's path is returned. From API 19
 * document Uris are mapped to MediaStore or Downloads rows and their DATA column is read. Below 19
 * the Uri's DATA column is queried directly. Every method first offers its arguments to PatchProxy
 * with the shared changeQuickRedirect field, and a non-null PatchProxyResult is returned in place
 * of the method body.
 */
package gsdk.impl.rncore.DEFAULT

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.content.ContentUris
import android.webkit.MimeTypeMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.random.Random

object FilePathResolver {
    /**
     * Passed to each PatchProxy.proxy call below; whenever that call returns a result, the method
     * returns it instead of running its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Resolve the file path of a given Uri.
     */
    fun resolvePath(context: Context, uri: Uri): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, uri), this, changeQuickRedirect, false, "d5978e74ec0b14a59ac4f49cb8a87767")
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        val sdkVersion = Build.VERSION.SDK_INT
        // Example: on SDK_INT 30 a content Uri is copied and the copy's path returned, while on
        // SDK_INT 26 the same Uri goes through resolveDocumentPath and yields the provider's DATA
        // column value, if any.
        return if (sdkVersion >= 29) {
            copyContentToTempFile(context, uri)
        } else if (sdkVersion >= 19) {
            resolveDocumentPath(context, uri)
        } else {
            resolveLegacyPath(context, uri)
        }
    }

    /**
     * Resolve file path in Android sdk version below 19.
     */
    private fun resolveLegacyPath(context: Context, uri: Uri): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, uri), this, changeQuickRedirect, false, "a6bf2b22c5016c18e8f5b15f51280e3c")
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        // DocumentsContract only exists from API 19, so here the Uri itself is queried for its
        // DATA column with no selection.
        return queryDataColumn(context, uri, null, null)
    }

    /**
     * Resolve file path in Android sdk version above or equal to 19.
     */
    private fun resolveDocumentPath(context: Context, uri: Uri): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, uri), this, changeQuickRedirect, false, "e066ebbb3a83ab87d78ebfb1c4320afd")
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        // Stays null for Uris that match none of the branches below, such as document Uris from
        // other providers or schemes other than content and file.
        var filePath: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) { // DocumentProvider
            val docId = DocumentsContract.getDocumentId(uri)
            if (isMediaDocument(uri)) { // MediaProvider
                // The docId is split on colons and the second part becomes the _id selection
                // argument, e.g. "image:42" splits into image and 42, so row 42 of the external
                // images table is queried.
                val split = docId.split(":".toRegex()).toTypedArray()
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                filePath = queryDataColumn(
                    context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    selection,
                    selectionArgs
                )
            } else if (isDownloadsDocument(uri) && docId.toLongOrNull() != null) { // DownloadsProvider
                // Only Downloads ids that parse as a Long reach here, thanks to the toLongOrNull
                // guard, and they are appended as a row id to the public downloads Uri; other
                // Downloads ids leave filePath null.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    docId.toLong()
                )
                filePath = queryDataColumn(context, contentUri, null, null)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) { // MediaStore
            // A content Uri that is not a document Uri is queried directly for its DATA column.
            filePath = queryDataColumn(context, uri, null, null)
        } else if ("file" == uri.scheme) { // File
            // For file Uris the path component already is the filesystem path.
            filePath = uri.path
        }
        return filePath
    }

    /**
     * Query the value of [MediaStore.Images.Media.DATA] column.
     * @see Context.getContentResolver
     * @see ContentResolver.query
     * @see MediaStore.Images.Media.DATA
     */
    private fun queryDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, uri, selection, selectionArgs), this, changeQuickRedirect, false, "7b1515a675ade88debfd48ab38c0e06c")
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        // Only the DATA column is projected and only the first row is read. A null cursor, an
        // empty cursor, a missing column (getColumnIndexOrThrow) or any query exception all yield
        // null.
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
                return cursor.getString(columnIndex)
            }
        } catch (ex: Exception) {
            // query failures resolve to no path
        } finally {
            // Closing in finally releases the cursor on every exit, including the early return
            // from inside the if.
            cursor?.close()
        }
        return null
    }

    /**
     * True only when the Uri's authority exactly equals the media documents provider's; a null
     * authority gives false.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, "f4b598d6f0de33335ffccf26f42f4f8e")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * True only when the Uri's authority exactly equals the downloads documents provider's; a null
     * authority gives false.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, "2992d9219c69dd89eee676b79b4a9ead")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * Returns the path of a file uri directly; a content uri is copied into a temp file
     * in the app's external pictures directory and the temp file's path is returned.
     */
    private fun copyContentToTempFile(context: Context, imageUri: Uri): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, imageUri), this, changeQuickRedirect, false, "7584d98e3887d5c693853fcab8f1f78f")
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        // Stays null for schemes other than file and content, so such Uris make the method return
        // null.
        var f: File? = null
        // File Uris are not copied; their path is returned as is.
        if ("file" == imageUri.scheme && imageUri.path != null) {
            f = File(imageUri.path!!)
        } else if ("content" == imageUri.scheme) {
            try {
                // The extension is derived from the Uri's MIME type before the stream is opened;
                // if it is null or empty, the copy gets a .jpg suffix.
                val extension = getFileExtension(context, imageUri)
                val inputStream = context.contentResolver.openInputStream(imageUri)
                    ?: return null
                // The prefix is the current time in milliseconds followed by a random number in
                // 0..9998, e.g. time 1000 and random 57 give "100057". createTempFile then adds
                // its own unique part and the suffix.
                val filename =
                    "${System.currentTimeMillis()}${Random.nextInt(9999)}"
                val suffix = if (extension == null || extension.isEmpty()) ".jpg" else ".$extension"
                // If getExternalFilesDir returns null, createTempFile falls back to the system
                // temp directory.
                f = File.createTempFile(
                    filename,
                    suffix,
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
                )
                val tempFileStream = FileOutputStream(f)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.copy(inputStream, tempFileStream)
                    }
                } finally {
                    // Both streams are closed whether or not the copy succeeded, and exceptions
                    // from closing are swallowed.
                    try {
                        tempFileStream.close()
                        inputStream.close()
                    } catch (ignore: Exception) {
                    }
                }
            } catch (ex: Exception) {
                // Any failure while creating or filling the temp file deletes whatever file exists
                // so far and returns null, so a partial copy is not handed out.
                f?.delete()
                return null
            }
        }
        return if (f == null) null else f.absolutePath
    }

    /**
     * Maps the Uri's MIME type back to an extension through MimeTypeMap, e.g. image/png gives png;
     * an unknown or null MIME type gives null.
     */
    fun getFileExtension(context: Context?, uri: Uri?): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, uri), this, changeQuickRedirect, false, "17645ab9823d49f68e0e211636de5217")
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        return MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(getMimeType(context, uri))
    }

    fun getMimeType(
        context: Context?,
        uri: Uri?
    ): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(context, uri), this, changeQuickRedirect, false, "cbaf3628c0250f984f51f823019c509d")
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        val mimeType: String?
        mimeType = if (uri == null) {
            "image/*"
        } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            context?.contentResolver?.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(Locale.getDefault())
            )
        }
        return mimeType
    }
}
