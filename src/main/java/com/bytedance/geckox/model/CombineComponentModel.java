package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** The check-update answer: the updates, the clean-up strategies and the global config. */
public class CombineComponentModel {
    /** Settings the server hands back for later checks. */
    public static class GlobalConfig {
        @SerializedName("check_update")
        private Map<String, Object> checkUpdate;

        public Map<String, Object> getCheckUpdate() { return checkUpdate; }
    }

    /** Old versions to remove: per access key, the channels whose versions below keep are dropped. */
    public static class UniversalStrategies {
        @SerializedName("specified_clean")
        private Map<String, List<String>> specifiedClean;

        public Map<String, List<String>> getSpecifiedClean() { return specifiedClean; }
    }

    @SerializedName("packages")
    private List<UpdatePackage> packages;
    @SerializedName("universal_strategies")
    private UniversalStrategies universalStrategies;
    @SerializedName("global_config")
    private GlobalConfig globalConfig;

    public List<UpdatePackage> getPackages() { return packages; }
    public UniversalStrategies getUniversalStrategies() { return universalStrategies; }

    public GlobalConfig getGlobalConfig() {
        return globalConfig == null ? new GlobalConfig() : globalConfig;
    }
}
