package com.bytedance.react.framework.acitive;

import java.util.List;

/**
 * Answer of a bundle lookup: the bundles' paths, or why there are none.
 */
public interface ResultCallback {
    void onsucess(List<String> paths);

    void onfail(String message);
}
