/*
 * Shows log entries from a registered queue as a scrolling list, with one colored row per entry.
 * The view is itself the LogListener. onRegister stores the source queue and builds the adapter's
 * own LinkedList from it, copying every entry or only those the current LogFilter accepts, and
 * setLogFilter and flush rebuild that list from the stored source. Appends, removals and clears
 * are applied to the adapter's list inside Runnables posted to the view, and each is followed by
 * notifyDataSetChanged. Most methods first call PatchProxy.proxy, and when it returns a result,
 * that result replaces the method's own body.
 */
package com.bytedance.cloudplay.gamesdk.debug.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.cloudplay.gamesdk.debug.DebugTool;
import com.bytedance.cloudplay.gamesdk.debug.R;
import com.bytedance.cloudplay.gamesdk.debug.log.LogEntry;
import com.bytedance.cloudplay.gamesdk.debug.log.LogFilter;
import com.bytedance.cloudplay.gamesdk.debug.log.LogListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Receives log events as a LogListener and renders them through its own adapter.
 */
public class LogListView extends ListView implements LogListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as the row view's tag, so recycled rows reuse their TextView lookups. It also handles
     * tap-to-expand on the content text and long-press copy of the bound entry.
     */
    static class ViewHolder implements OnClickListener, OnLongClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        View itemView;
        TextView timeText;
        TextView tagText;
        TextView levelText;
        TextView contentText;
        /**
         * Reassigned by getView on each bind, so a long press copies the entry the row shows now,
         * not the one it was first built for.
         */
        LogEntry entry;
        /**
         * Tracks the current state so onClick can flip it between the two-line and full views.
         */
        private boolean collapsed = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            timeText = itemView.findViewById(R.id.time_text);
            tagText = itemView.findViewById(R.id.tag_text);
            levelText = itemView.findViewById(R.id.level_text);
            contentText = itemView.findViewById(R.id.content_text);
            // Only the content text toggles collapse; getView attaches the long-click listener to
            // the whole row later.
            contentText.setOnClickListener(this);
        }

        public int getColor2(int id) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "61f4a6aadbc4a83d63d3a352a8306723");
            if (result != null) {
                return ((Integer) result.result).intValue();
            }
            // Resolves a color resource id to an ARGB int through the row's context resources.
            return itemView.getContext().getResources().getColor(id);
        }

        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "b86c5ccd8aed20b046561c27822b515c");
            if (result != null) {
                return ((Boolean) result.result).booleanValue();
            }
            // With no bound entry it returns false, so the long press is not consumed.
            if (entry != null) {
                // Copies the entry's full toString text, not just the two lines a collapsed row
                // shows.
                DebugTool.inst().copy2clipboard(entry.toString(), true);
                return true;
            }
            return false;
        }

        public void setCollapsed(boolean collapsed) {
            if (PatchProxy.proxy(new Object[]{new Byte(collapsed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8ca6d293e0c2fdf4b179916a2fd21e84") != null) {
                return;
            }
            this.collapsed = collapsed;
            // Collapsed rows show at most two lines ending in an ellipsis. Expanded rows clear the
            // ellipsis and raise the limit to Integer.MAX_VALUE, so the full message and stack
            // trace show.
            contentText.setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
            contentText.setMaxLines(collapsed ? 2 : Integer.MAX_VALUE);
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "79c5e6dda78009bbff63dff59789ccb0") != null) {
                return;
            }
            if (collapsed) {
                setCollapsed(false);
            } else {
                setCollapsed(true);
            }
        }
    }

    /**
     * Stays empty until entries is filled by onRegister or setLogFilter; filter holds whatever
     * setLogFilter last stored, including null.
     */
    static class LogAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        Queue<LogEntry> entries = null;

        LogFilter filter = null;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4397f98dde045cfbedd1f8223adb8f23");
            if (result != null) {
                return ((Integer) result.result).intValue();
            }
            // A null list, before registration or after onUnregister, yields zero rows.
            return entries != null ? entries.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8f0274c71c7f25d28824e1c5c5a2aee5");
            if (result != null) {
                return result.result;
            }
            return findEntry(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        // Walks the queue up to the given position; returns the last entry if the position is past the end
        private LogEntry findEntry(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e9bd02dc702552f39e6de61f9ff81e88");
            if (result != null) {
                return (LogEntry) result.result;
            }
            // Lookup is linear. For position 2 in [a,b,c,d], the loop reads a (i=0), b (1) and c
            // (2), then stops on c. An empty queue returns null.
            int i = 0;
            LogEntry entry = null;
            Iterator<LogEntry> it = entries.iterator();
            while (it.hasNext()) {
                entry = it.next();
                if (i++ == position) {
                    break;
                }
            }
            return entry;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "ea2c182133fda9a44e82ee5e9015f837");
            if (result != null) {
                return (View) result.result;
            }
            // Inflates a row only when there is no recycled view; the new ViewHolder rides along
            // as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_log_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            LogEntry entry = findEntry(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Every bind starts collapsed, so a recycled row never carries the expanded state of
            // its previous entry.
            holder.setCollapsed(true);
            holder.entry = entry;
            holder.timeText.setText(LogEntry.formatTime(entry.getTimestamp()));
            holder.levelText.setText(entry.getLevelName());

            // The tag is bracketed before the message, so tag "Net" with message "timeout" gives
            // "[Net]:timeout". With a throwable, a newline and the stack trace joined by ",\n"
            // follow.
            String line = "[" + entry.getTag() + "]:" + entry.getMessage() + ""
                    + (entry.getThrowable() != null ? '\n' + entry.joinStackTrace(",\n") : "");
            holder.contentText.setText(line);
            // A single color, chosen from the entry's level, is applied to all four texts.
            int color = colorForLevel(entry.getLevel(), holder);
            holder.timeText.setTextColor(color);
            holder.levelText.setTextColor(color);
            holder.tagText.setTextColor(color);
            holder.contentText.setTextColor(color);
            // Backgrounds alternate by position parity: row 0 uses log_white, row 1
            // log_white_grey, row 2 log_white again.
            if (position % 2 == 0)
                holder.itemView.setBackgroundColor(holder.getColor2(R.color.log_white));
            else
                holder.itemView.setBackgroundColor(holder.getColor2(R.color.log_white_grey));
            // Set on every bind; the listener is the holder itself, whose entry was just updated.
            holder.itemView.setOnLongClickListener(holder);
            return holder.itemView;
        }

        private int colorForLevel(int level, ViewHolder holder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level), holder}, this, changeQuickRedirect, false, "f2669cc3cd7c37da20496d5ba5b8ffbc");
            if (result != null) {
                return ((Integer) result.result).intValue();
            }
            // VERBOSE is black, DEBUG green, INFO yellow and WARN red. Any other level, ERROR and
            // ASSERT included, falls through to log_grey.
            switch (level) {
                case android.util.Log.VERBOSE:
                    return holder.getColor2(R.color.log_black);
                case android.util.Log.DEBUG:
                    return holder.getColor2(R.color.log_green);
                case android.util.Log.INFO:
                    return holder.getColor2(R.color.log_yellow);
                case android.util.Log.WARN:
                    return holder.getColor2(R.color.log_red);
            }
            return holder.getColor2(R.color.log_grey);
        }
    }

    /**
     * Created with the view and set once in the constructor; later changes replace or mutate its
     * entries list rather than the adapter.
     */
    private LogAdapter logAdapter = new LogAdapter();

    /**
     * The queue handed in by onRegister, kept so a filter can be reapplied later. Here it is only
     * read and copied.
     */
    private Queue<LogEntry> dataSrc;

    /**
     * True while the last row is visible. It starts true, so the first appends follow the tail.
     */
    private boolean autoScrollToBottom = true;

    public LogListView(Context context) {
        this(context, null);
    }

    public LogListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers, including scrollListener declared further down, run after super()
        // returns, so both are set here. The other two constructors chain into this one, so every
        // path wires them.
        setAdapter(logAdapter);
        setOnScrollListener(scrollListener);
        setVerticalScrollBarEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setLogFilter(LogFilter filter) {
        if (PatchProxy.proxy(new Object[]{filter}, this, changeQuickRedirect, false, "cab7ff1c8f98478bbf37172031337184") != null) {
            return;
        }
        // With no filter the adapter reads a copy of dataSrc. With a filter but no
        // registered source, the previous entries stay in place.
        logAdapter.filter = filter;
        if (filter == null) {
            logAdapter.entries = dataSrc != null ? new LinkedList<LogEntry>(dataSrc) : null;
        } else {
            logAdapter.filter.setListener(this);
            if (dataSrc != null) {
                logAdapter.entries = new LinkedList<LogEntry>();
                for (LogEntry entry : dataSrc) {
                    if (filter.accept(entry)) {
                        logAdapter.entries.add(entry);
                    }
                }
            }
        }
        // The notify is posted, so it runs on the view's UI thread after the list has been
        // swapped.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d74567d772fab34140aa2458c0ecb4c2") != null) {
                    return;
                }
                logAdapter.notifyDataSetChanged();
            }
        });
    }

    public LogFilter getLogFilter() {
        return logAdapter.filter;
    }

    private final OnScrollListener scrollListener = new OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "9de516386c3cb582529abc8583ac527d") != null) {
                return;
            }
            // The bottom counts as reached when first visible plus visible count equals the total.
            // For example, rows 90 to 99 of 100 give 90+10 = 100, and an empty list gives 0+0 = 0.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                autoScrollToBottom = true;
            } else {
                autoScrollToBottom = false;
            }
        }
    };

    @Override
    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0bb280de15c7edd5d5e6efc0d80cff3a") != null) {
            return;
        }
        // Reapplies the current filter, or none, by rebuilding the adapter's list from dataSrc.
        setLogFilter(logAdapter.filter);
    }

    @Override
    public void onRegister(Queue<LogEntry> dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, "d656a314eea92e20596eb1c089b42d2f") != null) {
            return;
        }
        // Keeps the live source for later filter changes, while the adapter gets its own
        // LinkedList. Posted edits then work on that copy.
        dataSrc = dataSource;
        LogFilter filter = getLogFilter();
        if (filter == null) {
            logAdapter.entries = new LinkedList<LogEntry>(dataSource);
        } else {
            logAdapter.entries = new LinkedList<LogEntry>();
            for (LogEntry entry : dataSource) {
                if (filter.accept(entry)) {
                    logAdapter.entries.add(entry);
                }
            }
        }
        // Notifies on the UI thread, as setLogFilter does, after the list swap.
        postNotifyDataSetChanged();
    }

    @Override
    public void onUnregister() {
        // With no entries, getCount returns 0 and later append, remove and clear tasks do nothing.
        // The change is notified on the UI thread.
        logAdapter.entries = null;
        postNotifyDataSetChanged();
    }

    private void postNotifyDataSetChanged() {
        // The same posted notify as in setLogFilter, without the PatchProxy check.
        post(new Runnable() {
            @Override
            public void run() {
                logAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLogAppend(final LogEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, "05bb7aaaac93191bdd0c6ea4c5204a91") != null) {
            return;
        }
        // The filter check runs inside the Runnable, so it uses whatever filter is set when the UI
        // thread gets to it.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "66c296747067dd54e4999133b58761f4") != null) {
                    return;
                }
                // A null list means no source is registered, so the entry is dropped.
                if (logAdapter.entries != null) {
                    if (logAdapter.filter == null || logAdapter.filter.accept(entry)) {
                        logAdapter.entries.add(entry);
                        logAdapter.notifyDataSetChanged();
                        if (autoScrollToBottom) {
                            // Scrolls to the new last index (size 5 goes to position 4), but only
                            // when the user was at the bottom. Scrolling up turns
                            // autoScrollToBottom off, and appends then leave the position alone.
                            smoothScrollToPosition(logAdapter.entries.size() - 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLogRemove(final LogEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, "cdf2448da0495bd85f80e5abed2a36a0") != null) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "38eba970051e9e5099498e222ce94cf5") != null) {
                    return;
                }
                if (logAdapter.entries != null) {
                    // Queue.remove(Object) drops the first element equal to the entry and leaves
                    // the list as it is when the entry is absent, for example one the filter kept
                    // out.
                    logAdapter.entries.remove(entry);
                    logAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLogClear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b9e62b7eb3a519ff278eb955ddfff22c") != null) {
            return;
        }
        // Reset before posting, so appends that come after a clear follow the newest entry again.
        autoScrollToBottom = true;
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "26f172232eab27492ea6d399728a424b") != null) {
                    return;
                }
                if (logAdapter.entries != null) {
                    // Clears only the adapter's copy; the source queue is not changed here.
                    logAdapter.entries.clear();
                    logAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
