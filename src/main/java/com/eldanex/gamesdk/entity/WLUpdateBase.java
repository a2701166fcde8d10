package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * One plugin update order. updateType: 0 update, 2 reset to the built-in version, 3 rollback.
 */
@Getter
@Setter
public abstract class WLUpdateBase {
    public String pluginName;
    public String tenantKey;
    public int updateType;
    public long versionCode;
}
