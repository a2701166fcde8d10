/*
 * Carries the settings for one upgrade handling task: flags for how and where it runs, request
 * domains and parameters, and the list of upgrade infos to handle. Callers either fill the public
 * fields directly after the no-argument constructor, or chain Builder setters and call build.
 * build hands every builder value to the private constructor, which copies the upgrade info list
 * into the task's own list but stores the map and strings as given.
 */
package com.bytedance.ttgame.module.thanos.api.v2;

import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UpgradeHandleTaskWrapper {

    public boolean needUploadEntryInfo;

    public boolean useCustomRule;

    public boolean excuteInSubProcess;

    public String uploadEntryInfoPath;

    public List<UpgradeInfoWrapper> upgradeInfoWrapperList = new ArrayList<>();

    public boolean useBoeService;

    public boolean useSandBoxService;

    public boolean isTestMode;

    public boolean duringPreload;

    public String onlineDomain;

    public String boeDomain;

    public Map<String, String> customRequestParams;

    public String backGroundUrls;

    /**
     * Leaves every flag false, every string and the params map null, and the info list empty.
     */
    public UpgradeHandleTaskWrapper() {
    }

    private UpgradeHandleTaskWrapper(boolean needUploadEntryInfo,
                                     boolean useCustomRule,
                                     boolean excuteInSubProcess,
                                     String uploadEntryInfoPath,
                                     List<UpgradeInfoWrapper> upgradeInfoWrapperList,
                                     boolean useBoeService,
                                     boolean useSandBoxService,
                                     boolean isTestMode,
                                     boolean duringPreload,
                                     String onlineDomain,
                                     String boeDomain,
                                     Map<String, String> customRequestParams,
                                     String backGroundUrls) {
        this.needUploadEntryInfo = needUploadEntryInfo;
        this.useCustomRule = useCustomRule;
        this.excuteInSubProcess = excuteInSubProcess;
        this.uploadEntryInfoPath = uploadEntryInfoPath;

        // Copying instead of keeping the builder's list means infos added to the builder after
        // build do not appear in an already built task; a null or empty argument leaves the list
        // empty.
        if (null != upgradeInfoWrapperList && !upgradeInfoWrapperList.isEmpty()) {
            this.upgradeInfoWrapperList.addAll(upgradeInfoWrapperList);
        }
        this.useBoeService = useBoeService;
        this.useSandBoxService = useSandBoxService;
        this.isTestMode = isTestMode;
        this.duringPreload = duringPreload;
        this.onlineDomain = onlineDomain;
        this.boeDomain = boeDomain;
        // Stored by reference, so later changes to the caller's map show up in this task and in
        // every other task built from the same builder.
        this.customRequestParams = customRequestParams;
        this.backGroundUrls = backGroundUrls;
    }

    /**
     * Collects settings through chained setters that each return this builder; a builder can be
     * reused, and each build call creates a new task with its own copy of the infos collected so
     * far.
     */
    public final static class Builder {
        public boolean needUploadEntryInfo;

        public boolean useCustomRule;

        public boolean excuteInSubProcess;

        public String uploadEntryInfoPath;

        /**
         * Package-private, unlike the other fields, so outside code grows it only through the
         * addUpgradeInfoList overloads, which append and never remove.
         */
        List<UpgradeInfoWrapper> upgradeInfoWrapperList = new ArrayList<>();

        public String onlineDomain;

        public String boeDomain;

        public boolean useBoeService;

        public boolean useSandBoxService;

        public boolean isTestMode;

        public boolean duringPreload;

        public Map<String, String> customRequestParams;

        public String backGroundUrls;

        public Builder() {
        }

        public Builder needUploadEntryInfo(boolean needUploadEntryInfo) {
            this.needUploadEntryInfo = needUploadEntryInfo;
            return this;
        }

        public Builder useCustomRule(boolean useCustomRule) {
            this.useCustomRule = useCustomRule;
            return this;
        }

        public Builder excuteInSubProcess(boolean excuteInSubProcess) {
            this.excuteInSubProcess = excuteInSubProcess;
            return this;
        }

        public Builder uploadEntryInfoPath(String uploadEntryInfoPath) {
            this.uploadEntryInfoPath = uploadEntryInfoPath;
            return this;
        }

        /**
         * Appends the given infos in order after those already collected, keeping duplicates; a
         * null array or no arguments changes nothing. For example, addUpgradeInfoList(a, b)
         * followed by addUpgradeInfoList(a) leaves the list as [a, b, a].
         */
        public Builder addUpgradeInfoList(UpgradeInfoWrapper... upgradeInfoWrappers) {
            if (null != upgradeInfoWrappers && upgradeInfoWrappers.length > 0) {
                upgradeInfoWrapperList.addAll(Arrays.asList(upgradeInfoWrappers));
            }
            return this;
        }

        /**
         * List form of the varargs overload, with the same append and null handling; the elements
         * are copied in, so later changes to the passed list are not seen.
         */
        public Builder addUpgradeInfoList(List<UpgradeInfoWrapper> upgradeInfoWrappers) {
            if (null != upgradeInfoWrappers && !upgradeInfoWrappers.isEmpty()) {
                upgradeInfoWrapperList.addAll(upgradeInfoWrappers);
            }
            return this;
        }

        public Builder onlineDomain(String onlineDomain) {
            this.onlineDomain = onlineDomain;
            return this;
        }

        public Builder boeDomain(String boeDomain) {
            this.boeDomain = boeDomain;
            return this;
        }

        public Builder useBoeService(boolean useBoeService) {
            this.useBoeService = useBoeService;
            return this;
        }

        public Builder useSandBoxService(boolean useSandBoxService) {
            this.useSandBoxService = useSandBoxService;
            return this;
        }

        public Builder inTestMode(boolean isTestMode) {
            this.isTestMode = isTestMode;
            return this;
        }

        public Builder duringPreload(boolean duringPreload) {
            this.duringPreload = duringPreload;
            return this;
        }

        public Builder customRequestParams(Map<String, String> params) {
            this.customRequestParams = params;
            return this;
        }

        public Builder backGroundUrls(String backGroundUrls) {
            this.backGroundUrls = backGroundUrls;
            return this;
        }

        /**
         * Building again after more additions gives tasks with different lists: build after adding
         * a yields [a]; adding b and building again yields [a, b], while the first task keeps [a].
         */
        public UpgradeHandleTaskWrapper build() {
            return new UpgradeHandleTaskWrapper(needUploadEntryInfo,
                    useCustomRule,
                    excuteInSubProcess,
                    uploadEntryInfoPath,
                    upgradeInfoWrapperList,
                    useBoeService,
                    useSandBoxService,
                    isTestMode,
                    duringPreload,
                    onlineDomain,
                    boeDomain,
                    customRequestParams,
                    backGroundUrls);
        }
    }
}
