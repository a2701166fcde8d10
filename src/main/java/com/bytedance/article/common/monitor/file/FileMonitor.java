/*
 * Provides placeholder file-monitoring entry points. The constructor ignores its Context, and
 * openStateFor returns null for any tag.
 */
package com.bytedance.article.common.monitor.file;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class FileMonitor {
	public static ChangeQuickRedirect changeQuickRedirect;

	public FileMonitor(Context context) {
	}
	
	@Deprecated
	public FileLogStatus openStateFor(String tag) {
		return null;
	}
	
	/**
	 * Returns the same constant on every call.
	 */
	@Deprecated
	public static long getMaxCacheBytes() {
		return 61644800L;
	}
}
