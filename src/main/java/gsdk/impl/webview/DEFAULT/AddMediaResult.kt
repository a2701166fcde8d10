/*
 * Groups a content resolver, content values and an optional URI into one immutable value.
 */
package gsdk.impl.webview.DEFAULT

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

data class AddMediaResult(val contentResolver: ContentResolver,val contentValues:ContentValues,val uri: Uri?)
