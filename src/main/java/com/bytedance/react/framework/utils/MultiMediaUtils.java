/*
 * Turns a Uri into an absolute file-system path string, or null when no path can be found. File
 * URIs give their path directly. Content URIs on API 19 and later are first checked for document
 * URIs from the media, downloads and external-storage providers, each resolved its own way. Other
 * content URIs, and every content URI below API 19, go through getDataColumn, which reads the
 * `_data` column from the first row of a content query. The class keeps no state of its own
 * besides the patch field. Every method starts with a PatchProxy check whose non-null result is
 * returned in place of the method body.
 */
package com.bytedance.react.framework.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MultiMediaUtils {

    private final static String SCHEME_FILE = "file";
    private final static String SCHEME_CONTENT = "content";
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * @param context 上下文
     * @param uri     uri对象
     * @return uri对应的绝对路径
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "b431eaed2d81b8951dcc13447b3eedfa");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (null == uri) {
            return null;
        }
        String path = null;
        if (SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        } else if (SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // KITKAT is API 19, the level where DocumentsContract and document URIs appear, so
            // older devices skip the document branch entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path = getRealPathFromUriAboveApi19(context, uri);
            } else {
                path = getRealPathFromUriBelowAPI19(context, uri);
            }
        }
        // Schemes other than file and content, such as http, leave path null.
        return path;
    }

    /**
     * @param context 上下文
     * @param uri     uri对象
     * @return uri对应的绝对路径
     * To handle the uri above API 19
     */
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "fb5eac6a92677e181d53e8ffaf8d2bd0");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String filePath = null;
        if (null == uri) {
            return null;
        }
        // A content URI that is not a document URI is queried directly for its `_data` column.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (TextUtils.isEmpty(documentId)) {
                return null;
            }
            // Document ids have the form "type:id", e.g. "image:42" gives type "image" and id
            // "42". An id without a colon returns null, except for the downloads provider, whose
            // ids may be plain numbers.
            String[] idArr = documentId.split(":");
            if (idArr.length < 2 && !isDownloadsDocument(uri)) {
                return null;
            }
            String type = idArr[0];
            // id is null only for a downloads document whose id has no colon; that branch parses
            // documentId itself and never reads id.
            String id = idArr.length > 1 ? idArr[1] : null;
            if (isMediaDocument(uri)) {
                Uri contentUri = null;
                // The id becomes the single argument for the "_id=?" selection, so "image:42"
                // queries the external images table for the row with `_id` 42.
                String[] projection = new String[]{id};
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String conditionStr = "_id=?";
                filePath = getDataColumn(context, contentUri, conditionStr, projection);
            } else if (isDownloadsDocument(uri)) {
                try {
                    Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(context, downloadUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isExternalStorageDocument(uri)) {
                // Only the primary volume is mapped: "primary:DCIM/a.jpg" becomes the external
                // storage directory plus "/DCIM/a.jpg". Ids for other volumes leave filePath null.
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + id;
                }
            } else {
                // Document URIs from any other provider are not resolved.
                return null;
            }
        } else {
            filePath = getDataColumn(context, uri, null, null);
        }
        return filePath;
    }

    /**
     * @param context 上下文
     * @param uri     uri对象
     * @return uri对应的绝对路径
     * To handle the uri below API 19
     */
    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "15ce0f45e0aff7a248a8025d236cacba");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Below API 19 there are no document URIs, so every content URI is resolved by the plain
        // `_data` query.
        return getDataColumn(context, uri, null, null);
    }


    /**
     * @param context       上下文
     * @param uri           uri对象
     * @param selection     数据选择条件
     * @param selectionArgs 数据选择目标内容
     * @return uri对应的绝对路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, "60c87fde396b7b301938850d954bf2a7");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        Cursor cursor = null;
        // MediaStore.Images.Media.DATA is the `_data` column, which this method reads for every
        // URI, including downloads and non-media providers.
        String dataColumn = MediaStore.Images.Media.DATA;
        String path = null;
        String[] projection = {dataColumn};
        try {
            // A null sort order is passed, so when several rows match, the row returned is
            // whichever one the provider puts first.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider lacks the `_data` column; the
                // catch below then leaves path null.
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // query failures leave the path as it is
        } finally {
            // The finally block closes the cursor on every path, including after an exception.
            if (null != cursor) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * @param uri 要判断的目标uri
     * @return 判断结果
     */
    private static boolean isMediaDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, "51faf468ba9eb08a02c38e7be498e969");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // The null check makes all three authority tests return false for a null uri.
        return null != uri && "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri 要判断的目标uri
     * @return 判断结果
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, "73fa0fbd0a73a61b6bb6f2d82d2aa4ab");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return null != uri && "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri 要判断的目标uri
     * @return 判断结果
     */
    private static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, "dfb502e1ae9d573fe3baf7d3b51523d8");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        return null != uri && "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

}
