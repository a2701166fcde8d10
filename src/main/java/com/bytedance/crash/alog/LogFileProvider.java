/*
 * Contract for finding recent log file paths in a directory up to a time limit.
 */
package com.bytedance.crash.alog;

import java.util.List;

public interface LogFileProvider {
    List<String> findLatestLogs(String dirPath, long maxTime);
}
