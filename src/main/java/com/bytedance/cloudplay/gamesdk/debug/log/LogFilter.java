/*
 * Predicate over log entries that can flush a listener when its criteria change.
 */
package com.bytedance.cloudplay.gamesdk.debug.log;

public interface LogFilter {

  public boolean accept(LogEntry entry);

  public void setListener(LogListener listener);
}
