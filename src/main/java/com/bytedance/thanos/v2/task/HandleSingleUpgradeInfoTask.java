/*
 * Carries a request to handle one UpgradeInfo across process boundaries as a Parcelable Task
 * tagged TYPE_HANDLE_SINGLE_UPGRADE. Callers fill a Builder, whose build() rejects a missing
 * UpgradeInfo and then calls the public constructor. writeToParcel and the Parcel constructor form
 * a matched pair: the base Task fields go first, then the UpgradeInfo, five flag bytes, three
 * strings and the request-parameter map, always in the same order. Each public method first offers
 * its call to PatchProxy.proxy, and a non-null result replaces the normal body.
 */
package com.bytedance.thanos.v2.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class HandleSingleUpgradeInfoTask extends Task implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UpgradeInfo singleUpgradeInfo;

    public final boolean needUploadEntryInfo;

    public final boolean useBoeService;
    public final boolean useSandBoxService;
    public final boolean isTestMode;
    /**
     * The only non-final field, so it can be changed after construction; writeToParcel sends
     * whatever value it holds at that moment.
     */
    public boolean duringPreload;

    // 如果是线上包可不填
    public final String onlineDomain;

    // 如果是 boe 环境下，需要填上域名
    public final String boeDomain;

    // 上传数据时候的路径
    public final String uploadEntryInfoPath;

    public final Map<String, String> customRequestParams;


    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a Parcel has no field
     * names. Adding, removing or reordering a field on one side without the other shifts every
     * later read onto the wrong bytes.
     */
    protected HandleSingleUpgradeInfoTask(Parcel in) {
        super(in);
        // Needs an explicit class loader to find UpgradeInfo's CREATOR when the parcel is read in
        // another process; the framework's default loader cannot see app classes.
        singleUpgradeInfo = in.readParcelable(HandleSingleUpgradeInfoTask.class.getClassLoader());
        // Each flag is one byte, and only the value 1 reads back as true: a written 1 gives true,
        // a written 0 gives false.
        needUploadEntryInfo = in.readByte() == 1;
        useBoeService = in.readByte() == 1;
        useSandBoxService = in.readByte() == 1;
        isTestMode = in.readByte() == 1;
        duringPreload = in.readByte() == 1;
        onlineDomain = in.readString();
        boeDomain = in.readString();
        uploadEntryInfoPath = in.readString();
        // Rebuilds the map that writeMap stored, using the same class loader for any app-defined
        // value types.
        customRequestParams = in.readHashMap(HandleSingleUpgradeInfoTask.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A non-null proxy result means the whole write was handled elsewhere, so nothing, not
        // even the base fields, is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "daf8432fbf0aca3440a0b0a865342b1a") != null) {
            return;
        }
        // Base fields must go first, because the Parcel constructor calls super(in) before reading
        // anything of its own.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(singleUpgradeInfo, flags);
        dest.writeByte((byte) (needUploadEntryInfo ? 1 : 0));
        dest.writeByte((byte) (useBoeService ? 1 : 0));
        dest.writeByte((byte) (useSandBoxService ? 1 : 0));
        dest.writeByte((byte) (isTestMode ? 1 : 0));
        dest.writeByte((byte) (duringPreload ? 1 : 0));
        dest.writeString(onlineDomain);
        dest.writeString(boeDomain);
        dest.writeString(uploadEntryInfoPath);
        dest.writeMap(customRequestParams);
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    /**
     * Factory the Parcel framework uses to rebuild this task on the receiving side; it simply
     * delegates to the Parcel constructor unless the proxy returns an instance.
     */
    public static final Creator<HandleSingleUpgradeInfoTask> CREATOR = new Creator<HandleSingleUpgradeInfoTask>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public HandleSingleUpgradeInfoTask createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "1fb4219129c9daa4e1c63a7f0a7dd128");
            return proxy != null ? (HandleSingleUpgradeInfoTask) proxy.result : new HandleSingleUpgradeInfoTask(in);
        }

        @Override
        public HandleSingleUpgradeInfoTask[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "db26fad2281d47a81c4a6299ed9ce742");
            if (proxy != null) {
                return (HandleSingleUpgradeInfoTask[]) proxy.result;
            }
            return new HandleSingleUpgradeInfoTask[size];
        }
    };

    /**
     * Many parameters share the type boolean or String, so swapping two arguments still compiles;
     * Builder.build passes them in this exact order.
     */
    public HandleSingleUpgradeInfoTask(
            boolean executeInSubProcess,
            UpgradeInfo singleUpgradeInfo,
            boolean needUploadEntryInfo,
            boolean useBoeService,
            boolean useSandBoxService,
            boolean isTestMode,
            boolean duringPreload,
            String onlineDomain,
            String boeDomain,
            String uploadEntryInfoPath,
            Map<String, String> customRequestParams
    ) {
        super(TaskType.TYPE_HANDLE_SINGLE_UPGRADE, executeInSubProcess);

        this.singleUpgradeInfo = singleUpgradeInfo;
        this.needUploadEntryInfo = needUploadEntryInfo;
        this.useBoeService = useBoeService;
        this.useSandBoxService = useSandBoxService;
        this.isTestMode = isTestMode;
        this.duringPreload = duringPreload;
        this.onlineDomain = onlineDomain;
        this.boeDomain = boeDomain;
        this.uploadEntryInfoPath = uploadEntryInfoPath;
        this.customRequestParams = customRequestParams;
    }

    /**
     * Mutable collector for the task's fields. Every flag defaults to false and every String and
     * the map default to null. The setters return this so calls can be chained, and only
     * singleUpgradeInfo is required at build time.
     */
    public final static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean executeInSubProcess;
        private UpgradeInfo singleUpgradeInfo;
        public boolean needUploadEntryInfo;
        public boolean useBoeService;
        public boolean useSandBoxService;
        public boolean isTestMode;
        public boolean duringPreload;

        // 如果是线上包可不填
        public String onlineDomain;
        // 如果是 boe 环境下，需要填上域名
        public String boeDomain;
        // 上传数据时候的路径
        public String uploadEntryInfoPath;
        public Map<String, String> customRequestParams;

        public Builder executeInSubProcess(boolean executeInSubProcess) {
            this.executeInSubProcess = executeInSubProcess;
            return this;
        }

        public Builder singleUpgradeInfo(UpgradeInfo info) {
            this.singleUpgradeInfo = info;
            return this;
        }

        public Builder needUploadEntryInfo(boolean need) {
            this.needUploadEntryInfo = need;
            return this;
        }

        public Builder useSandBoxService(boolean isSandBox) {
            this.useSandBoxService = isSandBox;
            return this;
        }

        public Builder useBoeService(boolean use) {
            this.useBoeService = use;
            return this;
        }

        public Builder inTestMode(boolean testMode) {
            this.isTestMode = testMode;
            return this;
        }

        public Builder duringPreload(boolean duringPreload) {
            this.duringPreload = duringPreload;
            return this;
        }

        public Builder onlineDomain(String domain) {
            this.onlineDomain = domain;
            return this;
        }

        public Builder boeDomain(String domain) {
            this.boeDomain = domain;
            return this;
        }

        public Builder uploadEntryInfoPath(String path) {
            this.uploadEntryInfoPath = path;
            return this;
        }

        public Builder customRequestParams(Map<String, String> customRequestParams) {
            this.customRequestParams = customRequestParams;
            return this;
        }

        public HandleSingleUpgradeInfoTask build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6407cb015a2413b0d21d17f38d5115a6");
            if (proxy != null) {
                return (HandleSingleUpgradeInfoTask) proxy.result;
            }
            // Validation runs before the constructor, so an invalid builder never produces a task.
            ensureFieldValid();
            return new HandleSingleUpgradeInfoTask(
                    executeInSubProcess,
                    singleUpgradeInfo,
                    needUploadEntryInfo,
                    useBoeService,
                    useSandBoxService,
                    isTestMode,
                    duringPreload,
                    onlineDomain,
                    boeDomain,
                    uploadEntryInfoPath,
                    customRequestParams);
        }

        /**
         * Throws a RuntimeException when no UpgradeInfo has been set; domains, path and parameters
         * may stay null.
         */
        private void ensureFieldValid() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a5924a36725675b7d9887d96f8625111") != null) {
                return;
            }
            if(singleUpgradeInfo == null) {
                throw new RuntimeException("HandleSingleUpgradeInfoTask.singleUpgradeInfo cannot be null");
            }
        }
    }
}
