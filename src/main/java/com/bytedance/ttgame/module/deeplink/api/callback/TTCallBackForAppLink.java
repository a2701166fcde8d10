/*
 * App link handler that takes a scheme string, returns a boolean, and supplies host strings.
 */
package com.bytedance.ttgame.module.deeplink.api.callback;

import java.util.List;

public interface TTCallBackForAppLink {

    boolean dealWithSchema(String schemeString);

    List<String> getHostList();
}
