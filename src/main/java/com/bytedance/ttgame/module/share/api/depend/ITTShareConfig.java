/*
 * Config supplied by the host that exposes only the app config and the share key config.
 */
package com.bytedance.ttgame.module.share.api.depend;

public interface ITTShareConfig {

    ITTShareAppConfig getAppConfig();

    ITTShareKeyConfig getKeyConfig();
}
