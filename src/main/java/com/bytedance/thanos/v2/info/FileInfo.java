/*
 * Describes one downloadable file by its checksums, primary and backup URLs and length, and can be
 * passed between processes as a Parcelable. A Builder collects the values and checks md5, the
 * primary URL and the length before constructing. parseFromHunterPackage fills the Builder from a
 * server package entry and picks apk or patch checksums by packType. Comparison rests on length
 * and checksums only, so the same file offered from different URLs counts as the same.
 */
package com.bytedance.thanos.v2.info;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.v2.util.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileInfo implements Parcelable {

    public final String md5;
    public final String crc32;
    public final String downloadUrl;
    public final List<String> backupDownloadUrl;
    public final long fileLength;

    /**
     * A packType of 1 takes the apk checksums and any other value takes the patch ones. URL,
     * backup URLs and length are copied over unchanged, and build throws if the chosen md5 or the
     * URL is empty or the length is not positive.
     */
    public static FileInfo parseFromHunterPackage(HunterResponse.Package p) {
        Builder builder = new Builder();
        builder.downloadUrl(p.url);
        builder.addBackupDownloadUrl(p.backupUrls);
        builder.fileLength(p.fileLength);
        // packType 1 is a full apk, anything else is a patch
        if (p.packType == 1) {
            builder.md5(p.apkMd5);
            builder.crc32(p.apkCrc32);
        } else {
            builder.md5(p.patchMd5);
            builder.crc32(p.patchCrc32);
        }
        return builder.build();
    }

    public static FileInfo generateTestFileInfo() {
        String url = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Reads the download URL from the global setting named url. Settings.Global only
            // exists from API 17, so on older devices url keeps its initial value.
            url = Settings.Global.getString(AppEnvironment.context.getContentResolver(), "url");
        }
        // crc32 stays null and no backup URLs are added, both of which build allows.
        return new FileInfo.Builder()
            .downloadUrl(url)
            .md5("12345")
            .fileLength(2048)
            .build();
    }

    @Override
    public String toString() {
        return GsonUtils.toPrettyFormatJson(this);
    }

    /**
     * TextUtils.equals treats null as equal to null, so two files without a crc32 still match when
     * their length and md5 agree.
     */
    public boolean isSameFileInfoTo(FileInfo o) {
        if (o == null) {
            return false;
        }
        return this.fileLength == o.fileLength
            && TextUtils.equals(this.md5, o.md5)
            && TextUtils.equals(this.crc32, o.crc32);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.md5);
        dest.writeString(this.crc32);
        dest.writeString(this.downloadUrl);
        // Written as a string list so that createStringArrayList in the Parcel constructor reads
        // it back. The write order must match the read order field for field.
        dest.writeStringList(this.backupDownloadUrl);
        dest.writeLong(this.fileLength);
    }

    protected FileInfo(Parcel in) {
        this.md5 = in.readString();
        this.crc32 = in.readString();
        this.downloadUrl = in.readString();
        this.backupDownloadUrl = in.createStringArrayList();
        this.fileLength = in.readLong();
    }

    private FileInfo(String md5, String crc32, String downloadUrl,
                     List<String> backupDownloadUrl, long fileLength) {
        this.md5 = md5;
        this.crc32 = crc32;
        this.downloadUrl = downloadUrl;
        this.backupDownloadUrl = backupDownloadUrl;
        this.fileLength = fileLength;
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public static final class Builder {
        private String md5;
        private String crc32;
        private String downloadUrl;
        private List<String> backupDownloadUrl;
        private long fileLength;


        /**
         * Starts with an empty list so the add methods can append without null checks, and a
         * FileInfo built from this Builder never gets a null backup list.
         */
        public Builder() {
            backupDownloadUrl = new ArrayList<>();
        }

        public Builder md5(String val) {
            md5 = val;
            return this;
        }

        public Builder crc32(String val) {
            crc32 = val;
            return this;
        }

        public Builder downloadUrl(String val) {
            downloadUrl = val;
            return this;
        }

        /**
         * Null or empty input is ignored. URLs are appended after any already added, keeping their
         * order and any duplicates.
         */
        public Builder addBackupDownloadUrl(String... urls) {
            if (urls != null && urls.length > 0) {
                backupDownloadUrl.addAll(Arrays.asList(urls));
            }
            return this;
        }

        /**
         * Follows the same rules as the varargs form: a null or empty list is ignored, and entries
         * are appended in order.
         */
        public Builder addBackupDownloadUrl(List<String> urls) {
            if (urls != null && urls.size() > 0) {
                backupDownloadUrl.addAll(urls);
            }
            return this;
        }

        public Builder fileLength(long val) {
            fileLength = val;
            return this;
        }

        public FileInfo build() {
            ensureInfoValid();
            return new FileInfo(md5, crc32, downloadUrl, backupDownloadUrl, fileLength);
        }

        /**
         * crc32 and backup URLs are optional. Checks run in order, so the first failing field
         * supplies the exception message; for example, a length of 0 is reported only once md5 and
         * downloadUrl are both non-empty.
         */
        private void ensureInfoValid() {
            if (TextUtils.isEmpty(md5)) {
                throw new IllegalArgumentException("FileInfo.md5 must not be empty.");
            }
            if (TextUtils.isEmpty(downloadUrl)){
                throw new IllegalArgumentException("FileInfo.downloadUrl must not be empty");
            }
            if (fileLength <= 0) {
                throw new IllegalArgumentException("FileInfo.fileLength must > 0");
            }
        }
    }
}
