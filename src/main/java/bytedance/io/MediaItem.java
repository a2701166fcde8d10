/*
 * A mutable holder filled through its setters. No value is checked or converted, so each field
 * keeps exactly what the caller passed, and only the display name, MIME type and Uri have getters.
 */
package bytedance.io;

import android.net.Uri;

/** One row of a MediaStore query made by MediaStoreHelper. */
public class MediaItem {
    /**
     * Until its setter runs, each numeric field reads 0.
     */
    private long id;
    /**
     * Null until setDisplayName runs, so callers of getDisplayName must allow for null.
     */
    private String displayName;
    private long dateModified;
    private long dateAdded;
    private long dateTaken;
    /**
     * Null until setMimeType runs.
     */
    private String mimeType;
    private long size;
    private int width;
    private int height;
    private long duration;
    private int orientation;
    /**
     * Kept as an int exactly as given; no conversion to boolean happens here.
     */
    private int isMusic;
    private String relativePath;
    /**
     * Null until setUri runs; getUri hands back the same Uri object it was given.
     */
    private Uri uri;

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setIsMusic(int isMusic) {
        this.isMusic = isMusic;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
