/*
 * Declares a string log sink whose entries can be read back and appended to, optionally with an
 * extra boolean flag.
 */
package com.bytedance.article.common.monitor.debug;

import java.util.List;

@Deprecated
public interface DebugLogCollector {

    List<String> getEntries();

    void append(String message);

    void append(String message, boolean flag);
}
