/*
 * Accepts entries whose tag is in a mutable list, or every entry while the list is empty, and
 * flushes the listener after each add or remove so shown results can be rebuilt.
 */
package com.bytedance.cloudplay.gamesdk.debug.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagLogFilter implements LogFilter {

  private LogListener listener;

  public List<String> tags;

  public TagLogFilter(String... tags) {
    // Copied into an ArrayList because Arrays.asList is fixed-size, and addTags and removeTags
    // must grow and shrink it.
    this.tags = new ArrayList<String>(Arrays.asList(tags));
  }

  @Override
  public boolean accept(LogEntry entry) {
    return tags.isEmpty() || tags.contains(entry.getTag());
  }

  @Override
  public void setListener(LogListener listener) {
    this.listener = listener;
  }

  public void addTags(String... tags) {
    this.tags.addAll(Arrays.asList(tags));
    if (listener != null) {
      listener.flush();
    }
  }

  public void removeTags(String... tags) {
    // removeAll drops every occurrence, so a tag added twice goes away in one call.
    this.tags.removeAll(Arrays.asList(tags));
    if (listener != null) {
      listener.flush();
    }
  }
}
