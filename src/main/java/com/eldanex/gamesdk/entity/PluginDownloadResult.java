/*
 * Mutable data holder; Lombok also generates getters and setters for its public fields.
 */
package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * Report of one update-file download.
 */
@Getter
@Setter
public class PluginDownloadResult {
    public String pluginName;
    public String message;
    public WLUpdateBase updateBase;
    /**
     * Count of retried download attempts, set by callers; starts at zero by default.
     */
    public int retryDownloadCount;
}
