/*
 * Combines log filters so an entry passes only when every member accepts it, and shares one
 * listener with all members. An empty composite accepts everything.
 */
package com.bytedance.cloudplay.gamesdk.debug.log;

import java.util.ArrayList;
import java.util.List;

public class CompositeLogFilter implements LogFilter {

  private LogListener listener;

  private List<LogFilter> filters = new ArrayList<LogFilter>();

  @Override
  public boolean accept(LogEntry entry) {
    return acceptAll(entry);
  }

  @Override
  public void setListener(LogListener listener) {
    this.listener = listener;

    for (LogFilter filter : filters) {
      filter.setListener(listener);
    }
  }

  private boolean acceptAll(LogEntry entry) {
    boolean accept = true;
    for (LogFilter filter : filters) {
      // &= keeps calling the remaining filters even after one has rejected the entry.
      accept &= filter.accept(entry);
    }
    return accept;
  }

  public void addFilter(LogFilter filter) {
    if (filter != null) {
      // Duplicates, by equals, are skipped; a new member gets the current listener, which is null
      // until setListener runs.
      if (!filters.contains(filter)) {
        filters.add(filter);
        filter.setListener(listener);
      }
    }
  }

  public void removeFilter(LogFilter filter) {
    filters.remove(filter);
  }
}
