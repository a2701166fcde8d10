package com.android.ttcjpaysdk.base;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The cashier's process-wide bookkeeping: the SDK parts that have loaded (their pay sources) and
 * the caller of the latest settings fetch, the pages shown.
 */
public class CJPayCommonManager {
    private static final CJPayCommonManager INSTANCE = new CJPayCommonManager();

    private final Set<String> paySources = new LinkedHashSet<>();
    private String fetchCaller;
    private final Set<String> visiblePages = new LinkedHashSet<>();

    public static CJPayCommonManager getInstance() {
        return INSTANCE;
    }

    /** Records that the named SDK part has loaded. */
    public synchronized void injectPaySource(String source) {
        paySources.add(source);
    }

    public synchronized Set<String> getPaySources() {
        return new LinkedHashSet<>(paySources);
    }

    /** Records that the settings are being fetched for the given caller. */
    public synchronized void notifyFetch(String caller) {
        fetchCaller = caller;
    }

    public synchronized String getFetchCaller() {
        return fetchCaller;
    }

    /** Records that the named page is shown to the user. */
    public synchronized void onPageVisible(String page) {
        visiblePages.add(page);
    }

    public synchronized void onPageInvisible(String page) {
        visiblePages.remove(page);
    }
}
