package com.bytedance.ttgame.sdk.module.core.internal;

/** Keys the SDK's panels pass their arguments under. */
public final class Constants {
    /** Bundle key of the protocol panel: 1 when the panel reports the agreement event. */
    public static final String SEND_EVENT_AGREEMENT = "send_event_agreement";

    private static final java.util.Map<String, String> PAGE_MAP = new java.util.HashMap<>();

    /**
     * Page name to the page id the user-center events report; a page without an entry is sent
     * without page_id.
     */
    public static java.util.Map<String, String> getPageMap() {
        return PAGE_MAP;
    }

    private Constants() {
    }
}
