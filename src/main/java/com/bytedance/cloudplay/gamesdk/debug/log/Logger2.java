/*
 * Keeps a bounded in-memory log: each log call stamps an entry with the current time, evicts the
 * oldest entry once the queue is over its cap, and reports the removal and then the append to
 * every registered listener. It also records, per tag, the timestamp of that tag's newest entry so
 * getTags lists the tags seen. query copies out the entries a filter accepts.
 */
package com.bytedance.cloudplay.gamesdk.debug.log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Logger2 {

  public static final int LEVEL_VERBOSE = 1;

  public static final int LEVEL_DEBUG = 2;

  public static final int LEVEL_INFO = 3;

  public static final int LEVEL_WARN = 4;

  public static final int LEVEL_ERROR = 5;

  /**
   * Eviction runs when the size is above this before adding, so the queue tops out at 2001: at
   * 2000 nothing is removed and the new entry makes 2001; at 2001 one is removed and one added.
   */
  private static final int MAX_ENTRIES = 2000;

  private Queue<LogEntry> entries = new ConcurrentLinkedQueue<>();

  /**
   * Maps each tag to the timestamp of its newest entry; a null tag is stored under the key "null".
   */
  private Map<String, Long> lastTimestamps = new HashMap<>();

  private List<LogListener> listeners = new ArrayList<>();

  public void log(int level, String tag, String message) {
    log(level, tag, message, null);
  }

  public void log(int level, String tag, String message, Throwable throwable) {
    LogEntry entry = new LogEntry(System.currentTimeMillis(), level, tag, message, throwable);
    if (entries.size() > MAX_ENTRIES) {
      LogEntry removed = entries.remove();
      if (removed != null) {
        Long lastTime = lastTimestamps.get(removed.tag);
        // The tag is forgotten only when the evicted entry's timestamp equals the stored newest
        // one, so tags logged again later stay listed.
        if (lastTime != null && lastTime == removed.timestamp) {
          lastTimestamps.remove(removed.tag);
        }
        // 通知删除
        notifyRemove(removed);
      }
    }
    entries.offer(entry);
    lastTimestamps.put(entry.tag != null ? entry.tag : "null", entry.timestamp);
    // 通知增加
    notifyAppend(entry);
  }

  public void clear() {
    entries.clear();
    lastTimestamps.clear();
    // 通知清空
    notifyClear();
  }

  public List<LogEntry> query(LogFilter filter) {
    List<LogEntry> results = new ArrayList<>();
    for (LogEntry entry : entries) {
      // A null filter returns every entry; results is a new list, so later logging does not change
      // it.
      if (filter == null || filter.accept(entry)) {
        results.add(entry);
      }
    }
    return results;
  }

  private void notifyAppend(LogEntry entry) {
    for (LogListener listener : listeners) {
      listener.onLogAppend(entry);
    }
  }

  private void notifyRemove(LogEntry entry) {
    for (LogListener listener : listeners) {
      listener.onLogRemove(entry);
    }
  }

  private void notifyClear() {
    for (LogListener listener : listeners) {
      listener.onLogClear();
    }
  }

  public void addListener(LogListener listener) {
    listeners.add(listener);
    // The listener receives the live queue rather than a copy, so it can read the current backlog
    // at registration.
    listener.onRegister(entries);
  }

  public void removeListener(LogListener listener) {
    listeners.remove(listener);
    listener.onUnregister();
  }

  public Set<String> getTags() {
    // keySet is a live view of the map, so the returned set changes as tags are logged and
    // evicted.
    return lastTimestamps.keySet();
  }
}
