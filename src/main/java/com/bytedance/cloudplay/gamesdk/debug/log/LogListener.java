/*
 * Callbacks through which Logger2 reports appends, evictions, clears and registration, plus flush,
 * which filters call after changing criteria.
 */
package com.bytedance.cloudplay.gamesdk.debug.log;

import java.util.Queue;

public interface LogListener {
  
  void onLogClear();
  
  void onLogAppend(LogEntry entry);
  
  void onLogRemove(LogEntry entry);
  
  void flush();

  void onUnregister();

  void onRegister(Queue<LogEntry> entries);
}
