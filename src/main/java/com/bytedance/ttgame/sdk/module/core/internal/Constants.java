package com.bytedance.ttgame.sdk.module.core.internal;

/** Keys the SDK's panels pass their arguments under. */
public final class Constants {
    /** Bundle key of the protocol panel: 1 when the panel reports the agreement event. */
    public static final String SEND_EVENT_AGREEMENT = "send_event_agreement";

    private Constants() {
    }
}
