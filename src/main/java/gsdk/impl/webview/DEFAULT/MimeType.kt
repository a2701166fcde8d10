/*
 * Media kinds whose wildcard mimeValue is stored as MIME_TYPE and which choose the MediaStore
 * collection.
 */
package gsdk.impl.webview.DEFAULT

enum class MimeType(val mimeValue: String) {
    MIME_TYPE_IMAGE("image/*"),
    MIME_TYPE_VIDEO("video/*")
}
