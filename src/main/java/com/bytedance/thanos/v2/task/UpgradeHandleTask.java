/*
 * Describes a batch of upgrades to handle as a Parcelable Task of type TYPE_HANDLE_UPGRADE. A task
 * is built through the Builder, either by the caller, by converting a HunterResponse's packages,
 * or as a one-item test task. build() checks that the list is non-empty and, when useCustomRule is
 * set, that every item has a customRule. writeToParcel and the Parcel constructor must keep one
 * field order: base fields, six flag bytes, three strings, the typed UpgradeInfo list,
 * backGroundUrls, then the parameter map. Every public method first offers its call to
 * PatchProxy.proxy, and a non-null result replaces the body.
 */
package com.bytedance.thanos.v2.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UpgradeHandleTask extends Task implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean needUploadEntryInfo;
    public final boolean useCustomRule;
    public final boolean useBoeService;
    public final boolean useSandBoxService;
    public final boolean isTestMode;
    public final boolean duringPreload;

    // 如果是线上包可不填
    public final String onlineDomain;

    // 如果是 boe 环境下，需要填上域名
    public final String boeDomain;

    // 上传数据时候的路径
    public final String uploadEntryInfoPath;

    /**
     * Ordered list of upgrades; build() guarantees it has at least one entry.
     */
    public final ArrayList<UpgradeInfo> upgradeInfoList;

    /**
     * Carried through the parcel unchanged; parseFromHunterResponse and the test factory leave it
     * null.
     */
    public final String backGroundUrls;

    public final Map<String, String> customRequestParams;

    /**
     * Copies only needUploadEntryInfos and useCustomRule from response.data and converts each
     * package. Every other field keeps its builder default (false or null), so executeInSubProcess
     * is false. For example, a response with two packages and useCustomRule true yields a two-item
     * task, unless one converted item has an empty customRule, in which case build() throws.
     */
    public static UpgradeHandleTask parseFromHunterResponse(HunterResponse response){

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, null,
                changeQuickRedirect, true, "782cfade51e7f8c4a3d1db96a7e758b7");

        if (proxy != null) {
            return (UpgradeHandleTask) proxy.result;
        }

        HunterResponse.Data data = response.data;
        Builder builder = new Builder();
        builder.needUploadEntryInfo(data.needUploadEntryInfos);
        builder.useCustomRule(data.useCustomRule);
        // Packages are appended in response order; an empty packages array leaves the list empty,
        // so build() throws IllegalArgumentException.
        for(HunterResponse.Package p : data.packages){
            builder.addUpgradeInfo(UpgradeInfo.parseFromHunterPackage(p));
        }
        return builder.build();
    }

    /**
     * Builds a task from a single generated test UpgradeInfo with every flag off. The ArrayList
     * argument selects the List overload of addUpgradeInfo.
     */
    public static UpgradeHandleTask generateTestUpgradeHandleTask(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, "b71d0db10de1d30c14fca1310b889427");

        if (proxy != null) {
            return (UpgradeHandleTask) proxy.result;
        }
        ArrayList<UpgradeInfo> list = new ArrayList<>();
        list.add(UpgradeInfo.generateTestUpgradeInfo());

        return new Builder().needUploadEntryInfo(false).useCustomRule(false).addUpgradeInfo(list).executeInSubProcess(false).build();
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, "7570e17c7ca8aaea8051c4fc5a38b096");

        if (proxy != null) {
            return (String) proxy.result;
        }
        // Serializes this task's fields to indented JSON through GsonUtils.
        return GsonUtils.toPrettyFormatJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A non-null proxy result skips all writes, including the base Task fields.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "cbef021a26748e1227628df2e2a0dc3e") != null) {
            return;
        }
        // Base fields first, then the six flags in the same order the Parcel constructor reads
        // them: needUploadEntryInfo, useCustomRule, useBoeService, useSandBoxService, isTestMode,
        // duringPreload.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (needUploadEntryInfo ? 1 : 0));
        dest.writeByte((byte) (useCustomRule ? 1 : 0));
        dest.writeByte((byte) (useBoeService ? 1 : 0));
        dest.writeByte((byte) (useSandBoxService ? 1 : 0));
        dest.writeByte((byte) (isTestMode ? 1 : 0));
        dest.writeByte((byte) (duringPreload ? 1 : 0));
        dest.writeString(onlineDomain);
        dest.writeString(boeDomain);
        dest.writeString(uploadEntryInfoPath);

        // Writes the element count followed by each UpgradeInfo's own fields, so the reader needs
        // UpgradeInfo.CREATOR to rebuild them.
        dest.writeTypedList(upgradeInfoList);

        dest.writeString(backGroundUrls);

        dest.writeMap(customRequestParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpgradeHandleTask> CREATOR = new Creator<UpgradeHandleTask>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UpgradeHandleTask createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "67d115aa5017ccd09c940eee79ffd3e6");
            return proxy != null ? (UpgradeHandleTask) proxy.result : new UpgradeHandleTask(in);
        }

        @Override
        public UpgradeHandleTask[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "f54c2decbe351b48925a896ac9da9d32");
            if (proxy != null) {
                return (UpgradeHandleTask[]) proxy.result;
            }
            return new UpgradeHandleTask[size];
        }
    };

    /**
     * Mirrors writeToParcel step for step; a change to the order on either side corrupts every
     * field read after it.
     */
    protected UpgradeHandleTask(Parcel in) {
        super(in);
        needUploadEntryInfo = in.readByte() == 1;
        useCustomRule = in.readByte() == 1;
        useBoeService = in.readByte() == 1;
        useSandBoxService = in.readByte() == 1;
        isTestMode = in.readByte() == 1;
        duringPreload = in.readByte() == 1;
        onlineDomain = in.readString();
        boeDomain = in.readString();
        uploadEntryInfoPath = in.readString();
        // readTypedList fills an existing list rather than returning one, so the list must be
        // created before the call.
        upgradeInfoList = new ArrayList<>();

        in.readTypedList(upgradeInfoList, UpgradeInfo.CREATOR);

        backGroundUrls = in.readString();
        // Uses this class's loader so any app-defined map values can be resolved.
        customRequestParams = in.readHashMap(UpgradeHandleTask.class.getClassLoader());
    }

    /**
     * Private, so instances come only from the Builder or a Parcel. The argument order differs
     * from the field order, and many arguments share a type, so build() must match this order by
     * hand.
     */
    private UpgradeHandleTask(
            boolean needUploadEntryInfo,
            boolean useCustomRule,
            boolean useBoeService,
            boolean useSandBoxService,
            boolean isTestMode,
            boolean duringPreload,
            ArrayList<UpgradeInfo> upgradeInfoList,
            Map<String, String> customRequestParams,
            String onlineDomain,
            String boeDomain,
            String uploadEntryInfoPath,
            boolean executeInSubProcess,
            String backGroundUrls
    ) {
        // Fixes the type code to TYPE_HANDLE_UPGRADE for every task built this way.
        super(TaskType.TYPE_HANDLE_UPGRADE, executeInSubProcess);
        this.needUploadEntryInfo = needUploadEntryInfo;
        this.useCustomRule = useCustomRule;
        this.useBoeService = useBoeService;
        this.useSandBoxService = useSandBoxService;
        this.isTestMode = isTestMode;
        this.duringPreload = duringPreload;
        this.uploadEntryInfoPath = uploadEntryInfoPath;
        this.upgradeInfoList = upgradeInfoList;
        this.onlineDomain = onlineDomain;
        this.boeDomain = boeDomain;
        this.customRequestParams = customRequestParams;
        this.backGroundUrls = backGroundUrls;
    }

    public final static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean needUploadEntryInfo;
        private boolean useCustomRule;
        private boolean useBoeService;
        private boolean useSandBoxService;
        private boolean isTestMode;
        private boolean duringPreload;

        // 如果是线上包可不填
        private String onlineDomain;

        // 如果是 boe 环境下，需要填上域名
        private String boeDomain;

        // 上传数据时候的路径
        private String uploadEntryInfoPath;
        /**
         * Starts empty rather than null, so every addUpgradeInfo overload can append without a
         * null check.
         */
        private ArrayList<UpgradeInfo> upgradeInfoList = new ArrayList<>();
        private boolean executeInSubProcess;
        private String backGroundUrls;
        private Map<String, String> customRequestParams;

        public Builder useBoeService(boolean use) {
            this.useBoeService = use;
            return this;
        }

        public Builder useSandBoxService(boolean isSandBox) {
            this.useSandBoxService = isSandBox;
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

        public Builder customRequestParams(Map<String, String> params) {
            this.customRequestParams = params;
            return this;
        }

        public Builder uploadEntryInfoPath(String path) {
            this.uploadEntryInfoPath = path;
            return this;
        }

        public Builder needUploadEntryInfo(boolean need) {
            this.needUploadEntryInfo = need;
            return this;
        }

        public Builder useCustomRule(boolean use) {
            this.useCustomRule = use;
            return this;
        }

        /**
         * Appends all given items in order; a null or zero-length array leaves the list unchanged.
         */
        public Builder addUpgradeInfo(UpgradeInfo... infos) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, "be8613323fb9338235f8ff7528283cd6");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (infos != null && infos.length > 0) {
                this.upgradeInfoList.addAll(Arrays.asList(infos));
            }
            return this;
        }

        /**
         * Appends the item as given, with no null check.
         */
        public Builder addUpgradeInfo(UpgradeInfo info) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "28c8cbb05832985bcd56f5bb9bdf3300");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            upgradeInfoList.add(info);
            return this;
        }

        /**
         * Appends every element in order; a null or empty list is ignored.
         */
        public Builder addUpgradeInfo(List<UpgradeInfo> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "cebfffb46195084334e909dea12df7a1");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (list != null && list.size() > 0) {
                this.upgradeInfoList.addAll(list);
            }
            return this;
        }

        public Builder executeInSubProcess(boolean executeInSubProcess) {
            this.executeInSubProcess = executeInSubProcess;
            return this;
        }

        public Builder backGroundUrls(String backGroundUrls) {
            this.backGroundUrls = backGroundUrls;
            return this;
        }

        /**
         * Validation runs before the constructor, so no task is created from an invalid builder.
         */
        public UpgradeHandleTask build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a19508d69e246d4fe958c7136e036e5e");
            if (proxy != null) {
                return (UpgradeHandleTask) proxy.result;
            }
            ensureFieldValid();
            return new UpgradeHandleTask(
                    needUploadEntryInfo,
                    useCustomRule,
                    useBoeService,
                    useSandBoxService,
                    isTestMode,
                    duringPreload,
                    upgradeInfoList,
                    customRequestParams,
                    onlineDomain,
                    boeDomain,
                    uploadEntryInfoPath,
                    executeInSubProcess,
                    backGroundUrls);
        }

        /**
         * Enforces the two build rules: the list must be non-empty, and custom rules must be
         * present when requested. Both failures throw IllegalArgumentException.
         */
        private void ensureFieldValid() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8bd58ee0a4c20efb46cf6ba26b254d67") != null) {
                return;
            }
            // Rejects a builder that never received any UpgradeInfo.
            if (upgradeInfoList.size() <= 0) {
                throw new IllegalArgumentException("UpgradeHandleTask.upgradeInfoList must not be empty");
            }
            // 检查 CustomRule
            if (useCustomRule){
                // Checked only when useCustomRule is true. TextUtils.isEmpty treats both null and
                // "" as missing, so a list with one valid rule and one empty rule fails on the
                // second item, and the message includes that item's toString.
                for (UpgradeInfo info : upgradeInfoList) {
                    if (TextUtils.isEmpty(info.customRule)) {
                        throw new IllegalArgumentException("UpgradeInfo.customRule must not be empty when UpgradeHandleTask.useCustomRule is true, "
                                + "invalid info: " + info);
                    }
                }
            }

        }
    }
}
