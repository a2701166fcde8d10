/*
 * Wraps Android's MediaStore provider for the app's images, videos and audio: it creates new media
 * rows, reads rows page by page into MediaItem objects, turns a display name plus directory into a
 * content Uri, and answers small questions about a Uri such as its size, type, thumbnail and
 * whether it opens. Inserts, queries and lookups each choose between two storage layouts through
 * BuildVersions.supportsRelativePath(): one addresses files by RELATIVE_PATH on the primary
 * external volume, the other by an absolute DATA path under the external storage directory. Each
 * shorter overload of insertX and getXUri fills in a default MIME type or directory and ends in
 * the four-argument form. getXUri falls back to the matching insertX when no row matches but the
 * file is present on disk. The class keeps no instance state, and every method is static.
 */
package bytedance.io;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bytedance.util.BuildVersions;
import bytedance.util.Logger2;
import bytedance.util.SelectionBuilder;

public class MediaStoreHelper {
    // Hot-patch hook; every method hands its call to a patch first when one is installed
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String mediaTypeSelection = "(media_type=? OR media_type=?) AND _size>0 AND width>0";
    /**
     * Column lists for the image query; this array goes with the relative-path layout and with the
     * query-args branch, and differs from imageProjectionData only in carrying RELATIVE_PATH where
     * that one carries DATA.
     */
    private static final String[] imageProjectionRelative = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.RELATIVE_PATH, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Files.FileColumns.ORIENTATION};
    /**
     * Legacy-layout image columns; the reading loop in queryImages looks columns up by name, so
     * their order here does not matter, but every name it reads must appear here.
     */
    private static final String[] imageProjectionData = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Files.FileColumns.ORIENTATION};
    /**
     * Video columns for the relative-path layout and the query-args branch, adding DURATION to the
     * image set and leaving out ORIENTATION.
     */
    private static final String[] videoProjectionRelative = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.RELATIVE_PATH, MediaStore.Images.Media.DATE_TAKEN};
    /**
     * Legacy video columns, identical to videoProjectionRelative except that DATA replaces
     * RELATIVE_PATH so the directory can be recovered from the absolute path.
     */
    private static final String[] videoProjectionData = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.DATA, MediaStore.Images.Media.DATE_TAKEN};
    /**
     * Audio columns for the relative-path layout; IS_MUSIC takes the place of WIDTH and HEIGHT,
     * and DATE_TAKEN is included because queryAudios reads it only on this layout.
     */
    private static final String[] audioProjectionRelative = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.SIZE, MediaStore.Audio.AudioColumns.IS_MUSIC, MediaStore.Files.FileColumns.RELATIVE_PATH, MediaStore.Images.Media.DATE_TAKEN};
    /**
     * Legacy audio columns; DATE_TAKEN is absent, which matches queryAudios looking up that column
     * only when supportsRelativePath() holds, so getColumnIndexOrThrow never asks for it here.
     */
    private static final String[] audioProjectionData = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.SIZE, MediaStore.Audio.AudioColumns.IS_MUSIC, MediaStore.Files.FileColumns.DATA};
    private static final String[] mediaTypes = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
    private final static String[] imageMimeTypes = new String[]{"image/jpeg", "image/png", "image/gif", "", "image/bmp"};
    private final static String[] videoMimeTypes = new String[]{"", "video/mp4", "video/ogg", "video/flv", "video/avi", "video/wmv", ""};
    private final static String[] audioMimeTypes = new String[]{"audio/mp3", "audio/midi", "audio/wav", "audio/m3u", "audio/m4a", "audio/ogg", "audio/ra"};

    /**
     * Returns the byte length behind a file: or content: Uri, and 0 for any other scheme or when
     * content cannot be opened; a file: Uri naming no existing file also gives 0, because
     * File.length() reports 0 for a missing file.
     */
    public static long getMediaSize(Context context, Uri uri) {
        // The patch result is cast and unboxed to the long return type, so an installed patch for
        // this method has to supply a Long.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Long) result.result;
        }
        // Comparing through the constant's equals keeps a Uri with no scheme (getScheme() null)
        // from throwing; such a Uri falls to the final branch and yields 0.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                // The descriptor is opened read-only purely to stat it;
                // ParcelFileDescriptor.getStatSize() reports -1 when the descriptor is not a
                // regular file, so callers can see -1 as well as 0 from this branch.
                parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
                return parcelFileDescriptor.getStatSize();
            } catch (Exception e) {
                return 0;
            } finally {
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Shortest image overload: defaults the MIME type to JPEG, then hands on to the three-argument
     * form, which adds the default camera directory.
     */
    public static Uri insertImage(Context context, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return insertImage(context, displayName, "image/jpeg");
    }

    /**
     * Supplies DCIM/Camera/ under the public DCIM folder as the target directory and delegates to
     * the four-argument form that does the insert.
     */
    public static Uri insertImage(Context context, String displayName, String mimeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return insertImage(context, displayName, mimeType, Environment.DIRECTORY_DCIM + "/Camera/");
    }

    /**
     * Creates an empty MediaStore image row for displayName inside directory and returns its
     * content Uri; a null context or an empty name or directory returns null before the provider
     * is touched, while mimeType is passed on unchecked and may be null.
     */
    public static Uri insertImage(Context context, String displayName, String mimeType, String directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType, directory}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        if (context == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(directory)) {
            return null;
        }
        // A trailing separator is forced so the same string works as RELATIVE_PATH and as the
        // middle of the absolute path, e.g. "Pictures/App" becomes "Pictures/App/" and the legacy
        // DATA value is built as root + "/" + "Pictures/App/" + "a.jpg".
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        // For images DATE_TAKEN is written only on the relative-path layout, in milliseconds from
        // System.currentTimeMillis().
        if (BuildVersions.supportsRelativePath()) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        Uri imageUri = null;
        // The relative-path layout targets the primary external volume's image collection and
        // records only the directory; the other layout targets EXTERNAL_CONTENT_URI and records
        // the full absolute file path in DATA, built from the external storage root.
        if (BuildVersions.supportsRelativePath()) {
            imageUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, directory);
        } else {
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            values.put(MediaStore.Images.Media.DATA, BuildVersions.normalizePath(Environment.getExternalStorageDirectory().getPath() + "/" + directory + "" + displayName));
        }
        // ContentResolver.insert returns the new row's Uri, or null if the provider refuses the
        // row; no bytes are written here, so the caller fills the file by opening the returned Uri
        // for writing.
        return context.getContentResolver().insert(imageUri, values);
    }

    /**
     * Shortest video overload: defaults the MIME type to MP4 and passes on to the three-argument
     * form.
     */
    public static Uri insertVideo(Context context, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return insertVideo(context, displayName, "video/mp4");
    }

    /**
     * Fills in DCIM/Camera/ as the target directory, the same default the image overloads use, and
     * delegates to the four-argument insertVideo.
     */
    public static Uri insertVideo(Context context, String displayName, String mimeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return insertVideo(context, displayName, mimeType, Environment.DIRECTORY_DCIM + "/Camera/");
    }

    /**
     * Creates an empty video row and returns its Uri, with the same null and empty-string guards
     * as insertImage; unlike the image variant, DATE_TAKEN is set on both layouts.
     */
    public static Uri insertVideo(Context context, String displayName, String mimeType, String directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType, directory}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        if (context == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(directory)) {
            return null;
        }
        // Guarantees the directory ends in "/" so that appending displayName yields a proper path
        // and RELATIVE_PATH has the form the provider stores.
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        Uri videoUri = null;
        // Picks the collection and the path column together: a primary-volume collection with
        // RELATIVE_PATH, or the legacy EXTERNAL_CONTENT_URI with an absolute path built from the
        // external storage root.
        if (BuildVersions.supportsRelativePath()) {
            videoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, directory);
        } else {
            videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            values.put(MediaStore.Audio.Media.DATA, BuildVersions.normalizePath(Environment.getExternalStorageDirectory().getPath() + "/" + directory + "" + displayName));
        }
        // Returns the provider's Uri for the new row, or null if the insert is rejected; the
        // caller writes the video bytes through that Uri.
        return context.getContentResolver().insert(videoUri, values);
    }

    /**
     * Shortest audio overload: the MIME type defaults to "audio/mp3" before the three-argument
     * form adds the music directory.
     */
    public static Uri insertAudio(Context context, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return insertAudio(context, displayName, "audio/mp3");
    }

    /**
     * Uses the public Music directory with a trailing "/" as the default target and delegates to
     * the four-argument insertAudio.
     */
    public static Uri insertAudio(Context context, String displayName, String mimeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return insertAudio(context, displayName, mimeType, Environment.DIRECTORY_MUSIC + "/");
    }

    /**
     * Creates an empty audio row for displayName under directory and returns its Uri; null
     * context, empty name or empty directory returns null, and mimeType may be null.
     */
    public static Uri insertAudio(Context context, String displayName, String mimeType, String directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType, directory}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        if (context == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(directory)) {
            return null;
        }
        // Appends the separator when missing, e.g. "Music" becomes "Music/", which the legacy DATA
        // path and RELATIVE_PATH both rely on.
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
        Uri audioUri = null;
        // Same two-way split as the other inserts: primary-volume audio collection plus
        // RELATIVE_PATH, or EXTERNAL_CONTENT_URI plus an absolute DATA path.
        if (BuildVersions.supportsRelativePath()) {
            audioUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, directory);
        } else {
            audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            values.put(MediaStore.Audio.Media.DATA, BuildVersions.normalizePath(Environment.getExternalStorageDirectory().getPath() + "/" + directory + "" + displayName));
        }
        // The returned Uri identifies a row with no content yet; null comes back when the provider
        // does not create it.
        return context.getContentResolver().insert(audioUri, values);
    }

    /**
     * Queries videos from MediaStore.
     *
     * @param limit  page size, no paging when &lt;= 0
     * @param offset first row of the page
     */
    public static List<MediaItem> queryVideos(Context context, String selection, String[] selectionArgs, String order, int limit, int offset) {
        // limit and offset are boxed so they can travel in the Object[] handed to the patch hook.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, selection, selectionArgs, order, new Integer(limit), new Integer(offset)}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (List) result.result;
        }
        // The result list is created up front so a null cursor can return it empty instead of
        // null.
        List<MediaItem> mediaItems = new ArrayList<>();
        Cursor cursor = null;
        Uri contentUri = null;
        // The collection chosen here is also the base for every item Uri built in the loop, so
        // rows and Uris always refer to the same volume.
        if (BuildVersions.supportsRelativePath()) {
            contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            // Three query shapes: when query arguments are supported, SelectionBuilder packs
            // selection, arguments, limit and offset into the Bundle overload of
            // ContentResolver.query; otherwise the older string overload is used with the
            // projection that fits the layout.
            if (BuildVersions.supportsQueryArgs()) {
                cursor = context.getContentResolver().query(contentUri, videoProjectionRelative, SelectionBuilder.buildQueryArgs(selection, selectionArgs, limit, offset), null);
            } else if (BuildVersions.supportsRelativePath()) {
                if (limit > 0) {
                    String limitWithOffset = "" + limit + " OFFSET " + offset;
                    order += limitWithOffset;
                }
                // Relative-path layout without query-args support: the plain selection and sort
                // strings go straight to the provider with the relative-path projection.
                cursor = context.getContentResolver().query(contentUri, videoProjectionRelative, selection, selectionArgs, order);
            } else {
                if (limit > 0) {
                    String limitWithOffset = "" + limit + " OFFSET " + offset;
                    order += limitWithOffset;
                }
                // Legacy layout: the DATA projection is requested so the loop can derive a
                // relative directory from the absolute path.
                cursor = context.getContentResolver().query(contentUri, videoProjectionData, selection, selectionArgs, order);
            }
            // A provider can return a null cursor; the empty list is returned and the finally
            // block has nothing to close.
            if (cursor == null) {
                return mediaItems;
            }
            // Indices are resolved once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException for a column not in the cursor, so these names must stay in
            // step with the projection arrays above.
            int indexId = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int indexDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int indexDateModified = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
            int indexDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
            int indexMimeType = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
            int indexSize = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
            int indexWidth = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH);
            int indexHeight = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT);
            int indexDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
            int indexDateTaken = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
            // Both path indices start at -1 and exactly one is filled in; the loop tests the same
            // supportsRelativePath() condition, so it never reads with a -1 index.
            int indexRelativePath = -1;
            int indexPath = -1;
            if (BuildVersions.supportsRelativePath()) {
                indexRelativePath = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RELATIVE_PATH);
            } else {
                indexPath = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
            }
            // The cursor starts before its first row, so moveToNext visits every row once and an
            // empty result leaves the list empty.
            while (cursor.moveToNext()) {
                MediaItem mediaItem = new MediaItem();
                long id = cursor.getLong(indexId);
                mediaItem.setId(id);
                mediaItem.setDisplayName(cursor.getString(indexDisplayName));
                mediaItem.setDateModified(cursor.getLong(indexDateModified));
                mediaItem.setDateAdded(cursor.getLong(indexDateAdded));
                mediaItem.setMimeType(cursor.getString(indexMimeType));
                mediaItem.setSize(cursor.getLong(indexSize));
                mediaItem.setWidth(cursor.getInt(indexWidth));
                mediaItem.setHeight(cursor.getInt(indexHeight));
                mediaItem.setDuration(cursor.getLong(indexDuration));
                mediaItem.setDateTaken(cursor.getLong(indexDateTaken));
                // On the relative-path layout RELATIVE_PATH is copied as is; otherwise the DATA
                // path is trimmed, e.g. "/storage/emulated/0/DCIM/Camera/v.mp4" with storage root
                // "/storage/emulated/0" and display name "v.mp4" becomes "DCIM/Camera/".
                if (BuildVersions.supportsRelativePath()) {
                    mediaItem.setRelativePath(cursor.getString(indexRelativePath));
                } else {
                    // Derive the relative directory from the absolute path
                    mediaItem.setRelativePath(cursor.getString(indexPath).replace(Environment.getExternalStorageDirectory().getPath() + "/", "").replace(mediaItem.getDisplayName(), ""));
                }
                // The item's Uri is the queried collection Uri with the row id appended, so it
                // opens this exact row.
                mediaItem.setUri(ContentUris.withAppendedId(contentUri, id));
                mediaItems.add(mediaItem);
            }
            return mediaItems;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries images from MediaStore.
     *
     * @param limit  page size, no paging when &lt;= 0
     * @param offset first row of the page
     */
    public static List<MediaItem> queryImages(Context context, String selection, String[] selectionArgs, String order, int limit, int offset) {
        // The int paging arguments are boxed into the Object[] passed to the patch hook; a patch
        // result is returned in place of the query.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, selection, selectionArgs, order, new Integer(limit), new Integer(offset)}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (List) result.result;
        }
        // Returned empty, never null, when the provider gives no cursor.
        List<MediaItem> mediaItems = new ArrayList<>();
        Cursor cursor = null;
        Uri contentUri = null;
        // Collection choice mirrors the insert methods, so rows created by insertImage are found
        // in the same collection here.
        if (BuildVersions.supportsRelativePath()) {
            contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            // With query-args support the selection, arguments and paging go in one Bundle built
            // by SelectionBuilder; the other two branches use the string-based query overload.
            if (BuildVersions.supportsQueryArgs()) {
                cursor = context.getContentResolver().query(contentUri, imageProjectionRelative, SelectionBuilder.buildQueryArgs(selection, selectionArgs, limit, offset), null);
            } else if (BuildVersions.supportsRelativePath()) {
                if (limit > 0) {
                    String limitWithOffset = "" + limit + " OFFSET " + offset;
                    order += limitWithOffset;
                }
                // Relative-path layout on the string-based overload: RELATIVE_PATH is requested
                // directly.
                cursor = context.getContentResolver().query(contentUri, imageProjectionRelative, selection, selectionArgs, order);
            } else {
                if (limit > 0) {
                    String limitWithOffset = "" + limit + " OFFSET " + offset;
                    order += limitWithOffset;
                }
                // Legacy layout: DATA is requested instead of RELATIVE_PATH so the directory can
                // be recovered below.
                cursor = context.getContentResolver().query(contentUri, imageProjectionData, selection, selectionArgs, order);
            }
            if (cursor == null) {
                return mediaItems;
            }
            // Column positions are fetched by name; a missing name throws IllegalArgumentException
            // before any row is read, so these must match imageProjectionRelative or
            // imageProjectionData.
            int indexId = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int indexDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int indexDateModified = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
            int indexDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
            int indexMimeType = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
            int indexSize = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
            int indexWidth = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH);
            int indexHeight = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT);
            int indexDateTaken = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
            // ORIENTATION is read only for images; it is part of both image projections and
            // neither video nor audio list.
            int indexOrientation = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION);
            // Only the index for the active layout receives a real value; the other stays -1 and
            // is never used because the loop checks the same condition.
            int indexRelativePath = -1;
            int indexPath = -1;
            if (BuildVersions.supportsRelativePath()) {
                indexRelativePath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH);
            } else {
                indexPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }
            // Each row becomes a new MediaItem; the loop ends when moveToNext returns false past
            // the last row.
            while (cursor.moveToNext()) {
                MediaItem mediaItem = new MediaItem();
                long id = cursor.getLong(indexId);
                mediaItem.setId(id);
                mediaItem.setDisplayName(cursor.getString(indexDisplayName));
                mediaItem.setDateModified(cursor.getLong(indexDateModified));
                mediaItem.setDateAdded(cursor.getLong(indexDateAdded));
                mediaItem.setMimeType(cursor.getString(indexMimeType));
                mediaItem.setSize(cursor.getLong(indexSize));
                mediaItem.setWidth(cursor.getInt(indexWidth));
                mediaItem.setHeight(cursor.getInt(indexHeight));
                mediaItem.setDateTaken(cursor.getLong(indexDateTaken));
                mediaItem.setOrientation(cursor.getInt(indexOrientation));
                // RELATIVE_PATH is stored directly where available; on the legacy layout the
                // storage root plus "/" and the display name are stripped from DATA, e.g.
                // "/storage/emulated/0/Pictures/a.jpg" becomes "Pictures/".
                if (BuildVersions.supportsRelativePath()) {
                    mediaItem.setRelativePath(cursor.getString(indexRelativePath));
                } else {
                    // Derive the relative directory from the absolute path
                    mediaItem.setRelativePath(cursor.getString(indexPath).replace(Environment.getExternalStorageDirectory().getPath() + "/", "").replace(mediaItem.getDisplayName(), ""));
                }
                // Each item carries a Uri of the form collection/id, usable for opening, loading a
                // thumbnail or checking with uriExists.
                mediaItem.setUri(ContentUris.withAppendedId(contentUri, id));
                mediaItems.add(mediaItem);
            }
            return mediaItems;
        } finally {
            // The cursor is released whether the loop finishes or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries audio files from MediaStore.
     *
     * @param limit  page size, no paging when &lt;= 0
     * @param offset first row of the page
     */
    public static List<MediaItem> queryAudios(Context context, String selection, String[] selectionArgs, String order, int limit, int offset) {
        // Paging ints are boxed for the patch hook's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, selection, selectionArgs, order, new Integer(limit), new Integer(offset)}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (List) result.result;
        }
        // Empty list is the result for a null cursor or no matching rows.
        List<MediaItem> mediaItems = new ArrayList<>();
        Cursor cursor = null;
        Uri contentUri = null;
        // Audio rows are read from the same collection insertAudio writes to on each layout.
        if (BuildVersions.supportsRelativePath()) {
            contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            // Query-args branch: SelectionBuilder turns selection, arguments, limit and offset
            // into a Bundle for the Bundle-based query.
            if (BuildVersions.supportsQueryArgs()) {
                cursor = context.getContentResolver().query(contentUri, audioProjectionRelative, SelectionBuilder.buildQueryArgs(selection, selectionArgs, limit, offset), null);
            } else if (BuildVersions.supportsRelativePath()) {
                if (limit > 0) {
                    String limitWithOffset = "" + limit + " OFFSET " + offset;
                    order += limitWithOffset;
                }
                // Relative-path layout with the string-based query: the projection carries
                // RELATIVE_PATH and DATE_TAKEN.
                cursor = context.getContentResolver().query(contentUri, audioProjectionRelative, selection, selectionArgs, order);
            } else {
                if (limit > 0) {
                    String limitWithOffset = "" + limit + " OFFSET " + offset;
                    order += limitWithOffset;
                }
                // Legacy layout: audioProjectionData carries DATA and has no DATE_TAKEN column.
                cursor = context.getContentResolver().query(contentUri, audioProjectionData, selection, selectionArgs, order);
            }
            if (cursor == null) {
                return mediaItems;
            }
            // Indices are resolved by name once; IS_MUSIC and DURATION appear in both audio
            // projections, WIDTH and HEIGHT in neither, so they are not looked up.
            int indexId = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int indexDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int indexDateModified = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
            int indexDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
            int indexMimeType = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
            int indexSize = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
            int indexIsMusic = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_MUSIC);
            int indexDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
            int indexRelativePath = -1;
            int indexPath = -1;
            // DATE_TAKEN joins the layout-dependent indices because only the relative-path audio
            // projection includes it; looking it up on the legacy layout would throw.
            int indexDateTaken = -1;
            if (BuildVersions.supportsRelativePath()) {
                indexRelativePath = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.RELATIVE_PATH);
                indexDateTaken = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_TAKEN);
            } else {
                indexPath = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
            }
            // One MediaItem per row; IS_MUSIC is stored as the provider's integer value without
            // conversion.
            while (cursor.moveToNext()) {
                MediaItem mediaItem = new MediaItem();
                long id = cursor.getLong(indexId);
                mediaItem.setId(id);
                mediaItem.setDisplayName(cursor.getString(indexDisplayName));
                mediaItem.setDateModified(cursor.getLong(indexDateModified));
                mediaItem.setDateAdded(cursor.getLong(indexDateAdded));
                mediaItem.setMimeType(cursor.getString(indexMimeType));
                mediaItem.setSize(cursor.getLong(indexSize));
                mediaItem.setIsMusic(cursor.getInt(indexIsMusic));
                mediaItem.setDuration(cursor.getLong(indexDuration));
                // On the relative-path layout both the directory and DATE_TAKEN come from the
                // cursor; on the legacy layout the directory is derived from DATA and DATE_TAKEN
                // is not set.
                if (BuildVersions.supportsRelativePath()) {
                    mediaItem.setRelativePath(cursor.getString(indexRelativePath));
                    mediaItem.setDateTaken(cursor.getLong(indexDateTaken));
                } else {
                    // Derive the relative directory from the absolute path
                    mediaItem.setRelativePath(cursor.getString(indexPath).replace(Environment.getExternalStorageDirectory().getPath() + "/", "").replace(mediaItem.getDisplayName(), ""));
                }
                // Uri built from the audio collection and the row id, so it resolves to this row.
                mediaItem.setUri(ContentUris.withAppendedId(contentUri, id));
                mediaItems.add(mediaItem);
            }
            return mediaItems;
        } finally {
            // Closes the cursor on normal return and on exceptions alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Resolves a content Uri for a file by handing it to MediaScanHelper and waiting in takeUri;
     * an interruption while waiting is rethrown as IOException with the InterruptedException kept
     * as its cause.
     */
    public static Uri scanFileToUri(Context context, File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        try {
            return new MediaScanHelper(context, file).takeUri();
        } catch (InterruptedException e) {
            throw new IOException("File failed to scan as a uri", e);
        }
    }

    /**
     * Asks the provider for the MIME type through ContentResolver.getType, which returns null when
     * the type cannot be determined.
     */
    public static String getMimeType(Context context, Uri contentUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contentUri}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return context.getContentResolver().getType(contentUri);
    }

    /**
     * Requests a thumbnail bounded by width by height through ContentResolver.loadThumbnail with
     * no cancellation signal; the ints are boxed only for the patch hook's array.
     */
    public static Bitmap loadThumbnail2(Context context, Uri uri, int width, int height) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Bitmap) result.result;
        }
        return context.getContentResolver().loadThumbnail(uri, new Size(width, height), null);
    }

    /**
     * Checks whether the content behind the uri can be opened.
     */
    public static boolean uriExists(Context context, Uri uri) {
        // A patch result is unboxed to boolean, so a patch for this method has to supply a
        // Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Null inputs are answered with false before any provider call.
        if (context == null || uri == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        AssetFileDescriptor afd = null;
        try {
            // Opening read-only is the existence test: success means the content is reachable, and
            // the descriptor is released immediately since nothing is read.
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
            if (afd == null) {
                return false;
            } else {
                try {
                    // The open already proved the content exists, so a failed close is ignored and
                    // true is still returned.
                    afd.close();
                } catch (IOException e) {
                }
                return true;
            }
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks up a video by name in the default directory with no MIME requirement; the null passed
     * on disables the MIME check in the four-argument form.
     */
    public static Uri getVideoUri(Context context, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return getVideoUri(context, displayName, null);
    }

    /**
     * Adds the default DCIM/Camera/ directory and delegates to the four-argument lookup.
     */
    public static Uri getVideoUri(Context context, String displayName, String mimeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return getVideoUri(context, displayName, mimeType, Environment.DIRECTORY_DCIM + "/Camera/");
    }

    /**
     * Looks up the video's uri in MediaStore; when it is not indexed but the file exists, a new entry is inserted.
     */
    public static Uri getVideoUri(Context context, String displayName, String mimeType, String directory) {
        // Patch hook comes first, as in every method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType, directory}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        // Null context or an empty name or directory returns null before any query, which also
        // keeps the later substring call from seeing an empty string.
        if (context == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(directory)) {
            return null;
        }
        // After this step the directory is non-empty and ends in "/", which the substring below
        // needs to drop exactly one character.
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        Uri uri = null;
        // Starts from the legacy collection and switches to the primary volume on the
        // relative-path layout, matching where insertVideo creates rows.
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (BuildVersions.supportsRelativePath()) {
            contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        Cursor cursor = null;
        try {
            // The absolute path is built on both layouts: the legacy query matches it against
            // DATA, and on either layout it is the file checked on disk when no row is found.
            String filePath = BuildVersions.normalizePath(Environment.getExternalStorageDirectory().getPath() + "/" + directory + "" + displayName);
            if (BuildVersions.supportsRelativePath()) {
                // Match the directory with and without its trailing separator
                String[] whereArgs = new String[]{
                        directory,
                        directory.substring(0, directory.length() - 1),
                        displayName
                };
                // Three placeholders take whereArgs in order, e.g. "DCIM/Camera/", "DCIM/Camera"
                // and "v.mp4"; -1 and 0 are handed to SelectionBuilder as limit and offset, and
                // only _ID and MIME_TYPE are fetched.
                cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE}, SelectionBuilder.buildQueryArgs("(" + MediaStore.Video.Media.RELATIVE_PATH + "=? OR " + MediaStore.Video.Media.RELATIVE_PATH + "=?) AND " + MediaStore.Video.Media.DISPLAY_NAME + "=?", whereArgs, -1, 0), null);
            } else {
                // Legacy layout: a single exact match on the absolute DATA path.
                cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE}, MediaStore.Video.Media.DATA + "=?", new String[]{filePath}, null);
            }
            // moveToFirst returns false for an empty cursor, which sends control to the on-disk
            // check instead.
            if (cursor != null && cursor.moveToFirst()) {
                // Every matching row is collected, with its MIME type and a collection/id Uri,
                // before one is chosen.
                List<MediaItem> existsVideos = new ArrayList<>();
                MediaItem video = new MediaItem();
                video.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                video.setUri(ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
                existsVideos.add(video);
                while (cursor.moveToNext()) {
                    video = new MediaItem();
                    video.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                    video.setUri(ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
                    existsVideos.add(video);
                }
                if (existsVideos.size() == 1) {
                    if (!TextUtils.isEmpty(mimeType) && !"video/*".equals(mimeType) && !mimeType.equals(existsVideos.get(0).getMimeType())) {
                        throw new IllegalArgumentException("Except mimetype is " + mimeType + ", actual mimetype is " + existsVideos.get(0).getMimeType());
                    } else {
                        uri = existsVideos.get(0).getUri();
                    }
                } else {
                    for (MediaItem every : existsVideos) {
                        if (TextUtils.isEmpty(mimeType) || mimeType.equals(every.getMimeType()) || "video/*".equals(mimeType)) {
                            uri = every.getUri();
                            break;
                        }
                    }
                    if (uri == null) {
                        throw new IllegalArgumentException("Except mimetype is " + mimeType + ", actual mimetype is " + existsVideos.get(0).getMimeType());
                    }
                }
                return uri;
            }
            // No indexed row: if the file is on disk at the built path, a new row is created
            // through insertVideo with the same name, type and directory, so mimeType may be null
            // there.
            if (new File(filePath).exists()) {
                Logger2.e("create uri:" + displayName);
                return insertVideo(context, displayName, mimeType, directory);
            }
            // Neither a row nor a file exists, so there is nothing to return.
            return null;
        } finally {
            // The finally block runs after any return value, including the insertVideo result, has
            // been computed, so the lookup cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Image lookup with no MIME requirement in the default directory; null mimeType later means
     * any row type is accepted.
     */
    public static Uri getImageUri(Context context, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return getImageUri(context, displayName, null);
    }

    /**
     * Supplies DCIM/Camera/ and delegates to the four-argument getImageUri.
     */
    public static Uri getImageUri(Context context, String displayName, String mimeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return getImageUri(context, displayName, mimeType, Environment.DIRECTORY_DCIM + "/Camera/");
    }

    /**
     * Looks up the image's uri in MediaStore; when it is not indexed but the file exists, a new entry is inserted.
     */
    public static Uri getImageUri(Context context, String displayName, String mimeType, String directory) {
        // Patch hook first; a patch result replaces the whole lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType, directory}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        // Guard clauses return null for a missing context, name or directory.
        if (context == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(directory)) {
            return null;
        }
        // Ensures a trailing "/" so the directory can be matched both with and without it and
        // joined to the file name.
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        Uri uri = null;
        // Legacy image collection by default, primary-volume collection on the relative-path
        // layout, the same pairing insertImage uses.
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (BuildVersions.supportsRelativePath()) {
            contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        Cursor cursor = null;
        try {
            // Absolute path used by the legacy DATA match and by the fallback existence check.
            String filePath = BuildVersions.normalizePath(Environment.getExternalStorageDirectory().getPath() + "/" + directory + "" + displayName);
            if (BuildVersions.supportsRelativePath()) {
                // Match the directory with and without its trailing separator
                String[] whereArgs = new String[]{
                        directory,
                        directory.substring(0, directory.length() - 1),
                        displayName
                };
                // Matches RELATIVE_PATH against either spelling of the directory together with the
                // exact display name; limit -1 and offset 0 go to SelectionBuilder.
                cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE}, SelectionBuilder.buildQueryArgs("(" + MediaStore.Images.Media.RELATIVE_PATH + "=? OR " + MediaStore.Images.Media.RELATIVE_PATH + "=?) AND " + MediaStore.Images.Media.DISPLAY_NAME + "=?", whereArgs, -1, 0), null);
            } else {
                // Legacy layout matches DATA exactly against the built absolute path.
                cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE}, MediaStore.Images.Media.DATA + "=?", new String[]{filePath}, null);
            }
            // An empty or null cursor skips straight to the on-disk check.
            if (cursor != null && cursor.moveToFirst()) {
                // All candidate rows are gathered first because the MIME rule below depends on how
                // many there are.
                List<MediaItem> existsImages = new ArrayList<>();
                MediaItem image = new MediaItem();
                image.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                image.setUri(ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))));
                existsImages.add(image);
                while (cursor.moveToNext()) {
                    image = new MediaItem();
                    image.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                    image.setUri(ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))));
                    existsImages.add(image);
                }
                if (existsImages.size() == 1) {
                    if (!TextUtils.isEmpty(mimeType) && !"image/*".equals(mimeType) && !mimeType.equals(existsImages.get(0).getMimeType())) {
                        throw new IllegalArgumentException("Except mimetype is " + mimeType + ", actual mimetype is " + existsImages.get(0).getMimeType());
                    } else {
                        uri = existsImages.get(0).getUri();
                    }
                } else {
                    for (MediaItem every : existsImages) {
                        if (TextUtils.isEmpty(mimeType) || "image/*".equals(mimeType) || mimeType.equals(every.getMimeType())) {
                            uri = every.getUri();
                            break;
                        }
                    }
                    if (uri == null) {
                        throw new IllegalArgumentException("Except mimetype is " + mimeType + ", actual mimetype is " + existsImages.get(0).getMimeType());
                    }
                }
                return uri;
            }
            // Unindexed file found on disk: it is registered through insertImage using the
            // caller's mimeType and directory, and that call's Uri, possibly null, is returned.
            if (new File(filePath).exists()) {
                Logger2.e("create uri:" + displayName);
                return insertImage(context, displayName, mimeType, directory);
            }
            // No row and no file: null.
            return null;
        } finally {
            // Closes the lookup cursor after the return value, including an insert result, has
            // been computed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Audio lookup with no MIME requirement; null mimeType makes any matching row acceptable.
     */
    public static Uri getAudioUri(Context context, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return getAudioUri(context, displayName, null);
    }

    /**
     * The default here is the Music directory without a trailing "/"; the four-argument form
     * appends it, so the lookup compares against "Music/" and "Music".
     */
    public static Uri getAudioUri(Context context, String displayName, String mimeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        return getAudioUri(context, displayName, mimeType, Environment.DIRECTORY_MUSIC);
    }

    /**
     * Looks up the audio file's uri in MediaStore; when it is not indexed but the file exists, a new entry is inserted.
     */
    public static Uri getAudioUri(Context context, String displayName, String mimeType, String directory) {
        // Patch hook first, as elsewhere.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName, mimeType, directory}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Uri) result.result;
        }
        // Returns null for a null context or an empty name or directory, before any provider call.
        if (context == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(directory)) {
            return null;
        }
        // Forces the trailing separator, e.g. "Music" becomes "Music/", which the substring below
        // and the path join need.
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        Uri uri = null;
        // Collection choice matches insertAudio, so a row created there is found here on the same
        // layout.
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        if (BuildVersions.supportsRelativePath()) {
            contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        Cursor cursor = null;
        try {
            // Built for both layouts: matched against DATA on the legacy layout and tested on disk
            // when no row matches.
            String filePath = BuildVersions.normalizePath(Environment.getExternalStorageDirectory().getPath() + "/" + directory + "" + displayName);
            if (BuildVersions.supportsRelativePath()) {
                // Match the directory with and without its trailing separator
                String[] whereArgs = new String[]{
                        directory,
                        directory.substring(0, directory.length() - 1),
                        displayName
                };
                // The directory is matched with and without its trailing "/" together with the
                // display name; limit -1 and offset 0 are passed to SelectionBuilder with only _ID
                // and MIME_TYPE requested.
                cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.MIME_TYPE}, SelectionBuilder.buildQueryArgs("(" + MediaStore.Audio.Media.RELATIVE_PATH + "=? OR " + MediaStore.Audio.Media.RELATIVE_PATH + "=?) AND " + MediaStore.Audio.Media.DISPLAY_NAME + "=?", whereArgs, -1, 0), null);
            } else {
                // Legacy layout: exact match on the absolute DATA path.
                cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.MIME_TYPE}, MediaStore.Audio.Media.DATA + "=?", new String[]{filePath}, null);
            }
            // A null or empty cursor skips the selection logic and goes to the on-disk check.
            if (cursor != null && cursor.moveToFirst()) {
                // Candidates are collected with their MIME types so the choice can depend on the
                // requested type.
                List<MediaItem> existsAudios = new ArrayList<>();
                MediaItem audio = new MediaItem();
                audio.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
                audio.setUri(ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))));
                existsAudios.add(audio);
                while (cursor.moveToNext()) {
                    audio = new MediaItem();
                    audio.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
                    audio.setUri(ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))));
                    existsAudios.add(audio);
                }
                if (existsAudios.size() == 1) {
                    if (!TextUtils.isEmpty(mimeType) && !"audio/*".equals(mimeType) && !mimeType.equals(existsAudios.get(0).getMimeType())) {
                        throw new IllegalArgumentException("Except mimetype is " + mimeType + ", actual mimetype is " + existsAudios.get(0).getMimeType());
                    } else {
                        uri = existsAudios.get(0).getUri();
                    }
                } else {
                    // Several matches: the first row in cursor order that satisfies the type rule
                    // is returned; when none does, the exception names the first row's type.
                    for (MediaItem every : existsAudios) {
                        if (TextUtils.isEmpty(mimeType) || mimeType.equals(every.getMimeType()) || "audio/*".equals(mimeType)) {
                            uri = every.getUri();
                            break;
                        }
                    }
                    if (uri == null) {
                        throw new IllegalArgumentException("Except mimetype is " + mimeType + ", actual mimetype is " + existsAudios.get(0).getMimeType());
                    }
                }
                return uri;
            }
            // With no row but the file present on disk, insertAudio creates a new row using the
            // caller's name, type and directory.
            if (new File(filePath).exists()) {
                Logger2.e("create uri:" + displayName);
                return insertAudio(context, displayName, mimeType, directory);
            }
            // Neither an indexed row nor a file on disk: null.
            return null;
        } finally {
            // The cursor is closed after every path, including the insert fallback and thrown
            // IllegalArgumentExceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
