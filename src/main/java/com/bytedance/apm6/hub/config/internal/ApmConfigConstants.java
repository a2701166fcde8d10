/*
 * Holds one shared string constant, APM_CONFIG_NAME, for other code.
 */
package com.bytedance.apm6.hub.config.internal;

public interface ApmConfigConstants {

    String APM_CONFIG_NAME = "APM-Config";
}
