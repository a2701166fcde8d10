/*
 * Callback receiving an ad's display Result together with a map of extra data.
 */
package com.bytedance.cloudplay.gamesdk.api.csj;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

import java.util.Map;

public interface CsjAdListener {
    /**
     * sdk看完实时通知广告状态
     *
     * @param result 广告状态
     */
    void onDisplayResult(Result result, Map<String, Object> extraData);
}
