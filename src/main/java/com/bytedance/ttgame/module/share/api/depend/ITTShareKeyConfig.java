/*
 * Supplies the keys of all share channels as one JSONObject.
 */
package com.bytedance.ttgame.module.share.api.depend;

import org.json.JSONObject;

public interface ITTShareKeyConfig {

    JSONObject getKeys();
}
