package com.bytedance.push.interfaze;

/** Reports push handling tickets. */
public interface TicketReporter {
}
