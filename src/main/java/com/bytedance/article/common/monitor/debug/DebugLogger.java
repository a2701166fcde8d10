/*
 * Provides static helpers that hand out DebugLogCollector instances and answer loggability checks.
 * Apart from the patch hook in createLogger, every method returns a fixed value and ignores its
 * tag argument.
 */
package com.bytedance.article.common.monitor.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Deprecated
public class DebugLogger {
	/**
	 * Redirect hook that createLogger hands to PatchProxy.proxy.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static String resolveName(String tag) {
		return null;
	}
	
	public static DebugLogCollector createLogger(String tag) throws IllegalArgumentException {
		// A Robust patch may supply the result instead of the code below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "83c00822afb5b4123c71131711112643");
		if (result != null) {
			return (DebugLogCollector) result.result;
		}
		// This fallback collector discards every append, and getEntries returns null rather than
		// an empty list, so callers must null-check it.
		DebugLogCollector empty = new DebugLogCollector() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<String> getEntries() {
                return null;
            }

            @Override
            public void append(String message) {
            }

            @Override
            public void append(String message, boolean flag) {

            }
        };
		return empty;
	}
	
	/**
	 * Returns true for any tag, including null. The two-argument overload below behaves the same
	 * way.
	 */
	public static boolean isLoggable(String tag) {
		return true;
	}

	public static boolean isLoggable(String tag, DebugLogCollector logger) {
		return true;
	}
}
