/*
 * Resolves a content, document or file Uri to a filesystem path string by reading the "_data"
 * column. getPath chooses the KitKat or older branch by SDK level and turns any exception into
 * null. getPathKitKat dispatches on scheme and document authority, and every content lookup ends
 * in getDataColumn. getDataColumn runs a single-column query and returns the first row's value, or
 * null.
 */
package com.ss.android.bytedcert.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UriPathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPath(final Context context, final Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "918c00b8fe767a2464aeec319135a872");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Any exception from the helpers, such as a malformed document id, is logged and becomes a
        // null return.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return getPathKitKat(context, uri);
            } else {
                return getPathBelowKitKat(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getPathBelowKitKat(final Context context, final Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "869c9d10c03385bf7cb6b89d581fcda6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Below KitKat there is no document handling, so every Uri is queried directly as content.
        return getDataColumn(context, uri, null, null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getPathKitKat(final Context context, final Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "b6daf68ff3e5f3db0b3c321e88cb3bdd");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String filePath = null;

        // A plain content Uri that no DocumentsProvider backs is queried directly for its "_data"
        // value.
        if ("content".equalsIgnoreCase(uri.getScheme()) && !DocumentsContract.isDocumentUri(context, uri)) {
            filePath = getDataColumn(context, uri, null, null);

        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids have the form "type:id", so "image:42" yields "42". An id
                // without a colon throws here, and getPath turns that into null.
                final String id = docId.split(":")[1];
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = {id};
                // The lookup always runs against the external images table, matched by _ID.
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                filePath = getDataColumn(context, contentUri, null, null);
            } else {
                filePath = getDataColumn(context, uri, null, null);
            }
        }else if ("file".equals(uri.getScheme())) {
            // The "file" scheme is compared case-sensitively, unlike "content" above, and returns
            // the Uri's path without any query.
            filePath = uri.getPath();
        }
        // This stays null for any other scheme, such as http.
        return filePath;
    }

    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, "ade9013e9c9dc3c48bec40c9aaed0d62");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null cursor or an empty result falls through to null; only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                // A provider without a "_data" column makes this throw, which the local catch
                // turns into null.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after the return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    private static boolean isMediaDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, "1994541e5828f7cf564feb01b1265356");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // The document's type is decided by its authority alone.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, "c4ea80ee05e4fdced1f68833ff4a73b5");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
