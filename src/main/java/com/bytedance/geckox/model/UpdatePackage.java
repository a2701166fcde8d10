package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One channel's update as the server describes it: where it belongs (access key, group, channel),
 * its version, what kind of package it is and where its full package and its patch are.
 */
public class UpdatePackage {
    public static final int TYPE_ZIP = 0;
    public static final int TYPE_SINGLE_FILE = 1;
    public static final int TYPE_MYARCHIVE = 2;

    /** A downloadable file: its id, mirrors, MD5 and size. */
    public static class Package {
        @SerializedName("id")
        private long id;
        @SerializedName("url_list")
        private List<String> urlList;
        @SerializedName("md5")
        private String md5;
        @SerializedName("length")
        private long length;

        public long getId() { return id; }
        public List<String> getUrlList() { return urlList; }
        public String getMd5() { return md5; }
        public long getLength() { return length; }
    }

    /** The full package and the patch (from the local version) of this update. */
    public static class Content {
        @SerializedName("package")
        private Package fullPackage;
        @SerializedName("patch")
        private Package patch;
    }

    @SerializedName("access_key")
    private String accessKey;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("channel")
    private String channel;
    @SerializedName("version")
    private long version;
    @SerializedName("package_type")
    private int packageType;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("content")
    private Content content;
    private transient long localVersion;

    public UpdatePackage() {
    }

    public UpdatePackage(String accessKey, String channel, long version) {
        this.accessKey = accessKey;
        this.channel = channel;
        this.version = version;
    }

    public String getAccessKey() { return accessKey; }
    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }
    public String getGroupName() { return groupName; }
    public String getChannel() { return channel; }
    public long getVersion() { return version; }
    public int getPackageType() { return packageType; }
    /** A single-file package's file name. */
    public String getFileName() { return fileName; }
    public long getLocalVersion() { return localVersion; }
    public void setLocalVersion(long localVersion) { this.localVersion = localVersion; }

    public Package getFullPackage() {
        return content == null ? null : content.fullPackage;
    }

    public Package getPatch() {
        return content == null ? null : content.patch;
    }

    @Override
    public String toString() {
        return "UpdatePackage{" + accessKey + "/" + channel + " v" + version + " (local " + localVersion + ")}";
    }
}
