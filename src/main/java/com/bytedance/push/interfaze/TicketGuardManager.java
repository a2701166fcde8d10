package com.bytedance.push.interfaze;

/** Guards push requests with tickets. */
public interface TicketGuardManager {
}
