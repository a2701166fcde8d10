/*
 * Declares a string log sink with readable entries and two append methods, one of which takes an
 * extra boolean flag.
 */
package com.bytedance.article.common.monitor.file;

import java.util.List;

@Deprecated
public interface FileLogCollector {

    List<String> getEntries();

    void append(String message);

    void append(String message, boolean flag);
}
