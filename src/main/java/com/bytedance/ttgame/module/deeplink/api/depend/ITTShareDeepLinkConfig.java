/*
 * Settings a host supplies for deeplinks: an app link callback, an auto-check flag, a delay,
 * scheme and activity lists, and a clipboard handler.
 */
package com.bytedance.ttgame.module.deeplink.api.depend;

import com.bytedance.ttgame.module.deeplink.api.callback.TTCallBackForAppLink;

import java.util.List;

public interface ITTShareDeepLinkConfig {

    TTCallBackForAppLink getCallBackForAppLink();

    boolean getAutoCheck();

    boolean dealWithClipboard(boolean isCheckClipboard, String clipboard);

    long delayMillis();

    List<String> getSchemeList();

    List<String> getDeepLinkActivityList();

    /**
     * The default is null, not an empty list.
     */
    default List<String> getForbiddenActivityList() {
        return null;
    }
}
